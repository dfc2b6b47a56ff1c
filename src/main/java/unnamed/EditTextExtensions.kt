/*
 * Lets callers write editText.moveCursorToEnd() instead of passing the view in.
 */
package unnamed

import android.widget.EditText

/** Extension forms of EditTextUtils. */
fun EditText.moveCursorToEnd() = EditTextUtils.moveCursorToEnd(this)

fun EditText.addEmojiFilter() = EditTextUtils.addEmojiFilter(this)
