/*
 * Shows a full-screen black preview with a 44dp top bar (back, title, share) and a body chosen by
 * the type string. "image" is loaded by Coil's AsyncImage. "markdown" and "text" are downloaded
 * off the main thread and rendered as Markdown or plain text. Any other type, or a download that
 * fails, shows the url itself as dimmed text.
 */
package com.brivetia.agent.feature.claw.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import dev.jeziellago.compose.markdowntext.MarkdownText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ClawDrawables
import unnamed.DrawableIds
import java.net.URL

/**
 * 文件预览页：顶栏（返回、标题、分享）+ 按类型显示图片、Markdown 或文本，其他类型显示文件地址。
 */
@Composable
fun PreviewPage(url: String, type: String, title: String, onBack: () -> Unit, onShare: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize().background(Color.Black).statusBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().height(44.dp).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(painterResource(DrawableIds.common_ic_back), null, Modifier.clickable(onClick = onBack), colorFilter = ColorFilter.tint(Color.White))
            // With weight 1f the title fills the width between the two icons and is cut to one
            // ellipsized line.
            Text(title, modifier = Modifier.weight(1f).padding(horizontal = 10.dp), color = Color.White, fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Image(painterResource(ClawDrawables.claw_ic_share), null, Modifier.clickable(onClick = onShare), colorFilter = ColorFilter.tint(Color.White))
        }
        // With weight 1f the body takes all the height left below the top bar, and each kind of
        // content is centered in it.
        Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            when (type) {
                "image" -> AsyncImage(model = url, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
                "markdown", "text" -> {
                    // The state starts as null and is produced again whenever url changes.
                    // readText runs on Dispatchers.IO, and runCatching turns any exception into a
                    // failed Result instead of crashing.
                    val result by produceState<Result<String>?>(null, url) { value = withContext(Dispatchers.IO) { runCatching { URL(url).readText() } } }
                    // While the result is still null this is empty, so the Markdown or text view
                    // shows nothing until the download finishes.
                    val text = result?.getOrNull().orEmpty()
                    val modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)
                    // A failed download falls back to the same dimmed url text used for unknown
                    // types.
                    if (result?.isFailure == true) Text(url, modifier = Modifier.padding(16.dp), color = Color.White.copy(alpha = 0.5f), fontSize = 14.sp)
                    else if (type == "markdown") MarkdownText(text, modifier, TextStyle(color = Color.White, fontSize = 14.sp))
                    else Text(text, modifier = modifier, color = Color.White, fontSize = 14.sp)
                }
                else -> Text(url, modifier = Modifier.padding(16.dp), color = Color.White.copy(alpha = 0.5f), fontSize = 14.sp)
            }
        }
    }
}
