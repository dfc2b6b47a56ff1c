/*
 * Flushes the shared logger adapter off the caller's thread; since DebugConfig.debug is compared
 * with false, a null value also makes failures rethrow.
 */
package com.tencent.tddiag.proguard;

import com.tencent.tddiag.protocol.LoggerAdapter;

import unnamed.KotlinChecks;

/**
 * 刷新日志任务
 *
 */
public final class FlushLogTask implements Runnable {
    @Override
    public final void run() {
        try {
            LoggerAdapter loggerAdapter = DiagCore.loggerAdapter;
            loggerAdapter.flushLog();
        } catch (Throwable th) {
            // 调试开关未关闭时直接抛出，否则仅打印
            if (!KotlinChecks.areEqual(DebugConfig.debug, false)) {
                throw th;
            }
            th.printStackTrace();
        }
    }
}
