/*
 * Gathers request helpers: UTF-8-aware string trimming, Gson conversion, atomic sequence numbers,
 * HMAC-SHA256 signing, network checks and a JSON POST over OkHttp. Server time is the monotonic
 * elapsed clock plus an offset that setServerTime replaces, so later wall-clock changes on the
 * device do not shift it. setEnvironment must run before postRequest, because cgiHost is lateinit
 * and prefixes every URL.
 */
package com.tencent.tddiag.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.proguard.DiagReporter
import com.tencent.tddiag.proguard.RetryInterceptor
import com.tencent.tddiag.util.AlgorithmUtil.getHmacSha256
import com.tencent.tddiag.util.AlgorithmUtil.toHexString

import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.JvmStatic
import kotlin.math.abs

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

object RequestUtil {

    @JvmStatic
    fun String.cutTo(limit: Int): String {
        if (limit >= MAX_UTF8_BYTE_LENGTH) {
            // No char needs more than 4 UTF-8 bytes, so a string of at most limit/4 chars always
            // fits; for example, with limit 128 any string up to 32 chars is returned untouched.
            if (length <= limit / MAX_UTF8_BYTE_LENGTH) {
                return this
            }
            // Truncating to limit chars first bounds the encoding work; for example, 40 ASCII
            // chars with limit 128 encode to 40 bytes and are returned whole.
            val cut = if (length > limit) { substring(0, limit) } else { this }
            val bytes = cut.toByteArray(Charsets.UTF_8)
            return if (bytes.size > limit) {
                // When the cut still exceeds limit bytes, only the first limit-3 bytes are decoded
                // back into the result.
                String(bytes = bytes, offset = 0, length = limit - 3, charset = Charsets.UTF_8)
            } else {
                cut
            }
        } else {
            throw IllegalArgumentException("expect limit >= $MAX_UTF8_BYTE_LENGTH, but $limit")
        }
    }

    private val gson by lazy { Gson() }

    fun <T> String.fromJson(classOfT: Class<T>): T {
        // Gson returns null for empty input, and that is turned into JsonSyntaxException so
        // callers always get a non-null T.
        return gson.fromJson(this, classOfT) ?: throw JsonSyntaxException("empty")
    }

    /**
     * Starts at 1 and increments atomically, so concurrent callers get distinct values.
     */
    fun generateSequence() = sequence.getAndIncrement().toLong()

    fun generateSignature(appId: String, appKey: String, content: String): Map<String, String> {
        return mapOf(
            "AppId" to appId,
            "Signature" to getHmacSha256(content, appKey).toHexString()
        )
    }

    /**
     * With elapsed 5,000 s and offset 1,699,995,000, the result is 1,700,000,000 seconds.
     */
    fun getServerTime() = SystemClock.elapsedRealtime() / 1000 + serverTimeOffset

    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val isNetworkConnected: Boolean? = connectivityManager?.let { manager ->
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            networkCapabilities?.let {
                // Only these four transports count as connected, so any other transport or null
                // capabilities gives false.
                return@let it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || it.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                        || it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            }
        }
        return isNetworkConnected ?: false
    }

    fun isNetworkMetered(context: Context): Boolean {
        // No connection is treated as metered, as is a missing ConnectivityManager.
        return if (!isNetworkConnected(context)) {
            true
        } else {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            connectivityManager?.isActiveNetworkMetered ?: true
        }
    }

    @Throws(IOException::class)
    fun postRequest(url: String, headers: Map<String, String>,
                    content: String, retryCount: Int = 0): String {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val request = Request.Builder()
            .url(cgiHost.plus(url)).apply {
                headers.forEach { header -> addHeader(header.key, header.value) }
            }
            .post(RequestBody.create(mediaType, content))
            .build()
        return OkHttpClient.Builder().apply {
            // A retryCount of 0 or 1 adds no RetryInterceptor, and a new client is built for every
            // call.
            if (retryCount > 1) {
                addInterceptor(RetryInterceptor(retryCount))
            }
        }.build()
            .newCall(request).execute().use { response ->
                response.body?.use { responseBody ->
                    return@postRequest responseBody.string()
                }
                // Reached only when the response has no body, and the outer use still closes the
                // response.
                throw IOException("response.body() is null")
            }
    }

    fun setEnvironment(env: String) {
        cgiHost = env
    }

    fun setServerTime(value: Long) {
        // A drift of more than 30 minutes (1,800 s) from the device clock is reported with the
        // signed difference in seconds, but the value is still applied.
        if (abs(value - System.currentTimeMillis() / 1000) > 30 * 60) {
            DiagReporter.instance.report(769, mapOf(
                "extra1" to (value - System.currentTimeMillis() / 1000))
            )
        }
        // The offset is stored against elapsed time; for example, value 1,700,000,000 at elapsed
        // 5,000 s gives an offset of 1,699,995,000.
        serverTimeOffset = (value - SystemClock.elapsedRealtime() / 1000)
    }

    fun Any.toJson(): String {
        return gson.toJson(this)
    }

    private const val MAX_UTF8_BYTE_LENGTH = 4

    private lateinit var cgiHost: String

    private val sequence = AtomicInteger(1)

    /**
     * Starts as wall-clock minus elapsed seconds, so getServerTime matches device time until
     * setServerTime runs.
     */
    private var serverTimeOffset = System.currentTimeMillis() / 1000 - SystemClock.elapsedRealtime() / 1000

}
