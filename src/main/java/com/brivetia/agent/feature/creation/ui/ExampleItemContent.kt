/*
 * Draws one preset prompt example as a row item in a lazy list. The item is looked up by index in
 * examples and shown as a rounded 44dp pill. Its icon image is cropped to fill the pill, a faint
 * black layer sits over the image, and the title is centred on top in one ellipsized line. Tapping
 * passes the example to onClick through singleClick, with no press indication.
 */
package com.brivetia.agent.feature.creation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.brivetia.agent.feature.creation.data.PresetPromptExample
import unnamed.singleClick

class ExampleItemContent(
    private val examples: List<PresetPromptExample>,
    private val onClick: (PresetPromptExample) -> Unit,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int): Unit {
        // The index must lie within examples, or the lookup throws.
        val example = examples[index]
        // A 44dp corner radius on a 44dp tall surface is more than half the height, so the ends
        // become full semicircles.
        val shape = RoundedCornerShape(44.dp)
        Surface(
            modifier = Modifier
                .height(44.dp)
                .singleClick(indicate = false) { onClick(example) },
            shape = shape,
            color = Color.White.copy(alpha = 0.04f),
        ) {
            Box(
                modifier = Modifier.fillMaxSize().clip(shape),
                contentAlignment = Alignment.Center,
            ) {
                AsyncImage(
                    model = example.iconRes,
                    contentDescription = example.text,
                    modifier = Modifier.fillMaxSize().clip(shape),
                    contentScale = ContentScale.Crop,
                )
                // An 8% black layer slightly darkens the image under the white title.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(shape)
                        .background(Color.Black.copy(alpha = 0.08f)),
                )
                // The horizontal padding keeps the title clear of the rounded ends before it is
                // cut off with an ellipsis.
                Text(
                    text = example.title.toString(),
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
