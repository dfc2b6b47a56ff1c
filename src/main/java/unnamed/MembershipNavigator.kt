package unnamed

import android.content.Context
import com.brivetia.agent.feature.common.route.IProductsManageRouter
import com.brivetia.agent.feature.model.BillingPeriod
import com.brivetia.agent.feature.model.Currency
import com.brivetia.agent.feature.model.PlanType
import java.util.ServiceLoader

/** Opens the plans page through the IProductsManageRouter found by ServiceLoader; plan and price labels. */
object MembershipNavigator {
    /** The products module's router (the first ServiceLoader finds), null when none is registered. */
    val router: IProductsManageRouter? by lazy {
        ServiceLoader.load(IProductsManageRouter::class.java).firstOrNull()
    }

    fun open(context: Context) {
        router?.startProducts(context)
    }

    /** The plan's page in the plans pager: standard 0, premium 1, ultimate 2. */
    fun toTabIndex(planType: PlanType): Int = when (planType) {
        PlanType.PREMIUM -> 1
        PlanType.ULTIMATE -> 2
        else -> 0
    }

    fun currencyLabelId(currency: Currency?): Int =
        if (currency == Currency.USD) R.string.p_currency_usd else R.string.p_currency_cny

    @JvmStatic
    fun stringIdFor(billingPeriod: BillingPeriod?): Int = when (billingPeriod) {
        BillingPeriod.YEARLY -> R.string.billing_per_year
        BillingPeriod.ONE_TIME -> R.string.billing_one_time
        else -> R.string.billing_per_month
    }
}
