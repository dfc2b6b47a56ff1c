/*
 * Logs in by phone through the real login screens against the test server: number typed, code
 * requested, consent given in the agreement dialog, then the sent code typed on the verification
 * screen. askForCode leaves both activities open and subscribes to LOGIN_SUCCESS, so tests can
 * check the screens closing, the saved token and user id, the toast for a wrong code or a blocked
 * user, and the event itself. Numbers are typed without a country prefix, but the server keys
 * codes and users by the "+86" form. A last test shows a token the server no longer knows sends
 * the user back to the login screen.
 */
package com.brivetia.agent.feature.auth

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.brivetia.agent.R
import com.brivetia.agent.TestBackend
import com.brivetia.agent.TestBackend.idleUntil
import com.brivetia.base.core.util.FlowEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.brivetia.agent.feature.api.repository.UserRepository
import com.brivetia.agent.feature.api.viewmodel.UserViewmodel
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.runBlocking
import java.time.Instant
import stub.server.User
import unnamed.LoginRouterProvider
import unnamed.Throttler
import unnamed.ViewIds
import unnamed.UserSessionManager

/** Phone number -> SMS code from the stand-in -> logged in, and the login screens close. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    private val server = TestBackend.server
    /**
     * Filled by the LOGIN_SUCCESS subscription made in askForCode; JUnit builds a new test
     * instance for each test, so it starts empty every time.
     */
    private val events = mutableListOf<Any?>()

    /** Types the number on the login screen, asks for a code, agrees in the dialog; returns both screens. */
    private fun askForCode(number: String): Pair<PhoneLoginActivity, LoginVerificationCodeActivity> {
        TestBackend.startApp()
        // Every test starts logged out; the wrong-code and blocked-user tests later assert that
        // getToken() is still null.
        UserSessionManager.onLogout()
        Throttler.lastRunTimes.clear() // the screen lets one login through per 500 ms, across tests too
        // Entry as the app calls it: the router found through ServiceLoader starts the login screen.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginRouterProvider.login2()
        val start = shadowOf(host).nextStartedActivity
        assertEquals(PhoneLoginActivity::class.java.name, start.component?.className)
        val login = Robolectric.buildActivity(PhoneLoginActivity::class.java, start).setup().get()
        FlowEventBus.subscribe("LOGIN_SUCCESS", login) { events += it }
        login.mBinding.etLoginPhone.setText(number)
        login.mBinding.btnGetCode.performClick()
        // Terms not yet accepted: the agreement dialog asks first.
        var consent: View? = null
        // The consent view appears only after the click has been handled on the looper, so the
        // login window is searched again on each idle until a view with ViewIds.tvConsent is
        // found.
        idleUntil { consent = login.window.decorView.findViewById(ViewIds.tvConsent); consent != null }
        consent!!.performClick()
        // Peeking does not consume the intent, so nextStartedActivity on the next line still
        // returns it.
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(LoginVerificationCodeActivity::class.java.name, intent.component?.className)
        return login to Robolectric.buildActivity(LoginVerificationCodeActivity::class.java, intent).setup().get()
    }

    /**
     * The code view must hold exactly one EditText child; single() fails the test if it has none
     * or several, and setting that child's text is how the code is entered.
     */
    private fun LoginVerificationCodeActivity.type(code: String) {
        val view = mBinding.vcvVerificationCode
        (0 until view.childCount).map(view::getChildAt).filterIsInstance<EditText>().single().setText(code)
    }

    @Test
    fun numberAndSentCodeLogIn() {
        val (login, verify) = askForCode("13800000011")
        // The typed number "13800000011" becomes the key "+8613800000011" on the server, which is
        // where the sent code is read from.
        verify.type(server.state.authCodes.getValue("+8613800000011").code)
        idleUntil { verify.isFinishing && login.isFinishing }
        val user = server.state.users.values.single { it.phone == "+8613800000011" }
        // Checks that the saved token is one the server issued for this same user, not only that
        // some token exists.
        assertEquals(user.id, server.state.tokens[UserSessionManager.getToken()])
        assertEquals(user.id, UserSessionManager.getUserId())
        idleUntil { events.isNotEmpty() }
    }

    @Test
    fun wrongCodeStaysLoggedOutAndSaysSo() {
        val (login, verify) = askForCode("13800000012")
        val sent = server.state.authCodes.getValue("+8613800000012").code
        // Picks a code that always differs from the sent one: if "000000" happens to be sent,
        // "111111" is typed instead.
        verify.type(if (sent == "000000") "111111" else "000000")
        val expected = verify.getString(R.string.login_code_expire)
        idleUntil { latestToastText() == expected }
        assertNull(UserSessionManager.getToken())
        assertFalse(verify.isFinishing || login.isFinishing)
        // A nonzero attempt count shows the wrong code reached the server and was not only
        // rejected inside the app.
        assertNotEquals(0, server.state.authCodes.getValue("+8613800000012").attempts)
    }

    @Test
    fun blockedUserIsRefusedWithItsReason() {
        // Seeded before askForCode with the same prefixed phone, so the login meets this existing
        // user with status "blocked" rather than creating a new user.
        server.state.users["blocked1"] = User(id = "blocked1", phone = "+8613800000014", nickname = "b", createdAt = Instant.now(), inviteCode = "BLK001", status = "blocked")
        val (login, verify) = askForCode("13800000014")
        verify.type(server.state.authCodes.getValue("+8613800000014").code)
        val expected = verify.getString(R.string.login_exception)
        idleUntil { latestToastText() == expected }
        assertNull(UserSessionManager.getToken())
        assertFalse(login.isFinishing)
        // A reason the app doesn't know gets the general message.
        assertEquals(verify.getString(R.string.loading_error), UserViewmodel(SavedStateHandle()).loginReasonMap("NewReason"))
    }

    /** A request the server refuses for the session logs the user out and opens the login screen. */
    @Test
    fun refusedSessionSendsUserToLogin() {
        TestBackend.startApp()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val phone = "+8613800000013"
        // Logs in through the repository, then removes the app's token from the server's token
        // map, so the authenticated fetchUserInfo call that follows is refused.
        runBlocking {
            UserRepository.sendAuthCode("sms", phone)
            UserRepository.login("phone", phone, server.state.authCodes.getValue(phone).code, null)
            server.state.tokens.remove(UserSessionManager.getToken())
            UserRepository.fetchUserInfo()
        }
        // The logout and navigation happen after the refused call, so the looper must run before a
        // started activity can be seen.
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        assertNull(UserSessionManager.getToken())
    }
}
