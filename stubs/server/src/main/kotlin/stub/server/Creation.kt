// Stand-in for the app's backend (not the real service): generation tasks and their cost, trials,
// off-peak quota, subjects (material elements), works storage (folders, favourites, detail,
// delete), feedback and share data. A task is charged when created, shows among the works at once
// and moves queueing -> processing -> success; its media are placeholder files made in code.
package stub.server

import java.time.Duration
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonObject

private val IMAGE_TYPES = setOf("text2image", "reference2image")
private val NEEDS_IMAGE = setOf("img2video", "reference2image", "character2video", "headtailimg2video", "multi_frame", "upscale", "extend")
private val TASK_TYPES = setOf(
    "text2video", "img2video", "character2video", "upscale", "extend", "headtailimg2video", "scene", "scene2", "multi_frame",
    "lora", "video_remix", "remix2video", "auto2video", "reference2image", "text2image", "material",
)

/** Credits a task costs: images 2 each (x2 at 2k, x4 at 4k); videos per second by resolution, a multi_frame video by its frames' seconds. */
fun taskCost(type: String, setting: (String) -> String?, frameDurations: List<Int>): Int {
    val resolution = setting("resolution")?.lowercase()
    if (type in IMAGE_TYPES) {
        val count = setting("image_count")?.toIntOrNull() ?: setting("sample_count")?.toIntOrNull() ?: 1
        return count.coerceAtLeast(1) * 2 * when (resolution) { "2k" -> 2; "4k" -> 4; else -> 1 }
    }
    val seconds = frameDurations.sum().takeIf { type == "multi_frame" && it > 0 }
        ?: setting("duration")?.toIntOrNull()?.takeIf { it > 0 } ?: frameDurations.sum().takeIf { it > 0 } ?: 4
    val rate = when (resolution) { "360p", "540p", "720p" -> 2; "1080p" -> 4; "2k" -> 6; "4k" -> 8; else -> 4 }
    return seconds * rate * (setting("sample_count")?.toIntOrNull() ?: 1).coerceAtLeast(1)
}

private fun usableTrial(c: Call, u: User, type: String, modelVersion: String?): Trial? = u.trials.firstOrNull { t ->
    t.remainingTimes > 0 && (t.validTo == null || t.validTo!!.isAfter(c.now())) &&
        (t.modelVersions.isEmpty() || modelVersion == null || modelVersion in t.modelVersions) && (t.taskTypes?.contains(type) ?: true)
}

private fun nopeakUsed(c: Call, u: User): Int {
    val day = c.now().truncatedTo(ChronoUnit.DAYS)
    return c.state.tasks.values.count { it.ownerId == u.id && it.settings?.str("schedule_mode") == "nopeak" && !it.createdAt.isBefore(day) }
}

/** Moves a task on by the time since it was made (see State.taskQueueMillis / taskProcessMillis). */
fun advance(s: State, t: Task) {
    if (t.state !in setOf("created", "queueing", "scheduling", "processing")) return
    val age = Duration.between(t.createdAt, s.now()).toMillis()
    when {
        age >= s.taskQueueMillis + s.taskProcessMillis -> { t.state = "success"; t.progress = 100 }
        age >= s.taskQueueMillis -> { t.state = "processing"; t.progress = ((age - s.taskQueueMillis) * 100 / s.taskProcessMillis.coerceAtLeast(1)).toInt().coerceIn(1, 99) }
        else -> { t.state = "queueing"; t.progress = 0 }
    }
}

fun taskJson(t: Task) = obj(
    "id" to t.id, "state" to t.state, "type" to t.type, "input" to t.input, "settings" to t.settings,
    "created_at" to t.createdAt, "progress" to t.progress,
)

