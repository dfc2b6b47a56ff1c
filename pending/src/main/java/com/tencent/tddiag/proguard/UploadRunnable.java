/*
 * Runs one log-upload task end to end on a worker thread. It first notifies the listener on the
 * manager's handler and then reports success at once if the task already has a URL. Otherwise it
 * packs the logs, reports the pack stage and checks the traffic limiters before calling
 * startUpload and uploadFile. Each early exit reports a failure code, or a rate-limit code,
 * through the manager.
 */
package com.tencent.tddiag.proguard;

import android.os.SystemClock;

import com.tencent.tddiag.protocol.UploadListener;
import com.tencent.tddiag.upload.UploadTask;
import com.tencent.tddiag.util.LogUtil;
import com.tencent.tddiag.util.RequestUtil;

import java.io.File;
import java.io.IOException;

import unnamed.KotlinChecks;

public final class UploadRunnable implements Runnable {
    /** 上传管理器 */
    public final UploadManager uploadManager;
    /** 任务 */
    public final UploadTask task;

    public UploadRunnable(UploadManager uploadManager, UploadTask task) {
        this.uploadManager = uploadManager;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            LogUtil logUtil = LogUtil.INSTANCE;
            logUtil.i("tddiag.upMgr", "startUpload id=" + task.taskKey);
            UploadListener listener = task.getListener();
            if (listener != null) {
                // The listener is notified on the manager's handler rather than on this worker
                // thread.
                uploadManager.getHandler().post(new ListenerNotifier(listener));
            }
            String str = task.url;
            // A non-empty url means the task was uploaded before, so it reports success without
            // packing again.
            if (str != null && str.length() != 0) {
                logUtil.i("tddiag.upMgr", "url exist, already uploaded");
                uploadManager.onSuccess(task);
                return;
            }
            task.setPackStartTime(SystemClock.elapsedRealtime());
            // 打包日志
            File file;
            try {
                file = UploadManager.packLogs(uploadManager, task);
            } catch (IOException e) {
                // Packing errors map to failure codes: an IOException gives 3, an
                // IllegalStateException gives 2, and a null file gives 5 with "no log".
                uploadManager.onFail(task, 3, String.valueOf(e.getMessage()));
                return;
            } catch (IllegalStateException e) {
                uploadManager.onFail(task, 2, String.valueOf(e.getMessage()));
                return;
            }
            if (file == null) {
                uploadManager.onFail(task, 5, "no log");
                return;
            }
            DiagReporter.INSTANCE.reportStage(true, task, 0, "");
            // shouldUpload decides whether the limiters may block this task; when it is false, the
            // zip size is still charged with force so the traffic counts against later tasks.
            boolean shouldUpload = UploadTaskStore.shouldUpload(task, uploadManager.importantLabels);
            RateLimiter rateLimiter;
            //限流判断
            if (shouldUpload) {
                rateLimiter = (RateLimiter) uploadManager.trafficLimiter.getValue();
                // Permits are counted in zip-size units. A refusal by the general limiter gives
                // rate-limit code 4.
                if (rateLimiter != null && !rateLimiter.tryAcquire(task.getZipSize(), false)) {
                    uploadManager.onRateLimited(task, 4);
                    return;
                }
                // The metered limiter applies only on a metered network and gives code 5. By then
                // the general limiter has already taken its permits.
                if (RequestUtil.INSTANCE.isNetworkMetered(uploadManager.context)) {
                    rateLimiter = (RateLimiter) uploadManager.meteredTrafficLimiter.getValue();
                    if (rateLimiter != null && !rateLimiter.tryAcquire(task.getZipSize(), false)) {
                        uploadManager.onRateLimited(task, 5);
                        return;
                    }
                }
            } else {
                rateLimiter = (RateLimiter) uploadManager.trafficLimiter.getValue();
                if (rateLimiter != null) {
                    rateLimiter.tryAcquire(task.getZipSize(), true);
                }
                if (RequestUtil.INSTANCE.isNetworkMetered(uploadManager.context)) {
                    rateLimiter = (RateLimiter) uploadManager.meteredTrafficLimiter.getValue();
                    if (rateLimiter != null) {
                        rateLimiter.tryAcquire(task.getZipSize(), true);
                    }
                }
            }
            task.setUploadStartTime(SystemClock.elapsedRealtime());
            // 开始上传
            if (!UploadManager.startUpload(uploadManager, task)) {
                return;
            }
            try {
                UploadManager.uploadFile(uploadManager, task, file);
            } catch (IOException e) {
                // Upload I/O errors report code 4 with the exception's toString as the reason.
                uploadManager.onFail(task, 4, e.toString());
            }
        } catch (Throwable th) {
            // 调试开关未关闭时直接抛出，否则仅打印
            if (!KotlinChecks.areEqual(DebugConfig.debug, false)) {
                throw th;
            }
            th.printStackTrace();
        }
    }
}
