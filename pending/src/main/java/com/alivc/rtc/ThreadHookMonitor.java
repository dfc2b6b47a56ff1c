/*
 * Loads the rtc_core and all_in_one native libraries and exposes switches for the Java and native
 * thread hooks. It also has a helper that renders the current call stack as text. Library load
 * failures are swallowed, so a missing library shows up only later as a Throwable from a native
 * call, which the switches catch and print.
 */
package com.alivc.rtc;

import com.aliyun.aio.keep.CalledByNative;

/**
 * 线程Hook监测
 */
@CalledByNative
public class ThreadHookMonitor {


    private static boolean sHasHook = false;

    static {
        try {
            System.loadLibrary("rtc_core");
        } catch (Throwable ignored) {

        }

        try {
            System.loadLibrary("all_in_one");
        } catch (Throwable ignored) {

        }
    }

    public static void enableJavaThreadHook() {
        // The flag is set before the native call, so a Java hook attempt that throws is not
        // retried.
        if (sHasHook) {
            return;
        }
        sHasHook = true;

        try {
            enableJavaThreadHookNative();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void enableNativeHook(boolean enable) {
        try {
            enableNativeThreadHookNative(enable);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private native static void enableJavaThreadHookNative();


    private native static void enableNativeThreadHookNative(boolean enable);


    public static String getStack() {
        // The new Throwable's trace starts at getStack itself, followed by its callers.
        return stackTraceToString(new Throwable().getStackTrace());
    }


    private static String stackTraceToString(StackTraceElement[] elements) {
        if (elements == null) {
            return "";
        }
        StringBuffer theStackBuffer = new StringBuffer();
        for (StackTraceElement s : elements) {

            // Frames whose class name contains java.lang.Thread are left out; the substring test
            // also matches names such as java.lang.ThreadGroup.
            if (s.getClassName().contains("java.lang.Thread")) {
                continue;
            }

            theStackBuffer.append(s);
            theStackBuffer.append('\n');
        }
        return theStackBuffer.toString();
    }


}
