/*
 * Holds a task's input fields. Every field is nullable and defaults to null, so missing JSON keys
 * decode to null. SerialName maps the snake_case keys, and Parcelize generates the Parcelable
 * code.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class TaskInput(
    @SerialName("creation_id") val creationId: String? = null,
    @SerialName("prompts") val prompts: List<Prompt>? = null,
    @SerialName("enhance") val enhance: Boolean? = null,
    @SerialName("seed") val seed: String? = null,
    @SerialName("editor_mode") val editorMode: String? = null
) : Parcelable