fun creationInfoJson(c: Call, cr: Creation): JsonObject {
    val task = c.state.tasks[cr.taskId]?.also { advance(c.state, it) }
    val done = task == null || task.state == "success"
    val media = if (done) c.blobUrl(cr.mediaBlob) else null
    return obj(
        "cover_uri" to if (done) c.blobUrl(cr.coverBlob) else null, "creation_id" to cr.id, "download_uri" to media,
        "end_uri" to null, "has_audio" to false, "nomark_uri" to media, "type" to cr.type, "uri" to media,
        "task_state" to (task?.state ?: "success"), "task_id" to cr.taskId,
        "creation_err_info" to if (task?.state == "failed") obj("err_code" to "Failed", "err_msg" to "generation failed") else null,
        "duration" to cr.durationSeconds, "is_posted" to cr.posted, "has_copyright" to false,
        "width" to cr.width, "height" to cr.height, "aspect_ratio" to cr.aspectRatio, "input" to task?.input,
    )
}

private fun creationNode(c: Call, cr: Creation) = obj(
    "id" to cr.id, "name" to cr.name, "type" to "creation", "parent_id" to cr.parentId, "created_at" to cr.createdAt,
    "last_open_at" to cr.lastOpenAt, "depth" to 0, "size" to c.state.blobs[cr.mediaBlob]?.bytes?.size?.toString(),
    "creation_task_info" to creationInfoJson(c, cr), "is_favorite" to cr.favorite,
)

private fun folderNode(c: Call, f: WorkFolder, withChildren: Boolean = false, depth: Int = 0): JsonObject {
    val subFolders = c.state.folders.values.filter { it.parentId == f.id }
    val items = c.state.creations.values.count { it.parentId == f.id }
    return obj(
        "id" to f.id, "name" to f.name, "type" to "folder", "parent_id" to f.parentId, "created_at" to f.createdAt,
        "last_open_at" to f.lastOpenAt, "children" to if (withChildren) subFolders.map { folderNode(c, it, true, depth + 1) } else null,
        "depth" to depth, "size" to null,
        "folder_info" to obj("children_count" to subFolders.size + items, "creation_count" to items, "folder_count" to subFolders.size),
        "is_favorite" to false,
    )
}

private fun isRoot(id: String?) = id == null || id == "" || id == Creation.ROOT

private fun myFolder(c: Call, id: String): WorkFolder =
    c.state.folders[id]?.takeIf { it.ownerId == c.me.id } ?: throw ApiError(404, "FolderNotFound", "folder $id not found")

private fun myCreation(c: Call, id: String): Creation =
    c.state.creations[id]?.takeIf { it.ownerId == c.me.id } ?: throw ApiError(404, "CreationNotFound", "creation $id not found")

private fun sizeFor(ratio: String): Pair<Int, Int> {
    val (w, h) = ratio.split(':').mapNotNull { it.trim().toIntOrNull() }.takeIf { it.size == 2 && it.all { n -> n > 0 } } ?: listOf(16, 9)
    val scale = 48.0 / maxOf(w, h)
    return (w * scale).toInt().coerceAtLeast(1) to (h * scale).toInt().coerceAtLeast(1)
}

fun elementJson(c: Call, e: SubjectElement): JsonObject {
    val owner = e.ownerId?.let { c.state.users[it] }
    return obj(
        "id" to e.id, "name" to e.name,
        "components" to listOf(obj("content" to e.name, "src_img" to c.blobUrl(e.imageBlob), "type" to "main")),
        "labels" to e.labels.map { obj("id" to it.first, "name" to it.second) }, "version" to "1",
        "share_meta" to if (e.shared) obj("id" to "sm${e.id}", "status" to "approved", "creator" to obj(
            "id" to (owner?.id ?: "0"), "nick_name" to (owner?.nickname ?: "Stand-in"), "avatar" to c.abs(owner?.avatar ?: ""),
        )) else null,
    )
}

