/*
 * Renders ClawScreenContent in a plain AppCompatActivity and drives it through Compose semantics
 * against the test server, as a user would: reading texts, clicking and long-pressing nodes, and
 * setting text. Tests log in, seed server.state, then wait for texts to appear; each wait idles
 * the main looper in 20 ms steps and fails after 8 seconds with a message listing what is on
 * screen. Screens started from the tab are built from their recorded intents through open, and the
 * tab through openTab; both record their controllers, so closeActivities tears them down in
 * reverse order after each test. Before each test, two private flags on Compose's process-wide
 * dispatcher are reset.
 */
package com.brivetia.agent.feature.claw

import android.app.Activity
import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.brivetia.agent.ComposeNodes
import com.brivetia.agent.R
import com.brivetia.agent.TestBackend
import com.brivetia.agent.TestBackend.startAndLogIn
import com.brivetia.agent.feature.auth.latestToastText
import com.brivetia.agent.feature.claw.activity.CaseDetailActivity
import com.brivetia.agent.feature.claw.activity.CaseReplayActivity
import com.brivetia.agent.feature.claw.activity.QuickPromptDetailActivity
import com.brivetia.agent.feature.claw.ui.ClawScreenContent
import com.brivetia.agent.feature.claw.ui.chat.ClawChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stub.server.Claw
import stub.server.ClawSession
import stub.server.WorkspaceEntry

/** The claw tab as MainScreen shows it (ClawScreenContent(isVisible = true)) against the stand-in: states, history, file share, quick prompt (+ upload), case replay. */
@RunWith(RobolectricTestRunner::class)
class ClawTabScreenTest {
    private val server = TestBackend.server
    /**
     * Controllers in the order they were opened; closeActivities walks this list backwards.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * Compose's main dispatcher (AndroidUiDispatcher.Main) lives as long as the JVM: a dispatch it had posted when
     * Robolectric reset the looper after an earlier test never runs, and while it counts as scheduled it posts no other.
     */
    @Before
    fun letComposeDispatchAgain() {
        // AndroidUiDispatcher.Main is a coroutine context whose ContinuationInterceptor element is
        // the dispatcher itself, so the cast yields the object whose flags are reset.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            // These are private fields read by name through reflection: if either name is missing,
            // getDeclaredField throws NoSuchFieldException and every test in the class fails in
            // setup.
            AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
    }

    /** Activities a test opened are closed after it, so their players and compositions stop with it. */
    @After
    fun closeActivities() = opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    /**
     * Records the controller for cleanup and returns its activity.
     */
    private fun <T : Activity> open(controller: ActivityController<T>): T = controller.also { opened += it }.get()

    private fun seedClaw(ownerId: String, status: String): Long = synchronized(server.state) {
        val id = server.state.nextId()
        server.state.claws[id] = Claw(id, ownerId, "我的 Claw", status = status)
        id
    }

    private fun setStatus(clawId: Long, status: String) = synchronized(server.state) { server.state.claws.getValue(clawId).status = status }

    private fun openTab(): ActivityController<AppCompatActivity> {
        // The activity is only created here, so the content is set before start and resume and the
        // first frame already draws the tab.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create() // the app's screens are AppCompat ones
        controller.get().setContent { ClawScreenContent(isVisible = true) }
        // visible() attaches the window, which the Compose views need before they are laid out and
        // have semantics nodes.
        return controller.start().resume().visible().also { opened += it }
    }

