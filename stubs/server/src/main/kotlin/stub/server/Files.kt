// Stand-in for the app's backend (not the real service): upload tickets and the URLs that take the
// PUT of the bytes, the files it serves back, and placeholder media made in code.
package stub.server

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.security.MessageDigest
import java.util.zip.CRC32
import java.util.zip.Deflater

/** Small media files made in code: a real PNG, a WAV tone and MP4-like boxes (not playable). */
object Media {
    fun color(seed: String): Int = (seed.hashCode() and 0x7F7F7F) or 0x404040

    fun png(width: Int, height: Int, rgb: Int): ByteArray {
        val raw = ByteArrayOutputStream()
        for (y in 0 until height) {
            raw.write(0)
            for (x in 0 until width) {
                val shade = 0.75 + 0.25 * (x + y) / (width + height).toDouble()
                for (shift in intArrayOf(16, 8, 0)) raw.write(((rgb shr shift and 0xFF) * shade).toInt().coerceIn(0, 255))
            }
        }
        val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
        val idat = ByteArrayOutputStream().also { out -> val buf = ByteArray(4096); while (!deflater.finished()) out.write(buf, 0, deflater.deflate(buf)) }
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        val header = ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(width); writeInt(height); write(byteArrayOf(8, 2, 0, 0, 0)) } }
        pngChunk(out, "IHDR", header.toByteArray())
        pngChunk(out, "IDAT", idat.toByteArray())
        pngChunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun pngChunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val d = DataOutputStream(out)
        d.writeInt(data.size)
        val typed = type.toByteArray() + data
        d.write(typed)
        d.writeInt(CRC32().apply { update(typed) }.value.toInt())
    }

    /** An ISO-BMFF file with ftyp, a free box naming what it stands for, and an mdat of filler. */
    fun mp4(seconds: Int, note: String): ByteArray {
        val out = ByteArrayOutputStream()
        val d = DataOutputStream(out)
        fun box(type: String, payload: ByteArray) { d.writeInt(8 + payload.size); d.write(type.toByteArray()); d.write(payload) }
        box("ftyp", "isom".toByteArray() + byteArrayOf(0, 0, 2, 0) + "isomiso2mp41".toByteArray())
        box("free", "stand-in video, ${seconds}s: $note".toByteArray())
        box("mdat", ByteArray(256 + seconds * 64) { (it * 31 + note.length).toByte() })
        return out.toByteArray()
    }

    /** A mono 16-bit PCM WAV tone. */
    fun wav(millis: Int, hz: Int): ByteArray {
        val rate = 8000
        val samples = rate * millis / 1000
        val out = ByteArrayOutputStream()
        fun le32(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte()))
        fun le16(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
        out.write("RIFF".toByteArray()); le32(36 + samples * 2); out.write("WAVEfmt ".toByteArray())
        le32(16); le16(1); le16(1); le32(rate); le32(rate * 2); le16(2); le16(16)
        out.write("data".toByteArray()); le32(samples * 2)
        for (i in 0 until samples) le16((Math.sin(2 * Math.PI * hz * i / rate) * 6000).toInt())
        return out.toByteArray()
    }
}

fun md5Hex(bytes: ByteArray): String = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

private fun extensionOf(contentType: String?): String = when (contentType?.substringBefore(';')?.trim()) {
    "image/png" -> "png"; "image/jpeg" -> "jpg"; "image/webp", "image/web" -> "webp"; "image/gif" -> "gif"
    "video/mp4" -> "mp4"; "audio/wav", "audio/x-wav" -> "wav"; "audio/mpeg" -> "mp3"; "audio/mp4", "audio/aac" -> "m4a"
    "text/plain" -> "txt"; "application/pdf" -> "pdf"; else -> "bin"
}

