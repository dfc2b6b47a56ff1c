// Stand-in for RangersAppLog's basic event data handed to an event handler.
package com.bytedance.applog.event;

public class EventBasicData {
    private final long eventTime;
    private final String userUniqueId;

    public EventBasicData(long eventTime, String userUniqueId) {
        this.eventTime = eventTime;
        this.userUniqueId = userUniqueId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }
}
