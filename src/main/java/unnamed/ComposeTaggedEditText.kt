/*
 * Hosts a TaggedEditText view in Compose. The factory builds the view once, sets its hint,
 * listeners and initial text, and later recompositions only push text into it when it differs from
 * what the view already shows. The callbacks are read through updated-state holders.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.brivetia.agent.feature.creation.ui.widget.taggedtext.TaggedEditText

/**
 * Compose 中的带标签输入框：承载 [TaggedEditText]，"[@名称]" 显示为标签。
 * [onAtInput] 为 null 时输入 '@' 不弹出引用；[onTagDeleteRequest] 返回 true 表示删除由调用方确认。
 */
@Composable
fun ComposeTaggedEditText(
    text: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier,
    placeholder: String,
    onAtInput: ((Int) -> Unit)?,
    onTagDeleteRequest: (String) -> Boolean,
    onTagRemoved: (String) -> Unit,
    onTextLengthLimitReached: () -> Unit,
) {
    // The listeners are registered only once, in the factory, so each callback is held in
    // rememberUpdatedState; a listener then calls the lambda from the latest composition rather
    // than the one captured at creation.
    val textChange by rememberUpdatedState(onTextChange)
    val atInput by rememberUpdatedState(onAtInput)
    val deleteRequest by rememberUpdatedState(onTagDeleteRequest)
    val tagRemoved by rememberUpdatedState(onTagRemoved)
    val lengthLimit by rememberUpdatedState(onTextLengthLimitReached)
    AndroidView(
        factory = { context ->
            TaggedEditText(context).apply {
                hint = placeholder
                setOnTextChangedListener { textChange(it) }
                setOnAtSymbolInputListener { position -> atInput?.invoke(position) }
                setOnTagDeleteRequestedListener { deleteRequest(it) }
                setOnTagRemovedListener { tagRemoved(it) }
                setOnTextLengthLimitReachedListener { lengthLimit() }
                setTextWithTags(text)
            }
        },
        modifier = modifier,
        update = { view ->
            if (view.text?.toString() != text) view.setTextWithTags(text)
        }
    )
}
