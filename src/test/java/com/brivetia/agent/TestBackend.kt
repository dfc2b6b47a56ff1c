package com.brivetia.agent

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.brivetia.agent.feature.api.repository.UserRepository
import com.brivetia.base.core.network.Result2
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stub.server.StandInServer

/**
 * One stand-in server for the whole test run (the app's network singletons keep the first address
 * they are given), and the app started again with its backend setting pointing at it.
 */
object TestBackend {
    val server: StandInServer by lazy { StandInServer.start() }

    /** Writes the backend setting, as a person would, and runs the app's start again. */
    fun startApp(): ViduAgentApp {
        val app = ApplicationProvider.getApplicationContext<ViduAgentApp>()
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
            .putString("custom_api_url", server.baseUrl).commit()
        app.onCreate()
        ComposeFrames.useThisTestsChoreographer()
        return app
    }

    /** Logs [phone] in through the app's repository with the code the stand-in sent; returns the user's id. */
    fun logIn(phone: String): String = runBlocking {
        check(UserRepository.sendAuthCode("sms", phone) is Result2.Success)
        check(UserRepository.login("phone", phone, server.state.authCodes.getValue(phone).code, null) is Result2.Success)
        server.state.users.values.first { it.phone == phone }.id
    }

    /** [startApp], then [logIn]; returns the user's id. */
    fun startAndLogIn(phone: String): String {
        startApp()
        return logIn(phone)
    }

    /** Waits until [condition] holds; on timeout, says what [state] gives. */
    fun waitUntil(timeoutMs: Long = 5000, state: () -> Any? = { null }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" + state()?.let { ": $it" }.orEmpty() }
            Thread.sleep(20)
        }
    }

    /** Runs the main looper (moving its clock [stepMs] at a time; 0: only what is due) until [condition] holds. */
    fun idleUntil(timeoutMs: Long = 5000, stepMs: Long = 0, state: () -> Any? = { null }, condition: () -> Boolean) =
        waitUntil(timeoutMs, state) {
            shadowOf(Looper.getMainLooper()).run { if (stepMs == 0L) idle() else idleFor(Duration.ofMillis(stepMs)) }
            condition()
        }
}
