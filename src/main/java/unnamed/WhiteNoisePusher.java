/*
 * Feeds a continuous low-level noise signal into an AliRtcEngine as an external PCM audio stream.
 * start sets the running flag and hands stream creation to a single daemon thread, which then
 * schedules pushFrame every 10 ms. Each frame is filled from the generator in nextNoiseSample.
 * stop clears the flag, queues teardown on the same thread and waits for it; release then shuts
 * that thread down.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.alivc.rtc.AliRtcEngine;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WhiteNoisePusher {
    public static final Companion Companion = new Companion(null);
    public static final int $stable;

    public long pushCount;

    public volatile AliRtcEngine engine;

    /**
     * A value of 0 means there is no stream; pushFrame, stopPushing and createStream all treat any
     * value at or below 0 as no stream.
     */
    public volatile int streamId;

    public volatile ScheduledFuture<?> pushTask;

    /**
     * One thread runs setup, every frame push and teardown in queue order, so none of them ever
     * run at the same time.
     */
    public final ScheduledExecutorService executor;

    public final AtomicBoolean running;

    public long noiseSeed;

    public final Runnable pushRunnable;

    static {
        $stable = 8;
    }

    public WhiteNoisePusher() {
        executor = Executors.newSingleThreadScheduledExecutor(WhiteNoisePusher::newDaemonThread);
        running = new AtomicBoolean(false);
        noiseSeed = -7046029254386353131L;
        pushRunnable = () -> pushFrame(this);
    }

    public static void startPushing(WhiteNoisePusher whiteNoisePusher, AliRtcEngine aliRtcEngine) {
        int streamId = whiteNoisePusher.createStream(aliRtcEngine);
        // A non-positive id means stream creation failed; clearing running lets a later start try
        // again.
        if (streamId <= 0) {
            AppLogger appLogger = AppLogger.INSTANCE;
            appLogger.error("WhiteNoisePusher", "创建外部音频流失败 streamId=" + streamId);
            whiteNoisePusher.running.set(false);
            return;
        }
        // engine and streamId are set before scheduling because the first frame runs with no delay
        // and returns early if either one is missing.
        whiteNoisePusher.engine = aliRtcEngine;
        whiteNoisePusher.streamId = streamId;
        whiteNoisePusher.pushTask = whiteNoisePusher.executor.scheduleAtFixedRate(whiteNoisePusher.pushRunnable, 0L, 10L, TimeUnit.MILLISECONDS);
        AppLogger appLogger = AppLogger.INSTANCE;
        appLogger.info("WhiteNoisePusher", "开始推送白噪音 streamId=" + streamId);
    }

    public static Thread newDaemonThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "white-noise-audio-pusher");
        thread.setDaemon(true);
        return thread;
    }

    public static void stopPushing(WhiteNoisePusher whiteNoisePusher, CountDownLatch countDownLatch) {
        try {
            ScheduledFuture<?> scheduledFuture = whiteNoisePusher.pushTask;
            if (scheduledFuture != null) {
                // cancel(false) does not interrupt, and no frame can be mid-push here anyway,
                // because this code runs on the same single thread.
                scheduledFuture.cancel(false);
            }
            whiteNoisePusher.pushTask = null;
            AliRtcEngine aliRtcEngine = whiteNoisePusher.engine;
            int i = whiteNoisePusher.streamId;
            if (aliRtcEngine != null && i > 0) {
                aliRtcEngine.clearExternalAudioStreamBuffer(i, 0);
                int removeExternalAudioStream = aliRtcEngine.removeExternalAudioStream(i);
                AppLogger appLogger = AppLogger.INSTANCE;
                appLogger.info("WhiteNoisePusher", "停止推送白噪音 streamId=" + i + " result=" + removeExternalAudioStream);
            }
            whiteNoisePusher.streamId = 0;
            whiteNoisePusher.engine = null;
            whiteNoisePusher.pushCount = 0L;
        } finally {
            // Counting down in finally releases the waiting stop call even if one of the engine
            // calls throws.
            countDownLatch.countDown();
        }
    }

    public static void pushFrame(WhiteNoisePusher whiteNoisePusher) {
        AliRtcEngine aliRtcEngine = whiteNoisePusher.engine;
        if (aliRtcEngine == null) {
            return;
        }
        int i = whiteNoisePusher.streamId;
        if (i <= 0) {
            return;
        }
        // 10 ms of 16 kHz mono 16-bit PCM
        byte[] bArr = new byte[320];
        whiteNoisePusher.fillNoise(bArr);
        AliRtcEngine.AliRtcAudioFrame aliRtcAudioFrame = new AliRtcEngine.AliRtcAudioFrame();
        aliRtcAudioFrame.data = bArr;
        aliRtcAudioFrame.dataSize = 320;
        aliRtcAudioFrame.numSamples = 160;
        aliRtcAudioFrame.bytesPerSample = 2;
        aliRtcAudioFrame.numChannels = 1;
        aliRtcAudioFrame.sampleRate = 16000;
        aliRtcAudioFrame.samplesPerSec = 16000;
        aliRtcAudioFrame.streamIndex = 0;
        int pushExternalAudioStreamRawData = aliRtcEngine.pushExternalAudioStreamRawData(i, aliRtcAudioFrame);
        long j = whiteNoisePusher.pushCount + 1;
        whiteNoisePusher.pushCount = j;
        // pushCount counts every frame since the last stop, not only failures, so a failed push is
        // logged only when its count is a multiple of 100: a failure at 200 is logged, one at 201
        // is not.
        if (pushExternalAudioStreamRawData < 0 && j % 100 == 0) {
            AppLogger appLogger = AppLogger.INSTANCE;
            appLogger.warn("WhiteNoisePusher", "推送白噪音失败 result=" + pushExternalAudioStreamRawData + " count=" + j);
        }
    }

    // Writes 160 little-endian 16-bit noise samples.
    public final void fillNoise(byte[] bArr) {
        for (int i = 0; i < 160; i++) {
            short sample = nextNoiseSample();
            int byteIndex = i * 2;
            // The low byte goes first: sample -2 is 0xFFFE and is stored as 0xFE, then 0xFF.
            bArr[byteIndex] = (byte) (sample & 255);
            bArr[byteIndex + 1] = (byte) ((sample >> 8) & 255);
        }
    }

    public final void stop() {
        // Only the call that changes running from true to false queues teardown, so repeated stop
        // calls do nothing.
        if (this.running.compareAndSet(true, false)) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            // This task is queued after any pending setup task, so a start followed at once by
            // stop still creates the stream and then removes it, in that order; the wait below
            // returns after 500 ms even if teardown has not finished.
            this.executor.execute(() -> stopPushing(this, countDownLatch));
            try {
                countDownLatch.await(500L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException unused) {
                Thread.currentThread().interrupt();
            }
        }
    }

    // Linear congruential generator scaled to a very low amplitude.
    public final short nextNoiseSample() {
        this.noiseSeed = (this.noiseSeed * 6364136223846793005L) + 1;
        // Bits 48 to 63 of the state give 0 to 65535, which centering shifts to -32768 to 32767;
        // scaling by 180/32768 with truncating division keeps every sample within -180 to 179.
        int centered = ((int) ((this.noiseSeed >>> 48) & 65535)) - 32768;
        return (short) ((centered * 180) / 32768);
    }

    public final int createStream(AliRtcEngine aliRtcEngine) {
        int i = this.streamId;
        if (i > 0) {
            return i;
        }
        AliRtcEngine.AliRtcExternalAudioStreamConfig config = new AliRtcEngine.AliRtcExternalAudioStreamConfig();
        config.channels = 1;
        config.sampleRate = 16000;
        config.playoutVolume = 0;
        config.publishVolume = 100;
        config.publishStream = 0;
        config.enable3A = false;
        config.enableDataDrive = false;
        config.format = AliRtcEngine.AliRtcExternalAudioFormat.AliRtcExternalAudioFormatPCM;
        return aliRtcEngine.addExternalAudioStream(config);
    }

    public final void release() {
        // stop runs first so that teardown is queued and awaited before shutdownNow, which would
        // discard any tasks still in the queue.
        stop();
        this.executor.shutdownNow();
    }

    public final void start(AliRtcEngine engine) {
        // Only the call that changes running from false to true queues setup, so repeated start
        // calls create only one stream.
        if (this.running.compareAndSet(false, true)) {
            this.executor.execute(() -> startPushing(this, engine));
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {}
    }
}