/** Normalizes a workspace path: "/" for the root, else "/a/b" without a trailing slash. */
fun normPath(raw: String?): String {
    val parts = (raw ?: "").split('/').filter { it.isNotEmpty() && it != "." }
    if (parts.any { it == ".." }) fieldInvalid("a path may not contain ..")
    return "/" + parts.joinToString("/")
}

fun parentOf(path: String): String = if (path == "/") "/" else path.substringBeforeLast('/').ifEmpty { "/" }
fun join(folder: String, name: String): String = normPath("$folder/$name")

/** Makes [folder] and its parents exist in the claw's workspace. */
fun Claw.ensureFolder(folder: String, now: java.time.Instant) {
    var p = folder
    while (p != "/") {
        if (files[p]?.folder == false) throw ApiError(409, "FileAlreadyExists", "$p is a file")
        files.getOrPut(p) { WorkspaceEntry(p, true, lastModified = now) }
        p = parentOf(p)
    }
}

fun Call.uploadUrl(t: UploadTarget) = abs("upload/${t.key}")

fun Router.fileRoutes() {
    for (version in listOf("v1", "v2")) {
        post("tools/vpp/$version/files/uploads") { c ->
            val meta = c.body.objAt("metadata")
            val scene = c.body.str("scene") ?: fieldInvalid("scene is required")
            if (meta != null && (meta.str("image-width")?.toIntOrNull() ?: 1) < 0) fieldInvalid("image-width must not be negative")
            val t = UploadTarget("up${c.state.nextId()}", c.state.secret(), c.me.id, "tools", c.now(), scene = scene)
            c.state.uploads[t.id] = t
            ok(obj("id" to t.id, "upload_url" to c.uploadUrl(t), "expires_at" to c.now().plusSeconds(3600)))
        }

        put("tools/vpp/$version/files/uploads/{id}/finish") { c ->
            val t = c.state.uploads[c.path("id")]?.takeIf { it.ownerId == c.me.id && it.kind == "tools" } ?: notFound("upload ${c.path("id")}")
            val blob = t.blobKey ?: badRequest("UploadNotFinished", "no bytes were PUT to the upload URL yet")
            val etag = c.body.str("etag")?.trim('"') ?: fieldInvalid("etag is required")
            if (etag != t.etag) badRequest("ETagMismatch", "the etag does not match the uploaded bytes")
            t.finished = true
            ok(obj("uri" to c.blobUrl(blob)))
        }
    }

    // The URL an upload ticket hands out; it is its own credential, as a presigned URL is.
    put("upload/{key}", Auth.NONE) { c ->
        val t = c.state.uploads.values.firstOrNull { it.key == c.path("key") } ?: notFound("upload URL")
        if (t.createdAt.plusSeconds(3600).isBefore(c.now())) throw ApiError(403, "UploadExpired", "this upload URL has expired")
        val type = c.req.getHeader("Content-Type") ?: t.contentType ?: "application/octet-stream"
        val name = t.filePath?.substringAfterLast('/') ?: "${t.id}.${extensionOf(type)}"
        t.blobKey?.let { c.state.blobs.remove(it) }
        val key = c.state.putBlob(c.bytes, type, name)
        t.blobKey = key
        t.etag = md5Hex(c.bytes)
        if (t.kind == "claw") {
            val claw = c.state.claws[t.clawId] ?: notFound("claw ${t.clawId}")
            val path = t.filePath!!
            claw.ensureFolder(parentOf(path), c.now())
            claw.files[path] = WorkspaceEntry(path, false, key, c.bytes.size.toLong(), c.now())
        }
        c.server.log("stored ${c.bytes.size} bytes for ${t.kind} upload ${t.id} (${t.filePath ?: name})")
        Reply.Bytes(ByteArray(0), "text/plain", headers = mapOf("ETag" to "\"${t.etag}\""))
    }

    get("blobs/{key}/{name}", Auth.NONE) { c ->
        val blob = c.state.blobs[c.path("key")] ?: notFound("file")
        Reply.Bytes(blob.bytes, blob.contentType)
    }
}
