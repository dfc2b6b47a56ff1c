/*
 * Wraps a TXVodPlayer behind a small status machine held in status, and reports progress, first
 * frame, errors and status changes to an optional OnPlayerEventListener. Player events arrive
 * through the listener set in the constructor and are mapped to statuses in handlePlayEvent, while
 * play, pause and release change the status directly. setVideoItem loads a video without autoplay.
 * play then either resumes a ready player or sets pendingPlay, which handlePlayEvent honours when
 * event 2013 marks the player as prepared.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brivetia.base.core.player.model.IPlayerVideoItem;
import com.brivetia.base.core.player.model.OnPlayerEventListener;
import com.brivetia.base.core.player.model.TencentPlayerStatus;

import java.util.Objects;

public final class PlayerWrapper {
    public final Context context;
    public String currentUrl;
    public long durationMs;
    public OnPlayerEventListener listener;
    /**
     * Compared with the next item's URL so that the same video is not reloaded unless the player
     * was stopped.
     */
    public String lastUrl;
    /**
     * Kept so that each new video gets the current loop setting in setVideoItem; true by default.
     */
    public boolean loop;
    /**
     * Set when play() is called before the player is ready. It is cleared by pause, release and
     * setVideoItem, and once event 2013 resumes playback.
     */
    public boolean pendingPlay;
    /**
     * Progress and duration from the latest event 2005 bundle, or 0 when no bundle came.
     */
    public long progressMs;
    public final TXVodPlayer player;
    public TencentPlayerStatus status;
    public final String tag;

    public PlayerWrapper(Context context) {
        context.getClass();
        this.context = context;
        this.tag = "TencentPlayer";
        this.player = new TXVodPlayer(context);
        this.status = TencentPlayerStatus.UNLOAD;
        this.loop = true;
        // Only play events are handled; network status updates are ignored.
        this.player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onNetStatus(TXVodPlayer vodPlayer, Bundle bundle) {
            }

            @Override
            public void onPlayEvent(TXVodPlayer vodPlayer, int event, Bundle bundle) {
                handlePlayEvent(event, bundle);
            }
        });
        TXVodPlayConfig vodPlayConfig = new TXVodPlayConfig();
        vodPlayConfig.setProgressInterval(500);
        vodPlayConfig.setSmoothSwitchBitrate(true);
        vodPlayConfig.setMaxBufferSize(10.0f);
        vodPlayConfig.setMaxPreloadSize(2.0f);
        this.player.setConfig(vodPlayConfig);
        this.player.setRenderMode(1);
    }

    public final void setPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        this.listener = onPlayerEventListener;
    }

    public final void handlePlayEvent(int event, Bundle bundle) {
        String message;
        // Event 2014 is handled outside the switch: it only returns a BUFFERING player to PLAYING
        // and is ignored in any other status.
        if (event != 2014) {
            switch (event) {
                case 2003:
                    OnPlayerEventListener onPlayerEventListener = this.listener;
                    if (onPlayerEventListener != null) {
                        onPlayerEventListener.onRcvFirstFrame();
                    }
                    setStatus(TencentPlayerStatus.PLAYING);
                    return;
                case 2005:
                    long progress;
                    // A missing bundle or key yields 0 for both values, which are then stored and
                    // passed to onProgress.
                    if (bundle != null) {
                        progress = (long) bundle.getInt("EVT_PLAY_PROGRESS_MS", 0);
                    } else {
                        progress = 0;
                    }
                    long duration;
                    if (bundle != null) {
                        duration = (long) bundle.getInt("EVT_PLAY_DURATION_MS", 0);
                    } else {
                        duration = 0;
                    }
                    this.progressMs = progress;
                    this.durationMs = duration;
                    OnPlayerEventListener onPlayerEventListener2 = this.listener;
                    if (onPlayerEventListener2 != null) {
                        onPlayerEventListener2.onProgress(progress, duration);
                        return;
                    }
                    return;
                case 2006:
                    setStatus(TencentPlayerStatus.ENDED);
                    return;
                case 2007:
                    // Event 2007 during playback means BUFFERING; in any other status it means
                    // LOADING, for example right after setVideoItem.
                    if (this.status == TencentPlayerStatus.PLAYING) {
                        setStatus(TencentPlayerStatus.BUFFERING);
                        return;
                    } else {
                        setStatus(TencentPlayerStatus.LOADING);
                        return;
                    }
                case 2013:
                    // The listener sees PREPARED and then, when a play is pending, PLAYING, as two
                    // separate changes.
                    setStatus(TencentPlayerStatus.PREPARED);
                    // play() was requested before the player was ready
                    if (this.pendingPlay) {
                        this.player.resume();
                        this.pendingPlay = false;
                        setStatus(TencentPlayerStatus.PLAYING);
                    }
                    return;
                default:
                    switch (event) {
                        case -2303:
                        case -2302:
                        case -2301:
                            // Falls back to "ErrorCode: " plus the event, for example "ErrorCode:
                            // -2302", when the bundle has no message string. The status moves to
                            // ERROR before onError is called.
                            if (bundle == null || (message = bundle.getString("")) == null) {
                                message = "ErrorCode: ".concat(String.valueOf(event));
                            }
                            Log.e(this.tag, "Play Error: ".concat(message));
                            setStatus(TencentPlayerStatus.ERROR);
                            OnPlayerEventListener onPlayerEventListener3 = this.listener;
                            if (onPlayerEventListener3 != null) {
                                onPlayerEventListener3.onError(event, message);
                                return;
                            }
                            return;
                        // All other events are ignored.
                        default:
                            return;
                    }
            }
        } else if (this.status == TencentPlayerStatus.BUFFERING) {
            setStatus(TencentPlayerStatus.PLAYING);
        }
    }

    public final void setStatus(TencentPlayerStatus newStatus) {
        TencentPlayerStatus oldStatus = this.status;
        // Repeated statuses are dropped, so onStatusChanged fires only on a real change.
        if (oldStatus != newStatus) {
            Objects.toString(oldStatus);
            Objects.toString(newStatus);
            this.status = newStatus;
            OnPlayerEventListener onPlayerEventListener = this.listener;
            if (onPlayerEventListener != null) {
                onPlayerEventListener.onStatusChanged(newStatus);
            }
        }
    }

    public final void setVideoView(TXCloudVideoView cloudVideoView) {
        Objects.toString(cloudVideoView);
        this.player.setPlayerView(cloudVideoView);
    }

    public final void setRenderMode(int renderMode) {
        this.player.setRenderMode(renderMode);
    }

    public final void setVideoItem(IPlayerVideoItem playerVideoItem) {
        playerVideoItem.getClass();
        playerVideoItem.getVideoUrl();
        // The same URL is ignored unless the player is STOPPED, so setting the current item again
        // does not restart it; after release it reloads.
        if (ObjectEquality.equal(this.lastUrl, playerVideoItem.getVideoUrl()) && this.status != TencentPlayerStatus.STOPPED) {
            return;
        }
        this.lastUrl = playerVideoItem.getVideoUrl();
        this.currentUrl = playerVideoItem.getVideoUrl();
        // Assigned directly rather than through setStatus, so the listener is not told about
        // UNLOAD.
        this.status = TencentPlayerStatus.UNLOAD;
        this.pendingPlay = false;
        this.player.stopPlay(true);
        this.player.setLoop(this.loop);
        // Loads without starting, which leaves play() to decide when playback begins.
        this.player.setAutoPlay(false);
        this.player.startVodPlay(this.currentUrl);
    }

    public final void play() {
        Objects.toString(this.status);
        TencentPlayerStatus currentStatus = this.status;
        if (currentStatus != TencentPlayerStatus.PLAYING) {
            // With a loaded item, the player is resumed only from PREPARED, PAUSED or ENDED. In
            // other statuses the request is parked in pendingPlay until event 2013 arrives.
            if (this.status != TencentPlayerStatus.STOPPED && this.lastUrl != null) {
                currentStatus = this.status;
                if (currentStatus == TencentPlayerStatus.PREPARED || currentStatus == TencentPlayerStatus.PAUSED || currentStatus == TencentPlayerStatus.ENDED) {
                    if (this.status == TencentPlayerStatus.ENDED) {
                        // Playback that has ended is rewound to the start before resuming.
                        this.player.seek(0);
                    }
                    this.player.resume();
                    setStatus(TencentPlayerStatus.PLAYING);
                    return;
                }
                this.pendingPlay = true;
                setStatus(TencentPlayerStatus.LOADING);
            } else if (this.currentUrl != null) {
                this.player.setAutoPlay(true);
                this.player.startVodPlay(this.currentUrl);
                setStatus(TencentPlayerStatus.PLAYING);
            }
        }
    }

    public final void pause() {
        // Clearing pendingPlay stops a later event 2013 from resuming playback that was paused.
        this.pendingPlay = false;
        this.player.pause();
        setStatus(TencentPlayerStatus.PAUSED);
    }

    public final void release() {
        this.pendingPlay = false;
        this.player.stopPlay(true);
        // STOPPED makes the next setVideoItem reload even the same URL and makes play restart from
        // currentUrl.
        setStatus(TencentPlayerStatus.STOPPED);
    }

    public final void setMute(boolean mute) {
        this.player.setMute(mute);
    }

    public final void setLoop(boolean loop) {
        // Stored as well as applied, so the next setVideoItem reapplies it.
        this.loop = loop;
        this.player.setLoop(loop);
    }
}
