// Stand-in for bugly-pro's session replay control (the SDK is not on the Maven mirror).
package com.tencent.bugly.common.replay;

public interface IReplay {
    void start();

    void pause();

    void resume();

    void stop();

    void close();
}
