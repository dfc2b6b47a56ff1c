/*
 * Records video frames to disk on one background worker: callers copy encoded or raw YUV frames
 * into a bounded queue, and the worker drains it. Encoded frames are appended to a single stream
 * file with a text index line per frame, while each YUV frame becomes its own file inside a
 * session directory that has an info log. The open files and their paths are state shared between
 * the caller and worker threads, and every write, flush and close path runs under the object's
 * monitor. The worker shuts itself down after an idle period, the next dump call recreates it, and
 * forceStop ends it at once.
 */
package com.alivc.rtc;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class VideoDumpManager {
    private static final String TAG = "VideoDumpManager";
    //DUMP路径： /storage/emulated/0/artc_video_dump/
    private static final String BASE_DIR = "/storage/emulated/0/artc_video_dump/";
    /**
     * Bound on queued frames; once it is full, offer in the dump methods drops the new frame
     * instead of blocking the caller.
     */
    private static final int QUEUE_SIZE = 200;
    /**
     * Default time after the last frame before the worker closes its files and shuts itself down.
     */
    private static final long IDLE_TIMEOUT_MS = 5000;
    /**
     * Default minimum gap between forced flushes, applied only when new data has arrived since the
     * last flush.
     */
    private static final long FORCE_FLUSH_INTERVAL_MS = 2000;

    private long mIdleTimeoutMs;
    private long mForceFlushIntervalMs;
    private String mDumpDir;
    private BlockingQueue<FrameItem> frameQueue;
    private ExecutorService dumpExecutor;
    private FileOutputStream combinedOutputStream;
    private PrintWriter yuvInfoWriter;
    private PrintWriter pictureIdWriter;
    /**
     * Numbers YUV frames that carry no picture id; it is reset to 0 whenever a YUV session starts.
     */
    private long sequenceId = 0;

    private String currentStreamType;
    private String currentStreamFile;
    private String currentPictureIdFile;
    private String currentYuvDir;
    private String currentYuvInfoFile;

    public VideoDumpManager() {
        this(IDLE_TIMEOUT_MS, FORCE_FLUSH_INTERVAL_MS, BASE_DIR);
    }

    /**
     * dumpDir is normalized to end with "/" because every path below is built by plain string
     * concatenation; the worker starts at once and waits for frames.
     */
    public VideoDumpManager(long idleTimeoutMs,long forceFlushIntervalMs, String dumpDir) {
        this.mIdleTimeoutMs = idleTimeoutMs;
        this.mForceFlushIntervalMs = forceFlushIntervalMs;
        this.mDumpDir = dumpDir;
        if(!this.mDumpDir.endsWith("/")){
            this.mDumpDir = this.mDumpDir + "/";
        }
        frameQueue = new LinkedBlockingQueue<>(QUEUE_SIZE);
        // A daemon thread, so pending dump work never keeps the process alive.
        dumpExecutor = Executors.newSingleThreadExecutor(r -> {
            Thread th = new Thread(r, "ARTCVideoDumpThread");
            th.setDaemon(true);
            return th;
        });
        startDumpWorker();
    }

    /**
     * Enqueues a copy without waiting and returns the path of the encoded file the worker has
     * open, which is null before the first file exists and reflects earlier frames rather than
     * this one; an idled-out worker is restarted first.
     */
    public String dumpFrame(AliRtcEngine.AliRtcVideoEncodedData frame) {
        if (dumpExecutor.isShutdown()) restartWorker();
        // Format code 14 is written as "h265"; every other value is written as "h264".
        String format = frame.format == 14 ? "h265" : "h264";
        FrameItem item = new FrameItem(frame, format);
        frameQueue.offer(item);
        return currentStreamFile;
    }

    /**
     * Works like dumpFrame for raw samples and returns the current YUV session directory, which is
     * null before the first session.
     */
    public String dumpYuvFrame(AliRtcEngine.AliRtcVideoSample vf) {
        if (dumpExecutor.isShutdown()) restartWorker();
        FrameItem item = new FrameItem(vf, "yuv420p");
        frameQueue.offer(item);
        return currentYuvDir;
    }

    /**
     * shutdownNow interrupts the worker, whose loop then exits and closes files; closeAllFiles
     * here takes the same monitor as the write methods, so it runs between frames. A later dump
     * call recreates the worker.
     */
    public void forceStop() {
        if (!dumpExecutor.isShutdown()) {
            dumpExecutor.shutdownNow();
        }
        closeAllFiles();
    }

    public boolean isActive() {
        return !dumpExecutor.isShutdown();
    }

    private void startDumpWorker() {
        dumpExecutor.submit(() -> {
            long lastFrameTime = 0;
            long lastFlushTime = 0;
            boolean hasData = false;

            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // The one-second poll bound lets the loop check the idle timeout and the
                    // interrupt flag at least once per second.
                    FrameItem item = frameQueue.poll(1, TimeUnit.SECONDS);
                    long currentTime = System.currentTimeMillis();

                    if (item != null) {
                        if (item.isYuv) {
                            writeYuvFrameToFile(item);
                        } else {
                            writeEncodedFrameToFile(item);
                        }
                        hasData = true;
                        lastFrameTime = currentTime;
                    } else if (lastFrameTime > 0 && (currentTime - lastFrameTime) > mIdleTimeoutMs) {
                        closeAllFiles();
                        // After this the executor reports isShutdown, which is what makes the next
                        // dump call build a new worker.
                        dumpExecutor.shutdown();
                        return;
                    }

                    // lastFlushTime starts at 0, so the first frame flushes at once; after that,
                    // steady frames flush about every 2000 ms. hasData is cleared only when the
                    // flush succeeds, so a failed flush is tried again.
                    if (hasData && lastFrameTime > 0
                            && (currentTime - lastFlushTime) > mForceFlushIntervalMs) {
                        try {
                            forceFlushAll();
                            hasData = false;
                            lastFlushTime = currentTime;
                        } catch (IOException e) {
                            Log.e(TAG, "Force flush failed", e);
                        }
                    }
                } catch (InterruptedException e) {
                    break;
                } catch (Exception e) {
                    Log.e(TAG, "Dump worker error", e);
                }
            }
            // Reached on interrupt; the idle timeout path has already closed its files.
            closeAllFiles();
        });
    }

    /**
     * Opens a new stream and index pair when none is open or the format changed, then appends the
     * bytes and one index line. A 1280x720 key frame with picture id 12 gives "12,I,1280x720,"
     * followed by its enqueue time. On an IO error the pair is closed, so the next frame opens
     * fresh files.
     */
    private synchronized void writeEncodedFrameToFile(FrameItem item) {
        try {
            if (needNewEncodedFile(item.format)) {
                closeEncodedFiles();
                createNewEncodedFiles(item.format);
            }

            // These stay null if directory or file creation failed, and the frame is then dropped.
            if (combinedOutputStream != null && pictureIdWriter != null) {
                combinedOutputStream.write(item.data);
                combinedOutputStream.flush();

                String frameTypeName = item.frameType == 1 ? "I" : "P";
                pictureIdWriter.printf("%d,%s,%dx%d,%d%n",
                        item.pictureId, frameTypeName, item.width, item.height, item.timestampMs);
                pictureIdWriter.flush();
            }
        } catch (IOException e) {
            Log.e(TAG, "Write encoded frame failed", e);
            closeEncodedFiles();
        }
    }

    private synchronized void writeYuvFrameToFile(FrameItem item) {
        try {
            // The prefix is used only when a session is created, so the directory is named after
            // the first frame of the session and later frames of the other kind land in it too.
            String prefix = item.pictureId > 0 ? "decoded" : "pre_encode";

            if (needNewYuvSession()) {
                closeYuvFiles();
                createNewYuvSession(prefix);
            }

            // A new session resets the sequence, so the id is taken afterwards
            long pictureId = item.pictureId > 0 ? item.pictureId : ++sequenceId;

            // For example, the first pre-encode 640x480 frame of a session is named
            // yuv420p_640x480_1.yuv.
            String fileName = String.format("%s_%dx%d_%d.yuv", item.format, item.width, item.height, pictureId);
            String filePath = currentYuvDir + fileName;

            // Each frame gets its own file, and an existing file with the same name (a repeated
            // picture id) is overwritten.
            try (FileOutputStream yuvOut = new FileOutputStream(filePath)) {
                yuvOut.write(item.data);
                yuvOut.flush();
            }

            if (yuvInfoWriter != null) {
                yuvInfoWriter.printf("%d,%s,%dx%d,%d,%d%n",
                        pictureId, item.format, item.width, item.height, item.data.length, item.timestampMs);
                yuvInfoWriter.flush();
            }
        } catch (IOException e) {
            Log.e(TAG, "Write YUV frame failed", e);
            closeYuvFiles();
        }
    }

    /**
     * getFD().sync() pushes the stream's bytes to storage, while the text writers are only
     * flushed.
     */
    private synchronized void forceFlushAll() throws IOException {
        if (combinedOutputStream != null) {
            combinedOutputStream.flush();
            combinedOutputStream.getFD().sync();
        }
        if (pictureIdWriter != null) {
            pictureIdWriter.flush();
        }
        if (yuvInfoWriter != null) {
            yuvInfoWriter.flush();
        }
    }

    private boolean needNewEncodedFile(String format) {
        return combinedOutputStream == null || !format.equals(currentStreamType);
    }

    private boolean needNewYuvSession() {
        return currentYuvDir == null || yuvInfoWriter == null;
    }

    private void createNewEncodedFiles(String format) {
        try {
            File dir = new File(mDumpDir);
            // On failure the files stay null, so writes skip frames until a later frame retries
            // creation.
            if (!dir.exists() && !dir.mkdirs()) {
                Log.e(TAG, "Failed to create dump directory: " + mDumpDir);
                return;
            }

            // The millisecond timestamp gives the stream and its index the same base name.
            String baseName = "video_" + System.currentTimeMillis();

            currentStreamFile = mDumpDir + baseName + "." + format;
            combinedOutputStream = new FileOutputStream(currentStreamFile, false);

            currentPictureIdFile = mDumpDir + baseName + ".txt";
            pictureIdWriter = new PrintWriter(new FileWriter(currentPictureIdFile, false));
            pictureIdWriter.println("# PictureId,FrameType,Resolution,Timestamp");
            pictureIdWriter.flush();

            currentStreamType = format;

        } catch (IOException e) {
            Log.e(TAG, "Failed to create encoded dump files", e);
            closeEncodedFiles();
        }
    }

    private void createNewYuvSession(String type) {
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());

            currentYuvDir = mDumpDir + type + "_yuv_" + timestamp + "/";
            File dir = new File(currentYuvDir);
            if (!dir.exists() && !dir.mkdirs()) {
                Log.e(TAG, "Failed to create YUV dump directory: " + currentYuvDir);
                // Returning here leaves currentYuvDir set but the writer null, so
                // needNewYuvSession reports true and the next frame retries.
                return;
            }

            currentYuvInfoFile = currentYuvDir + "frame_info.txt";
            yuvInfoWriter = new PrintWriter(new FileWriter(currentYuvInfoFile, false));
            yuvInfoWriter.println("# FrameId,Format,Resolution,DataSize,Timestamp");
            yuvInfoWriter.flush();

            sequenceId = 0;

        } catch (IOException e) {
            Log.e(TAG, "Failed to create YUV dump session", e);
            closeYuvFiles();
        }
    }

    /**
     * Fields are nulled so needNewEncodedFile reports true; close errors are logged and otherwise
     * ignored.
     */
    private void closeEncodedFiles() {
        if (combinedOutputStream != null) {
            try {
                combinedOutputStream.close();
            } catch (IOException e) {
                Log.e(TAG, "Failed to close encoded file", e);
            }
            combinedOutputStream = null;
        }
        if (pictureIdWriter != null) {
            try {
                pictureIdWriter.close();
            } catch (Exception e) {
                Log.e(TAG, "Failed to close pictureId file", e);
            }
            pictureIdWriter = null;
        }
        currentStreamFile = null;
        currentPictureIdFile = null;
        currentStreamType = null;
    }

    /**
     * Only the info writer needs closing, because each YUV frame file is closed right after it is
     * written.
     */
    private void closeYuvFiles() {
        if (yuvInfoWriter != null) {
            try {
                yuvInfoWriter.close();
            } catch (Exception e) {
                Log.e(TAG, "Failed to close YUV info file", e);
            }
            yuvInfoWriter = null;
        }
        currentYuvDir = null;
        currentYuvInfoFile = null;
    }

    private synchronized void closeAllFiles() {
        closeEncodedFiles();
        closeYuvFiles();
    }

    /**
     * Frames queued for the old worker are discarded before the new executor and loop start.
     */
    private void restartWorker() {
        frameQueue.clear();
        dumpExecutor = Executors.newSingleThreadExecutor(r -> {
            Thread th = new Thread(r, "ARTCVideoDumpThread");
            th.setDaemon(true);
            return th;
        });
        startDumpWorker();
    }

    /**
     * Snapshot of one frame taken on the caller's thread so the worker never reads the engine's
     * object.
     */
    public static class FrameItem {
        final byte[] data;
        final String format;
        final long pictureId;
        final int frameType;
        final int width;
        final int height;
        final long timestampMs;
        final boolean isYuv;

        public FrameItem(AliRtcEngine.AliRtcVideoEncodedData frame, String format) {
            // The buffer is cloned so the caller may reuse it; timestampMs is the enqueue
            // wall-clock time, not a frame timestamp.
            this.data = frame.data.clone();
            this.format = format;
            this.pictureId = frame.pictureId;
            this.frameType = frame.frameType;
            this.width = frame.width;
            this.height = frame.height;
            this.timestampMs = System.currentTimeMillis();
            this.isYuv = false;
        }

        public FrameItem(AliRtcEngine.AliRtcVideoSample vf, String format) {
            this.data = vf.data.clone();
            this.format = format;
            this.width = vf.width;
            this.height = vf.height;
            this.timestampMs = System.currentTimeMillis();
            // YUV frames have no frame type; their pictureId decides the directory prefix and the
            // file name.
            this.frameType = 0;
            this.isYuv = true;
            this.pictureId = vf.pictureId;
        }
    }
}
