// Stand-in for the app's backend (not the real service): sign-in by SMS/e-mail code, users and
// profiles, credits and their records, the ClawPass status and ledger, device tracking.
package stub.server

import java.time.Instant
import kotlinx.serialization.json.JsonObject

private val PHONE = Regex("^\\+?\\d{6,15}$")
private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

/** The plan the user is on now: the subscription's while it runs, else free. */
fun User.planType(now: Instant): String = subscription
    ?.takeIf { it.status in setOf("active", "canceled", "change") && it.endTime.isAfter(now) }?.planType ?: "free"

fun userJson(c: Call, u: User) = obj(
    "avatar" to c.abs(u.avatar),
    "created_at" to u.createdAt,
    "email" to u.email,
    "gender" to u.gender,
    "id" to u.id,
    "last_login_at" to u.lastLoginAt,
    "nickname" to u.nickname,
    "phone" to u.phone,
    "role" to u.role,
    "status" to u.status,
    "subs_plan" to u.planType(c.now()),
    "tags" to u.tags,
    "biography" to u.biography,
    "is_first_login" to (u.loginCount <= 1),
    "background" to u.background,
    "auditing_info" to obj("avatar" to false, "background" to false, "biography" to false, "nickname" to false),
    "credits" to u.credits,
)

fun creditsJson(u: User) = obj(
    "concurrency" to u.concurrency,
    "credits" to u.credits,
    "credits_expire_monthly" to u.creditsSubscribed,
    "credits_expire_today" to u.creditsFree,
    "credits_free" to u.creditsFree,
    "credits_permanent" to u.creditsPermanent,
    "credits_purchased" to u.creditsPurchased,
    "credits_subscribed" to u.creditsSubscribed,
)

/** Takes [amount] credits (free first, then subscribed, purchased, permanent) and records it as [kind]. */
fun spendCredits(c: Call, u: User, amount: Int, code: String, remark: String, taskId: String, kind: String) {
    if (amount <= 0) return
    if (u.credits < amount) throw ApiError(400, "InsufficientCredits", "this needs $amount credits, the account has ${u.credits}")
    var left = amount.toLong()
    fun take(have: Long): Long = minOf(have, left).also { left -= it }
    u.creditsFree -= take(u.creditsFree)
    u.creditsSubscribed -= take(u.creditsSubscribed)
    u.creditsPurchased -= take(u.creditsPurchased)
    u.creditsPermanent -= take(u.creditsPermanent)
    u.creditRecords.add(0, CreditRecord("cr${c.state.nextId()}", -amount, code, "consume", remark, taskId, c.now(), kind))
}

private fun normalizeReceiver(raw: String?): String {
    val r = raw?.trim()?.replace(" ", "")?.replace("-", "") ?: fieldInvalid("receiver is required")
    if (EMAIL.matches(r)) return r.lowercase()
    if (PHONE.matches(r)) return if (r.startsWith("+")) r else if (r.length == 11) "+86$r" else "+$r"
    fieldInvalid("receiver must be a phone number or an e-mail address")
}

private fun newUser(c: Call, receiver: String): User {
    val id = c.state.nextId().toString()
    val isEmail = receiver.contains('@')
    val u = User(
        id = id,
        phone = if (isEmail) "" else receiver,
        email = if (isEmail) receiver else "",
        nickname = if (isEmail) receiver.substringBefore('@') else "user" + receiver.takeLast(4),
        createdAt = c.now(),
        inviteCode = c.state.secret(4).uppercase(),
    )
    c.state.users[id] = u
    return u
}

