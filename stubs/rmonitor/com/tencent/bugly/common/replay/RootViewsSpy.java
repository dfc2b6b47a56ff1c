// Stand-in for bugly-pro's root view spy: reports each activity's decor view as added once it starts and removed when it is destroyed.
package com.tencent.bugly.common.replay;

import android.app.Activity;
import android.view.View;

import com.tencent.rmonitor.common.lifecycle.IActivityStateCallback;
import com.tencent.rmonitor.common.lifecycle.LifecycleCallback;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RootViewsSpy {
    private final List<OnRootViewsChangedListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Activity> shown = Collections.newSetFromMap(new WeakHashMap<>());

    private RootViewsSpy() {
    }

    public static RootViewsSpy install() {
        RootViewsSpy spy = new RootViewsSpy();
        LifecycleCallback.register(spy.new Tracker());
        return spy;
    }

    public List<OnRootViewsChangedListener> getListeners() {
        return listeners;
    }

    private void notifyListeners(Activity activity, boolean added) {
        if (activity.getWindow() == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        for (OnRootViewsChangedListener listener : listeners) {
            listener.onRootViewsChanged(root, added);
        }
    }

    private final class Tracker implements IActivityStateCallback {
        @Override
        public void onStart(Activity activity) {
            if (shown.add(activity)) {
                notifyListeners(activity, true);
            }
        }

        @Override
        public void onDestroy(Activity activity) {
            if (shown.remove(activity)) {
                notifyListeners(activity, false);
            }
        }

        @Override
        public void onCreate(Activity activity) {
        }

        @Override
        public void onPostCreate(Activity activity) {
        }

        @Override
        public void onResume(Activity activity) {
        }

        @Override
        public void onPause(Activity activity) {
        }

        @Override
        public void onStop(Activity activity) {
        }

        @Override
        public void onBackground() {
        }

        @Override
        public void onForeground() {
        }
    }
}
