/*
 * Handles three diagnostic broadcast actions. A flush request queues a FlushLogTask on the core
 * executor. A colour-level change is applied only outside the host process, while an upload
 * request is parsed and started only inside it. Other actions are ignored. BroadcastSender is the
 * sending side: it limits delivery to this package and to receivers holding the package's diagnose
 * permission.
 */
package com.tencent.tddiag.proguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonSyntaxException;
import com.tencent.tddiag.upload.UploadTask;
import com.tencent.tddiag.util.LogUtil;
import com.tencent.tddiag.util.ProcessUtil;
import com.tencent.tddiag.util.RequestUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 消息接收器
 *
 */
public final class DiagReceiver extends BroadcastReceiver {
    public static final AtomicBoolean guard = new AtomicBoolean(false);

    /** 发送广播 */
    public static final BroadcastSender sender = new BroadcastSender();

    @Override
    public void onReceive(Context context, Intent intent) {
        // String.valueOf turns a null action into "null", which reaches the default branch instead
        // of failing in the switch.
        switch (String.valueOf(intent.getAction())) {
            case "com.tencent.tddiag.ACTION_FLUSH_LOG":
                LogUtil.INSTANCE.i("tddiag.core", "flushLog");
                Executor executor = DiagCore.executor;
                executor.execute(new FlushLogTask());
                return;
            case "com.tencent.tddiag.ACTION_SET_COLOR_LEVEL":
                // The host process ignores this action; only other processes apply the level, with
                // false passed to setColorLevel.
                if (ProcessUtil.INSTANCE.isHostProcess()) {
                    return;
                }
                int intExtra = intent.getIntExtra("level", 0);
                LogUtil.INSTANCE.i("tddiag.receiver", "onReceive setColorLevel " + intExtra);
                // A missing extra defaults to 0, so both a missing level and any value outside 1
                // to 7 are dropped.
                if (intExtra < 1 || intExtra > 7) {
                    return;
                }
                DiagCore.INSTANCE.setColorLevel(intExtra, false);
                return;
            case "com.tencent.tddiag.ACTION_UPLOAD_LOG":
                if (!ProcessUtil.INSTANCE.isHostProcess()) {
                    return;
                }
                String stringExtra = intent.getStringExtra("task");
                // A missing saveSync extra defaults to false.
                boolean booleanExtra = intent.getBooleanExtra("saveSync", false);
                LogUtil.INSTANCE.i("tddiag.receiver", "onReceive uploadLog " + stringExtra);
                if (stringExtra == null) {
                    return;
                }
                try {
                    UploadTask uploadTask = RequestUtil.INSTANCE.fromJson(stringExtra, UploadTask.class);
                    // A null parse result is dropped silently, the same as a missing task extra.
                    if (uploadTask == null) {
                        return;
                    }
                    DiagCore.INSTANCE.uploadLogInternal(uploadTask, booleanExtra);
                    return;
                } catch (JsonSyntaxException e) {
                    LogUtil.INSTANCE.e("tddiag.receiver", "parse task error", e);
                    return;
                }
            default:
                return;
        }
    }

    public static final class BroadcastSender {
        /** 安全发送广播，限定本应用包名并要求接收方持有诊断广播权限 */
        public final void sendSecureBroadcast(Context app, Intent intent) {
            String packageName = app.getPackageName();
            intent.setPackage(packageName);
            // The permission name is built from the package name, so package com.example.app
            // requires com.example.app.permission.TDOS_DIAGNOSE_BROADCAST.
            app.sendBroadcast(intent, packageName + ".permission.TDOS_DIAGNOSE_BROADCAST");
        }
    }
}
