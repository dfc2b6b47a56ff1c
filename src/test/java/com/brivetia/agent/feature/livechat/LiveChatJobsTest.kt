/*
 * Drives the livechat feature end to end under Robolectric against the test backend's in-process
 * server. Each test logs in a new phone number, then either sends intents to LiveChatViewModel and
 * LiveComplianceViewModel directly, or launches CallVideoActivity, LiveAvatarDetailActivity or a
 * composed LiveChatScreen. Results are read from view-model state, from recorded one-off effects,
 * and from the server's shared state; every access to that state takes its monitor through
 * synchronized(server.state). View-model coroutines resume on the main looper, so every wait goes
 * through idleUntil, which advances that looper until a condition holds or five seconds of wall
 * time pass.
 */
package com.brivetia.agent.feature.livechat

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.brivetia.agent.ComposeNodes
import com.brivetia.agent.ComposeNodes.click
import com.brivetia.agent.ComposeNodes.texts
import com.brivetia.agent.DeepLinkRouter
import com.brivetia.agent.R
import com.brivetia.agent.TestBackend
import com.brivetia.agent.feature.livechat.create.ui.activity.CallVideoActivity
import com.brivetia.agent.feature.livechat.create.ui.activity.LiveAvatarDetailActivity
import com.brivetia.agent.feature.livechat.ui.LiveChatScreen
import com.brivetia.agent.feature.livechat.viewmodel.LiveChatEffect
import com.brivetia.agent.feature.livechat.viewmodel.LiveChatIntent
import com.brivetia.agent.feature.livechat.viewmodel.LiveChatViewModel
import com.brivetia.agent.feature.livechat.viewmodel.LiveComplianceEffect
import com.brivetia.agent.feature.livechat.viewmodel.LiveComplianceIntent
import com.brivetia.agent.feature.livechat.viewmodel.LiveComplianceStep
import com.brivetia.agent.feature.livechat.viewmodel.LiveComplianceViewModel
import com.brivetia.agent.feature.livechat.viewmodel.VoiceAssistViewModel
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.LiveChatStrings

