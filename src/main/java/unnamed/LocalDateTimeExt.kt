package unnamed

import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/** 时间点在给定时区下的本地日期时间。 */
fun Instant.toLocalDateTimeIn(timeZone: TimeZone): LocalDateTime = toLocalDateTime(timeZone)
