/*
 * Exercises the claw view models directly, with no screens, against the test server: main page
 * state, chat streaming and sharing, session create, rename and delete, quick prompts, cases and
 * replay, the activation code, workspace files and string resource ids. Each test logs in a fresh
 * phone number through startAndLogIn, seeds server.state, calls a view model, then idles the main
 * looper until its uiState reaches the value being checked. Reads and writes of server.state are
 * wrapped in synchronized(server.state). Where a test changes something, it checks the server's
 * maps as well as the view model's state.
 */
package com.brivetia.agent.feature.claw

import android.os.Looper
import android.view.View
import com.brivetia.agent.R
import com.brivetia.agent.TestBackend
import com.brivetia.agent.TestBackend.idleUntil
import com.brivetia.agent.TestBackend.startAndLogIn
import com.brivetia.agent.feature.api.viewmodel.ClawCasesViewModel
import com.brivetia.agent.feature.api.viewmodel.ClawCodeViewModel
import com.brivetia.agent.feature.api.viewmodel.ClawFileViewModel
import com.brivetia.agent.feature.api.viewmodel.ClawQuickPromptsViewModel
import com.brivetia.agent.feature.claw.viewmodel.CaseReplayViewModel
import com.brivetia.agent.feature.claw.viewmodel.ClawChatViewModel
import com.brivetia.agent.feature.claw.viewmodel.ClawMainViewModel
import com.brivetia.agent.feature.claw.viewmodel.ClawPageState
import com.brivetia.agent.feature.model.AIUIMessage
import com.brivetia.agent.feature.model.ItemType
import com.brivetia.agent.feature.model.UserUIMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.Claw
import stub.server.WorkspaceEntry
import unnamed.StringResourceIds

