/*
 * Exercises plans, credit packs, ClawPass and orders under Robolectric against the test backend,
 * whose payment step leaves each order unpaid. Pages are opened as the app opens them
 * (MembershipNavigator, ClawPassNavigator, the IProductsRouter found by ServiceLoader, the orders
 * link) and driven by view clicks, dialog views found by id, or Compose nodes found through
 * clickNode. Results are checked in three places: orders and users in the server's state, the
 * latest toast, and which fragment ProductsActivity shows. Before many clicks the main looper is
 * advanced 600 ms so the buttons' tap guard lets the click through.
 */
package com.brivetia.agent.feature.products

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.brivetia.agent.TestBackend
import com.brivetia.agent.TestBackend.startAndLogIn
import com.brivetia.agent.feature.api.repository.UserRepository
import com.brivetia.agent.feature.auth.latestToastText
import com.brivetia.agent.feature.products.claw.ClawPaymentActivity
import com.brivetia.agent.feature.products.claw.ClawPaymentViewModel
import com.brivetia.agent.feature.products.route.IProductsRouter
import com.brivetia.agent.feature.products.util.ExternalLinkWebViewActivity
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout
import java.time.Duration
import java.time.Instant
import java.util.ServiceLoader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.Order
import stub.server.Subscription
import unnamed.ClawPassNavigator
import unnamed.MembershipNavigator
import unnamed.StringIds
import unnamed.UserSessionManager
import unnamed.ViewIds3

