package unnamed

/**
 * Where the backend is. The address comes from the `custom_api_url` setting (AppPreferences) and
 * falls back to the stand-in server on this machine (stubs/server, default port 8787).
 */
object AppConfig {
    const val DEFAULT_BASE_URL = "http://127.0.0.1:8787/"

    val baseUrl: String
        get() = AppPreferences.INSTANCE.customApiUrl?.trim()?.takeIf { it.isNotEmpty() }
            ?.let { if (it.endsWith("/")) it else "$it/" } ?: DEFAULT_BASE_URL

    @JvmName("requireBaseUrl") fun getBaseUrl(): String = baseUrl
    fun baseUrl(): String = baseUrl

    /** Base of the web pages the app links to (share pages): the same server. */
    fun getContentUrl(): String = baseUrl
}
