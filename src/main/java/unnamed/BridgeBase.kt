package unnamed

import androidx.fragment.app.FragmentActivity
import com.brivetia.base.core.ui.web.base.CommonWebView
import org.json.JSONObject

/**
 * Base of the JavaScript bridges: sends events and the results of native calls to the page as
 * `window.onNativeEvent(name, value)` / `window.onNativeResult(name, value)`, on the main thread.
 * Events are sent only while the bridge is active (its screen in front); results always.
 */
open class BridgeBase(private val host: FragmentActivity, private val view: CommonWebView) {
    var isActive: Boolean = true

    fun send(name: String, value: Any?) {
        if (isActive) call("onNativeEvent", name, value)
    }

    fun sendResult(name: String, value: Any?) = call("onNativeResult", name, value)

    private fun call(function: String, name: String, value: Any?) {
        val arg = JSONObject.wrap(value)?.let { if (it is String) JSONObject.quote(it) else it.toString() } ?: "null"
        val script = "window.$function && window.$function(${JSONObject.quote(name)}, $arg)"
        host.runOnUiThread { view.evaluateJavascript(script, null) }
    }
}
