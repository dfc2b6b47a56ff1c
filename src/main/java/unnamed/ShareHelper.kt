package unnamed

import android.content.Context
import android.content.Intent

/**
 * 龙虾分享：把分享内容交给系统分享面板（对象类型与业务码随 Intent 附带）。
 */
object ShareHelper {
    fun shareSession(context: Context, text: String, objectType: String, bizCode: String) =
        send(context, text, objectType, bizCode)

    fun share(context: Context, objectId: String, objectType: String, bizCode: String) =
        send(context, objectId, objectType, bizCode)

    private fun send(context: Context, text: String, objectType: String, bizCode: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            putExtra("object_type", objectType)
            putExtra("biz_code", bizCode)
        }
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