/** Characters, compliance before a call, a video call, a character's page, share, through the livechat view models and the call screen against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LiveChatJobsTest {
    /**
     * The shared server from TestBackend; tests both seed its state (users, avatars, lives) and
     * inspect it afterwards.
     */
    private val server = TestBackend.server

    /** Logs a new user in through the app; returns the stand-in's user. */
    private fun login(phone: String): stub.server.User {
        // The app is started before logIn runs, and logIn returns the new user's id, which is then
        // looked up on the server.
        TestBackend.startApp()
        val id = TestBackend.logIn(phone)
        // getValue throws if the id is not in the server's users, so a login the server never
        // recorded fails here rather than later.
        return synchronized(server.state) { server.state.users.getValue(id) }
    }

    /** Runs the main looper (view-model coroutines resume there) until the condition holds. */
    private fun idleUntil(condition: () -> Boolean) {
        // The deadline is wall-clock time, so slow real work on other threads counts against the
        // five seconds as well.
        val end = System.currentTimeMillis() + 5000
        while (true) {
            // Each pass advances the main looper's clock by 20 ms and runs whatever falls due,
            // then tests the condition, so even an already-true condition costs one step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            // The condition is tested before the deadline check, so a success on the last pass
            // still returns; otherwise check throws IllegalStateException("timed out").
            check(System.currentTimeMillis() < end) { "timed out" }
            // The real sleep gives work outside the main looper, such as the server answering,
            // time to progress between looper steps.
            Thread.sleep(20)
        }
    }

    /** Collects a view model's one-off effects into a list the test reads. */
    private fun <T> Flow<T>.recorded(): MutableList<T> {
        // A synchronized list, so adds from the collector and removeAt calls from the test never
        // interleave.
        val out = java.util.Collections.synchronizedList(mutableListOf<T>())
        // Main.immediate begins collecting before launch returns when called on the main thread,
        // so effects sent just after recorded() are still caught; nothing here cancels this scope.
        CoroutineScope(Dispatchers.Main.immediate).launch { collect { out += it } }
        return out
    }

    /** A valid 18-character resident ID number (GB 11643 check digit) for the given birth date. */
    private fun idNo(birth: String): String {
        // birth is expected as eight digits, giving 6 + 8 + 3 = 17 digits, the exact count the sum
        // below reads.
        val body = "110105${birth}123"
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        // Each of the 17 digits is multiplied by its weight and summed; the sum modulo 11 (0 to
        // 10) picks one character of the 11-character table, which is appended as the 18th
        // character.
        return body + "10X98765432"[(0 until 17).sumOf { (body[it] - '0') * weights[it] } % 11]
    }

    @Test
    fun charactersListShowsTheStandInsCharacters() {
        login("+8613800000231")
        assertTrue("the livechat tab is offered", LiveChatStrings.isEnabled())
        // No intent is sent, so the list must start loading when the view model is created.
        val vm = LiveChatViewModel()
        idleUntil { !vm.uiState.value.isLoading && vm.uiState.value.avatars.isNotEmpty() }
        // Expected ids are the server's public characters, those with no owner that are enabled;
        // comparing sets ignores order and repeats.
        val expected = synchronized(server.state) { server.state.avatars.values.filter { it.ownerId == null && it.enabled }.map { it.id }.toSet() }
        assertEquals(expected, vm.uiState.value.avatars.map { it.id }.toSet())
        // A successful load leaves error null.
        assertTrue(vm.uiState.value.error == null)
    }

    @Test
    fun incompleteComplianceBlocksTheCallUntilEachStepIsDone() {
        login("+8613800000241")
        val vm = LiveChatViewModel()
        // Recording starts before any intent, so the first effect cannot be missed.
        val effects = vm.effect.recorded()
        idleUntil { vm.uiState.value.avatars.isNotEmpty() }
        // A new user has no compliance yet, so a call to any listed character goes through the
        // dialog steps.
        val role = vm.uiState.value.avatars.first()

        vm.processIntent(LiveChatIntent.StartVideoCall(role))
        idleUntil { effects.isNotEmpty() }
        // removeAt(0) consumes the effect, so the next wait on effects.isNotEmpty() waits for a
        // new one; the cast fails the test if another effect came first.
        val identity = effects.removeAt(0) as LiveChatEffect.ShowComplianceDialog
        assertEquals(LiveComplianceStep.IDENTITY, identity.step)

        // The identity step: a malformed ID number is refused in the form, a valid one by the server's rules.
        val compliance = LiveComplianceViewModel()
        val panelEffects = compliance.effect.recorded()
        compliance.processIntent(LiveComplianceIntent.ChangeRealName("张三"))
        compliance.processIntent(LiveComplianceIntent.ChangeIdNo("12345"))
        compliance.processIntent(LiveComplianceIntent.ToggleAgreement(true))
        compliance.processIntent(LiveComplianceIntent.SubmitIdentity)
        // The five-digit ID is refused without any looper idling, so this check happens inside the
        // view model before any server request.
        assertTrue(compliance.uiState.value.identityError != null)
        // A check-digit-valid number born in 1990, which the flow then treats as an adult.
        compliance.processIntent(LiveComplianceIntent.ChangeIdNo(idNo("19900307")))
        compliance.processIntent(LiveComplianceIntent.SubmitIdentity)
        idleUntil { panelEffects.isNotEmpty() }
        // The panel reports the server's new compliance status as an effect; that status is handed
        // back to the list below.
        val verified = panelEffects.removeAt(0) as LiveComplianceEffect.ComplianceStatusSubmitted

        // Back in the list: an adult still needs an emergency contact before the call.
        vm.processIntent(LiveChatIntent.ComplianceSubmitted(identity.action, verified.status))
        idleUntil { effects.isNotEmpty() }
        val contact = effects.removeAt(0) as LiveChatEffect.ShowComplianceDialog
        assertEquals(LiveComplianceStep.EMERGENCY_CONTACT, contact.step)

        compliance.processIntent(LiveComplianceIntent.ChangeContactName("李四"))
        compliance.processIntent(LiveComplianceIntent.ChangeContactPhone("13900000241"))
        compliance.processIntent(LiveComplianceIntent.ChangeRelationship("parent", "父母"))
        // Submitting the contact again ends in a panel effect carrying the updated status.
        compliance.processIntent(LiveComplianceIntent.SubmitEmergencyContact)
        idleUntil { panelEffects.isNotEmpty() }
        val done = panelEffects.removeAt(0) as LiveComplianceEffect.ComplianceStatusSubmitted
        // canEnter on the returned status is the signal that the call may now start.
        assertTrue(done.status.canEnter)

        vm.processIntent(LiveChatIntent.ComplianceSubmitted(contact.action, done.status))
        idleUntil { effects.isNotEmpty() }
        // single() also proves that navigation is the only effect left, so no further dialog was
        // queued.
        assertEquals(LiveChatEffect.NavigateToVideoCall(role), effects.single())
    }

    @Test
    fun aMinorIsStoppedAtTheRestrictionStep() {
        login("+8613800000242")
        val vm = LiveChatViewModel()
        val effects = vm.effect.recorded()
        idleUntil { vm.uiState.value.avatars.isNotEmpty() }
        vm.processIntent(LiveChatIntent.StartVideoCall(vm.uiState.value.avatars.first()))
        idleUntil { effects.isNotEmpty() }
        val identity = effects.removeAt(0) as LiveChatEffect.ShowComplianceDialog

        val compliance = LiveComplianceViewModel()
        val panelEffects = compliance.effect.recorded()
        compliance.processIntent(LiveComplianceIntent.ChangeRealName("王小明"))
        // A 2015 birth date makes a minor, so the flow ends at MINOR_RESTRICTION instead of the
        // contact step.
        compliance.processIntent(LiveComplianceIntent.ChangeIdNo(idNo("20150601")))
        compliance.processIntent(LiveComplianceIntent.ToggleAgreement(true))
        compliance.processIntent(LiveComplianceIntent.SubmitIdentity)
        idleUntil { panelEffects.isNotEmpty() }
        // single(): the identity submit yields exactly one panel effect here.
        val verified = panelEffects.single() as LiveComplianceEffect.ComplianceStatusSubmitted

        vm.processIntent(LiveChatIntent.ComplianceSubmitted(identity.action, verified.status))
        idleUntil { effects.isNotEmpty() }
        // The list answers the minor's status with the restriction dialog as its only effect.
        assertEquals(LiveComplianceStep.MINOR_RESTRICTION, (effects.single() as LiveChatEffect.ShowComplianceDialog).step)
    }

    @Test
    fun videoCallClaimsConnectsSendsTextAndHangsUp() {
        val user = login("+8613800000251")
        // Quota and a passed adult compliance record are written straight into server state, so
        // the call opens without any dialog.
        val avatarId = synchronized(server.state) {
            // 600 seconds; the end of the test checks that the call used some of it.
            user.liveQuotaSeconds = 600
            user.compliance.apply { verified = true; verifyStatus = "passed"; ageGroup = "adult"; contactPhone = "13900000251" }
            server.state.avatars.values.first { it.ownerId == null && it.enabled }.id
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), CallVideoActivity::class.java)
            .putExtra(CallVideoActivity.EXTRA_AVATAR_ID, avatarId)
        // setup() takes the activity through create, start and resume, after which the screen
        // claims the call by itself.
        val controller = Robolectric.buildActivity(CallVideoActivity::class.java, intent).setup()

        // The claim opens the call; the socket's conn_init starts it.
        idleUntil { synchronized(server.state) { server.state.lives.values.any { it.userId == user.id && it.status == "on_live" } } }
        // single() fails if more than one live session exists for this user.
        val live = synchronized(server.state) { server.state.lives.values.single { it.userId == user.id } }
        assertEquals(avatarId, live.avatarId)

        // Taken from the activity's ViewModelStore, so it is the very instance the call screen
        // drives.
        val voice = ViewModelProvider(controller.get())[VoiceAssistViewModel::class.java]
        // The socket's init is awaited first, then the call itself below.
        idleUntil { voice.wsInitSuccessState.value }
        // The RTC stand-in brings the character's side online; its first frame and the socket's ack start the call's timer.
        idleUntil { voice.initSuccessState.value }
        voice.sendTextInputMsg("你好")
        // transcript holds (speaker, text) pairs; two entries mean the user's line and a reply
        // have both arrived.
        idleUntil { synchronized(server.state) { live.transcript.size >= 2 } }
        assertEquals("user" to "你好", live.transcript[0])
        // The reply is checked only for containing the sent text, not for an exact value.
        assertTrue(live.transcript[1].second.contains("你好"))

        // Leaving the screen hangs up: the call ends on the server and its time is taken from the quota.
        controller.pause().stop().destroy()
        // live is the object the server updates, so its status is read under the lock.
        idleUntil { synchronized(server.state) { live.status == "ended" } }
        // Any positive call time makes the quota drop below the seeded 600.
        assertTrue(synchronized(server.state) { user.liveQuotaSeconds } < 600)
    }

    @Test
    fun callWithoutQuotaIsRefused() {
        val user = login("+8613800000252")
        val avatarId = synchronized(server.state) {
            // Compliance passes but liveQuotaSeconds is never set here, so only the quota can stop
            // the call.
            user.compliance.apply { verified = true; verifyStatus = "passed"; ageGroup = "adult"; contactPhone = "13900000252" }
            server.state.avatars.values.first { it.ownerId == null && it.enabled }.id
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), CallVideoActivity::class.java)
            .putExtra(CallVideoActivity.EXTRA_AVATAR_ID, avatarId)
        val activity = Robolectric.buildActivity(CallVideoActivity::class.java, intent).setup().get()
        // A refused claim makes the call screen finish itself.
        idleUntil { activity.isFinishing }
        // The refusal also means no live session was created for this user.
        assertTrue(synchronized(server.state) { server.state.lives.values.none { it.userId == user.id } })
    }

    @Test
    fun characterPageOpensByDeepLinkAndItsCallButtonOpensTheCall() {
        val user = login("+8613800000261")
        val avatar = synchronized(server.state) {
            user.compliance.apply { verified = true; verifyStatus = "passed"; ageGroup = "adult"; contactPhone = "13900000261" }
            server.state.avatars.values.first { it.ownerId == null && it.enabled }
        }
        // Camera and audio are granted to the application up front, so the page's call path does
        // not stop at a permission request.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The page opens from a deep link.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The router only starts an activity, which Robolectric records; the test then builds that
        // activity itself from the recorded intent.
        DeepLinkRouter.instance.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("viduaipro://app/pro-app/avatar-detail?avatar_id=${avatar.id}")))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(LiveAvatarDetailActivity::class.java.name, opened.component!!.className)
        // Building from the recorded intent keeps its avatar_id, so the page loads this character.
        val page = Robolectric.buildActivity(LiveAvatarDetailActivity::class.java, opened).setup().get()
        val startCall = page.getString(unnamed.StringRes.live_avatar_detail_start_call)
        // The name and the start-call label both on screen mean the detail has loaded.
        idleUntil { texts(page.window.decorView).let { shown -> shown.any { avatar.name in it } && startCall in shown } }

        // The button checks compliance with the stand-in, then opens the call screen for this character.
        click(page.window.decorView, startCall)
        var started: Intent? = null
        // nextStartedActivity pops the recorded intent, so also keeps it; a second read would
        // return null.
        idleUntil { shadowOf(page).nextStartedActivity?.also { started = it } != null }
        assertEquals(CallVideoActivity::class.java.name, started!!.component!!.className)
        // The call screen gets the same character id the deep link carried.
        assertEquals(avatar.id, started!!.getStringExtra(CallVideoActivity.EXTRA_AVATAR_ID))
    }

    /** A card's share icon opens the share sheet; its copy-link channel gives the character's link. */
    @Test
    fun sharingACharacterOpensTheSheetWithItsLink() {
        login("+8613800000291")
        // A bare AppCompatActivity hosts the screen, so its ViewModelStore is where the screen's
        // view model lives.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContent { LiveChatScreen(isVisible = true) } // as MainActivity's livechat tab shows it
        val model = ViewModelProvider(activity)[LiveChatViewModel::class.java]
        val root = activity.window.decorView
        // Waits for the first character's name in the composed text, not just in state, so the
        // cards are drawn before the share icon is searched for.
        idleUntil { model.uiState.value.avatars.isNotEmpty() && model.uiState.value.avatars.first().name in texts(root) }
        val role = model.uiState.value.avatars.first()

        // The first card's share icon (the create card, if any, has none).
        val share = activity.getString(unnamed.StringResourceIds.share)
        // Depth-first search of the unmerged tree for the first node whose content descriptions
        // include the share label; returns null when none has it.
        fun icon(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(share) == true) n else n.children.firstNotNullOfOrNull(::icon)
        // The first Compose root view under the decor view holds the screen's semantics.
        val compose = (root as ViewGroup).descendants.filterIsInstance<ViewRootForTest>().first()
        // Invokes the click action directly instead of sending a touch; each !! fails the test if
        // no icon or click action is found.
        icon(compose.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
        val copyLink = activity.getString(R.string.share_channel_copy_link)
        idleUntil { copyLink in texts(ComposeNodes.topWindow()) } // the sheet is a window of its own, on top

        click(ComposeNodes.topWindow(), copyLink)
        idleUntil { activity.getSystemService(ClipboardManager::class.java).hasPrimaryClip() }
        // Reads the first item of the primary clip as text.
        val link = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // The expected link is baseUrl followed directly by the share path and the character id,
        // so baseUrl must end with a slash.
        assertEquals("${server.baseUrl}vidu-stream/share-avatar/${role.id}", link)
    }
}
