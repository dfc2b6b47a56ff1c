/*
 * Album photo picking for image creation: a remembered launcher opens the system picker for
 * images, and checkAlbumImage reads the picked file's size through the content resolver. A dialog
 * and a one-time preference cover the photo permission guide. debounceClickable forwards to
 * singleClick, and PlaybackCoordinator is another name for PlaybackRegistry.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Picks one image from the album; the picked URI or a cancel is reported back. */
object AlbumLauncher {
    @Composable
    fun rememberLauncher(onPicked: (Uri) -> Unit, onCancel: () -> Unit): () -> Unit {
        // A null uri means the picker closed without a choice, so it goes to onCancel.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri == null) onCancel() else onPicked(uri)
        }
        // This only launches; the result comes later through the callback above.
        return { launcher.launch("image/*") }
    }
}

enum class AlbumImageCheckResult { Valid, Adjusted, TooLarge }

private const val MAX_ALBUM_IMAGE_BYTES = 20L * 1024 * 1024

fun checkAlbumImage(context: Context, uri: Uri): AlbumImageCheckResult {
    // A failed query, a null cursor, no row or a null SIZE falls through to Valid, so unknown
    // sizes pass.
    val size = runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { c ->
            if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else null
        }
    }.getOrNull() ?: return AlbumImageCheckResult.Valid
    // The cap is 20 × 1024 × 1024 = 20,971,520 bytes: a file of exactly that size is Valid and one
    // byte more is TooLarge; Adjusted never comes from here.
    return if (size > MAX_ALBUM_IMAGE_BYTES) AlbumImageCheckResult.TooLarge else AlbumImageCheckResult.Valid
}

/** Remembers that the user confirmed the photo permission guide once. */
object PhotoGuidePrefs {
    private const val KEY = "image_creation_photo_guide_shown"
    private fun prefs() = AppContextHolder.context.getSharedPreferences("image_creation", Context.MODE_PRIVATE)

    fun isPhotoGuideShown(): Boolean = prefs().getBoolean(KEY, false)

    fun markPhotoGuideShown() = prefs().edit().putBoolean(KEY, true).apply()
}

@Composable
fun PhotoPermissionGuideDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text("去选择") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
        title = { Text("选择照片") },
        text = { Text("请选择一张清晰的正面半身照，用于生成你的专属形象。需要访问你的相册。") },
    )
}

typealias PlaybackCoordinator = PlaybackRegistry

fun Modifier.debounceClickable(onClick: () -> Unit): Modifier = singleClick(onClick = onClick)
