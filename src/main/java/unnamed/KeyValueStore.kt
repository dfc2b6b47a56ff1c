package unnamed

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.serializer

/**
 * A persistent key-value store per category ("app_config", "user_config"), on SharedPreferences.
 * Plain values keep their type; any other value is stored as JSON and read back with its class.
 */
class KeyValueStore private constructor(private val category: String, private val mode: Int) {
    private val prefs: SharedPreferences
        get() = AppContextHolder.application.getSharedPreferences(category, mode)


    fun getString(key: String, default: String? = null): String? = prefs.getString(key, default)
    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)
    fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)
    fun getLong(key: String, default: Long = 0L): Long = prefs.getLong(key, default)

    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, JsonConfig.getDefaultConfig().encodeToString(serializer(value.javaClass), value))
        }
        editor.apply()
    }

    /** The value stored under [key] as JSON, or null when there is none or it no longer reads as [clazz]. */
    fun <T : Any> get(key: String, clazz: Class<T>): T? {
        val text = prefs.getString(key, null) ?: return null
        @Suppress("UNCHECKED_CAST")
        return runCatching { JsonConfig.getDefaultConfig().decodeFromString(serializer(clazz), text) as T }.getOrNull()
    }

    fun clear() = prefs.edit().clear().apply()

    companion object {
        private val stores = HashMap<String, KeyValueStore>()

        @JvmStatic @JvmOverloads
        fun getInstance(category: String, mode: Int = Context.MODE_PRIVATE): KeyValueStore = synchronized(stores) {
            stores.getOrPut(category) { KeyValueStore(category, mode) }
        }
    }
}
