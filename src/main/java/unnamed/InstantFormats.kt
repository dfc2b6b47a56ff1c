package unnamed

import kotlin.time.Instant

/** The instant in ISO-8601 form, UTC, e.g. 2026-01-02T03:04:05Z. */
fun Instant.toIsoString(): String = toString()
