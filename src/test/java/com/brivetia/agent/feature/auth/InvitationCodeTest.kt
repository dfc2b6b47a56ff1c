/*
 * Drives the invitation-code screen against the test server in three cases: a code matching a
 * seeded user's invite code, a code no user has, and a result delivered to a host activity that
 * was recreated while the screen was open. Each test restarts the app through TestBackend first,
 * so the app's backend setting points at the shared server.
 */
package com.brivetia.agent.feature.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.brivetia.agent.R
import com.brivetia.agent.TestBackend
import com.brivetia.agent.TestBackend.idleUntil
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.User

/** A code typed on the invitation screen is checked by the server and handed back to login. */
@RunWith(RobolectricTestRunner::class)
class InvitationCodeTest {
    private val server = TestBackend.server

    /**
     * Returns the activity right after the click, before any reply arrives, so callers must idle
     * the main looper before checking the outcome.
     */
    private fun submit(code: String): Activity {
        TestBackend.startApp()
        val activity = Robolectric.buildActivity(InvitationCodeActivity::class.java).setup().get()
        activity.mBinding.etInput.setText(code)
        activity.mBinding.btnGetCode.performClick()
        return activity
    }

    @Test
    fun validCodeGoesBackToLogin() {
        server.state.users["inviter1"] = User(id = "inviter1", nickname = "inviter", createdAt = Instant.now(), inviteCode = "GOOD42")
        // The seeded code is "GOOD42" and the typed one is lower case, so this passes only if the
        // code is matched regardless of case, while the returned extra keeps the text as typed.
        val activity = submit("good42")
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("good42", shadowOf(activity).resultIntent.getStringExtra("receiver"))
    }

    @Test
    fun unknownCodeStaysAndSaysSo() {
        val activity = submit("NOSUCH")
        val expected = activity.getString(R.string.login_invite_code_error)
        idleUntil { latestToastText() == expected }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun codeReachesCallerWhenRotatedWhileOpen() {
        TestBackend.startApp()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var received: String? = null
        InvitationCodeActivity.start(host.get()) { received = it }
        val requestCode = shadowOf(host.get()).nextStartedActivityForResult.requestCode
        // The request code is captured before the recreate, and the result is dispatched through
        // the new activity's registry, so the callback given to start must still fire after the
        // configuration change.
        host.recreate()
        host.get().activityResultRegistry.dispatchResult(requestCode, Activity.RESULT_OK, Intent().putExtra("receiver", "good42"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("good42", received)
        // Once the result has been delivered, no fragment may be left attached to the host.
        assertTrue(host.get().supportFragmentManager.fragments.isEmpty())
    }
}
