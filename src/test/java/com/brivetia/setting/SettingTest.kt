/*
 * Each test logs in with its own phone number through startAndLogIn and builds the settings
 * screens with Robolectric. It drives them by clicking binding views, then waits with idleUntil
 * until the outcome shows in TestBackend's server state, the local session or the latest toast. A
 * screen opened by another is built from the intent read off the opener's shadow, so it receives
 * the same extras. Dialog views are reached only through the top window, by clickInDialog and
 * typeInDialog.
 */
package com.brivetia.setting

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import stub.server.CreditRecord
import stub.server.Subscription
import java.time.Duration
import java.time.Instant
import java.net.URL
import kotlinx.coroutines.runBlocking
import com.brivetia.agent.feature.api.repository.CreationRepository
import com.brivetia.agent.feature.model.Prompt
import com.brivetia.agent.feature.model.PromptType
import com.brivetia.agent.feature.model.TaskHDRequest
import com.brivetia.agent.feature.model.TaskInput
import com.brivetia.agent.feature.model.TaskType
import com.brivetia.base.core.network.Result2
import unnamed.SettingRouterProvider
import com.brivetia.agent.ComposeNodes
import com.brivetia.agent.ComposeNodes.texts
import androidx.lifecycle.ViewModelProvider
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import com.brivetia.agent.TestBackend
import com.brivetia.agent.feature.api.viewmodel.UserViewmodel
import com.brivetia.agent.feature.auth.latestToastText
import com.brivetia.agent.TestBackend.idleUntil
import com.brivetia.agent.TestBackend.startAndLogIn
import com.brivetia.base.core.util.FlowEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.brivetia.agent.feature.common.web.CommonWebActivity
import unnamed.AgreementUrls
import unnamed.IdRes
import unnamed.SettingStringIds
import unnamed.StringIds
import unnamed.AppLogger
import unnamed.UserSessionManager
import unnamed.ViewIds4

