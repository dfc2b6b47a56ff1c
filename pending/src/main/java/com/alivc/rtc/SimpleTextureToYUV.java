/*
 * Converts an OpenGL texture into an I420 byte buffer through a native converter handle. It works
 * either on the caller's GL thread or on a private worker thread. initialize or makeContextBinded
 * must run before any read. In attached mode the converter is created on the calling thread, and
 * later reads must come from that thread. In worker mode a WorkerThread creates the converter
 * while initialize waits for it to report. Reads then run directly or are queued, and results come
 * back synchronously or via a callback on the main looper. release tears down whichever path
 * exists, and mIsReleased suppresses late callbacks.
 */
package com.alivc.rtc;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.aliyun.aio.keep.CalledByNative;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.ArgumentChecks2;

/**
 * 简单的OpenGL纹理转YUV工具类
 * 支持两种模式：
 * 1. 传入构造函数为true：使用当前线程的OpenGL上下文，在当前线程执行
 * 2. 传入构造函数为false：自动管理独立线程，支持同步和异步读取
 */
@CalledByNative
public class SimpleTextureToYUV {
    private static final String TAG = "SimpleTexture2YUV";

    // 异步回调接口
    @com.aliyun.aio.keep.Visible
    public interface YUVCallback {
        void onYUVReady(byte[] yuvData, boolean success);
    }

    // 读取模式枚举
    @com.aliyun.aio.keep.Visible
    public enum ReadMode {
        SYNC,   // 同步读取
        ASYNC   // 异步读取
    }

    /**
     * 0 means no converter. In worker mode this mirrors the worker's handle and is zeroed by
     * release, while the worker itself frees the native object.
     */
    private long mConverterHandle = 0;
    private int mWidth;
    private int mHeight;
    /**
     * Fixed at construction; it decides which path initialize, the reads, release and finalize
     * take.
     */
    private boolean mAttachToCurrentThread;
    /**
     * Handle given to the last initialize; makeContextBinded compares against it to decide whether
     * the converter can be reused.
     */
    private long mLastContextHandle = 0;
    /**
     * volatile because callbacks posted to the main looper read it while other threads set it.
     */
    private volatile boolean mIsReleased = false;

    // 线程相关
    private WorkerThread mWorkerThread;
    /**
     * Thread that ran initialize in attached mode; direct reads from any other thread are refused,
     * and release resets it to null.
     */
    private Thread mCurrentThread = null;

    /**
     * 构造函数
     * @param attachToCurrentThread true：使用当前线程的OpenGL上下文，在当前线程执行操作
     *                              false：自动管理独立工作线程
     */
    public SimpleTextureToYUV(boolean attachToCurrentThread) {
        mAttachToCurrentThread = attachToCurrentThread;
    }

    // Native方法声明
    private native long nativeCreateConverter(long contextHandle, int width, int height);
    private native void nativeReleaseConverter(long converterHandle);
    private native boolean nativeReadTextureToYUV(long converterHandle, int textureId, byte[] output);
    private native long nativeGetCurrentGLContext();
    private native boolean nativeHasCurrentGLContext();

    /**
     * 初始化转换器
     * @param contextHandle GL上下文句柄
     * @param width 纹理宽度
     * @param height 纹理高度
     * @return 是否初始化成功
     */
    public boolean initialize(long contextHandle, int width, int height) {
        // Rejects a zero handle or a non-positive size before any state changes.
        if (contextHandle == 0 || width <= 0 || height <= 0) {
            Log.e(TAG, "Invalid parameters for initialization");
            return false;
        }

        // A worker left from an earlier initialize is stopped first, so this instance never drives
        // two workers.
        if (!mAttachToCurrentThread && mWorkerThread != null) {
            release();
        }

        mWidth = width;
        mHeight = height;
        mLastContextHandle = contextHandle;
        // Cleared so that reads and posted callbacks work again after an earlier release.
        mIsReleased = false;

        if (mAttachToCurrentThread) {
            return initializeOnCurrentThread(contextHandle);
        } else {
            return initializeOnNewThread(contextHandle);
        }
    }