/** Plans, credit packs, ClawPass and orders against the stand-in; the payment stand-in answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class ProductsTest {
    private val server = TestBackend.server

    /**
     * Ten-second limit with 50 ms steps.
     */
    private fun idleUntil(condition: () -> Boolean) = TestBackend.idleUntil(10000, stepMs = 50) { condition() }

    /** Clicks the first clickable Compose node (merged) that matches. */
    private fun Activity.clickNode(match: (SemanticsNode) -> Boolean) {
        // Filled inside the wait, so the click itself runs once, after the wait.
        var node: SemanticsNode? = null
        idleUntil {
            val roots = mutableListOf<ViewRootForTest>()
            // Walks the view tree depth-first and collects every Compose root under the decor
            // view.
            fun visit(view: View) {
                if (view is ViewRootForTest) roots += view
                if (view is ViewGroup) (0 until view.childCount).forEach { visit(view.getChildAt(it)) }
            }
            visit(window.decorView)
            // Measuring and laying out first makes the semantics trees match the current
            // composition.
            roots.forEach { it.measureAndLayoutForTest() }
            // Merged nodes, so a button's text sits on the clickable node itself and match can see
            // it.
            node = roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
                .firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && match(it) }
            node != null
        }
        // Invokes the click action directly, then idles 50 ms so its first effects run.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    private fun payFailed() = ApplicationProvider.getApplicationContext<Context>().getString(StringIds.p_pay_failed)

    /**
     * All of the user's orders, in any status.
     */
    private fun ordersOf(uid: String) = server.state.orders.values.filter { it.userId == uid }

    /** Opens the plans page as the mine tab's card does, through the router found by ServiceLoader. */
    private fun openProducts(): ProductsActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MembershipNavigator.open(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ProductsActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ProductsActivity::class.java, intent).setup().get()
    }

    /**
     * The page is ProductsFragment's first child fragment (UnPayFragment or PayedFragment); null
     * until both are attached.
     */
    private fun ProductsActivity.page(): Fragment? =
        (supportFragmentManager.fragments.firstOrNull() as? ProductsFragment)?.childFragmentManager?.fragments?.firstOrNull()

    @Test
    fun planPurchaseCreatesOrderThatStaysUnpaid() {
        val uid = startAndLogIn("+8613800000421")
        val activity = openProducts()
        var unPay: UnPayFragment? = null
        // The bottom pay bar being visible marks the unpaid page as ready.
        idleUntil { unPay = activity.page() as? UnPayFragment; unPay?.bindView?.clBottomPay?.visibility == View.VISIBLE }
        val binding = unPay!!.binding
        // The button takes taps 500 ms apart, counted from the device's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        binding.btnSubscribe.performClick()
        // Without the agreement ticked, the agreement dialog comes first and nothing is ordered.
        var consent: View? = null
        // The consent view is found from the activity's decor view, so the dialog sits in this
        // window.
        idleUntil { consent = activity.window.decorView.findViewById(ViewIds3.tvConsent); consent != null }
        // Checked while the dialog shows: the first tap ordered nothing.
        assertTrue(ordersOf(uid).isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        consent!!.performClick()
        // Accepting ticks the checkbox and goes on to order without another tap.
        assertTrue(binding.cbPayPrivacy.isChecked)
        // The button being enabled again marks the purchase attempt as over.
        idleUntil { ordersOf(uid).isNotEmpty() && binding.btnSubscribe.isEnabled }
        // The payment stand-in answers unpaid, so the app reports a failed payment.
        assertEquals(payFailed(), latestToastText())
        val order = ordersOf(uid).single()
        val product = server.state.products.first { it.id == order.productId }
        // The default selection is the standard monthly plan.
        assertEquals("standard_v2", product.planType)
        assertEquals("monthly", product.billingPeriod)
        assertEquals("pending", order.status)
        // A pending order leaves no subscription on the server and no paid plan in the local
        // session.
        assertNull(server.state.users.getValue(uid).subscription)
        assertFalse(UserSessionManager.hasPaidPlan())
        // With no payment the page stays on UnPayFragment.
        assertTrue(activity.page() is UnPayFragment)
        // Declining the agreement gives the button back; ticking it then lets the next tap order.
        binding.cbPayPrivacy.isChecked = false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        binding.btnSubscribe.performClick()
        var decline: View? = null
        idleUntil { decline = activity.window.decorView.findViewById(ViewIds3.tvNoConsent); decline?.isShown == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        decline!!.performClick()
        idleUntil { binding.btnSubscribe.isEnabled }
        // Still one order: declining created none.
        assertEquals(1, ordersOf(uid).size)
        // A tap on the dimmed area closes it as well and gives the button back, which opens it again.
        repeat(2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            binding.btnSubscribe.performClick()
            idleUntil { decline = activity.window.decorView.findViewById(ViewIds3.tvNoConsent); decline?.isShown == true }
            // Climbs from the decline view to the DialogX root layout, the dimmed area, and clicks
            // it.
            generateSequence(decline!!.parent as View) { it.parent as? View }
                .first { it is DialogXBaseRelativeLayout }.performClick()
            idleUntil { binding.btnSubscribe.isEnabled }
        }
        binding.cbPayPrivacy.isChecked = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        binding.btnSubscribe.performClick()
        // The agreement is already ticked, so this tap orders at once and no dialog appears.
        idleUntil { ordersOf(uid).size == 2 }
        // The plan's details open in the external-link page.
        val std = unPay!!.childFragmentManager.fragments.filterIsInstance<PlanInfoStdFragment>().single()
        std.binding.tvViewMore.performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(ExternalLinkWebViewActivity::class.java.name, details.component?.className)
        // Only the https scheme of the endpoint extra is checked.
        assertTrue(details.getStringExtra("endpoint")!!.startsWith("https://"))
        // The closed dialogs are forgotten, so one back press leaves the page.
        activity.onBackPressedDispatcher.onBackPressed()
        // One back press finishes the activity, so no dialog is left to consume it.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun payingUserSeesPayedFragment() {
        val uid = startAndLogIn("+8613800000422")
        // The subscription is written straight to the server; fetchUserInfo then brings it into
        // the local session.
        val premium = server.state.products.first { it.planType == "premium_v2" && it.billingPeriod == "monthly" }
        server.state.users.getValue(uid).subscription = Subscription(
            id = "sub_test", productId = premium.id, endTime = Instant.now().plus(Duration.ofDays(30)), planType = "premium_v2",
        )
        runBlocking { UserRepository.fetchUserInfo() }
        assertTrue(UserSessionManager.hasPaidPlan())
        val activity = openProducts()
        var payed: PayedFragment? = null
        // Waits until the view model knows the plan type before looking at the pager.
        idleUntil { payed = activity.page() as? PayedFragment; payed?.vm?.planTypeLiveData?.value != null }
        // Pager item 1 is where a premium holder's card is expected.
        idleUntil { payed!!.binding.vpPlanInfo.currentItem == 1 }
        // The premium card shows the stand-in's monthly price, not 0.00.
        val expected = activity.getString(StringIds.plan_desc_subscript, "%.2f".format(premium.price / 100f))
        idleUntil { payed!!.childFragmentManager.fragments.filterIsInstance<PlanInfoPremFragment>().singleOrNull()?.bindView?.tvPlanDescSubscript?.text?.toString() == expected }
    }

    @Test
    fun creditPackPurchaseCreatesOrderThatStaysUnpaid() {
        val uid = startAndLogIn("+8613800000431")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // first() takes the first registered router and throws NoSuchElementException if none is
        // registered.
        val router = ServiceLoader.load(IProductsRouter::class.java).first()
        var succeeded = false
        // The callback only flips succeeded, which is checked at the end.
        router.showBuyCreditDialog(activity) { succeeded = true }
        var buy: View? = null
        idleUntil { buy = activity.window.decorView.findViewById(ViewIds3.btnBuy); buy != null }
        buy!!.performClick()
        idleUntil { ordersOf(uid).isNotEmpty() }
        val order = ordersOf(uid).single()
        // The order is for a product in the credits group.
        assertEquals("credits", server.state.products.first { it.id == order.productId }.group)
        idleUntil { latestToastText() == payFailed() }
        assertEquals("pending", order.status)
        // Credits stay 0 and the success callback never ran.
        assertEquals(0L, server.state.users.getValue(uid).credits)
        assertFalse(succeeded)
    }

    @Test
    fun clawPassPurchaseCreatesOrderThatStaysUnpaid() {
        val uid = startAndLogIn("+8613800000441")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As the claw tab's "立即开通" opens it once the stand-in refuses the empty activation code.
        ClawPassNavigator.open(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ClawPaymentActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ClawPaymentActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(activity)[ClawPaymentViewModel::class.java]
        // Both the product and the pass status must have loaded before the page is tapped.
        idleUntil { vm.uiState.value.currentProduct != null && vm.uiState.value.clawPassStatus != null }
        // The person ticks the agreement and taps the buy button.
        activity.clickNode { it.config.getOrNull(SemanticsProperties.TestTag) == "claw_pay_agreement" }
        // The buy button is matched by a text equal to the prefix string; a label with text
        // appended to it would not match.
        activity.clickNode { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == activity.getString(StringIds.p_claw_buy_now_prefix) } }
        idleUntil { ordersOf(uid).isNotEmpty() && latestToastText() == payFailed() }
        val order = ordersOf(uid).single()
        val product = server.state.products.first { it.id == order.productId }
        assertEquals("claw_pass", product.group)
        // The order is for the ClawPass bundle product.
        assertEquals("claw_pass_bundle", product.productType)
        assertEquals("pending", order.status)
        // No ClawPass is granted while the order stays pending.
        assertNull(server.state.users.getValue(uid).clawPass)
    }

    @Test
    fun ordersPageListsTheStandInsOrders() {
        val uid = startAndLogIn("+8613800000451")
        val credits = server.state.products.first { it.group == "credits" }
        // Two credit orders are put straight into the map with fixed ids.
        repeat(2) { i ->
            server.state.orders["o_test_$i"] = Order("o_test_$i", uid, credits.id, 1, credits.price, credits.currency, "alipay", Instant.now())
        }
        // Entered from the plans page's orders link.
        val products = openProducts()
        var unPay: UnPayFragment? = null
        // bindView being set means the fragment's views exist.
        idleUntil { unPay = products.page() as? UnPayFragment; unPay?.bindView != null }
        // Clears the tap guard before the orders link is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        unPay!!.binding.tvOrders.performClick()
        val intent = shadowOf(products).nextStartedActivity
        assertEquals(OrdersActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(OrdersActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds3.rvOrders)
        // Waits for at least two rows; the set check below then requires exactly these two ids.
        idleUntil { (list.adapter?.itemCount ?: 0) >= 2 }
        val adapter = list.adapter as com.brivetia.agent.feature.products.adapter.OrdersAdapter
        assertEquals(setOf("o_test_0", "o_test_1"), adapter.items.map { it.id }.toSet())
    }
}
