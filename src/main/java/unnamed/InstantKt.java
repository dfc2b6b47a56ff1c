/*
 * Named wrappers over TimeZoneKt. They give the offset a time zone has at an instant, and an
 * instant's local date and time either at a fixed offset or in a time zone, where the zone's
 * offset at that instant applies.
 */
package unnamed;

import kotlin.time.Instant;

import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;
import kotlinx.datetime.UtcOffset;

public abstract class InstantKt {
   public static final UtcOffset utcOffsetAt(TimeZone $this$utcOffsetAt, Instant instant) {
      return TimeZoneKt.offsetAt($this$utcOffsetAt, instant);
   }

   public static final LocalDateTime toLocalDateTime(Instant $this$toLocalDateTime, UtcOffset offset) {
      return TimeZoneKt.toLocalDateTime($this$toLocalDateTime, offset);
   }

   public static final LocalDateTime toLocalDateTimeIn(Instant $this$toLocalDateTimeIn, TimeZone timeZone) {
      return TimeZoneKt.toLocalDateTime($this$toLocalDateTimeIn, timeZone);
   }
}
