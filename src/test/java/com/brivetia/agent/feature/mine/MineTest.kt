/*
 * Checks the mine tab and the pages reached from it under Robolectric, seeding the test backend's
 * server state directly and then reading what view models and screens show. Each test logs in a
 * new number and writes users, creations, subscriptions or ClawPass data under the state's lock.
 * It then opens a composed MineScreen, a bare MineViewModel, or an activity started the way the
 * app starts it and rebuilt from shadowOf(...).nextStartedActivity. Waits go through
 * TestBackend.idleUntil with an eight-second limit and an optional state lambda.
 */
package com.brivetia.agent.feature.mine

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.brivetia.agent.ComposeNodes
import com.brivetia.agent.TestBackend
import com.brivetia.agent.feature.api.viewmodel.FeedbackViewModel
import com.brivetia.agent.feature.api.viewmodel.WorksDetailViewModel
import com.brivetia.agent.feature.mine.ui.ClawPassDetailActivity
import com.brivetia.agent.feature.mine.ui.FeedbackActivity
import com.brivetia.agent.feature.mine.ui.MineScreen
import com.brivetia.agent.feature.mine.ui.WorksDetailActivity
import com.brivetia.agent.feature.mine.viewmodel.MineIntent
import com.brivetia.agent.feature.mine.viewmodel.MineViewModel
import com.brivetia.agent.feature.model.PlanType
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.ClawPass
import stub.server.Creation
import stub.server.LedgerEntry
import stub.server.Subscription
import stub.server.User

