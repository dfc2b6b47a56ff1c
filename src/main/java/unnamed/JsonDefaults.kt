/*
 * Null properties are left out on encode, and unknown enum values decode as the property default.
 */
package unnamed

import kotlinx.serialization.json.Json

/** 信令收发所用的 JSON：忽略未知字段，默认值照常写出。 */
object JsonDefaults {
    val json: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        explicitNulls = false
        coerceInputValues = true
    }
}
