/*
 * Starts the app and logs in, then launches CommonWebActivity on the privacy address from a bare
 * host activity. It finds the first WebView in the page's view tree and checks the address that
 * view last loaded. It also checks that the object registered under "SSBridge" returns the
 * session's token, which must not be null.
 */
package com.brivetia.agent.feature.common

import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.descendants
import com.brivetia.agent.TestBackend
import com.brivetia.agent.feature.common.web.CommonWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AgreementUrls
import unnamed.UserSessionManager
import unnamed.WebAppBridge

/** An in-app page loads its address and its JS bridge answers getToken with the session's token. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    @Test
    fun pageLoadsAndBridgeGivesTheToken() {
        TestBackend.startApp()
        TestBackend.logIn("+8613800000049")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        CommonWebActivity.start(host, AgreementUrls.privacyUrl())
        // The start call only records the intent on the host's shadow; building CommonWebActivity
        // from that intent is what actually runs the page.
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()
        val webView = (activity.window.decorView as ViewGroup).descendants.filterIsInstance<WebView>().first()
        assertEquals(AgreementUrls.privacyUrl(), shadowOf(webView).lastLoadedUrl)
        val bridge = shadowOf(webView).getJavascriptInterface("SSBridge") as WebAppBridge
        assertNotNull(UserSessionManager.getToken())
        assertEquals(UserSessionManager.getToken(), bridge.token)
    }
}
