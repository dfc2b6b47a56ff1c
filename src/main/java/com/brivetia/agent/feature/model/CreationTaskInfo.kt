/*
 * Holds one creation task's state, media links and size details, decoded from snake_case JSON keys
 * through kotlinx.serialization and passed between Android components as a Parcelable.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON that lacks a key still decodes, leaving that property null
 * or false. taskState is the only var, so it can change after decoding without making a copy.
 */
@Serializable
@Parcelize
data class CreationTaskInfo(
    @SerialName("cover_uri") val coverUri: String? = null,
    @SerialName("creation_id") val creationId: String? = null,
    @SerialName("download_uri") val downloadUri: String? = null,
    @SerialName("end_uri") val endUri: String? = null,
    @SerialName("has_audio") val hasAudio: Boolean = false,
    @SerialName("nomark_uri") val nomarkUri: String? = null,
    val type: CreationType? = null,
    val uri: String? = null,
    @SerialName("task_state") var taskState: TaskState? = null,
    @SerialName("task_id") val taskId: String? = null,
    @SerialName("creation_err_info") val creationErrInfo: CreationErrInfo? = null,
    val duration: Long? = null,
    @SerialName("is_posted") val isPosted: Boolean = false,
    @SerialName("has_copyright") val hasCopyright: Boolean = false,
    val width: Int? = null,
    val height: Int? = null,
    @SerialName("aspect_ratio") val aspectRatio: String? = null,
    val input: TaskInput? = null,
) : Parcelable