/** The mine tab's header and works, a work's detail, feedback and the ClawPass detail, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val server = TestBackend.server

    /**
     * Returns the server's own User object, so tests can change it in place under the lock.
     */
    private fun logIn(phone: String): User = TestBackend.startAndLogIn(phone).let { synchronized(server.state) { server.state.users.getValue(it) } }

    /**
     * Builds count image works for the user in one locked block and returns their ids in the order
     * made.
     */
    private fun addWorks(user: User, count: Int): List<String> = synchronized(server.state) {
        (1..count).map { i ->
            val blob = server.state.putBlob(ByteArray(8), "image/png", "cover.png")
            // Ids come from the server's counter, so they stay unique across tests that share the
            // state.
            val cr = Creation("c${server.state.nextId()}", "none", user.id, name = "作品$i", type = "image", mediaBlob = blob,
                coverBlob = blob, width = 720, height = 1280, aspectRatio = "9:16", durationSeconds = null,
                createdAt = Instant.now().plusSeconds(i.toLong()))
            server.state.creations[cr.id] = cr
            cr.id
        }
    }

    /** The tab as MainScreen shows it: `MineScreen()` in a host activity. */
    private fun openMineTab(): Pair<ComponentActivity, MineViewModel> {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent { MineScreen() }
        idleUntil { true }
        // Read from the host's store after composing, which yields the instance MineScreen uses.
        return host to ViewModelProvider(host)[MineViewModel::class.java]
    }

    /** The tab's view model as MineScreen gets it, without composing the grid's animated cells. */
    private fun mineViewModel(): MineViewModel =
        ViewModelProvider(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())[MineViewModel::class.java]

    @Test
    fun headerShowsNamePlanAndCreditsFromStandIn() {
        val user = logIn("+8613800000701")
        synchronized(server.state) {
            user.nickname = "小明同学"
            user.creditsFree = 80
            user.creditsPurchased = 40
            // planType premium_v2 is what the test expects to surface as PlanType.PREMIUM.
            user.subscription = Subscription("sub1", 2, endTime = Instant.now().plus(Duration.ofDays(30)), planType = "premium_v2")
        }
        val (host, vm) = openMineTab()
        // credits is free plus purchased: 80 + 40 = 120.
        idleUntil({ vm.uiState.value }) { vm.uiState.value.userInfo?.let { it.nickname == "小明同学" && it.credits == 120L } == true }
        assertEquals(PlanType.PREMIUM, vm.uiState.value.userInfo?.subsPlan)
        // State alone is not enough; the composed text must show the name and 120 as well.
        idleUntil({ screenText(host) + vm.uiState.value }) { screenText(host).let { "小明同学" in it && "120" in it } }
    }

    @Test
    fun worksGridListsTheStandInsWorksAndPages() {
        val user = logIn("+8613800000711")
        val ids = addWorks(user, 25)
        val vm = mineViewModel()
        // 25 works are seeded, so the first page (at least 20) leaves a second page to load.
        idleUntil({ vm.uiState.value }) { vm.uiState.value.works.size >= 20 && !vm.uiState.value.isLoading }
        // Newest first, as the stand-in orders them.
        assertEquals(ids.last(), vm.uiState.value.works.first().id)
        vm.dispatch(MineIntent.LoadMoreIntent)
        // The state lambda lists the paging fields; only the count of 25 decides the wait.
        idleUntil({ vm.uiState.value.let { "${it.works.size} ${it.nextPageToken} ${it.isLoading} ${it.isLoadingMore} ${it.errorMsg}" } }) { vm.uiState.value.works.size == 25 }
        assertEquals(ids.toSet(), vm.uiState.value.works.map { it.id }.toSet())
        // A null token after the second page means there is nothing left to load.
        assertNull(vm.uiState.value.nextPageToken)
    }

    @Test
    fun workDetailDeletesTheWork() {
        val user = logIn("+8613800000721")
        val id = addWorks(user, 2).first()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As a tap on a finished work in the grid opens it.
        WorksDetailActivity.start(host, id)
        // The recorded intent carries the id that start put into it.
        val detail = Robolectric.buildActivity(WorksDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val vm = ViewModelProvider(detail)[WorksDetailViewModel::class.java]
        idleUntil({ "${vm.uiState.value} ${detail.isFinishing} ${screenText(detail)}" }) { vm.uiState.value.detail?.creation?.creationId == id }
        var deleted = false
        // onError throws with the message, so a failed delete ends the test at once.
        vm.deleteCreation(id, onSuccess = { deleted = true }, onError = { _, msg -> error(msg) })
        idleUntil { deleted }
        assertFalse(synchronized(server.state) { server.state.creations.containsKey(id) })
        // A new MineViewModel loads from the server again, so the list reflects the delete.
        val mine = mineViewModel()
        // One of the two seeded works remains.
        idleUntil { mine.uiState.value.works.size == 1 && !mine.uiState.value.isLoading }
        assertTrue(mine.uiState.value.works.none { it.id == id })
    }

    @Test
    fun feedbackReachesStandInWithItsFields() {
        val user = logIn("+8613800000731")
        val id = addWorks(user, 1).first()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As the work detail's "feedback" item opens it.
        FeedbackActivity.start(host, id)
        val page = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Picks a complaint reason by its label, then submits.
        click(page, "内容违规")
        click(page, "提交")
        idleUntil { synchronized(server.state) { server.state.feedbacks.any { it.userId == user.id } } }
        // last picks the newest matching feedback should there be several.
        val fb = synchronized(server.state) { server.state.feedbacks.last { it.userId == user.id } }
        assertEquals(id, fb.objId)
        assertEquals("creation", fb.objType)
        assertEquals("complaint", fb.type)
        // The chosen reason's label is carried inside content.
        assertTrue(fb.content.contains("内容违规"))
        // The page finishes itself after the send succeeds.
        idleUntil({ ViewModelProvider(page)[FeedbackViewModel::class.java].uiState.value }) { page.isFinishing }
    }

    @Test
    fun clawPassCardOpensTheDetailWithTheLedger() {
        val user = logIn("+8613800000741")
        synchronized(server.state) {
            // 3600 seconds daily, 600 of them used.
            user.clawPass = ClawPass(dailyQuotaSeconds = 3600, usedSeconds = 600, validTo = Instant.now().plus(Duration.ofDays(10)))
            // Ledger amounts are strings; the detail shows "45" as -45s and "-30" as +30s, so the
            // sign is flipped for display.
            user.clawPassLedger += LedgerEntry("45", "整理周报", Instant.now())
            user.clawPassLedger += LedgerEntry("-30", "每日额度返还", Instant.now())
        }
        val (host, _) = openMineTab()
        // The holder's ClawPass card on the tab, tapped as a finger would.
        click(host, "视频会员")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ClawPassDetailActivity::class.java.name, intent.component?.className)
        val detail = Robolectric.buildActivity(ClawPassDetailActivity::class.java, intent).setup().get()
        idleUntil { screenText(detail).let { "整理周报" in it && "-45s" in it && "每日额度返还" in it && "+30s" in it && "50" in it } }
    }

    /**
     * Eight-second limit with 20 ms steps; state defaults to a lambda returning null.
     */
    private fun idleUntil(state: () -> Any? = { null }, condition: () -> Boolean) = TestBackend.idleUntil(8000, stepMs = 20, state, condition)

    /**
     * Every Compose text under the activity's decor view, one per line.
     */
    private fun screenText(activity: Activity) = ComposeNodes.texts(activity.window.decorView).joinToString("\n")

    /** Taps the clickable element that shows [text], once it is on screen, as a finger would. */
    private fun click(activity: Activity, text: String) {
        idleUntil { text in ComposeNodes.texts(activity.window.decorView) }
        ComposeNodes.click(activity.window.decorView, text)
        idleUntil { true }
    }
}
