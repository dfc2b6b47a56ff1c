// Stand-in for RangersAppLog's event handler hook (the library is not on the Maven mirror).
package com.bytedance.applog.event;

import org.json.JSONObject;

public interface IEventHandler {
    /** Bit mask of the event types the handler wants to see. */
    int acceptType();

    EventPolicy onReceive(int eventType, String eventName, JSONObject params, EventBasicData basicData);
}