    @Test
    fun tabShowsEachClawState() {
        val userId = startAndLogIn("+8613800000181")
        val tab = openTab()
        val activity = tab.get()
        waitFor(activity, "立即开通") // no claw: the apply page

        val clawId = seedClaw(userId, "CLAW_STATUS_CREATING")
        tab.pause().resume() // the tab reloads on resume
        waitFor(activity, "你的龙虾正在准备中")

        setStatus(clawId, "CLAW_STATUS_ACTIVE")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6)) // the next poll
        waitFor(activity, "龙虾已就绪")
        click(activity, "开始使用")
        waitFor(activity, "有什么可以帮你的？")

        setStatus(clawId, "CLAW_STATUS_EXPIRED")
        tab.pause().resume()
        waitFor(activity, "你的龙虾已过期")
        // Once the claw has expired, the active chat's prompt text must no longer be on screen.
        assertTrue("有什么可以帮你的？" !in texts(activity))

        click(activity, "使用激活码激活") // From the tab: the stand-in refuses the code, and the refusal is shown
        // Any toast counts here; the refusal text itself is not compared.
        waitUntil(activity) { latestToastText() != null }
        // The refused code must leave the claw's status on the server unchanged.
        assertEquals("CLAW_STATUS_EXPIRED", synchronized(server.state) { server.state.claws.getValue(clawId).status })
    }

    @Test
    fun historyDrawerRenamesAndDeletesASession() {
        val userId = startAndLogIn("+8613800000182")
        val clawId = seedClaw(userId, "CLAW_STATUS_ACTIVE")
        val sessionId = synchronized(server.state) {
            // The session is seeded straight into server.state, so the drawer can only show it by
            // fetching from the server.
            val s = ClawSession(server.state.nextId(), clawId, userId, "周报", server.state.now())
            server.state.sessions[s.id] = s
            s.id
        }
        val activity = openTab().get()
        waitFor(activity, "有什么可以帮你的？")

        clickTopIcon(activity) // the top bar's menu opens the history drawer
        waitFor(activity, "历史会话")
        waitFor(activity, "周报")
        click(activity, "周报", long = true)
        click(activity, "重命名")
        // Finds the last node with a SetText action, the rename field, and replaces its whole text
        // with "月报".
        node(activity) { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("月报"))
        // Lets the new text settle before the confirm button is tapped.
        idle()
        click(activity, "确定")
        waitFor(activity, "月报")
        assertEquals("月报", synchronized(server.state) { server.state.sessions.getValue(sessionId).name })

        click(activity, "月报", long = true)
        click(activity, "删除") // the menu row
        waitFor(activity, "删除会话")
        click(activity, "删除") // the dialog's confirm
        // Waits for a text to go away, which waitFor cannot express.
        waitUntil(activity) { "月报" !in texts(activity) }
        assertTrue(synchronized(server.state) { sessionId !in server.state.sessions })
    }

    @Test
    fun quickPromptFillsTheChatInputAndUploadsItsImage() {
        val userId = startAndLogIn("+8613800000183")
        val clawId = seedClaw(userId, "CLAW_STATUS_ACTIVE")
        val tab = openTab().get()
        waitFor(tab, "Plan a trip")
        click(tab, "Plan a trip")

        // The click only records the start intent on the tab; the detail activity is built from
        // that intent here.
        val detail = open(Robolectric.buildActivity(QuickPromptDetailActivity::class.java, shadowOf(tab).nextStartedActivity).setup())
        waitFor(detail, "立即使用")
        click(detail, "立即使用")

        val started = shadowOf(detail).nextStartedActivity
        assertEquals(ClawChatActivity::class.java.name, started.component!!.className)
        val chat = open(Robolectric.buildActivity(ClawChatActivity::class.java, started).setup())
        waitFor(chat, "Plan a three-day trip for me and save it as a file.")
        // The prompt's image is fetched and uploaded into the claw's workspace.
        waitUntil(chat) { synchronized(server.state) { server.state.claws.getValue(clawId).files.values.any { !it.folder } } }
        // Its cached file: URI has no MIME type; FileTypeResolver reads the bytes, so the tile is a preview, not a file icon.
        waitFor(chat, "Preview")
        // "File Icon" is matched against content descriptions too, since texts() includes them.
        assertTrue("File Icon" !in texts(chat))
    }

    @Test
    fun caseOpensItsReplay() {
        startAndLogIn("+8613800000184")
        val tab = openTab().get()
        waitFor(tab, "Weekend trip plan") // the apply page lists the showcase cases
        click(tab, "Weekend trip plan")

        val detailIntent = shadowOf(tab).nextStartedActivity
        assertEquals(CaseDetailActivity::class.java.name, detailIntent.component!!.className)
        val detail = open(Robolectric.buildActivity(CaseDetailActivity::class.java, detailIntent).setup())
        waitFor(detail, "查看完整过程")
        click(detail, "查看完整过程")

        val replayIntent = shadowOf(detail).nextStartedActivity
        assertEquals(CaseReplayActivity::class.java.name, replayIntent.component!!.className)
        val replay = open(Robolectric.buildActivity(CaseReplayActivity::class.java, replayIntent).setup())
        // Matched with contains because each entry is the text of one node or TextView and may
        // hold more than this sentence.
        waitUntil(replay) { texts(replay).any { it.contains("Here is an outline for a Weekend trip plan") } }
        assertTrue(texts(replay).any { it.contains("Help me with a Weekend trip plan.") })
    }

    @Test
    fun fileSheetSharesAnImageAboveItself() {
        val userId = startAndLogIn("+8613800000185")
        val clawId = seedClaw(userId, "CLAW_STATUS_ACTIVE")
        synchronized(server.state) {
            // Four zero bytes are stored under the type "image/png".
            val blob = server.state.putBlob(ByteArray(4), "image/png", "p.png")
            server.state.claws.getValue(clawId).files["/p.png"] = WorkspaceEntry("/p.png", false, blob, 4, server.state.now())
        }
        val activity = openTab().get()
        waitFor(activity, "有什么可以帮你的？")
        clickTopIcon(activity, right = true) // the top bar's attachment icon opens the file sheet
        waitFor(activity, "p.png")
        click(activity, "More")
        click(activity, "分享")

        // The share sheet is the top window, above the file sheet, and its copy-link button works there.
        val copyLink = activity.getString(R.string.share_channel_copy_link)
        // ComposeNodes.topWindow() is read afresh on each try, so this waits until the share
        // sheet's window is the top one and shows the copy-link text.
        waitUntil(activity) { copyLink in ComposeNodes.texts(ComposeNodes.topWindow()) }
        ComposeNodes.click(ComposeNodes.topWindow(), copyLink)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        waitUntil(activity) { clipboard.primaryClip?.getItemAt(0)?.text?.contains("share/") == true }
        // The last entry of the shares map is taken as the share just made.
        val share = synchronized(server.state) { server.state.shares.values.last() }
        // The share's objectId is the claw's id as a string, and its title is the claw's name.
        assertEquals(clawId.toString() to "我的 Claw", share.objectId to share.title)
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.endsWith("share/${share.id}"))
        assertTrue("p.png" in texts(activity)) // the file sheet stays below
    }

    // ---- screen helpers: Compose semantics of the activity window and its shown dialogs (popups are dialogs too) ----

    private fun idle() = repeat(3) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
    }

    private fun waitUntil(activity: Activity, condition: () -> Boolean) =
        TestBackend.waitUntil(8000, { "on screen: ${texts(activity)}" }) { idle(); condition() }

    private fun waitFor(activity: Activity, text: String) = waitUntil(activity) { texts(activity).any { text in it } }

    /**
     * Gathers merged semantics nodes from every Compose root in the activity window, then from
     * each shown dialog; merging puts a button's label on the node that holds its click action.
     */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun visit(view: View) {
            if (view is ViewRootForTest) {
                // Measures and lays out first, so content composed since the last frame already
                // has nodes.
                view.measureAndLayoutForTest()
                out += view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            }
            if (view is ViewGroup) (0 until view.childCount).forEach { visit(view.getChildAt(it)) }
        }
        visit(activity.window.decorView)
        // Dialog nodes are added after the activity's, so lastOrNull in node prefers a match in a
        // dialog or popup over one on the screen below it.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { visit(it.window!!.decorView) }
        return out
    }

    /**
     * A node's texts are its Text entries, its EditableText if it has one, and its content
     * descriptions.
     */
    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText))).map { it.text } +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Compose texts, and those of plain TextViews (markdown answers). */
    private fun texts(activity: Activity): List<String> {
        val views = mutableListOf<String>()
        fun visit(view: View) {
            if (view is TextView) views += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { visit(view.getChildAt(it)) }
        }
        visit(activity.window.decorView)
        // Compose texts come first, then the text of every plain TextView in the activity window.
        return nodes(activity).flatMap { it.texts() } + views
    }

    private fun node(activity: Activity, match: (SemanticsNode) -> Boolean): SemanticsNode {
        var found: SemanticsNode? = null
        // Retries until a match exists, so a node that only appears after a recomposition is still
        // found; fails after 8 seconds like every other wait.
        waitUntil(activity) { found = nodes(activity).lastOrNull(match); found != null }
        return found!!
    }

    /** Taps (or long-presses) the last clickable node showing the text: dialogs and popups come after the screen. */
    private fun click(activity: Activity, text: String, long: Boolean = false) {
        val action = if (long) SemanticsActions.OnLongClick else SemanticsActions.OnClick
        // Needs an exact text match on a node that has the action, unlike waitFor, which accepts a
        // substring.
        node(activity) { n -> n.config.getOrNull(action) != null && n.texts().any { it == text } }.config[action].action!!.invoke()
        idle()
    }

    private fun clickTopIcon(activity: Activity, right: Boolean = false) {
        // Among clickable nodes without text, picks the one with the smallest top, and on a tie
        // the leftmost, or with right the rightmost, since negating left sorts larger values
        // first: icons at left 10 and 300 give 10, or 300 with right.
        nodes(activity).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.texts().isEmpty() }
            .minWith(compareBy({ it.boundsInWindow.top }, { if (right) -it.boundsInWindow.left else it.boundsInWindow.left }))
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