    /**
     * 在当前线程初始化
     */
    private boolean initializeOnCurrentThread(long contextHandle) {
        // 记录当前线程
        mCurrentThread = Thread.currentThread();

        // 检查GL上下文状态，存在当前GL上下文时优先使用
        if (nativeHasCurrentGLContext()) {
            // The context current on this thread replaces the caller's handle, while
            // mLastContextHandle keeps the caller's handle for makeContextBinded to compare.
            long currentGLContext = nativeGetCurrentGLContext();
            contextHandle = currentGLContext;
        }

        mConverterHandle = nativeCreateConverter(contextHandle, mWidth, mHeight);

        if (mConverterHandle != 0) {
            String.format("Converter initialized on current thread: %dx%d, handle: 0x%x",
                mWidth, mHeight, mConverterHandle);
            return true;
        } else {
            Log.e(TAG, "Failed to create converter on current thread");
            return false;
        }
    }

    /**
     * 在独立线程初始化
     */
    private boolean initializeOnNewThread(long contextHandle) {
        mWorkerThread = new WorkerThread(contextHandle, mWidth, mHeight);
        mWorkerThread.start();

        // 等待工作线程初始化完成
        synchronized (mWorkerThread.lock) {
            // Each wait lasts at most 5 s, but the loop repeats until the worker sets initialized
            // or failed, so there is no overall timeout. The flags are tested under the same lock
            // the worker holds while setting them, so a notifyAll sent before this thread starts
            // waiting is not missed.
            while (!mWorkerThread.initialized && !mWorkerThread.failed) {
                try {
                    mWorkerThread.lock.wait(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    Log.e(TAG, "Initialization interrupted", e);
                    return false;
                }
            }
        }

        // Once failed is set the worker's run returns without entering its loop, so the short join
        // only waits for that exit before the reference is dropped.
        if (mWorkerThread.failed) {
            mWorkerThread.requestStop();
            try {
                mWorkerThread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mWorkerThread = null;
            return false;
        }

        // Read from the volatile field the worker wrote before setting initialized and notifying.
        mConverterHandle = mWorkerThread.converterHandle;
        String.format("Converter initialized on worker thread: %dx%d, handle: 0x%x",
            mWidth, mHeight, mConverterHandle);
        return mConverterHandle != 0;
    }

    /**
     * 从OpenGL纹理读取并转换为YUV数据
     * @param textureId OpenGL纹理ID
     * @return YUV数据数组，失败返回null
     */
    public byte[] readTextureToYUV(int textureId) {
        return readTextureToYUV(textureId, ReadMode.SYNC);
    }

    /**
     * 从OpenGL纹理读取并转换为YUV数据
     * @param textureId OpenGL纹理ID
     * @param readMode 读取模式
     * @return YUV数据数组，失败返回null（仅SYNC模式）
     */
    public byte[] readTextureToYUV(int textureId, ReadMode readMode) {
        // SYNC runs directly in attached mode or blocks on the worker. ASYNC through this overload
        // has no callback, so it only reaches ArgumentChecks2.check and returns null.
        if (readMode == ReadMode.SYNC) {
            if (mAttachToCurrentThread) {
                return readTextureToYUVDirect(textureId);
            } else {
                // 使用工作线程但同步等待
                final Object lock = new Object();
                // Single-element arrays let the anonymous callback store results that this thread
                // reads after the wait.
                final byte[][] result = new byte[1][];
                final boolean[] completed = new boolean[]{false};
                // The worker is captured before queuing, so the loop can watch its stopRequested
                // flag even if release clears mWorkerThread in the meantime.
                final WorkerThread worker = mWorkerThread;

                // With no worker or converter this call fires the callback at once with failure,
                // so completed is already true and the wait is skipped.
                readTextureToYUV(textureId, readMode, new YUVCallback() {
                    @Override
                    public void onYUVReady(byte[] yuvData, boolean success) {
                        synchronized (lock) {
                            result[0] = success ? yuvData : null;
                            completed[0] = true;
                            lock.notifyAll();
                        }
                    }
                });

                synchronized (lock) {
                    // A stopped worker drops queued requests without calling back, so
                    // stopRequested also ends the wait, leaving result null. With a null worker
                    // the loop is not entered at all.
                    while (!completed[0] && worker != null && !worker.stopRequested) {
                        try {
                            // The timeout re-checks completed and whether the worker was stopped;
                            // the loop ends on completion, stop or interrupt.
                            lock.wait(5000);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            Log.e(TAG, "Sync read interrupted", e);
                            return null;
                        }
                    }
                }

                return result[0];
            }
        } else {
            // ASYNC模式，需要提供回调
           ArgumentChecks2.check("Async mode requires callback");
            return null;
        }
    }

    /**
     * 从OpenGL纹理读取并转换为YUV数据（异步版本）
     * @param textureId OpenGL纹理ID
     * @param callback 结果回调
     */
    public void readTextureToYUVAsync(int textureId, YUVCallback callback) {
        if (callback == null) {
            Log.e(TAG, "Callback cannot be null for async mode");
            return;
        }

        readTextureToYUV(textureId, ReadMode.ASYNC, callback);
    }

    /**
     * 从OpenGL纹理读取并转换为YUV数据（内部方法）
     */
    private void readTextureToYUV(int textureId, ReadMode readMode, YUVCallback callback) {
        if (mAttachToCurrentThread) {
            // 在当前线程执行
            readTextureToYUVOnCurrentThread(textureId, readMode, callback);
        } else {
            // 在工作线程执行
            readTextureToYUVOnWorkThread(textureId, readMode, callback);
        }
    }

    /**
     * 在当前线程直接执行读取
     */
    private byte[] readTextureToYUVDirect(int textureId) {
        // Null comes back after release, before a converter exists, for a non-positive texture id,
        // from a thread other than the initializing one, or when the native conversion fails.
        if (mIsReleased || mConverterHandle == 0) {
            return null;
        }

        if (textureId <= 0) {
            Log.e(TAG, "Invalid texture ID: " + textureId);
            return null;
        }

        // 确保在正确的线程执行
        if (Thread.currentThread() != mCurrentThread) {
            Log.e(TAG, "readTextureToYUVDirect called from wrong thread");
            return null;
        }

        try {
            // I420 needs width*height luma bytes plus a quarter of that for each chroma plane,
            // e.g. 640x480 gives 307200 + 2*76800 = 460800 bytes.
            int yuvBufferSize = mWidth * mHeight * 3 / 2; // I420格式
            byte[] yuvData = new byte[yuvBufferSize];

            boolean success = nativeReadTextureToYUV(mConverterHandle, textureId, yuvData);
            if (!success) {
                Log.e(TAG, "Direct YUV conversion failed");
                return null;
            }

            return yuvData;
        } catch (Exception e) {
            Log.e(TAG, "Exception in direct YUV conversion", e);
            return null;
        }
    }

    /**
     * 在当前线程执行读取
     */
    private void readTextureToYUVOnCurrentThread(int textureId, ReadMode readMode, YUVCallback callback) {
        // The callback runs inline on the current thread, before this method returns.
        if (readMode == ReadMode.SYNC) {
            // 同步模式，直接返回结果
            byte[] result = readTextureToYUVDirect(textureId);
            if (callback != null) {
                callback.onYUVReady(result, result != null);
            }
        } else {
            // 异步模式，在当前线程执行但通过主线程回调
            byte[] result = readTextureToYUVDirect(textureId);
            // The conversion has already run on this thread; only delivery moves to the main
            // looper, and it is skipped if release ran in between.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!mIsReleased && callback != null) {
                    callback.onYUVReady(result, result != null);
                }
            });
        }
    }

    /**
     * 在工作线程执行读取
     */
    private void readTextureToYUVOnWorkThread(int textureId, ReadMode readMode, YUVCallback callback) {
        // Failure is reported through the callback immediately, on the calling thread, when the
        // instance is released or has no worker or converter.
        if (mIsReleased || mWorkerThread == null || mConverterHandle == 0) {
            if (callback != null) {
                callback.onYUVReady(null, false);
            }
            return;
        }

        if (textureId <= 0) {
            Log.e(TAG, "Invalid texture ID: " + textureId);
            if (callback != null) {
                callback.onYUVReady(null, false);
            }
            return;
        }

        // The request is queued, not run; the single worker takes requests one at a time in
        // arrival order.
        ReadRequest request = new ReadRequest(textureId, readMode, callback);
        mWorkerThread.enqueueRead(request);
    }

    /**
     * 更新上下文（上下文相同时复用，否则重新初始化）
     * @param contextHandle 新的GL上下文句柄
     * @param width 纹理宽度
     * @param height 纹理高度
     * @return 是否成功更新
     */
    public boolean makeContextBinded(long contextHandle, int width, int height) {
        // Only the handle of a live converter is compared, so a new size with the same context
        // keeps the old converter and the old width and height.
        if (contextHandle == mLastContextHandle && !mIsReleased && mConverterHandle != 0) {
            // 上下文相同，可以复用
            return true;
        }

        // 释放旧资源并重新初始化
        release();
        // Rebuilds with the new handle and size; in attached mode the calling thread becomes the
        // one that direct reads must come from.
        return initialize(contextHandle, width, height);
    }

    /**
     * 获取YUV数据大小
     * @return YUV数据字节数
     */
    public int getYUVBufferSize() {
        // Same formula as the read buffers, e.g. 1280x720 gives 1382400 bytes; integer division
        // rounds down odd products, so 3x3 gives 13.
        return mWidth * mHeight * 3 / 2; // I420格式
    }

    /**
     * 获取尺寸
     */
    public int getWidth() { return mWidth; }
    public int getHeight() { return mHeight; }

    /**
     * 检查是否在当前线程运行
     */
    public boolean isAttachedToCurrentThread() {
        return mAttachToCurrentThread;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Set first so that callbacks already posted to the main looper see it and are dropped.
        mIsReleased = true;

        if (mAttachToCurrentThread) {
            // 在当前线程释放资源
            if (mConverterHandle != 0) {
                try {
                    // The native converter is freed here, on whichever thread calls release.
                    nativeReleaseConverter(mConverterHandle);
                } catch (Exception e) {
                    Log.e(TAG, "Exception during converter release", e);
                }
                mConverterHandle = 0;
            }
            mCurrentThread = null;
        } else {
            // 释放工作线程
            if (mWorkerThread != null) {
                // The worker frees its converter in its own finally block. The join waits up to 3
                // s for that; after a timeout the reference is dropped anyway and the thread
                // finishes on its own.
                mWorkerThread.requestStop();

                try {
                    mWorkerThread.join(3000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }

                mWorkerThread = null;
            }
            mConverterHandle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Runs only when release was not called. In worker mode it only requests a stop and
            // does not wait, so the native release is left to the worker's finally block.
            if (!mIsReleased && mConverterHandle != 0) {
                if (mAttachToCurrentThread) {
                    nativeReleaseConverter(mConverterHandle);
                } else if (mWorkerThread != null) {
                    mWorkerThread.requestStop();
                }
                mConverterHandle = 0;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in finalize", e);
        } finally {
            super.finalize();
        }
    }

    // 读取请求
    public static class ReadRequest {
        final int textureId;
        final ReadMode mode;
        final YUVCallback callback;

        public ReadRequest(int textureId, ReadMode mode, YUVCallback callback) {
            this.textureId = textureId;
            this.mode = mode;
            this.callback = callback;
        }
    }

    // 工作线程类
    public class WorkerThread extends Thread {
        /**
         * Carries ReadRequest objects and STOP_TOKEN; created without a capacity bound, so offer
         * does not block.
         */
        private final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        /**
         * Guards the initialized and failed flags for the handshake with initializeOnNewThread.
         */
        final Object lock = new Object();
        volatile boolean initialized = false;
        volatile boolean failed = false;
        volatile boolean stopRequested = false;

        volatile long converterHandle = 0;

        /**
         * A private object compared by identity, so no ReadRequest can be mistaken for the stop
         * signal.
         */
        private final Object STOP_TOKEN = new Object();

        private final long contextHandle;
        private final int width;
        private final int height;

        public WorkerThread(long contextHandle, int width, int height) {
            super("TextureYUVWorker");
            this.contextHandle = contextHandle;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            // 在工作线程初始化转换器
            synchronized (lock) {
                try {
                    // The converter is created on this thread, which is also where reads use it
                    // and where it is freed.
                    converterHandle = nativeCreateConverter(contextHandle, width, height);
                    if (converterHandle != 0) {
                        initialized = true;
                    } else {
                        failed = true;
                        Log.e(TAG, "Failed to initialize converter");
                    }
                } catch (Exception e) {
                    failed = true;
                    Log.e(TAG, "Exception during converter initialization", e);
                }
                lock.notifyAll();
            }

            // After a failed start the thread exits without entering the queue loop or its
            // cleanup.
            if (failed) {
                return;
            }

            try {
                while (!stopRequested) {
                    try {
                        // The 100 ms timeout makes the loop recheck stopRequested even if the stop
                        // token is never taken; requests still queued then are dropped without a
                        // callback.
                        Object task = queue.poll(100, TimeUnit.MILLISECONDS);

                        if (task == null) {
                            continue;
                        }

                        if (task instanceof ReadRequest) {
                            ReadRequest request = (ReadRequest) task;
                            processRead(request);
                        } else if (task == STOP_TOKEN) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        break;
                    } catch (Exception e) {
                        // Other exceptions are logged and the loop keeps serving later requests.
                        Log.e(TAG, "Exception in worker thread", e);
                    }
                }
            } finally {
                // 清理converter
                if (converterHandle != 0) {
                    // The converter is freed on this worker thread however the loop ended,
                    // interrupt included.
                    try {
                        nativeReleaseConverter(converterHandle);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception during converter release", e);
                    }
                    converterHandle = 0;
                }
            }
        }

        private void processRead(ReadRequest request) {
            try {
                int yuvBufferSize = width * height * 3 / 2; // I420格式
                byte[] yuvData = new byte[yuvBufferSize];

                boolean success = nativeReadTextureToYUV(converterHandle, request.textureId, yuvData);

                // ASYNC results are posted to the main looper; SYNC results are delivered on this
                // worker thread, which wakes the caller blocked in readTextureToYUV.
                if (request.mode == ReadMode.ASYNC) {
                    // 异步模式，回调到主线程
                    new Handler(Looper.getMainLooper()).post(() ->
                        deliverResult(request, success, yuvData));
                } else {
                    // 同步模式，直接返回
                    if (request.callback != null) {
                        request.callback.onYUVReady(success ? yuvData : null, success);
                    }
                }

            } catch (Exception e) {
                Log.e(TAG, "Read task failed", e);

                if (request.mode == ReadMode.ASYNC) {
                    new Handler(Looper.getMainLooper()).post(() ->
                        notifyReadFailed(request));
                } else {
                    if (request.callback != null) {
                        request.callback.onYUVReady(null, false);
                    }
                }
            }
        }

        private void deliverResult(ReadRequest request, boolean success, byte[] yuvData) {
            // mIsReleased is checked at delivery time, so a release between conversion and
            // delivery suppresses the callback.
            if (!mIsReleased && request.callback != null) {
                request.callback.onYUVReady(success ? yuvData : null, success);
            }
        }

        private void notifyReadFailed(ReadRequest request) {
            if (!mIsReleased && request.callback != null) {
                request.callback.onYUVReady(null, false);
            }
        }

        public void enqueueRead(ReadRequest request) {
            // After requestStop, new requests are ignored and their callbacks never fire.
            if (!stopRequested) {
                queue.offer(request);
            }
        }

        public void requestStop() {
            // The flag stops the loop at its next check, and the token wakes a poll that is
            // waiting.
            stopRequested = true;
            queue.offer(STOP_TOKEN);
        }
    }
}