/** Claw status, code refused, streamed chat, session list, share, workspace files, quick prompts, cases and replay, through the claw view models against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ClawJobsTest {
    private val server = TestBackend.server

    /**
     * Allocating the id and inserting the claw happen under one lock, so no other thread can see
     * the id before its entry exists; the status defaults to active.
     */
    private fun seedClaw(ownerId: String, status: String = "CLAW_STATUS_ACTIVE"): Long = synchronized(server.state) {
        val id = server.state.nextId()
        server.state.claws[id] = Claw(id, ownerId, "我的 Claw", status = status)
        id
    }

    @Test
    fun clawStatusFollowsTheFirstClaw() {
        val userId = startAndLogIn("+8613800000081")
        val vm = ClawMainViewModel()
        // Waits only for loading to end; the assertion then checks which state it ended in.
        idleUntil { vm.uiState.value.pageState != ClawPageState.LOADING }
        assertEquals("a new user has no claw", ClawPageState.NO_PERMISSION, vm.uiState.value.pageState)

        val clawId = seedClaw(userId)
        // The claw was added after the first load, so loadMyClaws is called to fetch the list
        // again.
        vm.loadMyClaws()
        idleUntil { vm.uiState.value.pageState == ClawPageState.ACTIVE }
        assertEquals(clawId, vm.uiState.value.claws.first().id)
        // The claw was already active when it was first loaded, so no activated dialog is
        // expected.
        assertTrue(!vm.uiState.value.showActivatedDialog)
    }

    @Test
    fun expiredClawStillGivesAccessAndCreatingOneWaits() {
        val userId = startAndLogIn("+8613800000082")
        val clawId = seedClaw(userId, "CLAW_STATUS_CREATING")
        val vm = ClawMainViewModel()
        // A claw that is still being created shows as ACTIVATING.
        idleUntil { vm.uiState.value.pageState == ClawPageState.ACTIVATING }

        synchronized(server.state) { server.state.claws.getValue(clawId).status = "CLAW_STATUS_EXPIRED" }
        // Moves the looper clock six seconds so a delayed status poll runs; by then the claw is
        // expired, and the wait below shows that an expired claw still gives ACTIVE.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
        idleUntil { vm.uiState.value.pageState == ClawPageState.ACTIVE }
        assertTrue("only an active claw shows the activated dialog", !vm.uiState.value.showActivatedDialog)
    }

    @Test
    fun chatMessageIsStreamedBack() {
        val userId = startAndLogIn("+8613800000083")
        val clawId = seedClaw(userId)
        val vm = ClawChatViewModel()
        vm.setClawId(clawId)
        // Session id 0 means no session yet, so the first message must create one; the wait below
        // treats a null id as 0.
        vm.setCurrentSessionId(0)
        vm.sendMessage("帮我整理工作区")

        idleUntil { (vm.uiState.value.currentSessionId ?: 0) > 0 }
        val sessionId = vm.uiState.value.currentSessionId!!
        assertEquals(clawId, synchronized(server.state) { server.state.sessions.getValue(sessionId).clawId })
        idleUntil { (vm.uiState.value.messages.first() as AIUIMessage).content.isStreaming.not() }

        // The list is newest first: the AI reply is at index 0 and the user's message at index 1;
        // destructuring throws if there are fewer than two.
        val (ai, user) = vm.uiState.value.messages
        ai as AIUIMessage; user as UserUIMessage
        assertEquals("帮我整理工作区", user.content.text)
        assertTrue(ai.content.replyText!!.contains("帮我整理工作区"))
        // These expect the server's reply to this message: text echoing the prompt, exactly one
        // tool call named list_workspace, and some reasoning text.
        assertEquals("list_workspace", ai.content.toolCalls.single().toolName)
        assertTrue(ai.content.reasoningText!!.isNotEmpty())

        // Share the turn; the shared copy replays.
        vm.enterShareMode()
        var shared: String? = null
        // The success callback gives the share's id as a string, which is parsed to a Long for
        // loadReplay below.
        vm.shareSelectedMessages(onSuccess = { shared = it })
        idleUntil { shared != null }
        // After a successful share, share mode is expected to be off.
        assertTrue(!vm.uiState.value.shareUiState.isEnabled)
        val replay = CaseReplayViewModel()
        replay.loadReplay(shared!!.toLong())
        idleUntil { replay.uiState.value.messages.isNotEmpty() }
        // Right after streaming, the local user bubble has no server id, so the share holds the reply.
        assertTrue((replay.uiState.value.messages.first() as AIUIMessage).content.replyText!!.contains("帮我整理工作区"))
    }

    @Test
    fun sessionsAreListedRenamedAndDeleted() {
        val userId = startAndLogIn("+8613800000084")
        val clawId = seedClaw(userId)
        val vm = ClawMainViewModel()
        // Waits for both conditions, so the empty session list is not read while a refresh is
        // still running.
        idleUntil { vm.uiState.value.pageState == ClawPageState.ACTIVE && !vm.uiState.value.isRefreshing }
        assertTrue(vm.uiState.value.sessions.isEmpty())

        vm.createSession(clawId, "周报")
        idleUntil { vm.uiState.value.sessions.isNotEmpty() }
        val session = vm.uiState.value.sessions.single()
        assertEquals("周报", session.name)

        vm.renameSession(clawId, session.id, "月报")
        idleUntil { vm.uiState.value.sessions.single().name == "月报" }
        // The rename is checked on the server too, not only in the view model's list.
        assertEquals("月报", synchronized(server.state) { server.state.sessions.getValue(session.id).name })

        vm.deleteSession(clawId, session.id)
        idleUntil { vm.uiState.value.sessions.isEmpty() }
        assertTrue(synchronized(server.state) { session.id !in server.state.sessions })
    }

    @Test
    fun quickPromptsCasesAndAReplayLoad() {
        startAndLogIn("+8613800000085")
        val prompts = ClawQuickPromptsViewModel()
        idleUntil { !prompts.uiState.value.isLoading }
        // The view model must show every quick prompt the server holds, no more and no fewer.
        assertEquals(synchronized(server.state) { server.state.quickPrompts.size }, prompts.uiState.value.prompts.size)

        val cases = ClawCasesViewModel()
        idleUntil { !cases.uiState.value.isRefreshing }
        // first() throws if the case list is empty, so this also requires the server to list at
        // least one case.
        val first = cases.uiState.value.cases.first()
        val replay = CaseReplayViewModel()
        replay.loadReplay(first.sessionId.toLong())
        idleUntil { replay.uiState.value.messages.isNotEmpty() }
        assertTrue(replay.uiState.value.messages.any { it is UserUIMessage })
        assertTrue(replay.uiState.value.error == null)
    }

    @Test
    fun activationCodeIsRefusedByTheStandIn() {
        startAndLogIn("+8613800000086")
        val vm = ClawCodeViewModel()
        var activated = false
        // A refused code must set an error and never call the success callback.
        vm.submitCode("CLAW-2026") { activated = true }
        idleUntil { vm.uiState.value.error != null }
        assertTrue(!activated)
    }

    @Test
    fun workspaceFilesAreBrowsedDownloadedAndDeleted() {
        val userId = startAndLogIn("+8613800000087")
        val clawId = seedClaw(userId)
        // Seeds a folder "/docs" holding one file "a.txt", whose size 5 matches the five bytes of
        // "hello".
        synchronized(server.state) {
            val files = server.state.claws.getValue(clawId).files
            val now = server.state.now()
            val blob = server.state.putBlob("hello".toByteArray(), "text/plain", "a.txt")
            files["/docs"] = WorkspaceEntry("/docs", true, lastModified = now)
            files["/docs/a.txt"] = WorkspaceEntry("/docs/a.txt", false, blob, 5, now)
        }
        val vm = ClawFileViewModel()
        vm.loadFolder(clawId, "/")
        idleUntil { !vm.uiState.value.isLoading && vm.uiState.value.fileItems.isNotEmpty() }
        // At the root only "/docs" is listed, as a FOLDER; "a.txt" sits inside it and does not
        // appear here.
        assertEquals(ItemType.FOLDER, vm.uiState.value.fileItems.single().type)

        vm.enterFolder(clawId, "/docs")
        idleUntil { vm.uiState.value.currentPath == "/docs" && !vm.uiState.value.isLoading }
        assertEquals("a.txt", vm.uiState.value.fileItems.single().name)
        var url: String? = null
        // Only checks that some URL comes back, not what it points to.
        vm.getDownloadUrl(clawId, "/docs/a.txt") { url = it }
        idleUntil { url != null }

        var deleted = false
        vm.deleteFile(clawId, "/docs/a.txt", ItemType.FILE) { deleted = true }
        idleUntil { deleted }
        // backFolder returns true when it moved up a level: from "/docs" it goes to "/".
        assertTrue(vm.backFolder())
        assertEquals("/", vm.uiState.value.currentPath)
        assertTrue(synchronized(server.state) { "/docs/a.txt" !in server.state.claws.getValue(clawId).files })
    }

    @Test
    fun clawTextsReadThroughTheHolderResolve() {
        val res = TestBackend.startApp().resources
        for ((id, name) in listOf(StringResourceIds.claw_new_chat to "claw_new_chat", StringResourceIds.claw_activating_title to "claw_activating_title",
            StringResourceIds.claw_session_delete_desc to "claw_session_delete_desc", StringResourceIds.error_audit_submit_illegal to "error_audit_submit_illegal")) {
            // Each id read through StringResourceIds must name the resource with the expected
            // entry name, so a holder id pointing at the wrong string fails here.
            assertEquals(name, res.getResourceEntryName(id))
        }
    }
}
