package com.brivetia.agent.feature.claw

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.descendants
import androidx.lifecycle.ViewModelProvider
import com.brivetia.agent.ComposeNodes
import com.brivetia.agent.TestBackend
import com.brivetia.agent.feature.claw.ui.chat.ClawChatActivity
import com.brivetia.agent.feature.claw.viewmodel.ClawChatViewModel
import com.brivetia.agent.feature.model.AIUIMessage
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.Claw

/** The streamed chat through the screen: ClawChatActivity opens on an activated claw and shows the streamed reply. */
@RunWith(RobolectricTestRunner::class)
class ClawChatActivityTest {
    private val server = TestBackend.server

    @Test
    fun chatScreenShowsTheStreamedReply() {
        val (chat, _) = openChatOnActiveClaw("+8613800000091")

        val vm = ViewModelProvider(chat)[ClawChatViewModel::class.java]
        vm.sendMessage("帮我整理工作区")
        idleUntil { (vm.uiState.value.messages.firstOrNull() as? AIUIMessage)?.content?.isStreaming == false }
        val reply = (vm.uiState.value.messages.first() as AIUIMessage).content.replyText!!
        assertTrue(reply.contains("帮我整理工作区"))
        idleUntil { reply.lines().first { it.isNotBlank() }.trim() in screenText(chat) }
    }

    @Test
    fun failedSessionCreationLeavesNoStreamingBubble() {
        val (chat, clawId) = openChatOnActiveClaw("+8613800000092")

        // The claw is gone by the time the first message asks for a session, so no session is made.
        synchronized(server.state) { server.state.claws.remove(clawId) }
        val vm = ViewModelProvider(chat)[ClawChatViewModel::class.java]
        vm.sendMessage("帮我整理工作区")
        idleUntil { vm.uiState.value.error != null }
        // A streaming bubble left at the top would keep sending and uploading blocked.
        assertTrue(vm.uiState.value.messages.none { it is AIUIMessage && it.content.isStreaming })
    }

    /** Logs in, gives the user an active claw and opens its chat screen; returns the screen and the claw's id. */
    private fun openChatOnActiveClaw(phone: String): Pair<ClawChatActivity, Long> {
        val userId = TestBackend.startAndLogIn(phone)
        val clawId = synchronized(server.state) {
            val id = server.state.nextId()
            server.state.claws[id] = Claw(id, userId, "我的 Claw", status = "CLAW_STATUS_ACTIVE")
            id
        }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ClawChatActivity.start(host, clawId, 0L, "我的 Claw")
        val chat = Robolectric.buildActivity(ClawChatActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idleUntil { "我的 Claw" in screenText(chat) }
        return chat to clawId
    }

    private fun idleUntil(condition: () -> Boolean) = TestBackend.idleUntil(stepMs = 20) { condition() }

    /** The texts on screen: Compose semantics texts and those of plain TextViews (markdown). */
    private fun screenText(activity: Activity): String = activity.window.decorView.let { decor ->
        (ComposeNodes.texts(decor) + (decor as ViewGroup).descendants.filterIsInstance<TextView>().map { it.text }).joinToString("\n")
    }
}
