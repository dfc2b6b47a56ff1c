// Stand-in for bugly-pro's lock helper: a reentrant lock whose lock() returns its own unlock.
package com.tencent.bugly.proguard;

import java.io.Closeable;
import java.util.concurrent.locks.ReentrantLock;

public final class CloseableLock {
    private final ReentrantLock lock = new ReentrantLock();

    /** Takes the lock; closing the result releases it. */
    public Closeable lock() {
        lock.lock();
        return lock::unlock;
    }
}
