/*
 * Drives MainActivity from a fresh install under Robolectric, finding and tapping Compose nodes by
 * their visible labels through ComposeNodes.
 */
package com.brivetia.agent

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.brivetia.agent.ComposeNodes.click
import com.brivetia.agent.ComposeNodes.texts
import com.brivetia.agent.ComposeNodes.tick
import com.brivetia.agent.feature.auth.PhoneLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppPreferences

/** From a fresh install: consent, onboarding, the tabs, and a deep link to a tab that needs login. */
@RunWith(RobolectricTestRunner::class)
class StartScreenTest {
    private val server = TestBackend.server

    @Test
    fun freshStartGoesThroughConsentAndOnboardingToTheTabs() {
        TestBackend.startApp()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        idle()
        // The consent dialog has its own window, so its decor view is searched instead of the
        // activity's.
        val dialog = ShadowDialog.getLatestDialog()
        val dialogRoot = dialog.window!!.decorView
        assertTrue(texts(dialogRoot).contains("同意并继续"))
        // tick taps the clickable sibling just before the label, which is the box beside it.
        tick(dialogRoot, "全部同意")
        idle()
        click(dialogRoot, "同意并继续")
        idle()
        assertTrue(AppPreferences.INSTANCE.isPrivacyAgreed())
        TestBackend.waitUntil { server.state.tracks.isNotEmpty() } // the after-consent start ran

        val root = main.window.decorView
        assertTrue(texts(root).contains("跳过"))
        // Skipping onboarding must mark the welcome page as shown and bring up the tab labels.
        click(root, "跳过")
        idle()
        assertTrue(AppPreferences.INSTANCE.isWelcomePageShown())
        assertTrue(texts(root).containsAll(listOf("创作", "我的")))

        // A deep link to the claw tab asks a logged-out user to log in.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("viduaipro://app/pro-app/tab?target=claw")))
        // newIntent delivers the link to the running activity instead of building a new one.
        idle()
        // nextStartedActivity takes the intent from the shadow's queue of started activities.
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    @Test
    fun refusingConsentClosesTheApp() {
        TestBackend.startApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        click(ShadowDialog.getLatestDialog().window!!.decorView, "不同意")
        // Refusing consent finishes MainActivity directly.
        assertTrue(main.isFinishing)
    }

    /**
     * Ten 50 ms steps advance the main looper by 500 ms of fake time, letting posted work and
     * animations settle between taps.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)) }
}
