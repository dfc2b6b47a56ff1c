/*
 * Helpers for a work's detail page: whether the AI tag shows, a minute-level timestamp, a batch
 * download and a network image composable.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import com.brivetia.base.core.network.DownloadManage
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

/** 作品详情页标注“AI 生成”：与会话标题的 AI 标注同一规则（国内版）。 */
fun isTagVisible(): Boolean = ActivityProvider.isChinaBuild()

/**
 * Built once and reused by formatTime; fields use their default zero padding, so month 3 prints as
 * 03 and hour and minute use the 24-hour clock.
 */
private val minuteFormat = LocalDateTime.Format { year(); char('-'); monthNumber(); char('-'); day(); char(' '); hour(); char(':'); minute() }

/** 时间点按设备当前时区显示到分钟，例如 2026-12-16 18:05。 */
fun formatTime(instant: Instant): String = instant.toLocalDateTime(TimeZone.currentSystemDefault()).format(minuteFormat)

/** 把每个地址交给系统下载（DownloadManage），保存到公共相册/下载目录。 */
fun download(urls: List<String>) {
    // Addresses are handed off in list order, and an empty list starts nothing.
    urls.forEach { DownloadManage.download(it, null) }
}

/** 网络图片。 */
@Composable
fun NetworkImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // model goes to Coil unchanged, so anything Coil loads works; scaling defaults to Fit.
    AsyncImage(model = model, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
}
