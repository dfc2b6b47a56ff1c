package unnamed

import com.bytedance.applog.AppLog
import org.json.JSONObject

/**
 * 埋点：事件名加可选的 label 与属性，交给 AppLog 上报。
 */
object EventTracker {
    fun track(event: String, label: String? = null, props: (JSONObject.() -> Unit)? = null) {
        val json = JSONObject()
        label?.let { json.put("label", it) }
        props?.invoke(json)
        AppLog.onEventV3(event, json)
    }
}

fun trackEvent(event: String, props: (JSONObject) -> Unit) = EventTracker.track(event, props = props)
