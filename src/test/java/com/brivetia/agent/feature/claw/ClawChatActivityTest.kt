package com.brivetia.agent.feature.claw

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.brivetia.agent.TestBackend
import com.brivetia.agent.feature.api.repository.UserRepository
import com.brivetia.agent.feature.claw.ui.chat.ClawChatActivity
import com.brivetia.agent.feature.claw.viewmodel.ClawChatViewModel
import com.brivetia.agent.feature.model.AIUIMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.Claw

/** J10 through the screen: ClawChatActivity opens on an activated claw and shows the streamed reply. */
@RunWith(RobolectricTestRunner::class)
class ClawChatActivityTest {
    private val server = TestBackend.server

    @Test
    fun chatScreenShowsTheStreamedReply() {
        TestBackend.startApp()
        val phone = "+8613800000091"
        runBlocking {
            UserRepository.sendAuthCode("sms", phone)
            UserRepository.login("phone", phone, server.state.authCodes.getValue(phone).code, null)
        }
        val clawId = synchronized(server.state) {
            val id = server.state.nextId()
            server.state.claws[id] = Claw(id, server.state.users.values.first { it.phone == phone }.id, "我的 Claw", status = "CLAW_STATUS_ACTIVE")
            id
        }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ClawChatActivity.start(host, clawId, 0L, "我的 Claw")
        val chat = Robolectric.buildActivity(ClawChatActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idleUntil { "我的 Claw" in screenText(chat) }

        val vm = ViewModelProvider(chat)[ClawChatViewModel::class.java]
        vm.sendMessage("帮我整理工作区")
        idleUntil { (vm.uiState.value.messages.firstOrNull() as? AIUIMessage)?.content?.isStreaming == false }
        val reply = (vm.uiState.value.messages.first() as AIUIMessage).content.replyText!!
        assertTrue(reply.contains("帮我整理工作区"))
        idleUntil { reply.lines().first { it.isNotBlank() }.trim() in screenText(chat) }
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The texts on screen: Compose semantics texts (laid out first, as a drawn frame would) and those of plain TextViews (markdown). */
    private fun screenText(activity: Activity): String {
        val out = StringBuilder()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.append(it.text).append('\n') }
            node.children.forEach(::walk)
        }
        fun visit(view: View) {
            if (view is ViewRootForTest) {
                view.measureAndLayoutForTest()
                walk(view.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (view is TextView) out.append(view.text).append('\n')
            if (view is ViewGroup) (0 until view.childCount).forEach { visit(view.getChildAt(it)) }
        }
        visit(activity.window.decorView)
        return out.toString()
    }
}
