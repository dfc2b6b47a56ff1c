// Stand-in for bugly-pro/rmonitor's lifecycle hub: forwards the app's activity lifecycle to registered callbacks.
package com.tencent.rmonitor.common.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.bugly.proguard.AppContextHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * On the first register it hooks the Application's activity callbacks; onForeground/onBackground
 * follow the number of started activities.
 */
public final class LifecycleCallback {
    private static final List<IActivityStateCallback> callbacks = new CopyOnWriteArrayList<>();
    private static boolean hooked;
    private static int startedCount;
    private static volatile String currentActivityName;

    private LifecycleCallback() {
    }

    public static synchronized void register(IActivityStateCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        if (!hooked) {
            Context context = AppContextHolder.getContext();
            if (context != null && context.getApplicationContext() instanceof Application) {
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Hook());
                hooked = true;
            }
        }
    }

    /** Whether this process is what the user sees now. */
    public static boolean isCurrentAppOnForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** Class name of the activity resumed last, or null. */
    public static String getCurrentActivityName() {
        return currentActivityName;
    }

    private static final class Hook implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (IActivityStateCallback callback : callbacks) {
                callback.onCreate(activity);
            }
        }

        @Override
        public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
            for (IActivityStateCallback callback : callbacks) {
                callback.onPostCreate(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedCount++ == 0) {
                for (IActivityStateCallback callback : callbacks) {
                    callback.onForeground();
                }
            }
            for (IActivityStateCallback callback : callbacks) {
                callback.onStart(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivityName = activity.getClass().getName();
            for (IActivityStateCallback callback : callbacks) {
                callback.onResume(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (IActivityStateCallback callback : callbacks) {
                callback.onPause(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (IActivityStateCallback callback : callbacks) {
                callback.onStop(activity);
            }
            if (startedCount > 0 && --startedCount == 0) {
                for (IActivityStateCallback callback : callbacks) {
                    callback.onBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (IActivityStateCallback callback : callbacks) {
                callback.onDestroy(activity);
            }
        }
    }
}
