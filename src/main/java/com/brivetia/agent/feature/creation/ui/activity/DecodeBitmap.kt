/*
 * Decodes the crop output file of a picked image entry into a Bitmap, or null when decoding fails.
 */
package com.brivetia.agent.feature.creation.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.brivetia.agent.feature.creation.ui.imgcrop.PickBean
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImageBean

private suspend fun decodeBitmap(bean: PickBean): Bitmap? {
    // Any PickBean that is not a PickImageBean makes this cast throw.
    val imgBean = bean as PickImageBean
    val path = imgBean.image.cropFilePath
    val bitmap = BitmapFactory.decodeFile(path)
    return bitmap
}
