// Stand-in for compose-markdown's MarkdownText: renders the markdown through Markwon into a TextView.
package dev.jeziellago.compose.markdowntext

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.TextViewCompat
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import kotlin.math.roundToInt

/**
 * Shows [markdown] in a TextView styled from [style] (color, font size, line height, font family);
 * inline code and code blocks get [syntaxHighlightColor] as their background.
 */
@Composable
fun MarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    syntaxHighlightColor: Color = Color.LightGray,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val markwon = remember(context, syntaxHighlightColor) {
        Markwon.builder(context)
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureTheme(builder: MarkwonTheme.Builder) {
                    builder.codeBackgroundColor(syntaxHighlightColor.toArgb())
                        .codeBlockBackgroundColor(syntaxHighlightColor.toArgb())
                }
            })
            .build()
    }
    AndroidView(
        factory = { TextView(it) },
        modifier = modifier,
        update = { textView ->
            if (style.color.isSpecified) {
                textView.setTextColor(style.color.toArgb())
            }
            if (style.fontSize.isSp) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.value)
            }
            if (style.lineHeight.isSp) {
                TextViewCompat.setLineHeight(textView, with(density) { style.lineHeight.toPx() }.roundToInt())
            }
            textView.typeface = when (style.fontFamily) {
                FontFamily.Monospace -> Typeface.MONOSPACE
                FontFamily.Serif -> Typeface.SERIF
                FontFamily.SansSerif -> Typeface.SANS_SERIF
                else -> Typeface.DEFAULT
            }
            markwon.setMarkdown(textView, markdown)
        },
    )
}
