/*
 * Uploads a rendered file through FileUploader.upload and returns its result, which may be null.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import com.brivetia.agent.feature.common.util.FileUploader
import java.io.File

internal suspend fun uploadRenderedFile(file: File): String? =
    FileUploader.upload(file)
