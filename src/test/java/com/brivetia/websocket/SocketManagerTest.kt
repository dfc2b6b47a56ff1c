/*
 * Checks ReconnectManager's backoff table, then runs a live call end to end against TestBackend's
 * server. The user logs in through UserRepository with the code the server stored, has live quota
 * and compliance set directly in server state, and claims a free avatar over plain HTTP to get a
 * live id. SocketManager is then initialised with that live's path and given callbacks that feed
 * blocking queues, so the test can wait up to 5 s for events raised on other threads. The first
 * connect is refused, the reconnect succeeds, and conn_init, a text input and a hang-up are then
 * exchanged in that order.
 */
package com.brivetia.websocket

import com.brivetia.agent.TestBackend
import com.brivetia.agent.feature.api.repository.UserRepository
import com.brivetia.agent.feature.livechat.model.HangupPayload
import com.brivetia.agent.feature.livechat.model.HangupReason
import com.brivetia.agent.feature.livechat.model.Payload
import com.brivetia.agent.feature.livechat.model.SignalType
import com.brivetia.agent.feature.livechat.model.UserTextInputPayload
import com.brivetia.agent.feature.livechat.model.WsSignal
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ReconnectManager
import unnamed.StringHolder
import unnamed.UserSessionManager

/** Live-call signalling: a claimed live call's socket, its reconnect after a refused start, conn_init, text, hang-up. */
@RunWith(RobolectricTestRunner::class)
class SocketManagerTest {
    private val server = TestBackend.server
    /**
     * ignoreUnknownKeys lets the claim response and incoming signals carry fields the models do
     * not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun backoffDoublesUpToThirtySeconds() {
        // Attempt n waits 1000 times 2 to the n ms: attempts 0 to 4 give 1000 to 16000. Attempt 5
        // would give 32000 and is capped at 30000, as is attempt 6.
        assertEquals(listOf(1000L, 2000L, 4000L, 8000L, 16000L, 30000L, 30000L), (0..6).map(ReconnectManager::delayFor))
    }

    @Test
    fun liveCallSignalsOverTheSocket() {
        val app = TestBackend.startApp()
        val phone = "+8613800000025"
        runBlocking {
            UserRepository.sendAuthCode("sms", phone)
            UserRepository.login("phone", phone, server.state.authCodes.getValue(phone).code, null)
        }
        val avatarId = synchronized(server.state) {
            server.state.users.values.first { it.phone == phone }.apply {
                liveQuotaSeconds = 600
                compliance.verified = true; compliance.ageGroup = "adult"; compliance.contactPhone = "+8613800000026"
            }
            // The first enabled avatar with no owner is the one claimed.
            server.state.avatars.values.first { it.ownerId == null && it.enabled }.id
        }
        val claim = OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "live/v1/live/claim")
            .header("Authorization", "Bearer ${UserSessionManager.getToken()}")
            .post("""{"avatar_id":"$avatarId","call_mode":"video"}""".toRequestBody("application/json".toMediaType())).build())
            .execute().body!!.string()
        val liveId = json.parseToJsonElement(claim).jsonObject["live"]!!.jsonObject["id"]!!.jsonPrimitive.content
        val live = server.state.lives.getValue(liveId)

        val received = LinkedBlockingQueue<WsSignal>()
        val opened = LinkedBlockingQueue<Boolean>()
        val failed = LinkedBlockingQueue<Int>()
        val closed = LinkedBlockingQueue<Int>()
        // init builds the socket address from the server's base address and wsPath, and the
        // resolved ws URL lands in StringHolder.value.
        SocketManager.init(context = app, wsPath = "live/ws/live/connect?live_id=$liveId")
        assertEquals("ws://127.0.0.1:${server.port}/live/ws/live/connect?live_id=$liveId", StringHolder.value)
        // Every text frame the socket receives is decoded as a WsSignal into received.
        SocketManager.setTextSender { received += json.decodeFromString<WsSignal>(it) }
        SocketManager.setOnConnectSuccessCallback { reconnect, _ -> opened += reconnect }
        SocketManager.setOnConnectFailureCallback { code, _ -> failed += code }
        SocketManager.setOnDisconnectedCallback { code, _ -> closed += code }

        // The server refuses the upgrade while the call reads as ended; ReconnectManager retries after 1 s.
        synchronized(server.state) { live.status = "ended" }
        SocketManager.connect(liveId = liveId)
        // The refused upgrade reports code 2 through the failure callback. The status is set back
        // to waiting right away, within the 1 s before the retry, so the retry connects and
        // reports reconnect as true.
        assertEquals(2, failed.poll(5, SECONDS))
        synchronized(server.state) { live.status = "waiting" }
        assertEquals(true, opened.poll(5, SECONDS))

        // Each frame carries the live id; the helper asserts that sendText returned true.
        fun send(type: SignalType, payload: Payload? = null) =
            assertTrue(SocketManager.sendText(json.encodeToString(WsSignal.serializer(), WsSignal(type = type.type, liveId = liveId, payload = payload))))
        send(SignalType.SIGNAL_TYPE_CONN_INIT)
        val ack = received.poll(5, SECONDS)!!
        assertEquals(SignalType.SIGNAL_TYPE_CONN_INIT_ACK.type, ack.type)
        assertEquals(true, ack.payload?.conn_init_ack?.success)

        send(SignalType.SIGNAL_TYPE_TEXT_INPUT, Payload(user_text_input = UserTextInputPayload("hello there")))
        val reply = received.poll(5, SECONDS)!!
        assertEquals(SignalType.SIGNAL_TYPE_TEXT_INPUT.type, reply.type)
        assertTrue(reply.payload?.text_msg?.content.orEmpty().contains("hello there"))

        // After the hang-up the server closes with 1000, the WebSocket normal-closure code, and
        // marks the live ended.
        send(SignalType.SIGNAL_TYPE_CALL_HANGUP, Payload(hangup = HangupPayload(HangupReason.USER_HANGUP)))
        assertEquals(1000, closed.poll(5, SECONDS))
        assertEquals("ended", live.status)
        assertTrue(!SocketManager.isConnected())
        SocketManager.close()
    }
}
