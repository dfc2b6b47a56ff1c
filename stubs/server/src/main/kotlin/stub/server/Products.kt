// Stand-in for the app's backend (not the real service): products, orders and subscriptions.
// It takes no payment: every order it creates stays unpaid ("pending"), acknowledging one changes
// nothing, and it never starts a subscription, a pass or a credit pack by itself.
package stub.server

import java.net.URLEncoder
import java.time.Instant

private val PAY_CHANNELS = setOf("alipay", "stripe", "google", "apple")

fun subscriptionJson(s: Subscription) = obj(
    "id" to s.id, "product_id" to s.productId, "status" to s.status, "end_time" to s.endTime, "period_end" to s.periodEnd,
    "next_billing_time" to s.nextBillingTime, "billing_period" to s.billingPeriod, "price" to s.price, "currency" to s.currency,
    "plan_type" to s.planType, "pay_channel" to s.payChannel,
)

private fun productJson(p: Product, u: User?, now: Instant) = if (p.group == "credits") obj(
    "id" to p.id, "price" to p.price, "currency" to p.currency, "name" to p.name, "credits_gift" to p.creditsGift,
    "original_price" to p.originalPrice, "pay_channel" to p.payChannel, "product_type" to p.productType,
    "available" to p.available, "price_id" to "price_${p.id}",
) else obj(
    "id" to p.id, "billing_period" to p.billingPeriod, "plan_type" to p.planType, "price" to p.price, "currency" to p.currency,
    "name" to p.name, "credits_monthly_gift" to p.creditsGift, "original_price" to p.originalPrice, "pay_channel" to p.payChannel,
    "product_type" to p.productType, "available" to p.available, "price_id" to "price_${p.id}",
    "change_type" to if (p.group == "subscription" && u != null && u.planType(now) != "free" && u.planType(now) != p.planType) "immediate" else null,
    "sub_change_id" to null, "extra_grant_credit" to null, "claw_pass_plan_type" to p.clawPassPlanType,
)

/** An order string in the shape the Alipay SDK is handed; the stand-in payment SDK answers unpaid. */
private fun payParams(o: Order, p: Product, now: Instant): String {
    val biz = obj("out_trade_no" to o.id, "total_amount" to "%.2f".format(o.amount / 100.0), "subject" to p.name, "product_code" to "QUICK_MSECURITY_PAY")
    // Unlike a real Alipay app-pay order string, which also carries a sign parameter holding the
    // RSA2 signature of the other fields, this one names sign_type RSA2 but has no sign and uses a
    // fixed app_id.
    return listOf(
        "app_id" to "stand-in", "biz_content" to biz.toString(), "charset" to "utf-8", "method" to "alipay.trade.app.pay",
        "out_trade_no" to o.id, "sign_type" to "RSA2", "timestamp" to now.toString(), "version" to "1.0",
    ).joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }
}

private fun newOrder(c: Call, productId: Int?, quantity: Int, subscriptionId: String? = null): Pair<Order, Product> {
    val p = c.state.products.firstOrNull { it.id == productId && it.available } ?: throw ApiError(404, "ProductNotFound", "product $productId not found")
    if (quantity !in 1..99 || (quantity > 1 && p.group == "subscription")) fieldInvalid("quantity must be 1 to 99 (1 for a plan)")
    val o = Order("o${c.state.nextId()}", c.me.id, p.id, quantity, p.price * quantity, p.currency, p.payChannel, c.now(), subscriptionId = subscriptionId)
    c.state.orders[o.id] = o
    c.server.log("order ${o.id} for product ${p.id} x$quantity created, unpaid")
    return o to p
}

private fun myOrder(c: Call, id: String) = c.state.orders[id]?.takeIf { it.userId == c.me.id } ?: throw ApiError(404, "OrderNotFound", "order $id not found")

fun Router.productRoutes() {
    get("/credit/vpp/v1/orders/products/filter", Auth.OPTIONAL) { c ->
        val channels = c.qList("channels").map { it.lowercase() }.filter { it in PAY_CHANNELS }.toSet()
        val list = c.state.products.filter { channels.isEmpty() || it.payChannel in channels }
        fun group(g: String) = list.filter { it.group == g }.map { productJson(it, c.user, c.now()) }
        ok(obj("subscription_products" to group("subscription"), "claw_pass_products" to group("claw_pass"), "credits_purchase_products" to group("credits")))
    }

    get("/credit/vpp/v1/orders/history") { c ->
        val mine = c.state.orders.values.filter { it.userId == c.me.id }.sortedByDescending { it.createdAt }
        val (items, _) = c.page(mine, 10)
        ok(obj("total" to mine.size, "orders" to items.map { o ->
            val p = c.state.products.firstOrNull { it.id == o.productId }
            obj(
                "active" to (o.status == "success" && p?.group == "subscription" && c.me.subscription?.productId == o.productId),
                "amount" to o.amount, "billing_type" to (p?.billingPeriod ?: "unspecified"), "created_at" to o.createdAt,
                "currency" to o.currency, "id" to o.id, "invoice_state" to "not_issue", "pay_channel" to o.payChannel,
                "period_end" to null, "period_start" to null, "plan_type" to (p?.planType ?: "free"), "product_id" to o.productId,
                "product_type" to (p?.productType ?: "unspecified"), "status" to o.status,
                "credits" to p?.takeIf { it.group == "credits" }?.let { it.creditsGift * o.quantity },
                "claw_pass_plan_type" to (p?.clawPassPlanType ?: "unspecified"),
            )
        }))
    }

    post("/credit/vpp/v1/orders") { c ->
        val (o, p) = newOrder(c, c.body.int("product_id"), c.body.int("quantity") ?: 1)
        ok(obj("order_id" to o.id, "redirect_url" to c.abs("pay/${o.id}"), "params_str" to payParams(o, p, c.now())))
    }

    post("/credit/vpp/v1/orders/ack") { c ->
        // The payment token cannot be checked here, so an acknowledgement leaves the order as it is.
        ok(obj("state" to myOrder(c, c.body.str("order_id") ?: fieldInvalid("order_id is required")).status))
    }

    get("/credit/vpp/v1/orders/{id}") { c -> ok(obj("status" to myOrder(c, c.path("id")).status)) }

    get("/credit/vpp/v1/subscriptions/me") { c -> ok(obj("subscription" to c.me.subscription?.let(::subscriptionJson))) }

    post("/credit/vpp/v1/subscriptions/me/change") { c ->
        val sub = c.me.subscription?.takeIf { it.id == c.body.str("subscription_id") } ?: throw ApiError(404, "SubscriptionNotFound", "no such subscription")
        val (o, p) = newOrder(c, c.body.int("product_id"), 1, sub.id)
        if (p.group != "subscription") fieldInvalid("product ${p.id} is not a plan")
        ok(obj("order_id" to o.id, "params_str" to payParams(o, p, c.now())))
    }

    post("/credit/v1/subscriptions/me/cancel") { c ->
        val sub = c.me.subscription?.takeIf { it.id == c.body.str("subscription_id") } ?: throw ApiError(404, "SubscriptionNotFound", "no such subscription")
        if (sub.status == "canceled") badRequest("SubscriptionAlreadyCanceled", "this subscription is already canceled")
        sub.status = "canceled"
        sub.nextBillingTime = null
        ok()
    }

    get("pay/{order_id}", Auth.NONE) { c ->
        val o = c.state.orders[c.path("order_id")] ?: notFound("order")
        html("Order ${o.id}", "Status: ${o.status}. This stand-in backend takes no payments; the order stays unpaid.")
    }
}
