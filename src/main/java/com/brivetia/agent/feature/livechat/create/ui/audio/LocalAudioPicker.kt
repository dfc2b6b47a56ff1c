package com.brivetia.agent.feature.livechat.create.ui.audio

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.DispatcherHolder
import unnamed.LocalAudio
import unnamed.LocalAudioPickerHandle

/**
 * Matching ignores case, so "AUDIO/MPEG" is accepted; any type outside this list is rejected.
 */
private fun isSupportedAudioMime(mimeType: String): Boolean {
    return mimeType.lowercase(Locale.US) in
        arrayOf("audio/wav", "audio/x-wav", "audio/mpeg", "audio/mp4", "audio/x-m4a", "audio/aac")
}

@Composable
fun rememberLocalAudioPicker(
    onSuccess: (LocalAudio) -> Unit,
    onError: (LocalAudioPickError) -> Unit
): LocalAudioPickerHandle {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        handlePickedUri(scope, context, onSuccess, onError, uri)
    }
    // Keyed on the launcher so the same handle is returned across recompositions while the
    // launcher stays the same.
    return remember(launcher) { LocalAudioPickerHandle { launchPicker(launcher) } }
}

private fun handlePickedUri(
    scope: CoroutineScope,
    context: Context,
    onSuccess: (LocalAudio) -> Unit,
    onError: (LocalAudioPickError) -> Unit,
    uri: Uri?
) {
    // GetContent delivers null when the user cancels, and in that case neither callback is called.
    uri ?: return
    // The coroutine belongs to the composition scope, so it is cancelled if the composable leaves
    // before the checks finish.
    scope.launch {
        when (val result = validateAndCopyLocalAudio(context, uri)) {
            is LocalAudioPickResult.Success -> onSuccess(result.audio)
            is LocalAudioPickResult.Error -> onError(result.error)
        }
    }
}

private fun launchPicker(launcher: ManagedActivityResultLauncher<String, Uri?>) {
    launcher.launch("audio/*")
}

private suspend fun validateAndCopyLocalAudio(
    context: Context,
    uri: Uri
): LocalAudioPickResult = withContext(DispatcherHolder.io()) {
    try {
        val resolver = context.contentResolver
        // The fallback name has no extension, so in that case only the resolver's type can supply
        // a MIME type.
        val displayName = getDisplayName(resolver, uri) ?: "voice_audio"
        val mime = getMimeType(context, uri, displayName)
            ?: return@withContext LocalAudioPickResult.Error(LocalAudioPickError.UnsupportedFormat)
        if (!isSupportedAudioMime(mime)) {
            return@withContext LocalAudioPickResult.Error(LocalAudioPickError.UnsupportedFormat)
        }

        val declaredSize = getFileSize(resolver, uri)
        // A missing or negative declared size skips this check and leaves only the check on the
        // copied file; exactly 10_485_760 bytes is already rejected.
        if (declaredSize != null && declaredSize >= 10_485_760L) {
            return@withContext LocalAudioPickResult.Error(LocalAudioPickError.TooLarge)
        }

        // Accepted duration: 10 to 60 seconds.
        val durationMs = getDurationMs(context, uri)
        // A duration of 0 when metadata is missing fails here; 9_999 ms is rejected and 60_000 ms
        // is accepted.
        if (durationMs !in 10_000L..60_000L) {
            return@withContext LocalAudioPickResult.Error(LocalAudioPickError.InvalidDuration)
        }

        val cached = copyLocalAudio(context, uri, mime)
            ?: return@withContext LocalAudioPickResult.Error(LocalAudioPickError.CopyFailed)
        // The copy is measured because the declared size can be missing, and an oversized copy is
        // deleted before returning.
        if (cached.length() >= 10_485_760L) {
            cached.delete()
            return@withContext LocalAudioPickResult.Error(LocalAudioPickError.TooLarge)
        }

        LocalAudioPickResult.Success(
            LocalAudio(
                file = cached,
                displayName = displayName,
                durationMs = durationMs,
                mimeType = mime
            )
        )
    } catch (throwable: Throwable) {
        AppLogger.error("LocalAudioPicker", "validateAndCopyLocalAudio failed: ${throwable.message}", throwable)
        LocalAudioPickResult.Error(LocalAudioPickError.CopyFailed)
    }
}

private fun copyLocalAudio(
    context: Context,
    uri: Uri,
    mimeType: String
): File? {
    // "audio/mp4", "audio/x-m4a" and "audio/aac" all fall through to the ".m4a" suffix.
    val extension = when (mimeType.lowercase(Locale.US)) {
        "audio/wav", "audio/x-wav" -> ".wav"
        "audio/mpeg" -> ".mp3"
        else -> ".m4a"
    }
    val outputDir = File(context.cacheDir, "voice_clone_upload").apply {
        if (!exists()) mkdirs()
    }
    // A unique name inside the shared cache folder keeps repeated picks from overwriting each
    // other.
    val outputFile = File.createTempFile("local_voice_", extension, outputDir)
    return try {
        context.contentResolver.openInputStream(uri)?.use { input ->
            outputFile.outputStream().use { output ->
                input.copyTo(output)
            }
        } ?: return null
        outputFile
    } catch (throwable: Throwable) {
        outputFile.delete()
        null
    }
}

private fun getMimeType(context: Context, uri: Uri, displayName: String): String? {
    // A supported resolver type wins; otherwise the display name's extension decides.
    val resolverMime = context.contentResolver.getType(uri)?.lowercase(Locale.US)
    if (resolverMime != null && isSupportedAudioMime(resolverMime)) return resolverMime

    // When the URL-based lookup returns blank, the text after the last dot is used, so "clip.MP3"
    // gives "mp3" and then "audio/mpeg".
    val extension = MimeTypeMap.getFileExtensionFromUrl(displayName)
        .ifBlank { displayName.substringAfterLast('.', "") }
        .lowercase(Locale.US)
    // For an unknown extension the resolver type is returned unchanged, so the caller rejects it
    // if it is null or unsupported.
    return when (extension) {
        "wav" -> "audio/wav"
        "m4a" -> "audio/x-m4a"
        "mp3" -> "audio/mpeg"
        else -> resolverMime
    }
}

private fun getDisplayName(resolver: ContentResolver, uri: Uri): String? {
    resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        // If the column is absent or the cursor is empty, the Uri's last path segment is used as
        // the name.
        if (index >= 0 && cursor.moveToFirst()) {
            return cursor.getString(index)
        }
    }
    return uri.lastPathSegment
}

private fun getFileSize(resolver: ContentResolver, uri: Uri): Long? {
    resolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
        val index = cursor.getColumnIndex(OpenableColumns.SIZE)
        if (index >= 0 && cursor.moveToFirst()) {
            val size = cursor.getLong(index)
            // A negative size is turned into null, which the caller treats as an unknown size.
            return size.takeIf { it >= 0 }
        }
    }
    return null
}

private fun getDurationMs(context: Context, uri: Uri): Long {
    val retriever = MediaMetadataRetriever()
    return retriever.use {
        it.setDataSource(context, uri)
        // A missing or non-numeric duration string becomes 0.
        it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            ?.toLongOrNull()
            ?: 0L
    }
}
