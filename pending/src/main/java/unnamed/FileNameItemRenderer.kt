/*
 * Draws one tappable file chip per index of fileNames inside a lazy list. invoke forwards to
 * renderItem, which reads the name at the index, keeps a click lambda in the composer's remembered
 * slot and lays out a bordered row with an icon and the name. The lambda is rebuilt only when
 * context, name or time differ from the last pass, so recomposition with the same inputs reuses
 * the same instance for clickable.
 */
package unnamed

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivetia.agent.feature.claw.activity.PreviewActivity

import kotlin.jvm.functions.Function4

/**
 * 文件名列表项渲染器，展示文件图标与名称，点击跳转预览页面。
 */
class FileNameItemRenderer(
    private val fileNames: List<String>,
    private val context: Context,
    private val time: Long,
) : Function4<LazyItemScope,Int,Composer,Int,Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        renderItem(p1, p2, p3, p4)
    }

    fun renderItem(scope: LazyItemScope, index: Int, p1: Composer, p2: Int) {
        var i = p2
        // If the caller left the scope bits unset, 4 marks the scope as changed and 2 as
        // unchanged; the index bits below use 32 and 16 the same way.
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
            val fileName = fileNames[index]
            p1.startReplaceGroup(-885228814)
            // 点击回调按 context、文件名与时间缓存
            val invalid = p1.changedInstance(context) or p1.changed(fileName) or p1.changed(time)
            var onClick = p1.rememberedValue()
            // Composer.Empty means nothing has been remembered yet, as on the first composition of
            // this item.
            if (invalid || onClick == Composer.Empty) {
                onClick = {
                    // 进入预览界面
                    PreviewActivity.start(context, fileName, fileName, time)
                }
                p1.updateRememberedValue(onClick)
            }
            // rememberedValue is untyped, so the stored lambda is cast back to a no-argument
            // function for clickable.
            @Suppress("UNCHECKED_CAST")
            val modifier = Modifier
                .height(36.dp)
                .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(8.dp))
                .border(1.dp, Color.White.copy(alpha = 0.12f), RoundedCornerShape(8.dp))
                .clickable(onClick = onClick as () -> Unit)
                .padding(horizontal = 8.dp)
            Row(
                modifier = modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Icon(
                    painter = painterResource(DrawableIds.common_ic_file),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.White.copy(alpha = 0.7f)
                )
                // maxLines 1 keeps long names on a single line within the fixed 36dp row height.
                Text(
                    text = fileName,
                    color = Color.White,
                    fontSize = 12.sp,
                    maxLines = 1,
                )
            }
            p1.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached only when shouldExecute returns false, so the earlier output of this group
            // is kept.
            p1.skipToGroupEnd()
        }
    }
}
