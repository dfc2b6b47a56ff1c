/*
 * Records the SDK version in the "BuglySdkInfos" preferences under the app id key. It logs an init
 * line and saves the version when the stored value is missing or different, and logs a skip when
 * the value already matches.
 */
package com.tencent.tddiag.proguard;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tddiag.util.LogUtil;

import unnamed.ObjectEquality;

/**
 * Bugly初始化
 *
 */
public final class BuglyInitTask implements Runnable {
    public final Context context;

    public BuglyInitTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        String str = "YOUR_BUGLY_APP_ID";
        SharedPreferences sharedPreferences = context.getSharedPreferences("BuglySdkInfos", 0);
        // The comparison is null-safe, so a missing entry counts as a different version and gets
        // written.
        if (!ObjectEquality.areEqual("0.4.12.1", (sharedPreferences.getString(str, null)))) {
            LogUtil.INSTANCE.i("tddiag.core", "initBugly appid=" + str + ", version=" + "0.4.12.1");
            sharedPreferences.edit().putString(str, "0.4.12.1").apply();
            return;
        }
        LogUtil.INSTANCE.d("tddiag.core", "initBugly skip same version");
    }
}
