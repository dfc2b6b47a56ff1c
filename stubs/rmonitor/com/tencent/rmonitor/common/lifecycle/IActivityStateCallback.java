// Stand-in for bugly-pro/rmonitor's activity state callback (the SDK is not on the Maven mirror).
package com.tencent.rmonitor.common.lifecycle;

import android.app.Activity;

public interface IActivityStateCallback {
    void onCreate(Activity activity);

    void onPostCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /** The app's last started activity stopped. */
    void onBackground();

    /** The app's first activity started. */
    void onForeground();
}