fun Router.authRoutes() {
    post("/iam/vpp/v1/users/send-auth-code", Auth.NONE) { c ->
        val receiver = normalizeReceiver(c.body.str("receiver"))
        val purpose = c.body.str("purpose") ?: "login"
        val now = c.now()
        val last = c.state.authCodes[receiver]
        if (last != null && last.sentAt.plusSeconds(c.state.authCodeCooldownSeconds).isAfter(now)) {
            throw ApiError(429, "TooManyRequests", "a code was sent less than ${c.state.authCodeCooldownSeconds} s ago")
        }
        val entry = AuthCodeEntry(receiver, c.state.digits(6), c.state.nextId().toString(), now, now.plusSeconds(c.state.authCodeTtlSeconds))
        c.state.authCodes[receiver] = entry
        c.server.log("auth code for $receiver ($purpose, via ${c.body.str("channel") ?: "sms"}): ${entry.code}")
        ok(obj("sequence" to entry.sequence, "agreement" to "", "expires_at" to entry.expiresAt))
    }

    post("/iam/vpp/v1/users/login", Auth.NONE) { c ->
        val b = c.body
        val receiver = normalizeReceiver(b.str("identity") ?: b.str("account"))
        val code = b.str("credential") ?: b.str("auth_code") ?: fieldInvalid("credential is required")
        val entry = c.state.authCodes[receiver]
        if (entry == null || entry.expiresAt.isBefore(c.now()) || entry.attempts >= 5) {
            throw ApiError(400, "AuthCodeInvalid", "no valid code for $receiver; ask for a new one")
        }
        if (entry.code != code.trim()) {
            entry.attempts++
            throw ApiError(400, "AuthCodeInvalid", "the code does not match")
        }
        c.state.authCodes.remove(receiver)
        val user = c.state.users.values.firstOrNull { it.phone == receiver || it.email == receiver } ?: newUser(c, receiver).also { u ->
            b.str("invite_code")?.let { invite -> c.state.users.values.firstOrNull { it.inviteCode.equals(invite, true) && it !== u } }
                ?.let { u.invitedBy = it.id }
        }
        if (user.status == "blocked") throw ApiError(400, "UserBlocked", "this account is blocked")
        user.loginCount++
        user.lastLoginAt = c.now()
        val token = c.state.secret()
        c.state.tokens[token] = user.id
        ok(obj("token" to token, "user" to userJson(c, user)))
    }

    post("/iam/vpp/v1/users/login/third-party", Auth.NONE) { _ ->
        badRequest("ThirdPartyLoginUnavailable", "the stand-in cannot verify third-party sign-in codes")
    }

    get("/iam/vpp/v1/users/validate-invite-code/{invite_code}", Auth.NONE) { c ->
        val code = c.path("invite_code")
        ok(obj("valid" to c.state.users.values.any { it.inviteCode.equals(code, ignoreCase = true) }))
    }

    get("/iam/vpp/v1/users/me") { c -> ok(userJson(c, c.me)) }

    post("/iam/vpp/v1/users/logout") { c ->
        c.me
        c.state.tokens.remove(c.token)
        ok()
    }

    delete("/iam/vpp/v1/users/me") { c ->
        val me = c.me
        c.state.tokens.values.removeIf { it == me.id }
        c.state.users.remove(me.id)
        c.state.claws.values.removeIf { it.ownerId == me.id }
        c.state.sessions.values.removeIf { it.ownerId == me.id }
        c.state.creations.values.removeIf { it.ownerId == me.id }
        c.state.folders.values.removeIf { it.ownerId == me.id }
        c.state.avatars.values.removeIf { it.ownerId == me.id }
        c.state.voices.values.removeIf { it.ownerId == me.id }
        ok()
    }

    get("/iam/vpp/v1/users/trial-sub-expiration") { c ->
        val u = c.me
        ok(obj("expire_at" to u.trialSubEndAt, "present_begin_at" to u.trialSubBeginAt, "present_end_at" to u.trialSubEndAt))
    }

    patch("/iam/vpp/v1/users/profile") { c ->
        val u = c.me
        val profile = c.body.objAt("profile") ?: fieldInvalid("profile is required")
        // mask: "nickname,avatar,..." (UpdateProfileVO.MaskEnum); without one, every field sent is applied.
        val mask = c.body.str("mask")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet()
        fun wanted(f: String) = if (mask != null) f in mask else profile.containsKey(f) && profile[f] !is kotlinx.serialization.json.JsonNull
        if (wanted("nickname")) {
            val n = profile.str("nickname")?.trim().orEmpty()
            if (n.isEmpty() || n.length > 20) fieldInvalid("nickname must be 1 to 20 characters")
            u.nickname = n
        }
        if (wanted("biography")) {
            val bio = profile.str("biography").orEmpty()
            if (bio.length > 200) fieldInvalid("biography must be at most 200 characters")
            u.biography = bio
        }
        if (wanted("avatar")) u.avatar = profile.str("avatar").orEmpty()
        if (wanted("background")) u.background = profile.objAt("background")
        ok(userJson(c, u))
    }

    post("/iam/vpp/v1/tracks/update", Auth.OPTIONAL) { c ->
        val device = c.body.str("device_id") ?: fieldInvalid("device_id is required")
        c.state.tracks[device] = c.body
        c.user?.deviceId = device
        ok()
    }

    get("/credit/vpp/v1/credits/me") { c ->
        // UserService reads this as UserCredits and ProductsApiService as Credit; both read "credits".
        ok(creditsJson(c.me))
    }

    get("/credit/vpp/v1/credits/records") { c ->
        val u = c.me
        val (items, next) = c.page(u.creditRecords)
        ok(obj("next_page_token" to next, "total" to u.creditRecords.size, "records" to items.map { r ->
            obj(
                "amount" to r.amount,
                "code" to obj(
                    "amount" to r.amount, "code" to r.code, "code_type" to r.kind, "credit_type" to r.kind,
                    "operator_id" to "", "rank" to 0, "reason" to r.reason, "remark" to r.remark, "rule" to "", "state" to "done",
                ),
                "created_at" to r.createdAt, "id" to r.id, "operator_id" to "", "remark" to r.remark, "task_id" to r.taskId,
                "user_email" to (u.email ?: ""), "user_id" to u.id, "user_phone" to (u.phone ?: ""),
            )
        }))
    }

    get("/credit/v1/claw-pass/status") { c -> ok(clawPassJson(c, c.me)) }

    get("/credit/v1/claw-pass/current-cycle-ledger") { c ->
        val u = c.me
        val (items, _) = c.page(u.clawPassLedger)
        ok(obj("total" to u.clawPassLedger.size, "entries" to items.map {
            obj("amount" to it.amount, "session_name" to it.sessionName, "created_at" to it.createdAt, "task_id" to it.taskId)
        }))
    }
}

