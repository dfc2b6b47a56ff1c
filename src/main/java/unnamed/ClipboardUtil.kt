/*
 * Copies text to the system clipboard, using the application context held by `AppContextHolder`.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * 复制文字到系统剪贴板。
 */
object ClipboardUtil {
    fun copy(text: CharSequence) {
        val clipboard = AppContextHolder.get().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "text" is only the clip's label; the copied content is the argument.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
