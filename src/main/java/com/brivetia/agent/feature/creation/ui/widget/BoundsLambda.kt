/*
 * Reads an image's width and height from a content uri.
 */
package com.brivetia.agent.feature.creation.ui.widget

import android.content.Context
import android.net.Uri
import unnamed.ImageUtils2

internal fun boundsLambda(context: Context, uri: Uri): Pair<Int, Int>? = ImageUtils2.getImageSize(context, uri)
