/*
 * Renders prompt text in which tags written as [@name] appear as rounded chips inline with the
 * surrounding words. parseRichText splits the string into plain runs and tag runs, giving each tag
 * a sequential id. PromptRichText turns that list into an annotated string with inline-content
 * markers and a matching map from each id to a chip placeholder. The placeholder width comes from
 * estimateTagWidth, and PromptInlineTagChip draws the chip inside it. The parse and both derived
 * values are remembered, so they are rebuilt only when the text changes.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// Matches tags written as [@name]; group 1 is the name.
@JvmField
val promptTagRegex = Regex("""\[@([^\]]+)]""")

@Composable
fun PromptRichText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    fontSize: TextUnit = 15.sp,
    lineHeight: TextUnit = 22.sp,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {
    // Keyed on text so the regex parse reruns only when the string changes; annotated and
    // inlineContents are keyed on the resulting list.
    val content = remember(text) { parseRichText(text) }
    val annotated = remember(content) {
        buildAnnotatedString {
            for (part in content) {
                // Each marker id must match a key in inlineContents; part.text is the alternate
                // text Compose uses if no content exists for that id.
                when (part) {
                    is InlineContent.Plain -> append(part.text)
                    is InlineContent.Tag -> appendInlineContent(part.id, part.text)
                }
            }
        }
    }
    val inlineContents = remember(content) {
        // Keys are the same sequential ids assigned in parseRichText, so each marker finds its
        // chip. The 1.8em placeholder is centered on the text line, leaving the chip room above
        // and below the glyphs.
        content.filterIsInstance<InlineContent.Tag>().associate { tag ->
            tag.id to InlineTextContent(
                placeholder = Placeholder(
                    width = estimateTagWidth(tag.text),
                    height = 1.8.em,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
            ) { alternateText ->
                PromptInlineTagChip(
                    text = tag.text,
                    textSize = fontSize
                )
            }
        }
    }

    // With font padding off, lineHeight alone sets the spacing between lines that hold chips.
    Text(
        text = annotated,
        modifier = modifier,
        maxLines = maxLines,
        overflow = overflow,
        inlineContent = inlineContents,
        style = TextStyle(
            color = color,
            fontSize = fontSize,
            lineHeight = lineHeight,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    )
}

fun estimateTagWidth(text: String): TextUnit {
    return maxOf(
        text.length * 0.62f + 1.85f,
        3.4f
    ).em
}

@Composable
fun PromptInlineTagChip(
    text: String,
    textSize: TextUnit
) {
    // Chip text is 1sp smaller than the surrounding text, so 15sp becomes 14sp.
    val inlineTextSize = (textSize.value - 1f).sp
    // fillMaxSize makes the chip fill its placeholder box, and because padding comes before
    // background and border, both are inset 2dp horizontally and 3dp vertically.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 2.dp, vertical = 3.dp)
            .background(
                color = Color.Black.copy(alpha = 0.10f),
                shape = RoundedCornerShape(8.dp)
            )
            .border(1.dp, Color.White.copy(alpha = 0.16f), RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        // Kept to one unwrapped line so the tag stays within its estimated width; setting line
        // height equal to font size keeps the text vertically tight.
        Text(
            text = text,
            color = Color.White,
            fontSize = inlineTextSize,
            textAlign = TextAlign.Center,
            maxLines = 1,
            softWrap = false,
            style = TextStyle(
                lineHeight = inlineTextSize,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}

fun parseRichText(text: String): List<InlineContent> {
    // Empty input yields no parts, so PromptRichText renders an empty string.
    if (text.isEmpty()) return emptyList()

    val pattern = promptTagRegex
    val result = mutableListOf<InlineContent>()
    var cursor = 0
    var tagIndex = 0
    pattern.findAll(text).forEach { match ->
        if (match.range.first > cursor) {
            result += InlineContent.Plain(text.substring(cursor, match.range.first))
        }
        result += InlineContent.Tag("prompt_tag_${tagIndex++}", "@${match.groupValues[1]}")
        // range.last is inclusive, so scanning resumes one past the closing bracket.
        cursor = match.range.last + 1
    }
    // Adds the text after the last tag, or the whole string when no tag matched.
    if (cursor < text.length) {
        result += InlineContent.Plain(text.substring(cursor))
    }
    return if (result.isEmpty()) listOf(InlineContent.Plain(text)) else result
}