fun Router.creationRoutes() {
    get("/vidu/v1/tasks/quota") { c ->
        ok(obj("nopeak_quota" to obj("used" to nopeakUsed(c, c.me), "total" to c.me.nopeakTotal)))
    }

    get("/credit/vpp/v1/trials/me/all") { c ->
        ok(obj("trials" to c.me.trials.filter { it.remainingTimes > 0 && (it.validTo == null || it.validTo!!.isAfter(c.now())) }.map {
            obj(
                "remaining_times" to it.remainingTimes, "model_versions" to it.modelVersions, "task_types" to it.taskTypes,
                "valid_from" to it.validFrom, "valid_to" to it.validTo, "badge_base" to it.badgeBase,
                "transitions" to it.transitions, "default_sample_count" to it.defaultSampleCount,
            )
        }))
    }

    get("/vidu/vpp/v1/tasks/credits", Auth.OPTIONAL) { c ->
        val type = c.requireQ("type")
        val frames = c.qList("settings.frame_durations").mapNotNull { it.toIntOrNull() }
        var cost = taskCost(type, { c.q("settings.$it") }, frames)
        val u = c.user
        if (u != null && c.qBool("settings.use_trial") == true && usableTrial(c, u, type, c.q("settings.model_version")) != null) cost = 0
        if (c.q("settings.schedule_mode") == "nopeak") cost = 0
        val have = u?.credits ?: 0
        ok(obj("can_submit" to (u != null && have >= cost), "cost_credits" to cost, "current_credits" to have))
    }

    post("/vidu/vpp/v1/tasks") { c ->
        val u = c.me
        val type = c.body.str("type") ?: fieldInvalid("type is required")
        if (type !in TASK_TYPES) fieldInvalid("unknown task type $type")
        val input = c.body.objAt("input")
        val settings = c.body.objAt("settings")
        val prompts = input?.arr("prompts")?.mapNotNull { it as? JsonObject } ?: emptyList()
        val text = prompts.firstOrNull { it.str("type") == "text" }?.str("content")?.trim().orEmpty()
        val images = prompts.filter { it.str("type") == "image" || it.str("type") == "material" }
        if (type in NEEDS_IMAGE && images.isEmpty()) fieldInvalid("$type needs at least one image prompt")
        if (type !in NEEDS_IMAGE && text.isEmpty()) fieldInvalid("$type needs a text prompt")
        val frames = settings?.strings("frame_durations")?.mapNotNull { it.toIntOrNull() } ?: emptyList()
        if (type == "multi_frame" && frames.size != images.size) fieldInvalid("multi_frame needs one frame duration per image")
        var cost = taskCost(type, { settings?.str(it) }, frames)
        val trial = if (settings?.bool("use_trial") == true) usableTrial(c, u, type, settings.str("model_version")) else null
        if (settings?.str("schedule_mode") == "nopeak") {
            if (nopeakUsed(c, u) >= u.nopeakTotal) badRequest("NopeakQuotaExhausted", "no off-peak generations are left today")
            cost = 0
        }
        if (trial != null) cost = 0
        val task = Task("t${c.state.nextId()}", u.id, type, input, settings, c.now(), cost = cost)
        spendCredits(c, u, cost, "task_$type", "generation ($type)", task.id, if (type == "upscale") "upscale" else "generate")
        trial?.let { it.remainingTimes-- }
        c.state.tasks[task.id] = task
        val isImage = type in IMAGE_TYPES
        val count = (settings?.int("image_count")?.takeIf { isImage } ?: settings?.int("sample_count") ?: 1).coerceIn(1, 8)
        val ratio = settings?.str("aspect_ratio") ?: "16:9"
        val (w, h) = sizeFor(ratio)
        val seconds = if (isImage) null else (settings?.int("duration") ?: frames.sum().takeIf { it > 0 } ?: 4).toLong()
        val title = text.ifEmpty { "$type ${task.id}" }.take(30)
        repeat(count) { i ->
            val color = Media.color("$title#$i")
            val cover = c.state.putBlob(Media.png(w, h, color), "image/png", "cover.png")
            val media = if (isImage) cover else c.state.putBlob(Media.mp4(seconds!!.toInt(), title), "video/mp4", "video.mp4")
            val cr = Creation("c${c.state.nextId()}", task.id, u.id, name = if (count > 1) "$title (${i + 1})" else title,
                type = if (isImage) "image" else "video", mediaBlob = media, coverBlob = cover, width = w * 40, height = h * 40,
                aspectRatio = ratio, durationSeconds = seconds, createdAt = c.now())
            c.state.creations[cr.id] = cr
            task.creationIds += cr.id
        }
        ok(taskJson(task))
    }

    // ---- subjects ----

    get("/vidu/vpp/v1/material/elements/personal") { c ->
        val mine = c.state.elements.filter { it.ownerId == c.me.id && (c.qList("modalities").isEmpty() || it.modality in c.qList("modalities")) }
            .sortedByDescending { it.createdAt }
        val (items, next) = c.page(mine)
        ok(obj("elements" to items.map { elementJson(c, it) }, "next_page_token" to next))
    }

    get("/vidu/vpp/v1/material/share_elements/feed", Auth.OPTIONAL) { c ->
        val liked = c.qBool("is_like") == true || c.qBool("is_collect") == true // nobody likes or collects here
        val all = if (liked) emptyList() else c.state.elements.filter { it.shared && (c.qList("modalities").isEmpty() || it.modality in c.qList("modalities")) }
            .let { if (c.q("sort_by") == "latest") it.sortedByDescending { e -> e.createdAt } else it }
        val (items, next) = c.page(all)
        ok(obj("share_elements" to items.map { obj("element" to elementJson(c, it)) }, "next_page_token" to next))
    }

    get("/vidu/vpp/v1/material/elements/recommend", Auth.OPTIONAL) { c ->
        val all = c.state.elements.filter { it.shared && it.ownerId != c.user?.id }
        val (items, next) = c.page(all)
        ok(obj("elements" to items.map { elementJson(c, it) }, "next_page_token" to next))
    }

    // ---- works storage ----

    get("/infer/vpp/v1/storage/list") { c ->
        val me = c.me.id
        val parent = c.q("parent_id").takeUnless { isRoot(it) } ?: Creation.ROOT
        if (!isRoot(parent)) myFolder(c, parent).lastOpenAt = c.now()
        val keyword = c.q("search_keyword")?.lowercase()
        val types = c.qList("filter_type").map { it.lowercase() }.toSet()
        val taskTypes = c.qList("task_type").toSet()
        val ratios = c.qList("ratio").map { it.removePrefix("Ratio_").replace('_', ':') }.toSet()
        val marked = c.qBool("is_marked") == true
        val inScope = { p: String -> keyword != null || p == parent }
        var folders = c.state.folders.values.filter { it.ownerId == me && inScope(it.parentId) && (keyword == null || keyword in it.name.lowercase()) }
        var works = c.state.creations.values.filter { cr ->
            cr.ownerId == me && inScope(cr.parentId) && (keyword == null || keyword in cr.name.lowercase()) && (!marked || cr.favorite) &&
                (taskTypes.isEmpty() || c.state.tasks[cr.taskId]?.type in taskTypes) && (ratios.isEmpty() || cr.aspectRatio in ratios) &&
                (types.isEmpty() || cr.type in types || ("mini_video" in types && cr.type == "video"))
        }
        if (marked || types.isNotEmpty() && "folder" !in types || taskTypes.isNotEmpty() || ratios.isNotEmpty()) folders = emptyList()
        val newestFirst = c.q("order_by") != "oldest"
        fun <T> List<T>.ordered(name: (T) -> String, created: (T) -> java.time.Instant, opened: (T) -> java.time.Instant): List<T> {
            val sorted = when (c.q("sort_by")) { "name" -> sortedBy { name(it).lowercase() }; "last_open_at" -> sortedBy(opened); else -> sortedBy(created) }
            return if (newestFirst && c.q("sort_by") != "name") sorted.reversed() else sorted
        }
        folders = folders.ordered({ it.name }, { it.createdAt }, { it.lastOpenAt })
        works = works.ordered({ it.name }, { it.createdAt }, { it.lastOpenAt })
        val all: List<Any> = folders + works
        val (items, next) = c.page(all)
        val parents = generateSequence(if (isRoot(parent)) null else myFolder(c, parent)) { f -> c.state.folders[f.parentId] }.toList().reversed()
        ok(obj("next_page_token" to next, "parents" to parents.map { folderNode(c, it) }, "nodes" to items.map {
            if (it is WorkFolder) folderNode(c, it) else creationNode(c, it as Creation)
        }))
    }

    get("/infer/vpp/v1/storage/tree") { c ->
        val parent = c.q("parent_id").takeUnless { isRoot(it) } ?: Creation.ROOT
        val all = c.state.folders.values.filter { it.ownerId == c.me.id && it.parentId == parent }.sortedBy { it.name.lowercase() }
        val (items, next) = c.page(all)
        ok(obj("nodes" to items.map { folderNode(c, it, withChildren = true) }, "next_page_token" to (next ?: "")))
    }

    post("/infer/vpp/v1/storage/folder") { c ->
        val parent = c.body.str("parent_id").takeUnless { isRoot(it) } ?: Creation.ROOT
        if (!isRoot(parent)) myFolder(c, parent)
        val name = c.body.str("name")?.trim()?.takeIf { it.isNotEmpty() && it.length <= 50 } ?: fieldInvalid("name must be 1 to 50 characters")
        if (c.state.folders.values.any { it.ownerId == c.me.id && it.parentId == parent && it.name == name }) {
            throw ApiError(409, "FolderNameExists", "a folder named $name is already there")
        }
        val f = WorkFolder("f${c.state.nextId()}", c.me.id, name, parent, c.now())
        c.state.folders[f.id] = f
        ok(obj("folder" to folderNode(c, f)))
    }

    put("/infer/vpp/v1/storage/{id}") { c ->
        val name = c.body.str("name")?.trim()?.takeIf { it.isNotEmpty() && it.length <= 50 } ?: fieldInvalid("name must be 1 to 50 characters")
        val id = c.path("id")
        val item = if (c.state.folders.containsKey(id)) myFolder(c, id).let { it.name = name; folderNode(c, it) }
        else myCreation(c, id).let { it.name = name; creationNode(c, it) }
        ok(obj("item" to item))
    }

    post("/infer/vpp/v1/storage/move") { c ->
        val target = c.body.str("target_parent_id").takeUnless { isRoot(it) } ?: Creation.ROOT
        if (!isRoot(target)) myFolder(c, target)
        val targetChain = generateSequence(c.state.folders[target]) { c.state.folders[it.parentId] }.map { it.id }.toSet()
        val done = mutableListOf<String>()
        val failed = mutableListOf<JsonObject>()
        for (item in c.body.arr("items")?.mapNotNull { it as? JsonObject } ?: fieldInvalid("items is required")) {
            val id = item.str("id") ?: continue
            val folder = c.state.folders[id]?.takeIf { it.ownerId == c.me.id }
            val creation = c.state.creations[id]?.takeIf { it.ownerId == c.me.id }
            when {
                folder != null && id in targetChain -> failed += obj("id" to id, "reason" to "a folder cannot move into itself")
                folder != null -> { folder.parentId = target; done += id }
                creation != null -> { creation.parentId = target; done += id }
                else -> failed += obj("id" to id, "reason" to "not found")
            }
        }
        ok(obj("success_ids" to done, "failed_items" to failed))
    }

    post("/infer/vpp/v1/storage/delete") { c ->
        val done = mutableListOf<String>()
        val failed = mutableListOf<String>()
        fun deleteFolder(f: WorkFolder) {
            c.state.folders.values.filter { it.parentId == f.id }.forEach(::deleteFolder)
            c.state.creations.values.removeIf { it.parentId == f.id }
            c.state.folders.remove(f.id)
        }
        for (item in c.body.arr("items")?.mapNotNull { it as? JsonObject } ?: fieldInvalid("items is required")) {
            val id = item.str("id") ?: continue
            val folder = c.state.folders[id]?.takeIf { it.ownerId == c.me.id }
            when {
                folder != null -> { deleteFolder(folder); done += id }
                c.state.creations[id]?.ownerId == c.me.id -> { c.state.creations.remove(id); done += id }
                else -> failed += id
            }
        }
        ok(obj("success_ids" to done, "failed_ids" to failed))
    }

    post("/tools/vpp/v1/favors/batch") { c ->
        val on = c.body.bool("is_favorite") ?: fieldInvalid("is_favorite is required")
        val result = linkedMapOf<String, Boolean>()
        for (f in c.body.arr("favorites")?.mapNotNull { it as? JsonObject } ?: fieldInvalid("favorites is required")) {
            val id = f.str("obj_id") ?: continue
            val cr = c.state.creations[id]?.takeIf { it.ownerId == c.me.id }
            if (cr != null) cr.favorite = on
            result[id] = cr != null
        }
        ok(obj("item" to result))
    }

    post("/tools/vpp/v1/feedbacks") { c ->
        val b = c.body
        val content = b.str("content")?.trim()?.takeIf { it.isNotEmpty() && it.length <= 2000 } ?: fieldInvalid("content must be 1 to 2000 characters")
        val fb = Feedback("fb${c.state.nextId()}", c.me.id, b.str("obj_type") ?: "", b.str("obj_id") ?: "", b.str("type") ?: "", content, c.now())
        c.state.feedbacks += fb
        c.server.log("feedback ${fb.id} from ${fb.userId} on ${fb.objType} ${fb.objId}: ${fb.content}")
        ok(obj("id" to fb.id))
    }

    get("/vidu/vpp/v1/creations/{id}/detail") { c ->
        val cr = myCreation(c, c.path("id"))
        cr.lastOpenAt = c.now()
        ok(obj("task" to c.state.tasks[cr.taskId]?.let { advance(c.state, it); taskJson(it) }, "creation" to creationInfoJson(c, cr)))
    }

    delete("/vidu/vpp/v1/creations/{id}") { c ->
        c.state.creations.remove(myCreation(c, c.path("id")).id)
        ok()
    }

    // ---- share ----

    get("/vidu/vpp/v1/share/data/{channel}", Auth.OPTIONAL) { c ->
        val channel = c.path("channel")
        if (channel !in setOf("wechat_message", "wechat_timeline", "twitter_post", "instagram", "copy_link", "more")) fieldInvalid("unknown channel $channel")
        val biz = c.requireQ("biz_code")
        val objectId = c.requireQ("object_id")
        val (title, text, cover) = when (biz) {
            "creation" -> c.state.creations[objectId]?.let { Triple(it.name, "A work made with the app", c.blobUrl(it.coverBlob)) }
            "element" -> c.state.elements.firstOrNull { it.id == objectId }?.let { Triple(it.name, "A subject to create with", c.blobUrl(it.imageBlob)) }
            // A shared conversation (share_session) names its replay; a workspace file's share (share_product) names the claw.
            "claw_share" -> if (c.q("object_type") == "share_product") c.state.claws[objectId.toLongOrNull()]?.let { Triple(it.name, it.description ?: "A claw workspace", "") }
                else c.state.replays[objectId.toLongOrNull()]?.let { Triple(it.name, "A shared claw conversation", "") }
            else -> Triple("Shared from the app", "$biz $objectId", "")
        } ?: throw ApiError(404, "NotFound", "$biz $objectId not found")
        val share = ShareRecord("s${c.state.nextId()}", c.user?.id, channel, biz, objectId, c.q("object_type") ?: "", title, text, cover, c.now())
        c.state.shares[share.id] = share
        ok(obj(
            "title" to title, "content" to if (channel == "copy_link" || channel == "more") "$text {URL}" else text, "cover_uri" to cover, "uri" to c.abs("share/${share.id}"), "share_id" to share.id,
            "type" to if (channel == "copy_link") "text" else "card",
            "method" to if (channel.startsWith("wechat")) "sdk_share" else "system_share",
        ))
    }

    get("share/{id}", Auth.NONE) { c ->
        val s = c.state.shares[c.path("id")] ?: notFound("share")
        html(s.title, s.content)
    }
}
