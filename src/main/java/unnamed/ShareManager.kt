package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.model.ShareContentV2

/**
 * 分享入口：在分享面板（分享模块）接入之前，以系统分享发出标题、正文与链接。
 */
object ShareManager {
    fun share(context: Context, content: ShareContentV2, channels: List<ShareChannelType>) {
        val text = listOfNotNull(content.title, content.content, content.shareUrl).filter { it.isNotBlank() }.joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, content.title)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        val chooser = Intent.createChooser(send, content.title)
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
