/*
 * Adapts a Kotlin no-argument function to Runnable for executors or handlers; the function's
 * return value is discarded.
 */
package com.tencent.tddiag.proguard;

import kotlin.jvm.functions.Function0;

/**
 * 将 Function0 包装为 Runnable
 *
 */
public final class Function0Runnable implements Runnable {
    public final Function0 action;

    public Function0Runnable(Function0 function0) {
        action = function0;
    }

    @Override
    public final void run() {
        action.invoke();
    }
}
