// Stand-in for the Tencent LiteAV VOD player: decodes nothing, reports the play events of the calls it gets.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Events go to the listener on the main thread: loading and prepared after startVodPlay, begin and
 * first frame when playback starts (at once with auto play, else on resume), progress every
 * progress interval while playing, and the end once the position reaches a known duration (only a
 * local file's duration can be read without decoding; otherwise the duration stays 0 and playback
 * never ends by itself). An empty url reports a play error.
 */
public class TXVodPlayer {
    static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    static final int PLAY_EVT_PLAY_BEGIN = 2004;
    static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    static final int PLAY_EVT_PLAY_END = 2006;
    static final int PLAY_EVT_PLAY_LOADING = 2007;
    static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;
    static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private TXCloudVideoView videoView;
    private String url;
    private boolean autoPlay = true;
    private boolean loop;
    private boolean mute;
    private int renderMode;
    private boolean prepared;
    private boolean playing;
    private boolean begun;
    private long durationMs;
    private long positionMs;
    private long playingSince;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long position = currentPositionMs();
            if (durationMs > 0 && position >= durationMs) {
                if (loop) {
                    positionMs = 0;
                    playingSince = SystemClock.elapsedRealtime();
                    position = 0;
                } else {
                    positionMs = durationMs;
                    playing = false;
                    sendProgress(durationMs);
                    sendEvent(PLAY_EVT_PLAY_END, null);
                    return;
                }
            }
            sendProgress(position);
            handler.postDelayed(this, Math.max(config.progressInterval, 100));
        }
    };

    public TXVodPlayer(Context context) {
        this.context = context;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config != null ? config : new TXVodPlayConfig();
    }

    /**
     * The view is only stored and nothing is drawn into it, while the real player renders the
     * decoded video into the view it is given.
     */
    public void setPlayerView(TXCloudVideoView view) {
        this.videoView = view;
    }

    /**
     * The mode is kept but nothing reads it, since no frame is ever drawn.
     */
    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * The flag is stored only; this stub plays no audio, so muting changes nothing, unlike the
     * real player, which silences the sound.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int startVodPlay(final String playUrl) {
        reset();
        url = playUrl;
        if (playUrl == null || playUrl.isEmpty()) {
            final Bundle bundle = new Bundle();
            bundle.putString("EVT_MSG", "empty play url");
            handler.post(() -> sendEvent(PLAY_ERR_NET_DISCONNECT, bundle));
            return -1;
        }
        durationMs = readLocalDurationMs(playUrl);
        handler.post(() -> {
            if (!playUrl.equals(url)) {
                return;
            }
            sendEvent(PLAY_EVT_PLAY_LOADING, null);
            prepared = true;
            sendEvent(PLAY_EVT_VOD_PLAY_PREPARED, null);
            if (autoPlay) {
                startPlaying();
            }
        });
        return 0;
    }

    public void resume() {
        if (prepared && !playing) {
            startPlaying();
        }
    }

    public void pause() {
        if (playing) {
            positionMs = currentPositionMs();
            playing = false;
            handler.removeCallbacks(progressTick);
        }
    }

    public void seek(float seconds) {
        long target = (long) (seconds * 1000);
        positionMs = durationMs > 0 ? Math.min(Math.max(target, 0), durationMs) : Math.max(target, 0);
        playingSince = SystemClock.elapsedRealtime();
    }

    /**
     * clearLastFrame is ignored, as there is no frame here; the real player uses it to decide
     * whether the view keeps the last picture after stopping.
     */
    public int stopPlay(boolean clearLastFrame) {
        reset();
        return 0;
    }

    private void reset() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        begun = false;
        positionMs = 0;
        durationMs = 0;
    }

    private void startPlaying() {
        if (durationMs > 0 && positionMs >= durationMs) {
            positionMs = 0;
        }
        playing = true;
        playingSince = SystemClock.elapsedRealtime();
        if (!begun) {
            begun = true;
            sendEvent(PLAY_EVT_PLAY_BEGIN, null);
            sendEvent(PLAY_EVT_RCV_FIRST_I_FRAME, null);
        }
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    private long currentPositionMs() {
        return playing ? positionMs + (SystemClock.elapsedRealtime() - playingSince) : positionMs;
    }

    private void sendProgress(long position) {
        Bundle bundle = new Bundle();
        bundle.putInt("EVT_PLAY_PROGRESS_MS", (int) position);
        bundle.putInt("EVT_PLAY_DURATION_MS", (int) durationMs);
        sendEvent(PLAY_EVT_PLAY_PROGRESS, bundle);
    }

    private void sendEvent(int event, Bundle bundle) {
        ITXVodPlayListener current = listener;
        if (current != null) {
            current.onPlayEvent(this, event, bundle != null ? bundle : new Bundle());
        }
    }

    /** Reads the duration of a local file or content uri from its metadata; 0 for anything else. */
    private long readLocalDurationMs(String playUrl) {
        Uri uri = Uri.parse(playUrl);
        String scheme = uri.getScheme();
        if (scheme != null && !"file".equals(scheme) && !"content".equals(scheme)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (scheme == null || "file".equals(scheme)) {
                retriever.setDataSource(uri.getPath());
            } else {
                retriever.setDataSource(context, uri);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null ? Long.parseLong(duration) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
