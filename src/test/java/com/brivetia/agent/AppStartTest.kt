/*
 * Robolectric tests that start the app against TestBackend's server and check two start-up rules.
 * First, no tracking event reaches the server before privacy consent, and events arrive after it.
 * Second, repository calls made through RetrofitClient carry the platform header and, after login,
 * the session's bearer token.
 */
package com.brivetia.agent

import com.brivetia.agent.feature.api.repository.UserRepository
import com.brivetia.base.core.network.Result2
import com.brivetia.base.core.toast.ToastHelper
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AgreementRouter
import unnamed.AppPreferences
import unnamed.RetrofitClient
import unnamed.UserSessionManager

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val server = TestBackend.server

    @Test
    fun startRunsInitializersAndWaitsForConsent() {
        TestBackend.startApp()
        assertEquals(server.baseUrl, RetrofitClient.baseUrl)
        assertTrue(ToastHelper.isInitialized())
        // Leaves time for any stray tracking to reach the server before the empty check; without
        // the wait the check could pass too early.
        Thread.sleep(300)
        assertTrue("nothing may be tracked before consent", server.state.tracks.isEmpty())

        AppPreferences.INSTANCE.setPrivacyAgreement(true)
        AgreementRouter.restart()
        // Blocks until the server has received at least one event after consent is stored and the
        // restart runs.
        TestBackend.waitUntil { server.state.tracks.isNotEmpty() }
    }

    @Test
    fun repositoryCallsCarryStaticHeadersAndToken() {
        TestBackend.startApp()
        val seen = mutableListOf<Request>()
        // Records every outgoing request before it proceeds, so the last one can be inspected
        // after the three calls.
        RetrofitClient.addInterceptor { chain -> chain.request().also { seen += it }.let(chain::proceed) }
        val phone = "+8613800000001"
        runBlocking {
            assertTrue(UserRepository.sendAuthCode("sms", phone) is Result2.Success)
            // The code is read from the server's own state, so the login uses exactly what was
            // issued.
            val code = server.state.authCodes.getValue(phone).code
            assertTrue(UserRepository.login("phone", phone, code, null) is Result2.Success)
            assertTrue(UserRepository.fetchUserInfo() is Result2.Success)
        }
        // fetchUserInfo's request comes last; it must carry the token that login stored.
        val last = seen.last()
        assertEquals("Bearer ${UserSessionManager.getToken()}", last.header("Authorization"))
        assertEquals("android", last.header("X-Platform"))
        assertEquals(phone, UserSessionManager.getUserInfo()?.phone)
    }
}
