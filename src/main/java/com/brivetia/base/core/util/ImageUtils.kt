/*
 * typeOf opens the source, reads up to 16 bytes and matches them against known file signatures; a
 * source that cannot be opened, or an unknown signature, yields TYPE_UNKNOWN. compressToBytes
 * loops over two stages: it steps the JPEG quality from 95 down to 35, and if the bytes are still
 * too large it shrinks the bitmap to three quarters and tries again. It returns as soon as the
 * bytes fit, or the last bytes, possibly still too large, once a side is 16 px or less.
 */
package com.brivetia.base.core.util

import android.graphics.Bitmap
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import unnamed.AppContextHolder

/** 图片工具：识别图片格式（读文件头），压缩到给定大小以内。 */
object ImageUtils {

    enum class ImageType { TYPE_JPEG, TYPE_PNG, TYPE_WEBP, TYPE_GIF, TYPE_HEIC, TYPE_UNKNOWN }

    /** Type of an image given as a File, a path or a Uri, read from its first bytes. */
    fun typeOf(source: Any): ImageType {
        // Exceptions while opening, and sources of any other type, both become null and so
        // TYPE_UNKNOWN.
        val stream: InputStream? = try {
            when (source) {
                is File -> source.inputStream()
                is String -> File(source).inputStream()
                is Uri -> AppContextHolder.getContext().contentResolver.openInputStream(source)
                else -> null
            }
        } catch (e: Exception) {
            null
        }
        // A single read may return fewer than 16 bytes; an empty source returns -1, which is
        // coerced to 0 and gives an empty head. use closes the stream.
        val head = stream?.use { s -> ByteArray(16).let { b -> b.copyOf(s.read(b).coerceAtLeast(0)) } } ?: return ImageType.TYPE_UNKNOWN
        // ISO-8859-1 maps each byte to one char, so ASCII tags compare byte for byte; the length
        // check keeps short heads from throwing.
        fun at(i: Int, text: String) = head.size >= i + text.length && String(head, i, text.length, Charsets.ISO_8859_1) == text
        return when {
            head.size >= 3 && head[0] == 0xFF.toByte() && head[1] == 0xD8.toByte() && head[2] == 0xFF.toByte() -> ImageType.TYPE_JPEG
            // Only the three letters at offset 1 are compared.
            at(1, "PNG") -> ImageType.TYPE_PNG
            at(0, "RIFF") && at(8, "WEBP") -> ImageType.TYPE_WEBP
            at(0, "GIF8") -> ImageType.TYPE_GIF
            // An ISO media ftyp box counts as HEIC only when its brand at offset 8 is one of those
            // listed.
            at(4, "ftyp") && listOf("heic", "heix", "hevc", "hevx", "heim", "heis", "mif1", "msf1").any { at(8, it) } -> ImageType.TYPE_HEIC
            else -> ImageType.TYPE_UNKNOWN
        }
    }

    /**
     * JPEG bytes of [src] no larger than [maxBytes]: the quality steps down first, then the picture
     * is scaled down (both sides alike when [keepAspectRatio], else only the longer side).
     */
    fun compressToBytes(src: Bitmap, maxBytes: Long, keepAspectRatio: Boolean): ByteArray {
        var bitmap = src
        while (true) {
            // Tries qualities 95, 85, 75, 65, 55, 45 and 35, seven in all; after 35 the quality
            // drops to 25 and the loop ends.
            var quality = 95
            var bytes: ByteArray
            do {
                val out = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                bytes = out.toByteArray()
                quality -= 10
            } while (bytes.size > maxBytes && quality >= 35)
            if (bytes.size <= maxBytes || bitmap.width <= 16 || bitmap.height <= 16) return bytes
            // 1000x800 gives 750x600 with keepAspectRatio and 750x800 without it; a square 800x800
            // without it shrinks only its width, to 600x800.
            val w = if (keepAspectRatio || bitmap.width >= bitmap.height) bitmap.width * 3 / 4 else bitmap.width
            val h = if (keepAspectRatio || bitmap.height > bitmap.width) bitmap.height * 3 / 4 else bitmap.height
            // src itself is never changed; each round scales the bitmap from the round before.
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true)
        }
    }
}
