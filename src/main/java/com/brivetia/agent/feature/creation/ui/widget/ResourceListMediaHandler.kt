package com.brivetia.agent.feature.creation.ui.widget

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImage
import com.brivetia.agent.feature.model.UploadedItem
import java.io.File
import java.io.FileOutputStream
import kotlin.text.Regex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Maximum length of the merged prompt text. */
internal const val MAIN_PROMPT_MAX_CHARS = 1500

/**
 * Replaces the character at [insertAtIndex] with [tag], or appends [tag] with a single space when
 * [insertAtIndex] is null (an empty prompt becomes just [tag]).
 * Returns null if the resulting length would exceed [MAIN_PROMPT_MAX_CHARS].
 */
internal fun mergeTagText(
    currentPrompt: String,
    tag: String,
    insertAtIndex: Int? = null,
): String? {
    val nextText = when {
        insertAtIndex == null ->
            if (currentPrompt.isEmpty()) tag else "$currentPrompt $tag"
        else -> {
            val pos = insertAtIndex
            val head = currentPrompt.take(pos)
            // The character at pos is dropped; coercing lets pos equal the length, which appends
            // the tag. E.g. "a@b", pos 1, tag "X" gives "aXb".
            val tail = currentPrompt.substring((pos + 1).coerceAtMost(currentPrompt.length))
            head + tag + tail
        }
    }
    return nextText.takeIf { it.length <= MAIN_PROMPT_MAX_CHARS }
}

internal suspend fun Context.resolveLocalImagePath(
    image: PickImage,
    cacheKey: String,
): String? {
    // A cropped file takes precedence over the originally picked image.
    image.cropFilePath?.let { return it }
    val uri = image.originUri ?: return null
    if (uri.scheme == ContentResolver.SCHEME_FILE) {
        return try {
            uri.toFile().absolutePath
        } catch (_: IllegalArgumentException) {
            // toFile rejects some file URIs; the raw path is used instead.
            uri.path
        }
    }
    // Other schemes (e.g. content://) are copied into the cache directory off the main thread.
    return withContext(Dispatchers.IO) {
        copyUriToCache(this@resolveLocalImagePath, uri, cacheKey)
    }
}

internal val WHITESPACE_RUN = Regex("\\s{2,}")

private fun copyUriToCache(context: Context, uri: Uri, prefix: String): String? {
    return try {
        val input = context.contentResolver.openInputStream(uri) ?: return null
        val targetDir = File(context.cacheDir, "picked_images").apply { mkdirs() }
        // The timestamp keeps repeated copies under one cacheKey from overwriting each other.
        val targetFile = File(targetDir, "${prefix}_${System.currentTimeMillis()}.jpg")
        input.use { src ->
            FileOutputStream(targetFile).use { out -> src.copyTo(out) }
        }
        targetFile.absolutePath
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

internal fun UploadedItem.Image.toPickImageData(): PickImage {
    val file = File(url)
    // An existing local file is preferred; otherwise the original URL if set, else url itself.
    val uri = if (file.exists()) Uri.fromFile(file) else {
        if (originalUrl.isNotBlank()) Uri.parse(originalUrl) else Uri.parse(url)
    }
    return PickImage(
        originUri = uri,
        imageName = name,
    )
}

/**
 * Fills gaps first: image names "1" and "3" with count 3 give "2", "4", "5". Non-numeric names are
 * ignored.
 */
internal fun nextAvailableNumbers(resources: List<UploadedItem>, count: Int): List<String> {
    if (count <= 0) return emptyList()

    val usedNumbers = resources.filterIsInstance<UploadedItem.Image>()
        .mapNotNull { it.name.toIntOrNull() }
        .toHashSet()

    val result = ArrayList<String>(count)
    var candidate = 1
    repeat(count) {
        while (candidate in usedNumbers) candidate++
        result += candidate.toString()
        usedNumbers += candidate
        candidate++
    }
    return result
}

/** The next [count] free image numbers after this list's, as [nextAvailableNumbers] gives them. */
internal fun List<UploadedItem>.allocateAvailableNumbers(count: Int): List<String> = nextAvailableNumbers(this, count)
