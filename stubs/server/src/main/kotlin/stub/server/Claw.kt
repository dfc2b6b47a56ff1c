// Stand-in for the app's backend (not the real service): the claw agent — claws, sessions, the
// streamed chat (SSE), shared and showcase replays, quick prompts and the claw workspace files.
// The agent's model is not available here: a chat answer is a plain stand-in built from the user's
// message, the session and the workspace.
package stub.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

private fun myClaw(c: Call, id: Long?): Claw {
    val claw = c.state.claws[id ?: fieldInvalid("claw_id is required")]
    if (claw == null || claw.ownerId != c.me.id) throw ApiError(404, "ClawNotFound", "claw $id not found")
    return claw
}

private fun activeClaw(c: Call, id: Long?): Claw = myClaw(c, id).also {
    if (it.status == "CLAW_STATUS_EXPIRED") throw ApiError(403, "ClawExpired", "claw ${it.id} has expired")
    if (it.status != "CLAW_STATUS_ACTIVE") throw ApiError(403, "ClawNotActive", "claw ${it.id} is not active yet")
}

private fun mySession(c: Call, id: Long?): ClawSession {
    val s = c.state.sessions[id ?: fieldInvalid("session_id is required")]
    if (s == null || s.ownerId != c.me.id) throw ApiError(404, "SessionNotFound", "session $id not found")
    return s
}

fun messageJson(m: ChatMessage) = obj("id" to m.id, "role" to m.role, "contents" to m.contents, "created_at" to m.createdAt)

private fun content(type: String, text: String?, status: String? = null, toolCalls: List<JsonObject>? = null) =
    obj("type" to type, "content" to text, "status" to status, "tool_calls" to toolCalls)

private fun sseFrame(event: String?, id: Long?, data: JsonObject): String = buildString {
    if (event != null) append("event: ").append(event).append('\n')
    if (id != null) append("id: ").append(id).append('\n')
    append("data: ").append(data.toString()).append("\n\n")
}

/** The stand-in agent's turn: a reasoning note, a workspace listing "tool call" and the reply. */
private fun agentTurn(c: Call, claw: Claw, session: ClawSession, userContents: JsonArray): List<ChatMessage> {
    val now = c.now()
    val parts = userContents.mapNotNull { it as? JsonObject }
    val text = parts.firstOrNull { it.str("type") == "text" }?.str("content")?.trim().orEmpty()
    val attachments = parts.filter { it.str("type") != "text" }.map { "${it.str("content")?.substringAfterLast('/')} (${it.str("type")})" }
    val turn = session.messages.count { it.role == "user" }
    val files = claw.files.values.filter { !it.folder }
    val callId = "call_${c.state.nextId()}"
    val args = obj("folder_path" to "/").toString()
    val listing = if (files.isEmpty()) "The workspace is empty." else "Workspace files: " + files.joinToString(", ") { "${it.path} (${it.size} bytes)" }
    val toolCall = listOf(obj("id" to callId, "type" to "function", "function" to obj("name" to "list_workspace", "arguments" to args)))
    val reply = buildString {
        append(if (text.isNotEmpty()) "You wrote: \u201c$text\u201d." else "You sent no text.")
        if (attachments.isNotEmpty()) append(" Attachments: ").append(attachments.joinToString(", ")).append('.')
        append(" This is message $turn in the session \u201c${session.name}\u201d of ${claw.name}; ${files.size} file(s) in its workspace.")
        append(" (Stand-in reply: the agent's model is not part of this test backend.)")
    }
    fun msg(role: String, vararg cs: JsonObject) = ChatMessage(c.state.nextId(), role, JsonArray(cs.toList()), now)
    return listOf(
        msg("assistant", content("text", "Reading message $turn of \u201c${session.name}\u201d (${text.length} characters).", "analysis")),
        msg("tool", content("tool", null, "running", toolCall)),
        msg("tool", content("tool", listing, "ok", toolCall)),
        msg("assistant", content("text", reply, "ok")),
    )
}

