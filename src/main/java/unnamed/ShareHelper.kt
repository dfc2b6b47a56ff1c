package unnamed

import android.content.Context
import com.brivetia.agent.feature.common.route.IShareRouter
import java.util.ServiceLoader

/**
 * 龙虾分享：打开分享面板（分享模块经 IShareRouter 提供），渠道取默认列表。
 */
object ShareHelper {
    fun shareSession(context: Context, sessionId: String, objectType: String, bizCode: String) =
        share(context, sessionId, objectType, bizCode)

    fun share(context: Context, objectId: String, objectType: String, bizCode: String) {
        shareRouter()?.showShareSheet(context, objectId, objectType, bizCode, null)
    }
}

/** The share module's router, found through META-INF/services; null when none is registered. */
internal fun shareRouter(): IShareRouter? =
    ServiceLoader.load(IShareRouter::class.java, IShareRouter::class.java.classLoader).firstOrNull()
