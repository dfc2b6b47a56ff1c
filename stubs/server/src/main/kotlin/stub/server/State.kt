// Stand-in for the app's backend (not the real service): everything it knows, kept in memory as
// plain data. Tests may read and change any of it (for example give a user a subscription, a claw
// or credits); the server itself never grants a plan, a pass or a quota.
package stub.server

import java.security.SecureRandom
import java.time.Clock
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

class User(
    val id: String,
    var phone: String = "",
    var email: String = "",
    var nickname: String,
    var avatar: String = "",
    var biography: String? = null,
    var background: JsonObject? = null,
    var gender: String = "unspecified",
    var role: String = "user",
    /** "active", or "blocked" (every call is then refused with reason UserBlocked). */
    var status: String = "active",
    val createdAt: Instant,
    var lastLoginAt: Instant? = null,
    var loginCount: Int = 0,
    val tags: MutableList<String> = mutableListOf(),
    val inviteCode: String,
    var invitedBy: String? = null,
    var deviceId: String? = null,
    var concurrency: Long = 1,
    // Credits by kind; they are spent in this order.
    var creditsFree: Long = 0,
    var creditsSubscribed: Long = 0,
    var creditsPurchased: Long = 0,
    var creditsPermanent: Long = 0,
    /** Null: free plan. */
    var subscription: Subscription? = null,
    var trialSubBeginAt: Instant? = null,
    var trialSubEndAt: Instant? = null,
    /** Null: no ClawPass. */
    var clawPass: ClawPass? = null,
    val clawPassLedger: MutableList<LedgerEntry> = mutableListOf(),
    val trials: MutableList<Trial> = mutableListOf(),
    /** Off-peak generation quota: total per day; used is counted from tasks. */
    var nopeakTotal: Int = 0,
    /** Seconds of live calls left. */
    var liveQuotaSeconds: Long = 0,
    val compliance: Compliance = Compliance(),
    /** Newest first. */
    val creditRecords: MutableList<CreditRecord> = mutableListOf(),
) {
    val credits: Long get() = creditsFree + creditsSubscribed + creditsPurchased + creditsPermanent
}

class Subscription(
    var id: String,
    var productId: Int,
    /** active, change, canceled, frozen, expired */
    var status: String = "active",
    var endTime: Instant,
    var periodEnd: Instant = endTime,
    var nextBillingTime: Instant? = null,
    /** monthly, yearly, one_time */
    var billingPeriod: String? = "monthly",
    var price: Int = 0,
    var currency: String = "CNY",
    /** standard_v2, premium_v2, ultimate_v2 */
    var planType: String = "standard_v2",
    var payChannel: String? = "alipay",
)

class ClawPass(
    /** claw_pass, granted, claw_code, vidu */
    var type: String = "claw_pass",
    var tier: String = "basic",
    var packageId: String = "0",
    var dailyQuotaSeconds: Long = 0,
    var usedSeconds: Long = 0,
    var validFrom: Instant? = null,
    var validTo: Instant? = null,
    var refreshTimezone: String = "Asia/Shanghai",
    var canPurchaseBundle: Boolean = false,
)

class LedgerEntry(var amount: String, var sessionName: String, var createdAt: Instant, var taskId: String = "")

class Trial(
    var remainingTimes: Int,
    var modelVersions: MutableList<String>,
    var taskTypes: MutableList<String>? = null,
    var validFrom: Instant? = null,
    var validTo: Instant? = null,
    /** remaining_times or valid_to */
    var badgeBase: String? = "remaining_times",
    var transitions: MutableList<String>? = null,
    var defaultSampleCount: Int? = null,
)

class Compliance(
    var verified: Boolean = false,
    /** not_started, passed, failed */
    var verifyStatus: String = "not_started",
    /** unspecified, minor, adult, senior */
    var ageGroup: String = "unspecified",
    var verifiedAt: Instant? = null,
    var realName: String? = null,
    var idNo: String? = null,
    var contactName: String? = null,
    var contactPhone: String? = null,
    var contactRelationship: String? = null,
    var seniorNoticeConfirmed: Boolean = false,
) {
    val contactCompleted: Boolean get() = contactPhone != null
}

/** [kind]: what the record is, by the codes the app's records screen names (generate, upscale, purchase, default_grant, refund, …). */
class CreditRecord(val id: String, val amount: Int, val code: String, val reason: String, val remark: String, val taskId: String, val createdAt: Instant, val kind: String)

