package unnamed;

import kotlin.time.Instant;

import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.UtcOffset;

/**
 * These are thin forwarders to TimeZoneKt, where all offset lookup and date-time conversion
 * happens.
 */
public abstract class InstantKt {
   public static final UtcOffset utcOffsetAt(kotlinx.datetime.oo0u3007OOu3007O8 $this$utcOffsetAt, Instant instant) {
      return TimeZoneKt.utcOffsetAt($this$utcOffsetAt, instant);
   }

   public static final LocalDateTime toLocalDateTime(Instant $this$toLocalDateTime, UtcOffset offset) {
      return TimeZoneKt.toLocalDateTime($this$toLocalDateTime, offset);
   }

   public static final LocalDateTime toLocalDateTimeIn(Instant $this$toLocalDateTimeIn, kotlinx.datetime.oo0u3007OOu3007O8 timeZone) {
      return TimeZoneKt.toLocalDateTimeIn($this$toLocalDateTimeIn, timeZone);
   }
}
