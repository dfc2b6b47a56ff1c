/*
 * Renders one chat message per list index for a lazy list, passing selection state and click
 * callbacks through to shareSelectableItemDelegate. The constructor captures the message list,
 * conversation id, mode flags and selected ids. invoke forwards to renderItem, which reads the
 * message at the given index inside its own replace group.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.brivetia.agent.feature.model.ChatUIMessage

import kotlin.jvm.functions.Function4

class ChatMessageItemRenderer(
    private val messages:List<ChatUIMessage>,
    private val conversationId:Long,
    private val selectMode:Boolean,
    private val readOnly:Boolean,
    private val selectedIds:Set<Long?>,
    private val onItemClick:(ChatUIMessage)-> Unit,
    private val onItemLongClick:(ChatUIMessage)->Unit,
) : Function4<LazyItemScope,Int,Composer,Int,Unit>{
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        renderItem(p1, p2, p3, p4)
    }

    /**
     * index must be within messages, or the lookup throws; the incoming changed bitmask is widened
     * with fresh scope and index comparisons before the composer decides whether to run or skip.
     */
    fun renderItem(items: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var i = changed
        if ((changed and 6) == 0) {
            i = i or if (composer.changed(items)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            i = i or if (composer.changed(index)) 32 else 16
        }
        // With changed 0 and neither scope nor index changed, i becomes 18; 18 masked with 0x93 is
        // 18, not 146, so shouldExecute is told the inputs changed.
        if (composer.shouldExecute((i and 0x93) != 146, i and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, i, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            val message = messages[index]
            composer.startReplaceGroup(600454456)
            shareSelectableItemDelegate(
                message = message,
                conversationId = conversationId,
                selectMode = selectMode,
                readOnly = readOnly,
                isSelected = message.id in selectedIds,
                onItemClick = onItemClick,
                onItemLongClick = onItemLongClick,
                currentComposer = composer,
                i = 0
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
