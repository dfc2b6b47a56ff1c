// Stand-in for the app's backend (not the real service): AI characters (system and the user's own),
// voices and voice cloning, the live-call compliance steps, live claims with RTC info, and the
// live-call WebSocket (conn_init and its ack, user text, hang-up). The character's real model is
// not available; it answers a user's text with a plain stand-in line.
package stub.server

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.JsonObject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

private object Signal { const val CONN_INIT = 1; const val CONN_INIT_ACK = 2; const val CALL_HANGUP = 5; const val FORCE_HANGUP = 6; const val TEXT = 9 }

fun voiceJson(c: Call, v: Voice) = obj(
    "id" to v.id, "name" to v.name, "description" to v.description, "type" to if (v.ownerId == null) "library" else "clone",
    "source_audio_url" to c.abs(v.sourceAudioUrl), "avatar_role_id" to v.avatarRoleId, "enabled" to true,
    "avatar_url" to c.abs(v.avatarUrl), "gender" to v.gender, "display_name" to v.displayName,
    "source" to if (v.ownerId == null) "SYSTEM" else "USER",
)

fun avatarRoleJson(c: Call, a: Avatar) = obj(
    "id" to a.id, "code" to a.id, "name" to a.name, "description" to a.description, "enabled" to a.enabled,
    "priority" to a.priority, "persona" to a.persona, "system_prompt" to "", "model" to "stand-in", "match_rule" to "",
    "image_uri" to c.abs(a.imageUri), "created_at" to a.createdAt, "updated_at" to a.updatedAt,
    "profile_photo_uris" to a.profilePhotos.map { c.abs(it.uri) }, "style_mapping_ids" to emptyList<String>(),
    "profile_photos" to a.profilePhotos.map { obj("uri" to c.abs(it.uri), "description" to it.description) },
    "avatar_type" to if (a.ownerId == null) "SYSTEM" else "USER", "style_texts" to emptyList<String>(),
    "attrs" to obj("gender" to a.gender), "attrs_json" to "", "live_image" to c.abs(a.imageUri), "live_text_prompt" to a.persona,
    "voice_library" to a.voiceId?.let { c.state.voices[it] }?.let { voiceJson(c, it) },
)

private fun visibleAvatar(c: Call, id: String): Avatar =
    c.state.avatars[id]?.takeIf { (it.ownerId == null && it.enabled) || it.ownerId == c.user?.id } ?: throw ApiError(404, "AvatarNotFound", "character $id not found")

fun complianceJson(comp: Compliance) = obj(
    "identity" to obj("verified" to comp.verified, "verify_status" to comp.verifyStatus, "age_group" to comp.ageGroup, "verified_at" to comp.verifiedAt),
    "emergency_contact" to obj("completed" to comp.contactCompleted),
    "senior_notice" to obj("confirmed" to comp.seniorNoticeConfirmed),
    "can_enter" to (complianceBlock(comp) == null),
)

/** The first compliance step still missing, as the reason the app maps to that step; null when all are done. */
fun complianceBlock(comp: Compliance): String? = when {
    !comp.verified -> "LiveIdentityRequired"
    comp.ageGroup == "minor" -> "LiveAgeUnder18Blocked"
    comp.ageGroup !in setOf("adult", "senior") -> "LiveAgeUnknown"
    !comp.contactCompleted -> "LiveEmergencyContactRequired"
    comp.ageGroup == "senior" && !comp.seniorNoticeConfirmed -> "LiveSeniorNoticeRequired"
    else -> null
}

/** Birth date of a valid 18-character resident ID number (GB 11643 check digit), else null. */
fun birthDateOfIdNo(idNo: String): LocalDate? {
    val id = idNo.trim().uppercase()
    if (!Regex("^\\d{17}[\\dX]$").matches(id)) return null
    val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    val sum = (0 until 17).sumOf { (id[it] - '0') * weights[it] }
    if ("10X98765432"[sum % 11] != id[17]) return null
    return runCatching { LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE) }.getOrNull()
}

private fun requireIdentity(comp: Compliance) { if (!comp.verified) badRequest("LiveIdentityRequired", "verify your identity first") }

