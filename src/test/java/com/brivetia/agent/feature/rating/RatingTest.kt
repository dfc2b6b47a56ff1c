/*
 * Drives the claw chat screen under Robolectric against TestBackend's server, where an active claw
 * is seeded for the logged-in user. The chat is opened through ClawChatActivity.start from a bare
 * host activity. A message is sent through the screen's ClawChatViewModel, and a pause and resume
 * then bring up the rating dialog. The dialog is found by searching the top window for a
 * RatingDialog view. After its button is tapped, AppPreferences.shouldShowReview is checked
 * against the rated flag and the last-shown time in the preferences store.
 */
package com.brivetia.agent.feature.rating

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.core.view.descendants
import androidx.lifecycle.ViewModelProvider
import com.brivetia.agent.ComposeNodes
import com.brivetia.agent.ComposeNodes.click
import com.brivetia.agent.TestBackend
import com.brivetia.agent.feature.claw.ui.chat.ClawChatActivity
import com.brivetia.agent.feature.claw.viewmodel.ClawChatViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.Claw
import unnamed.AppPreferences

/** After a claw message the rating dialog shows on the chat's next resume, once per cool-down; its button opens the store. */
@RunWith(RobolectricTestRunner::class)
class RatingTest {
    private val server = TestBackend.server

    @Test
    fun dialogShowsAfterAMessageAndItsButtonOpensTheStore() {
        TestBackend.startApp()
        val userId = TestBackend.logIn("+8613800000048")
        val clawId = synchronized(server.state) {
            server.state.nextId().also { server.state.claws[it] = Claw(it, userId, "Claw", status = "CLAW_STATUS_ACTIVE") }
        }
        // The host only gives start() a context. The intent it started, read from its shadow,
        // builds the chat, so the chat gets the extras start() put in.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ClawChatActivity.start(host, clawId, 0L, "Claw")
        val controller = Robolectric.buildActivity(ClawChatActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val chat = controller.get()
        idle()
        assertFalse("no dialog before any message", dialogShown())

        // The message goes straight through the screen's own view model, obtained from the
        // activity as its ViewModelProvider owner.
        ViewModelProvider(chat)[ClawChatViewModel::class.java].sendMessage("你好")
        idle()
        controller.pause().resume()
        idle()
        assertTrue(dialogShown())
        click(ComposeNodes.topWindow(), "去评分")
        assertEquals("market", shadowOf(chat).nextStartedActivity.data?.scheme)

        // Rated: not asked again; not rated but shown within two days: not asked either.
        controller.pause().resume()
        assertFalse(AppPreferences.INSTANCE.shouldShowReview())
        AppPreferences.INSTANCE.getStore().put("review_rated", false)
        assertFalse(AppPreferences.INSTANCE.shouldShowReview())
        // Three days back is 259,200,000 ms before now, past the two-day window, so the dialog may
        // show again even though it is not rated.
        AppPreferences.INSTANCE.setReviewLastShown(System.currentTimeMillis() - 3 * 24 * 3600_000L)
        assertTrue(AppPreferences.INSTANCE.shouldShowReview())
    }

    /**
     * Each of the 20 rounds advances the main looper 20 ms and sleeps 10 ms of real time, so work
     * finished on other threads can post back before the next assertion.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(10) }

    private fun dialogShown() =
        (ComposeNodes.topWindow() as ViewGroup).descendants.any { it is RatingDialog }
}
