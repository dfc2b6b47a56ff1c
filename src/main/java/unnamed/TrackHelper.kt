package unnamed

import org.json.JSONObject

/** Analytics events whose properties the caller puts into the given JSONObject. */
object TrackHelper {
    fun track(event: String, fill: (JSONObject) -> Unit) = EventTracker.track(event) { fill(this) }
}
