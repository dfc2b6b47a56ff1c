/*
 * Posts upload progress to a listener as done over total, scaled to 0–100 and rounded; for
 * example, 3 of 8 gives 37.5, which rounds to 38.
 */
package com.tencent.tddiag.proguard

import com.tencent.tddiag.protocol.UploadListener
import kotlin.math.roundToInt

internal class ProgressRunnable(
    private val listener: UploadListener,
    manager: UploadManager,
    private val done: Int, private val total: Int
) : Runnable {
    override fun run() {
        listener.onProgress((done / total.toFloat() * 100).roundToInt())
    }
}
