package unnamed

import kotlin.time.Instant

/** Formats an instant the way the session stores expiry times: ISO-8601, UTC (as toIsoString). */
object InstantFormatter {
    fun format(instant: Instant): String = instant.toIsoString()
}
