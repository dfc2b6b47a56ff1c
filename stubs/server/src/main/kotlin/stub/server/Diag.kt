// Stand-in for the diagnostics log service the tddiag uploader talks to (not the real service): the
// log-status calls (started, uploaded, failed) and the URL that takes the PUT of the log zip.
package stub.server

import java.io.ByteArrayInputStream
import java.time.Instant
import java.util.zip.ZipInputStream

/** One log upload: opened by status 1, its zip PUT to `log_status/cos/<key>/<name>`, closed by status 2 or 3. */
class DiagLogUpload(
    val key: String,
    val appId: String,
    val guid: String,
    val label: String,
    val createdAt: Instant,
    /** started, uploaded or failed */
    var status: String = "started",
    /** the zip's entries: file name -> bytes */
    val files: LinkedHashMap<String, ByteArray> = LinkedHashMap(),
    var failReason: String? = null,
)

fun Router.diagRoutes() {
    post("log_status/trpc.rconfig.log_task_svr.UploadLogStatusService/UpdateLogUploadStatus", Auth.NONE) { c ->
        val appId = c.req.getHeader("AppId") ?: fieldInvalid("the AppId header is required")
        if (c.req.getHeader("Signature").isNullOrEmpty()) fieldInvalid("the Signature header is required")
        val guid = c.body.objAt("client_info")?.str("guid") ?: fieldInvalid("client_info.guid is required")
        fun answer(code: Int, msg: String, vararg more: Pair<String, Any?>) =
            ok(obj("code" to code, "msg" to msg, "server_time" to c.now().epochSecond, *more))
        when (c.body.int("upload_status")) {
            1 -> {
                val label = c.body.objAt("auto_log_info")?.str("label") ?: ""
                val up = DiagLogUpload(c.state.secret(), appId, guid, label, c.now())
                c.state.diagLogs[up.key] = up
                answer(0, "ok", "upload_url" to c.abs("log_status/cos/${up.key}/"))
            }
            2, 3 -> {
                val url = c.body.str("cos_url") ?: ""
                val up = c.state.diagLogs.values.firstOrNull { it.guid == guid && url.startsWith(c.abs("log_status/cos/${it.key}/")) }
                when {
                    up == null -> answer(404, "no upload at $url")
                    c.body.int("upload_status") == 3 -> { up.status = "failed"; up.failReason = c.body.str("upload_fail_reason"); answer(0, "ok") }
                    up.files.isEmpty() -> answer(400, "no zip was PUT for this upload")
                    else -> { up.status = "uploaded"; answer(0, "ok") }
                }
            }
            else -> answer(400, "upload_status must be 1, 2 or 3")
        }
    }

    put("log_status/cos/{key}/{name}", Auth.NONE) { c ->
        val up = c.state.diagLogs[c.path("key")]?.takeIf { it.status == "started" } ?: notFound("log upload ${c.path("key")}")
        val entries = LinkedHashMap<String, ByteArray>()
        ZipInputStream(ByteArrayInputStream(c.bytes)).use { zip ->
            while (true) {
                val e = zip.nextEntry ?: break
                if (!e.isDirectory) entries[e.name] = zip.readBytes()
            }
        }
        if (entries.isEmpty()) badRequest("NotAZip", "the body is not a zip with files")
        up.files.clear()
        up.files.putAll(entries)
        c.server.log("stored ${entries.size} log files for ${up.guid} (${up.label})")
        Reply.Bytes(ByteArray(0), "text/plain", headers = mapOf("ETag" to "\"${md5Hex(c.bytes)}\""))
    }
}
