/*
 * Singleton that records screen replays. A remote plugin config, read once in init, decides
 * whether recording is enabled. start builds a ScreenshotRecorder and a self-rescheduling capture
 * task on the dump thread. Each captured bitmap goes into ReplayCache with the current screen
 * name. RootViewsSpy reports root views being added or removed, which keeps a weak list under a
 * lock and moves the recorder's binding to the topmost view. Background and foreground events map
 * to pause and resume, and each control method calls init lazily and returns early with a warning
 * when disabled.
 */
package com.tencent.bugly.common.replay

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import com.tencent.bugly.common.replay.tool.MainLooperHandler
import com.tencent.bugly.common.replay.tool.gracefullyShutdown
import com.tencent.bugly.common.thread.ThreadManager
import com.tencent.bugly.proguard.AppContextHolder
import com.tencent.bugly.proguard.CloseableLock
import com.tencent.bugly.proguard.ReplayPluginConfig
import com.tencent.bugly.proguard.ScreenTracker
import com.tencent.rmonitor.base.config.ConfigProxy
import com.tencent.rmonitor.common.lifecycle.IActivityStateCallback
import com.tencent.rmonitor.common.lifecycle.LifecycleCallback
import com.tencent.rmonitor.common.logger.Logger
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicBoolean

class BuglyReplayManager private constructor(private val options: BuglyReplayOptions) : IReplay,
    OnRootViewsChangedListener,
    IActivityStateCallback {
    /**
     * Makes start idempotent: only the call that flips this from false builds a recorder. stop
     * sets it back to false so a later start rebuilds everything.
     */
    private val isRecording = AtomicBoolean(false)

    // all root view objects, accessed by multi-threads
    // before access, [rootViewsLock.lock()] first
    private val rootViews = ArrayList<WeakReference<View>>()
    // lock for [rootViews]
    private val rootViewsLock = CloseableLock()

    // executor service for capturing session screenshots.
    private val capturer: ScheduledExecutorService by lazy {
        createCapturer()
    }

    // handler binds on main thread. this can be used to post tasks to main thread
    private val mainLooperHandler = MainLooperHandler()

    // replay cache for frame recorded
    private val replayCache = ReplayCache(options)

    // screenshot recorder
    private var recorder: ScreenshotRecorder? = null

    private val screenshotRecorderCallback = object : ScreenshotRecorderCallback {
        override fun onScreenshotRecorded(screenshot: File, frameTimestamp: Long) {
        }

        // Bitmap handling moves onto the dump thread, so the UI thread that delivered the capture
        // is not blocked by caching.
        override fun onScreenshotRecorded(bitmap: Bitmap, shouldRecycle: Boolean) {
            ThreadManager.runInDumpThread({
                Logger.v(
                    TAG,
                    "onScreenshotRecorded, w: " + bitmap.width + ", h: " + bitmap.height
                )
                // The timestamp is taken when the dump thread runs this task, not at the moment of
                // capture.
                replayCache.addFrame(bitmap, System.currentTimeMillis(), ScreenTracker.getCurrentScreen())
                // Recycling happens only after addFrame has returned, so the bitmap stays valid
                // for the whole call.
                if (shouldRecycle) {
                    bitmap.recycle()
                }
            })
        }
    }

    private var recorderConfig: ScreenshotRecorderConfig? = null

    private var rootViewsSpy: RootViewsSpy? = null

    private var initialize = false

    val isInitialize: Boolean get() = initialize

    fun getBuglyReplayOptions(): BuglyReplayOptions {
        return this.options
    }

    /**
     * Reschedules itself after every capture. The delay is 1000 divided by frameRate milliseconds:
     * frameRate 2 gives 500 ms, and a null config falls back to 1000 ms.
     */
    private val periodicRunnable = object : Runnable {
        override fun run() {
            recorder?.capture()

            // Only cancelFromDumpThread ends this loop. Once stop has nulled the recorder, each
            // run captures nothing but still reschedules.
            ThreadManager.runInDumpThread(this, 1000L / (recorderConfig?.frameRate ?: 1))
        }
    }

    // bugly 回放功能是否可用
    private var enableThisTime = false


    /***************************** lifecycle callbacks BEGIN *****************************/
    override fun onBackground() {
        // Backgrounding pauses capture without resetting isRecording, so onForeground can resume
        // the same recorder.
        pause()
    }

    override fun onForeground() {
        resume()
    }

    override fun onCreate(activity: Activity) {
    }

    override fun onDestroy(activity: Activity) {
    }

    override fun onPause(activity: Activity) {
    }

    override fun onPostCreate(activity: Activity) {
    }

    override fun onResume(activity: Activity) {
    }

    override fun onStart(activity: Activity) {
    }

    override fun onStop(activity: Activity) {
    }
    /***************************** lifecycle callbacks END *****************************/

    private fun init() {
        if (isInitialize) return
        // If the "replay_report" plugin is missing or is not a ReplayPluginConfig, enableThisTime
        // stays false and every control method becomes a logged no-op.
        val plugin = ConfigProxy.INSTANCE.getConfig().getPluginConfig("replay_report")
        if (plugin != null && plugin is ReplayPluginConfig) {
            enableThisTime = plugin.isEnabled()
        }

        // Lifecycle registration and spy installation happen even when replay is disabled.
        LifecycleCallback.register(this)

        if (rootViewsSpy == null) {
            rootViewsSpy = RootViewsSpy.install()
        }
        initialize = true
    }

    override fun start() {
        if (!isInitialize) {
            init()
        }

        // 如果回放功能不可用，则不做额外操作
        if (!enableThisTime) {
            Logger.w(TAG, "start: not enabled")
            return
        }
        //
        // only start once
        //
        if (!isRecording.getAndSet(true)) {
            // Config and recorder are rebuilt on every fresh start after a stop, so option changes
            // read here take effect then.
            recorderConfig = ScreenshotRecorderConfig.from(AppContextHolder.getContext(), options)
            // Each recorder gets its own single-thread scheduled executor, whose threads are
            // daemon threads named by RecorderExecutorServiceThreadFactory.
            recorder = ScreenshotRecorder(
                recorderConfig!!,
                options,
                mainLooperHandler,
                Executors.newSingleThreadScheduledExecutor(RecorderExecutorServiceThreadFactory()),
                screenshotRecorderCallback
            )

            //
            // start timered screenshot recorder
            //
            ThreadManager.cancelFromDumpThread(periodicRunnable)
            // The cancel just above makes sure only one capture loop runs. The first capture comes
            // 100 ms after start.
            ThreadManager.runInDumpThread(periodicRunnable, 100)


            // The contains check stops this manager from being registered twice across repeated
            // start/stop cycles.
            if (rootViewsSpy != null &&
                !rootViewsSpy!!.listeners.contains(this)
            ) {
                rootViewsSpy?.listeners?.add(this)
            }

            //
            // if current app not in foregroud, pause recorder
            //
            if (!LifecycleCallback.isCurrentAppOnForeground(AppContextHolder.getContext())) {
                // Only the recorder is paused here; the periodic task scheduled above keeps
                // running.
                recorder?.pause()
            }
        }
    }

    /**
     * Under rootViewsLock, added views are appended, so the last element is the most recent root.
     * On removal, every weak reference to that view is dropped and the recorder rebinds to the
     * last remaining one. For example, with [A, B, C] and C removed, B is bound. If the last
     * reference has been garbage-collected, get() returns null and nothing is bound.
     */
    override fun onRootViewsChanged(root: View, added: Boolean) {
        rootViewsLock.lock().use {
            // if root view added. bind recorder to this view
            if (added) {
                rootViews.add(WeakReference(root))
                // if we have a recorder, bind this root view
                recorder?.bind(root)
            }
            // if root view removed. unbind recorder to this view.
            else {
                recorder?.unbind(root)
                rootViews.removeAll { it.get() == root }

                // if we have any remaining views, bind recorder to the last (topmost) one.
                (rootViews.lastOrNull())?.get()?.apply {
                    if (root != this) recorder?.bind(this)
                }
            }
        }
    }

    /**
     * isRecording is left true, so resume can restart the loop without building a new recorder.
     */
    override fun pause() {
        if (!isInitialize) {
            init()
        }

        // 如果回放功能不可用，则不做额外操作
        if (!enableThisTime) {
            Logger.w(TAG, "pause: not enabled")
            return
        }

        recorder?.pause()
        // cancel existing timered capture task
        ThreadManager.cancelFromDumpThread(periodicRunnable)
    }

    /**
     * Unbinding happens under the lock so it cannot interleave with onRootViewsChanged. Nulling
     * the recorder turns any remaining capture run into a no-op.
     */
    override fun stop() {
        if (!isInitialize) {
            init()
        }

        // 如果回放功能不可用，则不做额外操作
        if (!enableThisTime) {
            Logger.w(TAG, "stop: not enabled")
            return
        }

        rootViewsLock.lock().use {
            // unbind root views of recorder
            rootViews.forEach {
                // References whose views have been collected pass null to unbind.
                recorder?.unbind(it.get())
            }
            rootViews.clear()
        }
        recorder?.close()
        recorder = null

        isRecording.set(false)

        // cancel timered task
        ThreadManager.cancelFromDumpThread(periodicRunnable)
    }

    /**
     * After a stop the recorder is null, yet the loop is still rescheduled and captures nothing
     * until start runs again.
     */
    override fun resume() {
        if (!isInitialize) {
            init()
        }

        // 如果回放功能不可用，则不做额外操作
        if (!enableThisTime) {
            Logger.w(TAG, "resume: not enabled")
            return
        }
        recorder?.resume()

        // renew timered task
        ThreadManager.cancelFromDumpThread(periodicRunnable)
        ThreadManager.runInDumpThread(periodicRunnable, 100)
    }

    /**
     * Order: detach from the spy so no more root-view events arrive, stop recording, then shut
     * down the capturer executor.
     */
    override fun close() {
        if (!isInitialize) {
            init()
        }

        // 如果回放功能不可用，则不做额外操作
        if (!enableThisTime) {
            Logger.w(TAG, "close: not enabled")
            return
        }
        // unregister active view change listener
        if (rootViewsSpy != null &&
            rootViewsSpy!!.listeners.contains(this)
        ) {
            rootViewsSpy?.listeners?.remove(this)
        }

        stop()

        capturer.gracefullyShutdown()

        // cancel timered task
        ThreadManager.cancelFromDumpThread(periodicRunnable)
    }

    // 带延迟抓帧线程
    class RecorderExecutorServiceThreadFactory : ThreadFactory {
        /**
         * Increments for each thread created, giving names BuglyWindowRecorder-0, -1, and so on.
         */
        private var cnt = 0
        override fun newThread(r: Runnable): Thread {
            val thread = Thread(r, "BuglyWindowRecorder-" + cnt++)
            // Daemon threads do not keep the process alive.
            thread.isDaemon = true
            return thread
        }
    }

    companion object {
        private const val TAG = "BuglyReplayManager"

        @Volatile
        private var INSTANCE: BuglyReplayManager? = null

        /**
         * Double-checked locking on the volatile INSTANCE. Only the first call's options are used;
         * later calls return the existing instance and ignore their argument.
         */
        fun getInstance(options: BuglyReplayOptions): BuglyReplayManager {
            val inst = INSTANCE
            return inst ?: synchronized(this) {
                INSTANCE ?: BuglyReplayManager(options).apply { INSTANCE = this }
            }
        }

        /**
         * Returns null until getInstance(options) has been called at least once.
         */
        fun getInstance(): BuglyReplayManager? {
            return INSTANCE
        }
    }
}