fun clawPassJson(c: Call, u: User): JsonObject {
    val p = u.clawPass
    val now = c.now()
    val inForce = p != null && (p.validFrom == null || !p.validFrom!!.isAfter(now)) && (p.validTo == null || p.validTo!!.isAfter(now))
    val dayStart = now.truncatedTo(java.time.temporal.ChronoUnit.DAYS)
    return obj(
        "has_benefit" to inForce,
        "has_pass" to (p != null),
        "package_id" to (p?.packageId ?: "0"),
        "tier" to (p?.tier ?: ""),
        "daily_quota_seconds" to (p?.dailyQuotaSeconds ?: 0),
        "used_seconds" to (p?.usedSeconds ?: 0),
        "remain_seconds" to ((p?.dailyQuotaSeconds ?: 0) - (p?.usedSeconds ?: 0)).coerceAtLeast(0),
        "cycle_start_at" to p?.let { dayStart },
        "cycle_end_at" to p?.let { dayStart.plusSeconds(86400) },
        "next_refresh_at" to p?.let { dayStart.plusSeconds(86400) },
        "refresh_timezone" to (p?.refreshTimezone ?: ""),
        "valid_from" to p?.validFrom,
        "valid_to" to p?.validTo,
        "type" to (p?.type ?: "unspecified"),
        // The app's ClawPassProductType and ClawPassPlanType know only "unspecified".
        "product_type" to "unspecified",
        "claw_pass_plan_type" to "unspecified",
        "can_purchase_claw_pass_bundle" to (p?.canPurchaseBundle ?: false),
        "active_benefit_periods" to (if (inForce) listOf(obj("valid_from" to p!!.validFrom, "valid_to" to p.validTo)) else emptyList()),
    )
}