class AuthCodeEntry(val receiver: String, val code: String, val sequence: String, val sentAt: Instant, val expiresAt: Instant, var attempts: Int = 0)

// ---- claw ----

class Claw(
    val id: Long,
    var ownerId: String,
    var name: String,
    var description: String? = null,
    /** CLAW_STATUS_ACTIVE, CLAW_STATUS_EXPIRED, CLAW_STATUS_CREATING, CLAW_STATUS_PENDING */
    var status: String = "CLAW_STATUS_ACTIVE",
    /** Workspace, by normalized path ("/docs/a.png"); folders are entries too. */
    val files: MutableMap<String, WorkspaceEntry> = sortedMapOf(),
)

class WorkspaceEntry(val path: String, val folder: Boolean, var blobKey: String? = null, var size: Long = 0, var lastModified: Instant)

class ChatMessage(val id: Long, val role: String, val contents: JsonArray, val createdAt: Instant)

class ClawSession(
    val id: Long,
    val clawId: Long,
    val ownerId: String,
    var name: String,
    val createdAt: Instant,
    var updatedAt: Instant = createdAt,
    var tags: MutableList<String>? = null,
    /** Oldest first. */
    val messages: MutableList<ChatMessage> = mutableListOf(),
)

/** A frozen copy of messages that anyone may replay: a shared session or a showcase case. */
class Replay(val id: Long, val ownerId: String?, val name: String, val messages: List<ChatMessage>, val createdAt: Instant)

class QuickPrompt(val id: String, var label: String, var prompt: String, var mode: String, var rank: Int, var coverBlob: String?, var createdAt: Instant)

class ClawCase(val id: String, var name: String, var description: String, var coverBlob: String?, var videoBlob: String?, var aspectRatio: Float, var replayId: Long, var tags: MutableList<String>)

// ---- creation and works ----

class Task(
    val id: String,
    val ownerId: String,
    val type: String,
    val input: JsonObject?,
    val settings: JsonObject?,
    val createdAt: Instant,
    /** queueing -> processing -> success (advanced on read, see State.taskQueueMillis/taskProcessMillis) */
    var state: String = "queueing",
    var progress: Int = 0,
    val cost: Int = 0,
    val creationIds: MutableList<String> = mutableListOf(),
)

class Creation(
    val id: String,
    val taskId: String,
    val ownerId: String,
    var parentId: String = ROOT,
    var name: String,
    /** video or image */
    val type: String,
    val mediaBlob: String,
    val coverBlob: String,
    val width: Int,
    val height: Int,
    val aspectRatio: String,
    val durationSeconds: Long?,
    val createdAt: Instant,
    var lastOpenAt: Instant = createdAt,
    var favorite: Boolean = false,
    var posted: Boolean = false,
) { companion object { const val ROOT = "0" } }

class WorkFolder(val id: String, val ownerId: String, var name: String, var parentId: String, val createdAt: Instant, var lastOpenAt: Instant = createdAt)

class SubjectElement(
    val id: String,
    val ownerId: String?,
    var name: String,
    var imageBlob: String,
    var labels: MutableList<Pair<String, String>> = mutableListOf(),
    var shared: Boolean = false,
    var modality: String = "image",
    val createdAt: Instant,
)

class Feedback(val id: String, val userId: String, val objType: String, val objId: String, val type: String, val content: String, val createdAt: Instant)

class ShareRecord(val id: String, val userId: String?, val channel: String, val bizCode: String, val objectId: String, val objectType: String, val title: String, val content: String, val coverUrl: String, val createdAt: Instant)

// ---- live chat ----

class Photo(var uri: String, var description: String = "")

class Avatar(
    val id: String,
    /** Null: a system character. */
    val ownerId: String?,
    var name: String,
    var description: String,
    var persona: String = "",
    var imageUri: String = "",
    val profilePhotos: MutableList<Photo> = mutableListOf(),
    var voiceId: String? = null,
    var enabled: Boolean = true,
    /** enabled or draft */
    var status: String = "enabled",
    var priority: Int = 0,
    var gender: String = "unspecified",
    val createdAt: Instant,
    var updatedAt: Instant = createdAt,
)

class Voice(
    val id: String,
    /** Null: a library voice. */
    val ownerId: String?,
    var name: String,
    var displayName: String,
    var description: String = "",
    var sourceAudioUrl: String,
    var avatarUrl: String = "",
    var gender: String = "",
    var avatarRoleId: String = "",
)

