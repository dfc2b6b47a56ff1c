package unnamed

import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/** ISO 8601 date-times as local date-times. */
object ISO8601Utils {
    /** An instant ("2026-01-02T03:04:05Z") in this device's zone, or a local date-time as given; null if neither. */
    @JvmStatic
    fun parse(text: String): LocalDateTime? =
        runCatching { Instant.parse(text).toLocalDateTime(TimeZone.currentSystemDefault()) }.getOrNull()
            ?: runCatching { LocalDateTime.parse(text) }.getOrNull()
}
