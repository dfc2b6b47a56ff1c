/*
 * Computes HMACs and message digests over UTF-8 text, byte arrays or files, and formats the
 * resulting bytes as Base64 or lowercase hex. The public helpers only choose an algorithm name and
 * delegate to the private getHmac or getDigest. Those turn a missing algorithm or a rejected key
 * into an IOException, so callers handle a single checked failure type.
 */
package com.tencent.tddiag.util

import android.util.Base64

import java.io.File
import java.io.IOException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import kotlin.jvm.JvmStatic

internal object AlgorithmUtil {

    private val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    @JvmStatic
    fun getHmacSha1(msg: String, key: String) = getHmac("HmacSHA1", msg, key)

    @JvmStatic
    fun getHmacSha256(msg: String, key: String) = getHmac("HmacSHA256", msg, key)

    @Throws(IOException::class)
    @JvmStatic
    fun getMd5(bytes: ByteArray) = getDigest("MD5", bytes)

    @Throws(IOException::class)
    @JvmStatic
    fun getMd5(data: String) = getDigest("MD5", data.toByteArray(Charsets.UTF_8))

    @Throws(IOException::class)
    @JvmStatic
    fun getMd5(file: File) = getDigest("MD5", file)

    @Throws(IOException::class)
    @JvmStatic
    fun getSha1(data: String) = getDigest("SHA-1", data.toByteArray(Charsets.UTF_8))

    @JvmStatic
    fun ByteArray.toBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)

    @JvmStatic
    fun ByteArray.toHexString(): String {
        val buffer = StringBuilder()
        @Suppress("LoopToCallChain")
        for (byte in this) {
            // A negative byte sign-extends under shr, so the mask keeps only the high nibble; for
            // example, byte -1 (0xff) becomes "ff" and byte 10 becomes "0a".
            @Suppress("SpellCheckingInspection")
            buffer.append(HEX_DIGITS[byte.toInt() shr 4 and 0xf])
                .append(HEX_DIGITS[byte.toInt() and 0xf])
        }
        return buffer.toString()
    }

    @JvmStatic
    private fun getHmac(macAlg: String, msg: String, key: String): ByteArray {
        val mac: Mac
        try {
            mac = Mac.getInstance(macAlg)
            // The key string's UTF-8 bytes are used directly as the MAC key material.
            mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), macAlg))
            return mac.doFinal(msg.toByteArray(Charsets.UTF_8))
        } catch (e: NoSuchAlgorithmException) {
            throw IOException(e)
        } catch (e: InvalidKeyException) {
            throw IOException(e)
        }
    }

    @Throws(IOException::class)
    @JvmStatic
    private fun getDigest(algorithm: String, file: File): ByteArray {
        val digest: MessageDigest = try {
            MessageDigest.getInstance(algorithm)
        } catch (e: NoSuchAlgorithmException) {
            throw IOException(e)
        }
        // Reading in 32 KiB chunks hashes large files without loading them whole, and use closes
        // the stream even when a read throws.
        val buffer = ByteArray(32 * 1024)
        file.inputStream().use { inputStream ->
            while (true) {
                val length = inputStream.read(buffer)
                // A return of -1 marks end of stream, and only the bytes actually read are fed to
                // the digest.
                if (length == -1) break
                digest.update(buffer, 0, length)
            }
        }
        return digest.digest()
    }

    @Throws(IOException::class)
    @JvmStatic
    private fun getDigest(algorithm: String, data: ByteArray): ByteArray {
        val digest: MessageDigest = try {
            MessageDigest.getInstance(algorithm)
        } catch (e: NoSuchAlgorithmException) {
            throw IOException(e)
        }
        // digest(data) feeds and finishes in one call, and each call gets a fresh MessageDigest,
        // so calls share no state.
        return digest.digest(data)
    }

}