class Live(
    val id: String,
    val userId: String,
    val avatarId: String,
    val callMode: String,
    val createdAt: Instant,
    val durationSeconds: Int,
    val rtcToken: String,
    /** waiting -> on_live -> ended */
    var status: String = "waiting",
    var startedAt: Instant? = null,
    var endedAt: Instant? = null,
    var connId: String? = null,
    /** Open WebSockets of this call. */
    var sockets: Int = 0,
    val transcript: MutableList<Pair<String, String>> = mutableListOf(),
)

// ---- products and orders ----

class Product(
    val id: Int,
    /** subscription, claw_pass or credits: the list it is served in */
    val group: String,
    var name: String,
    var price: Int,
    var originalPrice: Int = price,
    var currency: String = "CNY",
    var payChannel: String = "alipay",
    /** subscription, claw_pass, claw_pass_bundle, credits_purchase */
    var productType: String,
    var billingPeriod: String = "one_time",
    var planType: String = "free",
    var creditsGift: Int = 0,
    var clawPassPlanType: String = "unspecified",
    var available: Boolean = true,
)

class Order(
    val id: String,
    val userId: String,
    val productId: Int,
    val quantity: Int,
    val amount: Int,
    val currency: String,
    val payChannel: String,
    val createdAt: Instant,
    /** pending, success, closed; the server never marks an order paid */
    var status: String = "pending",
    val subscriptionId: String? = null,
)

// ---- files ----

class Blob(val bytes: ByteArray, val contentType: String, val name: String)

/** A place that takes one PUT of file bytes at `upload/<key>`. */
class UploadTarget(
    val id: String,
    val key: String,
    val ownerId: String,
    /** tools (create/finish uploads) or claw (a workspace file) */
    val kind: String,
    val createdAt: Instant,
    val scene: String? = null,
    val clawId: Long? = null,
    val filePath: String? = null,
    val contentType: String? = null,
    var blobKey: String? = null,
    var etag: String? = null,
    var finished: Boolean = false,
)

class State(@Volatile var clock: Clock = Clock.systemUTC()) {
    private val counter = AtomicLong(100000)
    private val random = SecureRandom()

    val users = LinkedHashMap<String, User>()
    /** token -> user id */
    val tokens = HashMap<String, String>()
    /** receiver -> last code sent */
    val authCodes = HashMap<String, AuthCodeEntry>()
    var authCodeCooldownSeconds: Long = 60
    var authCodeTtlSeconds: Long = 300
    /** device id -> last tracking body */
    val tracks = HashMap<String, JsonObject>()

    val claws = LinkedHashMap<Long, Claw>()
    val sessions = LinkedHashMap<Long, ClawSession>()
    val replays = LinkedHashMap<Long, Replay>()
    val quickPrompts = mutableListOf<QuickPrompt>()
    val cases = mutableListOf<ClawCase>()

    val tasks = LinkedHashMap<String, Task>()
    val creations = LinkedHashMap<String, Creation>()
    val folders = LinkedHashMap<String, WorkFolder>()
    val elements = mutableListOf<SubjectElement>()
    val feedbacks = mutableListOf<Feedback>()
    val shares = LinkedHashMap<String, ShareRecord>()
    var taskQueueMillis: Long = 1000
    var taskProcessMillis: Long = 2000

    val avatars = LinkedHashMap<String, Avatar>()
    val voices = LinkedHashMap<String, Voice>()
    val lives = LinkedHashMap<String, Live>()

    val products = mutableListOf<Product>()
    val orders = LinkedHashMap<String, Order>()

    /** Path -> the name of the page served there (the agreements and the livechat banner page, Pages.kt). */
    val pages = LinkedHashMap<String, String>()

    val blobs = HashMap<String, Blob>()
    val uploads = LinkedHashMap<String, UploadTarget>()
    /** key -> log upload from the diagnostics uploader (Diag.kt) */
    val diagLogs = LinkedHashMap<String, DiagLogUpload>()

    fun now(): Instant = clock.instant().truncatedTo(ChronoUnit.MILLIS)
    fun nextId(): Long = counter.incrementAndGet()
    fun secret(bytes: Int = 16): String = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
    fun digits(n: Int): String = (1..n).map { random.nextInt(10) }.joinToString("")

    fun putBlob(bytes: ByteArray, contentType: String, name: String): String =
        secret(12).also { blobs[it] = Blob(bytes, contentType, name) }

    fun userByToken(token: String?): User? = token?.let { tokens[it] }?.let { users[it] }

    init { Catalog.fill(this) }
}