fun Router.clawRoutes() {
    get("/claw/v1/claw/my") { c ->
        val mine = c.state.claws.values.filter { it.ownerId == c.me.id }
        val (items, next) = c.page(mine)
        ok(obj("total" to mine.size, "next_page_token" to next, "claws" to items.map {
            obj("id" to it.id, "name" to it.name, "description" to it.description, "status" to it.status)
        }))
    }

    post("/claw/v1/claw/by-code") { c ->
        c.me
        if (c.body.str("claw_code").isNullOrBlank()) fieldInvalid("claw_code is required")
        badRequest("ClawCodeInvalid", "the stand-in cannot check activation codes, so it accepts none")
    }

    post("/claw/v1/claw/session") { c ->
        val claw = activeClaw(c, c.body.long("claw_id"))
        val name = c.body.str("name")?.trim()?.take(50)?.ifEmpty { null } ?: "New chat"
        val s = ClawSession(c.state.nextId(), claw.id, c.me.id, name, c.now())
        c.state.sessions[s.id] = s
        ok(obj("session_id" to s.id))
    }

    patch("/claw/v1/claw/session") { c ->
        val s = mySession(c, c.body.long("session_id"))
        s.name = c.body.str("name")?.trim()?.take(50)?.ifEmpty { null } ?: fieldInvalid("name is required")
        s.updatedAt = c.now()
        ok(obj("session_id" to s.id))
    }

    get("/claw/v1/claw/sessions") { c ->
        val claw = myClaw(c, c.requireLong("claw_id"))
        val all = c.state.sessions.values.filter { it.clawId == claw.id }.sortedByDescending { it.updatedAt }
        val (items, next) = c.page(all)
        ok(obj("total" to all.size, "next_page_token" to next, "sessions" to items.map {
            obj("id" to it.id, "name" to it.name, "created_at" to it.createdAt, "tags" to it.tags)
        }))
    }

    delete("/claw/v1/claw/session/{session_id}") { c ->
        val s = mySession(c, c.path("session_id").toLongOrNull())
        c.state.sessions.remove(s.id)
        ok()
    }

    get("/claw/v1/claw/chat/history") { c ->
        val s = mySession(c, c.requireLong("session_id"))
        val newestFirst = s.messages.asReversed().toList()
        val (items, next) = c.page(newestFirst)
        ok(obj("total" to newestFirst.size, "next_page_token" to next, "messages" to items.map(::messageJson)))
    }

    // The stream: one `data:` frame per Message (newest last), then `event: done`. A refusal after
    // login is sent as a 200 event-stream holding one ErrorEntity, as ApiResponseInterceptor expects.
    post("/claw/v1/claw/chat/stream") { c ->
        c.me
        try {
            val s = mySession(c, c.body.long("session_id"))
            val claw = activeClaw(c, s.clawId)
            val msg = c.body.objAt("msg") ?: fieldInvalid("msg is required")
            val contents = msg.arr("contents")?.takeIf { it.isNotEmpty() } ?: fieldInvalid("msg.contents must not be empty")
            val userMessage = ChatMessage(c.state.nextId(), "user", contents, c.now())
            s.messages += userMessage
            val answer = agentTurn(c, claw, s, contents)
            s.messages += answer
            s.updatedAt = c.now()
            c.me.clawPass?.let { c.me.clawPassLedger.add(0, LedgerEntry("1", s.name, c.now(), userMessage.id.toString())) }
            // Every frame of the turn is built into one string before the reply is made, so the
            // client gets the whole answer at once instead of frames arriving one by one as the
            // real agent produces them.
            Reply.EventStream(buildString {
                answer.forEach { append(sseFrame(null, it.id, messageJson(it))) }
                append(sseFrame("done", null, obj("type" to "done", "done_reason" to "stop")))
            })
        } catch (e: ApiError) {
            Reply.EventStreamError(e)
        }
    }

    post("/claw/v1/claw/session/share") { c ->
        val s = mySession(c, c.body.long("session_id"))
        val ids = c.body.strings("message_ids")
        if (ids.isEmpty()) fieldInvalid("message_ids must not be empty")
        val chosen = s.messages.filter { it.id.toString() in ids }
        if (chosen.size != ids.toSet().size) fieldInvalid("some message_ids are not in session ${s.id}")
        val r = Replay(c.state.nextId(), c.me.id, s.name, chosen, c.now())
        c.state.replays[r.id] = r
        ok(obj("session_id" to r.id.toString()))
    }

    get("/claw/v1/claw/session/replay", Auth.OPTIONAL) { c ->
        val r = c.state.replays[c.requireLong("session_id")] ?: throw ApiError(404, "SessionNotFound", "no replay for this session")
        val newestFirst = r.messages.asReversed().toList()
        val (items, next) = c.page(newestFirst)
        ok(obj("total" to newestFirst.size, "next_page_token" to next, "messages" to items.map(::messageJson)))
    }

    get("/claw/v1/claw/quick-prompts", Auth.OPTIONAL) { c ->
        ok(obj("prompts" to c.state.quickPrompts.sortedBy { it.rank }.map {
            val cover = c.blobUrl(it.coverBlob)
            obj(
                "id" to it.id, "label" to it.label, "prompt" to it.prompt, "mode" to it.mode, "rank" to it.rank,
                "assets" to listOf(obj("type" to "image", "url" to cover)),
                "created_at" to it.createdAt, "updated_at" to it.createdAt, "video_url" to "", "cover_url" to cover,
            )
        }))
    }

    get("/claw/v1/claw/cases", Auth.OPTIONAL) { c ->
        val tags = c.qList("tags").toSet()
        val all = c.state.cases.filter { tags.isEmpty() || it.tags.any(tags::contains) }
        val (items, next) = c.page(all)
        ok(obj("total" to all.size, "next_page_token" to next, "cases" to items.map {
            obj(
                "id" to it.id, "name" to it.name, "description" to it.description, "cover_url" to c.blobUrl(it.coverBlob),
                "video_url" to c.blobUrl(it.videoBlob), "aspect_ratio" to it.aspectRatio, "session_id" to it.replayId, "tags" to it.tags,
            )
        }))
    }

    // ---- workspace files ----

    post("/claw/v1/claw/files/upload-url") { c ->
        val claw = activeClaw(c, c.body.long("claw_id"))
        val name = c.body.str("file_name")?.trim()?.takeIf { it.isNotEmpty() && '/' !in it } ?: fieldInvalid("file_name is required and may not hold /")
        val path = join(normPath(c.body.str("folder_path")), name)
        if (claw.files.containsKey(path)) throw ApiError(409, "FileAlreadyExists", "$path already exists")
        val t = UploadTarget("cu${c.state.nextId()}", c.state.secret(), c.me.id, "claw", c.now(), clawId = claw.id, filePath = path,
            contentType = c.body.str("content_type"))
        c.state.uploads[t.id] = t
        ok(obj("upload_url" to c.uploadUrl(t), "file_path" to path, "expires_at" to t.createdAt.plusSeconds(3600)))
    }

    get("/claw/v1/claw/files/list") { c ->
        val claw = myClaw(c, c.requireLong("claw_id"))
        val folder = normPath(c.q("folder_path"))
        if (folder != "/" && claw.files[folder]?.folder != true) throw ApiError(404, "FolderNotFound", "$folder not found")
        val entries = claw.files.values.filter { it.path != "/" && parentOf(it.path) == folder }
            .sortedWith(compareBy({ !it.folder }, { it.path.lowercase() }))
        val (items, next) = c.page(entries, 50)
        ok(obj("next_page_token" to next, "items" to items.map {
            obj(
                "name" to it.path.substringAfterLast('/'), "path" to it.path, "type" to if (it.folder) "folder" else "file",
                "size" to it.size, "last_modified" to it.lastModified,
            )
        }))
    }

    get("/claw/v1/claw/files/download-url") { c ->
        val claw = myClaw(c, c.requireLong("claw_id"))
        val path = normPath(c.requireQ("file_path"))
        val entry = claw.files[path] ?: throw ApiError(404, "FileNotFound", "$path not found")
        if (entry.folder) fieldInvalid("$path is a folder")
        ok(obj("download_url" to c.blobUrl(entry.blobKey), "expires_at" to c.now().plusSeconds(3600)))
    }

    post("/claw/v1/claw/files/folders") { c ->
        val claw = activeClaw(c, c.body.long("claw_id"))
        val name = c.body.str("name")?.trim()?.takeIf { it.isNotEmpty() && '/' !in it } ?: fieldInvalid("name is required and may not hold /")
        val path = join(normPath(c.body.str("parent_path")), name)
        if (claw.files.containsKey(path)) throw ApiError(409, "FileAlreadyExists", "$path already exists")
        claw.ensureFolder(path, c.now())
        ok(obj("folder_path" to path))
    }

    post("/claw/v1/claw/files/delete") { c ->
        val claw = myClaw(c, c.body.long("claw_id"))
        val path = normPath(c.body.str("path"))
        if (path == "/") fieldInvalid("the workspace root cannot be deleted")
        val entry = claw.files[path] ?: throw ApiError(404, "FileNotFound", "$path not found")
        val type = c.body.str("type")
        if (type != null && type != "unspecified" && type != (if (entry.folder) "folder" else "file")) fieldInvalid("$path is not a $type")
        val gone = claw.files.keys.filter { it == path || it.startsWith("$path/") }
        gone.forEach { claw.files.remove(it)?.blobKey?.let(c.state.blobs::remove) }
        ok(obj("deleted_count" to gone.size))
    }
}
