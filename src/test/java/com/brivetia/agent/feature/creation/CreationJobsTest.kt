package com.brivetia.agent.feature.creation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.brivetia.agent.TestBackend
import com.brivetia.agent.feature.api.repository.UserRepository
import com.brivetia.agent.feature.auth.latestToastText
import com.brivetia.agent.feature.creation.ui.CreationScreen
import com.brivetia.agent.feature.creation.viewmodel.CreationIntent
import com.brivetia.agent.feature.creation.viewmodel.CreationViewModel
import com.brivetia.agent.feature.model.TaskType
import com.brivetia.base.core.util.FlowEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.User

/** The creation tab (J18–J22) through CreationScreen and its view model against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreationJobsTest {
    private val server = TestBackend.server

    private fun login(phone: String): User {
        TestBackend.startApp()
        runBlocking {
            UserRepository.sendAuthCode("sms", phone)
            UserRepository.login("phone", phone, server.state.authCodes.getValue(phone).code, null)
        }
        return synchronized(server.state) { server.state.users.values.first { it.phone == phone } }
    }

    /** The creation tab as MainActivity shows it, and the view model the screen made. */
    private fun openCreation(): Pair<FragmentActivity, CreationViewModel> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContent { CreationScreen() }
        idleUntil { roots(activity).isNotEmpty() }
        return activity to ViewModelProvider(activity)[CreationViewModel::class.java]
    }

    @Test
    fun textToVideoTaskIsCreatedAndCharged() {
        val user = login("+8613800000181")
        synchronized(server.state) { user.creditsFree = 200 }
        val (activity, vm) = openCreation()
        val success = mutableListOf<Any?>()
        CoroutineScope(Dispatchers.Unconfined).launch { success += FlowEventBus.getOrCreateFlow("CREATION_SUCCESS").first() }

        val textToVideo = vm.uiState.value.config.videoModes.first { it.type == TaskType.TEXT2VIDEO }
        vm.dispatch(CreationIntent.ModeSelected(textToVideo))
        vm.dispatch(CreationIntent.UpdateInputText("海边的日落，海浪拍打礁石"))
        idleUntil { vm.uiState.value.losecard != null }
        val cost = vm.uiState.value.losecard!!

        // The send button shows the cost the stand-in previewed; tapping it creates the task.
        click(activity) { it == cost.toString() }
        idleUntil { success.isNotEmpty() }

        val task = synchronized(server.state) { server.state.tasks.values.single { it.ownerId == user.id } }
        assertEquals("text2video", task.type)
        val settings = vm.uiState.value.config.selectedModel!!
        assertEquals(settings.modelId.modelVersion, task.settings!!["model_version"].toString().trim('"'))
        assertEquals(200L - cost, synchronized(server.state) { user.credits })
    }

    @Test
    fun emptyPromptCreatesNoTask() {
        val user = login("+8613800000182")
        val (_, vm) = openCreation()
        val textToImage = vm.uiState.value.config.imageModes.first { it.type == TaskType.TEXT2IMAGE }
        vm.dispatch(CreationIntent.ModeSelected(textToImage))
        vm.dispatch(CreationIntent.UpdateInputText("   "))
        vm.dispatch(CreationIntent.SendTask)
        idleUntil { latestToastText() != null }
        assertEquals("描述你想要生成的画面…", latestToastText())
        assertTrue(synchronized(server.state) { server.state.tasks.values.none { it.ownerId == user.id } })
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

    private fun roots(activity: FragmentActivity): List<ViewRootForTest> {
        val out = mutableListOf<ViewRootForTest>()
        fun visit(view: View) {
            if (view is ViewRootForTest) out += view
            if (view is ViewGroup) (0 until view.childCount).forEach { visit(view.getChildAt(it)) }
        }
        visit(activity.window.decorView)
        return out
    }

    /** Clicks the first clickable node with a text that matches. */
    private fun click(activity: FragmentActivity, text: (String) -> Boolean) {
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        fun find(node: SemanticsNode): SemanticsNode? {
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && texts(node).any(text)) return node
            return node.children.firstNotNullOfOrNull(::find)
        }
        val node = roots(activity).firstNotNullOf { root ->
            root.measureAndLayoutForTest()
            find(root.semanticsOwner.unmergedRootSemanticsNode)
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { true }
    }
}
