/*
 * Collects a label and the properties the caller sets into a JSONObject, then turns its keys into
 * a map for AnalyticsManager.
 */
package unnamed

import org.json.JSONObject

/**
 * 埋点：事件名加可选的 label 与属性，经 AnalyticsManager 上报。
 */
object EventTracker {
    fun track(event: String, label: String? = null, props: (JSONObject.() -> Unit)? = null) {
        val json = JSONObject()
        label?.let { json.put("label", it) }
        props?.invoke(json)
        // If props also sets "label", it overwrites the label that was put in first.
        AnalyticsManager.INSTANCE.trackEvent(event, json.keys().asSequence().associateWith { json.get(it) })
    }
}

fun trackEvent(event: String, props: (JSONObject) -> Unit) = EventTracker.track(event, props = props)
