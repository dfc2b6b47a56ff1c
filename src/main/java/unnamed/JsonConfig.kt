package unnamed

import kotlinx.serialization.json.Json

/** The app's one JSON configuration, for the API, stored values and web bridges alike. */
object JsonConfig {
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        explicitNulls = false
        isLenient = true
    }

    @JvmStatic fun getDefaultConfig(): Json = json
}
