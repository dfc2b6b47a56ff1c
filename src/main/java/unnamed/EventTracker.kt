package unnamed

import org.json.JSONObject

/** Analytics events with properties filled in a JSONObject, sent through AnalyticsManager. */
object EventTracker {
    fun track(event: String, fill: JSONObject.() -> Unit = {}) {
        val json = JSONObject().apply(fill)
        AnalyticsManager.INSTANCE.trackEvent(event, json.keys().asSequence().associateWith { json.get(it) })
    }
}
