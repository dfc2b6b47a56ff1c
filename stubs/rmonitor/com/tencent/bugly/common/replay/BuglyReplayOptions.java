// Stand-in for bugly-pro's session replay options (the SDK is not on the Maven mirror).
package com.tencent.bugly.common.replay;

public class BuglyReplayOptions {
    /** Screenshots per second. */
    public int frameRate = 1;
}
