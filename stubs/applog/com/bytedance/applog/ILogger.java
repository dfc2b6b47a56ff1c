// Stand-in for RangersAppLog's logger hook (the library is not on the Maven mirror).
package com.bytedance.applog;

public interface ILogger {
    void log(String message, Throwable throwable);
}