fun Router.liveChatRoutes() {
    get("/live/v1/keeper/avatar/roles") { c ->
        val types = c.qList("avatar_types").map { it.uppercase().removePrefix("AVATAR_TYPE_") }.toSet()
        val keyword = c.q("keyword")?.lowercase()
        val withDisabled = c.qBool("include_disabled") == true
        val all = c.state.avatars.values.filter { a ->
            (a.ownerId == null || a.ownerId == c.me.id) && (withDisabled || a.enabled) &&
                (types.isEmpty() || (if (a.ownerId == null) "SYSTEM" else "USER") in types) &&
                (keyword == null || keyword in a.name.lowercase() || keyword in a.description.lowercase())
        }.let { list -> if (c.q("pager.order_by") == "created_at") list.sortedByDescending { it.createdAt } else list.sortedWith(compareBy({ it.ownerId == null }, { -it.priority })) }
        val (items, next) = c.page(all)
        ok(obj("roles" to items.map { avatarRoleJson(c, it) }, "total" to all.size, "next_page_token" to next))
    }

    get("/live/v1/live/avatar/{avatar_id}") { c ->
        val a = visibleAvatar(c, c.path("avatar_id"))
        val photos = a.profilePhotos.map { obj("uri" to c.abs(it.uri), "description" to it.description) }
        ok(obj(
            "avatar" to obj("id" to a.id, "name" to a.name, "intro" to a.description, "avatar_url" to c.abs(a.imageUri),
                "loading_avatar_url" to c.abs(a.imageUri), "profile_photos" to photos),
            "status" to a.status,
            "voice_library" to a.voiceId?.let { c.state.voices[it] }?.let { voiceJson(c, it) },
        ))
    }

    get("/live/v1/keeper/voice_libraries") { c ->
        ok(obj("items" to c.state.voices.values.filter { it.ownerId == null || it.ownerId == c.me.id }.map {
            obj("id" to it.id, "name" to it.name, "display_name" to it.displayName, "description" to it.description,
                "source_audio_url" to c.abs(it.sourceAudioUrl), "avatar_url" to c.abs(it.avatarUrl), "gender" to it.gender)
        }))
    }

    // The user's own character: the latest draft, or a new draft when every one is finished.
    post("/live/v1/keeper/avatar/user") { c ->
        val a = c.state.avatars.values.lastOrNull { it.ownerId == c.me.id && it.status == "draft" }
            ?: Avatar("ua${c.state.nextId()}", c.me.id, c.me.nickname, "", enabled = false, status = "draft", createdAt = c.now())
                .also { c.state.avatars[it.id] = it }
        ok(obj("avatar" to avatarRoleJson(c, a), "voice_library" to a.voiceId?.let { c.state.voices[it] }?.let { voiceJson(c, it) }))
    }

    post("/live/v1/keeper/avatar/user/{avatar_id}") { c ->
        val a = c.state.avatars[c.path("avatar_id")]?.takeIf { it.ownerId == c.me.id } ?: throw ApiError(404, "AvatarNotFound", "character not found")
        val b = c.body
        b.arr("profile_photos")?.let { list ->
            val photos = list.mapNotNull { it as? JsonObject }.mapNotNull { p -> p.str("uri")?.takeIf { it.isNotBlank() }?.let { Photo(it, p.str("description").orEmpty()) } }
            a.profilePhotos.clear(); a.profilePhotos += photos
            a.imageUri = photos.firstOrNull()?.uri ?: ""
        }
        b.str("name")?.let { a.name = it.trim().takeIf { n -> n.length in 1..20 } ?: fieldInvalid("name must be 1 to 20 characters") }
        b.str("description")?.let { a.description = it.takeIf { d -> d.length <= 500 } ?: fieldInvalid("description must be at most 500 characters") }
        b.str("voice_library_id")?.takeIf { it.isNotBlank() }?.let { vid ->
            c.state.voices[vid]?.takeIf { it.ownerId == null || it.ownerId == c.me.id } ?: fieldInvalid("voice $vid not found")
            a.voiceId = vid
        }
        // The app sends "active" for a finished character.
        val wanted = b.str("status")?.let { if (it == "active") "enabled" else it } ?: if (a.profilePhotos.isNotEmpty()) "enabled" else a.status
        if (wanted == "enabled" && a.profilePhotos.isEmpty()) fieldInvalid("a character needs a photo before it is enabled")
        a.status = wanted
        a.enabled = wanted == "enabled"
        a.updatedAt = c.now()
        ok(obj("avatar" to avatarRoleJson(c, a), "voice_library" to a.voiceId?.let { c.state.voices[it] }?.let { voiceJson(c, it) }))
    }

    post("/live/v1/keeper/voice/clone") { c ->
        val b = c.body
        val audio = b.str("audio_uri")?.takeIf { it.startsWith("http://") || it.startsWith("https://") } ?: fieldInvalid("audio_uri must be a URL")
        if (audio.startsWith(c.base + "blobs/") && audio.removePrefix(c.base + "blobs/").substringBefore('/') !in c.state.blobs) fieldInvalid("audio_uri names no uploaded file")
        b.str("old_voice_library_id")?.let { old -> c.state.voices[old]?.takeIf { it.ownerId == c.me.id }?.let { c.state.voices.remove(old) } }
        val count = c.state.voices.values.count { it.ownerId == c.me.id } + 1
        val v = Voice("uv${c.state.nextId()}", c.me.id, "my_voice_$count", "My voice $count", "Cloned from ${b.str("mime_type") ?: "audio"}",
            sourceAudioUrl = audio, avatarRoleId = b.str("avatar_id").orEmpty())
        c.state.voices[v.id] = v
        b.str("avatar_id")?.let { id -> c.state.avatars[id]?.takeIf { it.ownerId == c.me.id }?.voiceId = v.id }
        ok(obj(
            "provider_metadata" to obj("provider" to "stand-in", "voice_id" to v.id, "target_model" to "stand-in", "region" to "local",
                "workspace_id" to c.me.id, "preferred_name" to v.name),
            "voice_library" to voiceJson(c, v),
        ))
    }

    get("/live/v1/live/compliance/status") { c -> ok(complianceJson(c.me.compliance)) }

    post("/live/v1/live/compliance/identity-verification") { c ->
        val comp = c.me.compliance
        if (comp.verified) return@post ok(complianceJson(comp))
        val name = c.body.str("real_name")?.trim().orEmpty()
        if (!Regex("^[\\p{L}·•. ]{2,30}$").matches(name)) badRequest("LiveInvalidRealName", "the real name is not valid")
        val idNo = c.body.str("id_no")?.trim().orEmpty()
        val birth = birthDateOfIdNo(idNo)
        val today = LocalDate.ofInstant(c.now(), java.time.ZoneOffset.ofHours(8))
        if (birth == null || birth.isAfter(today)) badRequest("LiveInvalidIDNo", "the ID number is not valid")
        val age = java.time.Period.between(birth, today).years
        comp.verified = true
        comp.verifyStatus = "passed"
        comp.ageGroup = when { age < 18 -> "minor"; age >= 60 -> "senior"; else -> "adult" }
        comp.verifiedAt = c.now()
        comp.realName = name
        comp.idNo = idNo.take(3) + "*".repeat(13) + idNo.takeLast(2)
        ok(complianceJson(comp))
    }

    post("/live/v1/live/compliance/emergency-contact") { c ->
        val comp = c.me.compliance
        requireIdentity(comp)
        val name = c.body.str("name")?.trim()?.takeIf { it.length in 1..20 } ?: fieldInvalid("name must be 1 to 20 characters")
        val phone = c.body.str("phone")?.replace(" ", "")?.removePrefix("+86").orEmpty()
        if (!Regex("^1\\d{10}$").matches(phone)) badRequest("LiveInvalidContactPhone", "the contact's phone number is not valid")
        if (phone == c.me.phone.removePrefix("+86")) badRequest("LiveInvalidContactPhone", "the contact must be someone else")
        comp.contactName = name
        comp.contactPhone = phone
        comp.contactRelationship = c.body.str("relationship")?.trim()?.ifEmpty { null } ?: fieldInvalid("relationship is required")
        ok(complianceJson(comp))
    }

    post("/live/v1/live/compliance/confirm-senior-notice") { c ->
        val comp = c.me.compliance
        requireIdentity(comp)
        comp.seniorNoticeConfirmed = true
        ok(complianceJson(comp))
    }

    post("/live/v1/live/claim") { c ->
        val me = c.me
        val avatar = visibleAvatar(c, c.body.str("avatar_id")?.takeIf { it.isNotBlank() } ?: fieldInvalid("avatar_id is required"))
        if (!avatar.enabled) badRequest("AvatarNotReady", "this character is not finished yet")
        complianceBlock(me.compliance)?.let { badRequest(it, "a live-call compliance step is missing") }
        val busy = c.state.lives.values.any { it.userId == me.id && it.status != "ended" }
        if (me.liveQuotaSeconds <= 0) badRequest("ClaimFailNotEnoughQuota", "no live-call time is left")
        if (busy) c.state.lives.values.filter { it.userId == me.id && it.status != "ended" }.forEach { endLive(c.state, it, "superseded") }
        val live = Live("live${c.state.nextId()}", me.id, avatar.id, c.body.str("call_mode") ?: "video", c.now(),
            me.liveQuotaSeconds.coerceAtMost(1800).toInt(), c.state.secret())
        c.state.lives[live.id] = live
        ok(obj(
            "live" to obj("id" to live.id, "stream_url" to c.abs("blobs/${c.state.putBlob(Media.mp4(2, avatar.name), "video/mp4", "live.mp4")}/live.mp4"),
                "live_duration" to live.durationSeconds, "status" to live.status),
            "is_success" to true,
            "rtc" to obj("app_id" to "stand-in", "channel_id" to "ch_${live.id}", "user_id" to me.id, "token" to live.rtcToken,
                "token_expire_at" to live.createdAt.plusSeconds(live.durationSeconds + 600L)),
            "payload" to c.body.str("payload").orEmpty(),
        ))
    }

    get("/live/ws/live/connect") { c ->
        val live = c.state.lives[c.requireQ("live_id")]?.takeIf { it.userId == c.me.id && it.status != "ended" }
            ?: throw ApiError(404, "LiveNotFound", "no open live call with this id")
        if (c.req.getHeader("Upgrade")?.equals("websocket", true) != true) badRequest("FieldInvalid", "this path takes a WebSocket upgrade")
        Reply.Upgrade(LiveSocket(c.server, live.id))
    }
}

