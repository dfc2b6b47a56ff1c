// Stand-in for RangersAppLog's event policy: what an event handler decides for an event.
package com.bytedance.applog.event;

public enum EventPolicy {
    ACCEPT,
    DENY
}
