// Stand-in for bugly-pro's application context holder: finds the running Application.
package com.tencent.bugly.proguard;

import android.content.Context;

public final class AppContextHolder {
    private AppContextHolder() {
    }

    /** The process's Application, or null before it exists. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