/** Log out, cancel a subscription, open the agreements, upload the logs, delete the account, edit the profile and list the credit records from the settings screens, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingTest {
    private val server = TestBackend.server

    /**
     * Looks in the topmost window rather than the receiver's own, since a dialog has its own
     * window. idleUntil keeps running the looper until a view with the id appears there, and only
     * then is it clicked.
     */
    private fun Activity.clickInDialog(id: Int) {
        var view: View? = null
        idleUntil { view = ComposeNodes.topWindow().findViewById(id); view != null }
        view!!.performClick()
    }

    @Test
    fun logoutClearsSessionAndPostsLogoutSuccess() {
        startAndLogIn("+8613800000351")
        val token = UserSessionManager.getToken()!!
        val events = mutableListOf<Any?>()
        // Entry as the app calls it: the router found through ServiceLoader starts the settings screen.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // openSetting takes no activity; the started intent is read from the host's shadow and
        // must name SettingActivity.
        SettingRouterProvider.INSTANCE.openSetting()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent.component?.className)
        val setting = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        // Subscribed with the settings activity as owner before the logout is clicked, so the
        // event cannot be missed.
        FlowEventBus.subscribe("LOGOUT_SUCCESS", setting) { events += it }
        setting.mBinding.tvSettingLogout.performClick()
        setting.clickInDialog(IdRes.tvLogout)
        // The event marks the end of the flow. After it, the local token is gone, the server has
        // dropped it and the screen is finishing.
        idleUntil { events.isNotEmpty() }
        assertNull(UserSessionManager.getToken())
        assertFalse(server.state.tokens.containsKey(token))
        assertTrue(setting.isFinishing)
    }

    @Test
    fun paidAlipaySubscriptionIsCanceledFromSettings() {
        val id = startAndLogIn("+8613800000361")
        // A free user has nothing to cancel.
        val free = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val freeVm = ViewModelProvider(free)[UserViewmodel::class.java]
        // Waiting for the subscription to load keeps the GONE check from passing merely because
        // nothing has loaded yet.
        idleUntil { freeVm.subscriptionLiveData.value != null }
        assertEquals(View.GONE, free.mBinding.tvSettingCancelSubscription.visibility)
        // Test code gives the user a paid plan bought through Alipay.
        val premium = server.state.products.first { it.planType == "premium_v2" && it.billingPeriod == "monthly" }
        // An end time 30 days ahead makes the plan current. A new SettingActivity is built below
        // to load it, since the one above already fetched the free state.
        val sub = Subscription(id = "sub_j36", productId = premium.id, endTime = Instant.now().plus(Duration.ofDays(30)), planType = "premium_v2", payChannel = "alipay")
        server.state.users.getValue(id).subscription = sub
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        idleUntil { setting.mBinding.tvSettingCancelSubscription.visibility == View.VISIBLE }
        setting.mBinding.tvSettingCancelSubscription.performClick()
        // Confirms in the dialog. The server then marks the subscription canceled, the success
        // toast appears and the row is hidden again.
        setting.clickInDialog(ViewIds4.btn_dialog_right)
        idleUntil { sub.status == "canceled" }
        idleUntil { latestToastText() == setting.getString(SettingStringIds.setting_cancel_subscription_success) }
        assertEquals(View.GONE, setting.mBinding.tvSettingCancelSubscription.visibility)
    }

    @Test
    fun tappingTheVersionUploadsTheAppLogToStandIn() {
        val id = startAndLogIn("+8613800000381")
        // The line carries the user id so the uploaded files can be matched to this test.
        AppLogger.i("SettingTest", "a line for the log upload of $id")
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The dialog opens on the tenth tap, each within 3 s of the one before (the row takes one tap per 500 ms).
        repeat(10) {
            // 510 ms of looper time before each tap keeps the taps just past the 500 ms throttle.
            // The ten idles span 5,100 ms, yet each gap stays under 3 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510))
            setting.mBinding.tvSettingAppVersion.performClick()
        }
        setting.clickInDialog(ViewIds4.btn_dialog_right)
        // Uploads are matched by a guid equal to the user id; single below fails if more than one
        // exists for the user.
        idleUntil { server.state.diagLogs.values.any { it.guid == id && it.status == "uploaded" } }
        val upload = server.state.diagLogs.values.single { it.guid == id }
        assertTrue(upload.files.values.any { it.decodeToString().contains("a line for the log upload of $id") })
    }

    @Test
    fun deleteAccountRemovesUserAtStandIn() {
        val id = startAndLogIn("+8613800000391")
        // Entered from the settings screen, which stays behind it.
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.mBinding.tvSettingAccountSetting.performClick()
        // The account screen is built from the intent the settings screen started, and the
        // settings screen stays created underneath.
        val account = Robolectric.buildActivity(AccountSettingsActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        account.mBinding.tvDeregisterAccount.performClick()
        account.clickInDialog(IdRes.settingCancelAccountConfirm)
        // Both the server's removal of the user and the clearing of the local token must happen
        // before the stored user info is checked.
        idleUntil { !server.state.users.containsKey(id) && UserSessionManager.getToken() == null }
        assertEquals(null, UserSessionManager.getUserInfo())
    }

    @Test
    fun newNameAndBioAreSavedAtStandIn() {
        val id = startAndLogIn("+8613800000401")
        val profile = Robolectric.buildActivity(PersonalProfileActivity::class.java).setup().get()
        profile.mBinding.tvUserName.performClick()
        // The name dialog's field is filled, then its save button is tapped; the wait below checks
        // the server's copy of the nickname.
        profile.typeInDialog(IdRes.tvSettingEditName, "新的名字")
        profile.clickInDialog(IdRes.tvSettingEditNameSave)
        idleUntil { server.state.users.getValue(id).nickname == "新的名字" }
        Thread.sleep(700) // the profile's rows take one tap per 600 ms
        profile.mBinding.tvUserIntroduction.performClick()
        profile.typeInDialog(IdRes.edSettingEditProfile, "喜欢拍视频")
        profile.clickInDialog(IdRes.tvSettingEditProfileSave)
        idleUntil { server.state.users.getValue(id).biography == "喜欢拍视频" }
        // The screen says so and shows what the stand-in sends back (the session's user is fetched again).
        idleUntil { latestToastText() == "保存成功" && UserSessionManager.getUserInfo()?.biography == "喜欢拍视频" }
    }

    /**
     * Same polling as clickInDialog, but the id's view is taken as an EditText, so a view of
     * another type under that id fails the cast.
     */
    private fun Activity.typeInDialog(id: Int, text: String) {
        var view: EditText? = null
        idleUntil { view = ComposeNodes.topWindow().findViewById(id); view != null }
        view!!.setText(text)
    }

    @Test
    fun agreementsOpenTheirPagesInTheAppsWebView() {
        startAndLogIn("+8613800000371")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SettingRouterProvider.INSTANCE.openSetting()
        val setting = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        setting.mBinding.tvSettingRelatedAgreement.performClick()
        val agreements = Robolectric.buildActivity(RelatedAgreementActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        agreements.mBinding.tvSettingAgreement.performClick()
        val page = shadowOf(agreements).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, page.component?.className)
        // The web screen gets the terms address as its WEB_URL extra. The server's page at that
        // address is then fetched with a plain URL read.
        assertEquals(AgreementUrls.termsUrl(), page.getStringExtra(CommonWebActivity.WEB_URL))
        // The stand-in's page at that address is named as the row that opens it.
        assertTrue(URL(AgreementUrls.termsUrl()).readText().contains("<title>${agreements.mBinding.tvSettingAgreement.text}</title>"))
    }

    @Test
    fun creditRecordsListWhatTheStandInHolds() {
        val user = server.state.users.getValue(startAndLogIn("+8613800000411"))
        // The stand-in sells nothing: the test gives the user a purchase; a generation is charged by the stand-in.
        synchronized(server.state) {
            user.creditsPurchased = 120
            user.creditRecords += CreditRecord("r2", 120, "credits_purchase", "购买", "", "", Instant.now(), kind = "purchase")
        }
        // A text-to-video task with one text prompt. Creating it through CreationRepository has
        // the server charge the user, and check stops the test if the result is not Success.
        val charge = TaskHDRequest(input = TaskInput(prompts = listOf(Prompt(PromptType.TEXT, "海边的日落"))), type = TaskType.TEXT2VIDEO)
        check(runBlocking { CreationRepository.taskCreate(charge) } is Result2.Success)
        // The charge is read back from the single task the user owns, so the expected negative
        // amount follows the server's own price.
        val cost = synchronized(server.state) { server.state.tasks.values.single { it.ownerId == user.id }.cost }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SettingRouterProvider.INSTANCE.openCreditsRecords(host)
        // The wait below needs both the generation row with its negative amount and the purchase
        // row with +120, each labelled by its kind's string.
        val records = Robolectric.buildActivity(CreditsRecordsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Each record is labelled by its own kind.
        idleUntil(stepMs = 50) { texts(records.window.decorView).containsAll(listOf(records.getString(StringIds.credit_generate), "-$cost", records.getString(StringIds.credit_purchase), "+120")) } // steps let Compose draw a frame
    }

    @Test
    fun creditRecordsScrolledToTheEndLoadTheNextPage() {
        val user = server.state.users.getValue(startAndLogIn("+8613800000412"))
        // 25 one-credit purchases: 20 fill the first page and 5 remain for the second.
        synchronized(server.state) { repeat(25) { user.creditRecords += CreditRecord("p$it", 1, "credits_purchase", "购买", "", "", Instant.now(), kind = "purchase") } }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SettingRouterProvider.INSTANCE.openCreditsRecords(host)
        val records = Robolectric.buildActivity(CreditsRecordsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val viewModel = ViewModelProvider(records)[UserViewmodel::class.java]
        // The first page of 20 is on screen; scrolling the list to its last row asks for the second page.
        idleUntil(stepMs = 50) { texts(records.window.decorView).contains("+1") }
        // Walks each Compose root's semantics tree level by level, a level being all children of
        // the level before, until a level is empty. It takes the first node offering
        // ScrollToIndex, and firstNotNullOf throws if no root has one.
        val list = (records.window.decorView as ViewGroup).descendants.filterIsInstance<ViewRootForTest>()
            .firstNotNullOf { root -> root.semanticsOwner.unmergedRootSemanticsNode.let { n -> generateSequence(listOf(n)) { it.flatMap { c -> c.children }.ifEmpty { null } }.flatten() }
                .firstOrNull { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null } }
        // Index 20 lies past rows 0 to 19 of the first page, so reaching it should make the list
        // request the next page.
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(20)
        // The view model's page counter reads 1 once the second page has been requested.
        idleUntil(stepMs = 50) { viewModel.creditsRecordsCurrentPage == 1 }
    }
}
