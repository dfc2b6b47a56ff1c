package com.brivetia.agent

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.brivetia.agent.feature.api.repository.UserRepository
import kotlinx.coroutines.runBlocking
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
        UserRepository.sendAuthCode("sms", phone)
        UserRepository.login("phone", phone, server.state.authCodes.getValue(phone).code, null)
        server.state.users.values.first { it.phone == phone }.id
    }

    fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
