package com.brivetia.agent.feature.creation.ui.imgcrop

import android.widget.ImageView

/** Loads [data] into this view through [ImageViews.load], [configure] setting the request's options. */
fun ImageView.loadImage(data: Any?, configure: ImageOptions.() -> Unit) {
    ImageViews.load(this, data, configure)
}
