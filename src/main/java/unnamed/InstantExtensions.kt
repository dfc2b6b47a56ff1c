package unnamed

import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/** The instant's date and time in the given zone. */
fun Instant.toLocalDateTimeIn(timeZone: TimeZone): LocalDateTime = toLocalDateTime(timeZone)
