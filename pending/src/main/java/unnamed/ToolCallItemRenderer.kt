/*
 * Renders each AIToolCall in calls as a lazy list item by delegating to ToolCallItem. invoke
 * forwards to renderItem, which merges the caller's changed bits with fresh comparisons of scope
 * and index before deciding whether to draw.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.brivetia.agent.feature.model.AIToolCall

import kotlin.jvm.functions.Function4

class ToolCallItemRenderer(private val calls: List<AIToolCall>) : Function4<LazyItemScope,Int,Composer,Int,Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        renderItem(p1, p2, p3, p4)
    }

    fun renderItem(scope: LazyItemScope, index: Int, p1: Composer, p2: Int) {
        var i = p2
        if ((p2 and 6) == 0) {
            i = i or if (p1.changed(scope)) 4 else 2
        }
        if ((p2 and 0x30) == 0) {
            i = i or if (p1.changed(index)) 32 else 16
        }
        if (p1.shouldExecute((i and 0x93) != 146, i and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, i, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // An index outside calls throws instead of drawing an empty item.
            val call = calls[index]
            p1.startReplaceGroup(-840118297)
            ToolCallItem(call, p1, 0)
            p1.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping leaves the earlier ToolCallItem output in place.
            p1.skipToGroupEnd()
        }
    }
}
