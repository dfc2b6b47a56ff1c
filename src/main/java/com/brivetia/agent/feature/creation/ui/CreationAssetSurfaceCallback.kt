/*
 * Plays a video bundled in the app's assets on a SurfaceView surface, using a MediaPlayer owned by
 * the caller. When the surface appears, the player is reset, bound to the holder, given size and
 * prepared listeners, fed the asset's byte range, and then prepared asynchronously. Once prepared,
 * it sizes the view and starts. When the surface goes away, only the display is detached, so
 * releasing the player happens elsewhere.
 */
package com.brivetia.agent.feature.creation.ui

import android.content.Context
import android.media.MediaPlayer
import android.view.SurfaceHolder
import com.brivetia.agent.feature.creation.ui.widget.CenterCropVideoView
import unnamed.AppLogger

class CreationAssetSurfaceCallback(
    private val context: Context,
    private val assetPath: String,
    private val mediaPlayer: MediaPlayer,
    private val looping: Boolean,
    private val view: CenterCropVideoView,
) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            val afd = context.assets.openFd(assetPath)
            try {
                // Reset returns the player to idle, so setting a data source is legal again when
                // the surface is recreated after an earlier playback.
                mediaPlayer.reset()
                mediaPlayer.setDisplay(holder)
                mediaPlayer.isLooping = looping
                mediaPlayer.setOnVideoSizeChangedListener { mp, width, height ->
                    onVideoSizeChanged(view, mp, width, height)
                }
                mediaPlayer.setOnPreparedListener { mp ->
                    startPlayback(view, mp)
                }
                mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            } finally {
                // Once the player holds the data source, or setup has failed, the asset descriptor
                // is closed straight away.
                afd.close()
            }
            // Playback begins only from the prepared listener, not here.
            mediaPlayer.prepareAsync()
        } catch (error: Exception) {
            // Any failure from opening the asset through preparing is only logged, and the view
            // stays blank.
            AppLogger.error("CreationScreen", "Failed to play asset video: $assetPath", error)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        runCatching { mediaPlayer.setDisplay(null) }
    }

    companion object {

        private fun onVideoSizeChanged(view: CenterCropVideoView, mediaPlayer: MediaPlayer, width: Int, height: Int) {
            view.setVideoSize(width, height)
        }

        private fun startPlayback(view: CenterCropVideoView, mediaPlayer: MediaPlayer) {
            view.setVideoSize(mediaPlayer.videoWidth, mediaPlayer.videoHeight)
            mediaPlayer.start()
        }
    }
}
