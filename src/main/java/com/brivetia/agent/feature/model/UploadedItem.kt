/*
 * Describes an uploaded item as either an image or a subject with a material, each with a url and
 * name, and makes the hierarchy serializable as one sealed type.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
sealed class UploadedItem {
    abstract val url: String
    abstract val name: String

    /**
     * All four dimensions default to null, so encoded images without them still decode.
     */
    @Serializable
    data class Image(
        override val url: String,
        override val name: String,
        val originalUrl: String,
        val width: Int? = null,
        val height: Int? = null,
        val originalWidth: Int? = null,
        val originalHeight: Int? = null,
    ) : UploadedItem()

    @Serializable
    data class Subject(
        override val url: String,
        override val name: String,
        val material: Material,
    ) : UploadedItem()
}
