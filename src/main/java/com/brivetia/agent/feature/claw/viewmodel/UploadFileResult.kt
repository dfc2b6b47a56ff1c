/*
 * Uploads one file as media to a chat and pairs the result with its URI, so callers with several
 * uploads can match each result to its file.
 */
package com.brivetia.agent.feature.claw.viewmodel

import android.net.Uri
import com.brivetia.agent.feature.api.util.ClawFileUploadEngine
import com.brivetia.base.core.network.Result2
import unnamed.AppLogger

/** 上传单个文件，返回 (原 URI, 上传结果) */
internal suspend fun uploadFileResult(uri: Uri, chatId: Long): Pair<Uri, Result2<*>> {
    AppLogger.d("ClawChatViewModel", "uploadFile: 正在上传 uri=$uri")
    val result = ClawFileUploadEngine.uploadFile(chatId, "media", uri) { /* progress */ }
    return uri to result
}
