package unnamed

import android.Manifest
import android.content.Context
import coil3.request.ImageRequest
import coil3.request.crossfade

/** 通话页底部是否显示「内容由 AI 生成」提示。 */
val isAiGeneratedTipsEnabled: Boolean = true

/** 连接等待时的角色头像请求。 */
fun String.avatarImageRequest(context: Context): ImageRequest =
    ImageRequest.Builder(context).data(this).crossfade(true).build()

/** 视频通话所需的运行时权限：摄像头与麦克风。 */
fun requiredCallPermissions(): List<String> = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
