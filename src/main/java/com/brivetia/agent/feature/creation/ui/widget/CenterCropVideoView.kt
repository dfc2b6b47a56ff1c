/*
 * Fills its bounds with a SurfaceView scaled to keep the video's aspect ratio, centred and clipped
 * so that the overflow on one axis is hidden. setVideoSize stores the size and requests layout;
 * onMeasure then sizes the child larger than the container, and onLayout centres it with offsets
 * that can go negative. Until a positive size is set, plain FrameLayout measuring and layout
 * apply.
 */
package com.brivetia.agent.feature.creation.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.SurfaceView
import android.widget.FrameLayout

/**
 * 居中裁剪视频容器：按比例填充，居中显示，多余部分裁剪
 */
class CenterCropVideoView(context: Context) : FrameLayout(context) {
    val surfaceView: SurfaceView = SurfaceView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
    }
    private var videoWidth = 0
    private var videoHeight = 0

    init {
        clipChildren = true
        addView(surfaceView)
    }

    fun setVideoSize(w: Int, h: Int) {
        // Non-positive or unchanged sizes are ignored, which avoids needless relayouts.
        if (w > 0 && h > 0 && (w != videoWidth || h != videoHeight)) {
            videoWidth = w
            videoHeight = h
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val availW = measuredWidth
        val availH = measuredHeight
        if (availW <= 0 || availH <= 0 || videoWidth <= 0 || videoHeight <= 0) return

        // 计算视频原始比例和容器比例
        val videoRatio = videoWidth.toFloat() / videoHeight.toFloat()
        val containerRatio = availW.toFloat() / availH.toFloat()

        val finalW: Int
        val finalH: Int

        // Example: a 1920x1080 video (ratio 1.78) in a 1080x1080 container gives a 1920x1080
        // child, wider than the container.
        if (videoRatio > containerRatio) {
            // 视频更宽，以高度为准，让宽度超出容器（居中裁剪左右两边）
            finalH = availH
            finalW = (availH * videoRatio).toInt()
        } else {
            // 视频更高，以宽度为准，让高度超出容器（居中裁剪上下两边）
            finalW = availW
            finalH = (availW / videoRatio).toInt()
        }

        // 设置 SurfaceView 尺寸，超出部分自动裁剪
        surfaceView.measure(
            MeasureSpec.makeMeasureSpec(finalW, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(finalH, MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val availW = right - left
        val availH = bottom - top
        val finalW = surfaceView.measuredWidth
        val finalH = surfaceView.measuredHeight
        if (finalW > 0 && finalH > 0) {
            // 我们自己计算让它居中
            val l = (availW - finalW) / 2
            val t = (availH - finalH) / 2
            surfaceView.layout(l, t, l + finalW, t + finalH)
        } else {
            super.onLayout(changed, left, top, right, bottom)
        }
    }
}
