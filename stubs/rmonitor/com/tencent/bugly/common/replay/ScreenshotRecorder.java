// Stand-in for bugly-pro's screenshot recorder: draws the bound root view into a bitmap on each capture.
package com.tencent.bugly.common.replay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tencent.bugly.common.replay.tool.MainLooperHandler;

import java.lang.ref.WeakReference;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;

public final class ScreenshotRecorder {
    private final MainLooperHandler mainHandler;
    private final ScheduledExecutorService executor;
    private final ScreenshotRecorderCallback callback;
    private volatile WeakReference<View> root;
    private volatile boolean paused;
    private volatile boolean closed;

    public ScreenshotRecorder(ScreenshotRecorderConfig config, BuglyReplayOptions options,
                              MainLooperHandler mainHandler, ScheduledExecutorService executor,
                              ScreenshotRecorderCallback callback) {
        this.mainHandler = mainHandler;
        this.executor = executor;
        this.callback = callback;
    }

    public void bind(View view) {
        root = new WeakReference<>(view);
    }

    public void unbind(View view) {
        WeakReference<View> current = root;
        if (view == null || (current != null && current.get() == view)) {
            root = null;
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Draws the root view on the main thread and hands the bitmap to the callback off it. */
    public void capture() {
        if (paused || closed) {
            return;
        }
        mainHandler.post(() -> {
            WeakReference<View> current = root;
            View view = current != null ? current.get() : null;
            if (view == null || view.getWidth() == 0 || view.getHeight() == 0 || closed) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try {
                executor.execute(() -> callback.onScreenshotRecorded(bitmap, true));
            } catch (RejectedExecutionException e) {
                bitmap.recycle();
            }
        });
    }

    public void close() {
        closed = true;
        root = null;
        executor.shutdownNow();
    }
}