/** Ends a call and takes its seconds from the user's live-call time. */
fun endLive(s: State, live: Live, why: String) {
    if (live.status == "ended") return
    live.status = "ended"
    live.endedAt = s.now()
    val used = live.startedAt?.let { java.time.Duration.between(it, live.endedAt).seconds + 1 } ?: 0
    s.users[live.userId]?.let { it.liveQuotaSeconds = (it.liveQuotaSeconds - used).coerceAtLeast(0) }
    println("[stand-in] live ${live.id} ended ($why) after $used s")
}

private class LiveSocket(private val server: StandInServer, private val liveId: String) : WebSocketListener() {
    private val seq = AtomicLong(0)
    private val closed = java.util.concurrent.atomic.AtomicBoolean(false)
    private val state get() = server.state

    private fun signal(type: Int, live: Live, payload: JsonObject) = obj(
        "seq_id" to seq.getAndIncrement(), "type" to type, "user_id" to live.userId, "conn_id" to live.connId, "live_id" to live.id, "payload" to payload,
    ).toString()

    override fun onMessage(webSocket: WebSocket, text: String) {
        val msg = runCatching { lenientJson.parseToJsonElement(text) as JsonObject }.getOrNull() ?: return
        val payload = msg.objAt("payload")
        synchronized(state) {
            val live = state.lives[liveId] ?: return
            when (msg.int("type")) {
                Signal.CONN_INIT -> {
                    if (live.status == "ended") {
                        webSocket.send(signal(Signal.CONN_INIT_ACK, live, obj("conn_init_ack" to obj("error_code" to "LIVE_ENDED", "error_msg" to "this call has ended"))))
                        webSocket.close(1008, "ended")
                        return
                    }
                    if (live.startedAt == null) {
                        live.startedAt = state.now()
                        live.status = "on_live"
                        live.connId = "conn${state.nextId()}"
                        server.scheduler.schedule({ expire(webSocket) }, live.durationSeconds.toLong(), TimeUnit.SECONDS)
                    }
                    webSocket.send(signal(Signal.CONN_INIT_ACK, live, obj("conn_init_ack" to obj("success" to true, "server_timestamp" to state.now().toEpochMilli()))))
                }
                Signal.TEXT -> {
                    val said = payload?.objAt("user_text_input")?.str("content") ?: payload?.objAt("text_input")?.str("text") ?: return
                    val name = state.avatars[live.avatarId]?.name ?: "The character"
                    val answer = "$name (stand-in) heard: \u201c${said.trim()}\u201d. The character's live model is not part of this test backend."
                    live.transcript += "user" to said
                    live.transcript += "avatar" to answer
                    webSocket.send(signal(Signal.TEXT, live, obj("text_msg" to obj("msg_id" to "m${state.nextId()}", "content" to answer))))
                }
                Signal.CALL_HANGUP -> {
                    endLive(state, live, payload?.objAt("hangup")?.str("hangup_reason") ?: "user_hangup")
                    webSocket.close(1000, "hangup")
                }
            }
        }
    }

    private fun expire(webSocket: WebSocket) = synchronized(state) {
        val live = state.lives[liveId] ?: return@synchronized
        if (live.status == "ended") return@synchronized
        webSocket.send(signal(Signal.FORCE_HANGUP, live, obj("hangup" to obj("hangup_reason" to "duration_expired"))))
        endLive(state, live, "duration_expired")
        webSocket.close(1000, "duration expired")
    }

    override fun onOpen(webSocket: WebSocket, response: Response) = synchronized(state) { state.lives[liveId]?.let { it.sockets++ }; Unit }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(code, null)
        onEnd()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = onEnd()

    /** A dropped socket may come back (the app reconnects); the call ends if none has within 30 s. */
    private fun onEnd() {
        if (closed.getAndSet(true)) return
        synchronized(state) { state.lives[liveId]?.let { it.sockets-- } }
        server.scheduler.schedule({
            synchronized(state) { state.lives[liveId]?.takeIf { it.sockets <= 0 }?.let { endLive(state, it, "client_reconnect_timeout") } }
        }, 30, TimeUnit.SECONDS)
    }
}
