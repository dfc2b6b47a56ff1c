/*
 * Formats an Instant as a short relative label. The current clock time and the instant are both
 * converted to local date-times in one time zone, and their calendar dates are compared. The
 * result is a time string, a word for the previous day, or a date. The two builder callbacks
 * define the time pattern and the Chinese-locale date pattern, and other locales get a month-name
 * form built by hand.
 */
package unnamed;

import java.util.Locale;

import kotlin.time.Clock;
import kotlin.time.Instant;

import kotlinx.datetime.LocalDate;
import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.format.DateTimeFormatBuilder;
import kotlinx.datetime.format.Padding;

public abstract class DateTimeFormats {
    // Date pattern with '.' separators
    public static em appendDate(DateTimeFormatBuilder.WithDateTime withDateTime) {
        // Appends three date fields, with a '.' separator after each field except the last.
        DateTimeFormatBuilder.WithYearMonth.〇O〇(withDateTime, null, 1, null);
        kotlinx.datetime.format.u3007Ooo.〇Ooo(withDateTime, '.');
        DateTimeFormatBuilder.WithYearMonth.o〇0〇8o〇(withDateTime, null, 1, null);
        kotlinx.datetime.format.u3007Ooo.〇Ooo(withDateTime, '.');
        DateTimeFormatBuilder.WithDate.〇8〇〇00(withDateTime, null, 1, null);
        return em.O8〇oO8〇88;
    }

    // Zero-padded time pattern with ':' separator
    public static em appendTime(DateTimeFormatBuilder.WithDateTime withDateTime) {
        Padding padding = Padding.ZERO;
        // Both fields get zero padding, so single-digit values print with a leading zero.
        withDateTime.oo0〇OO〇O8(padding);
        kotlinx.datetime.format.u3007Ooo.〇Ooo(withDateTime, ':');
        withDateTime.〇O(padding);
        return em.O8〇oO8〇88;
    }

    // Time for today, "yesterday" for the day before, otherwise the date
    public static final String formatRelative(Instant instant) {
        kotlinx.datetime.oo0u3007OOu3007O8 timeZone = kotlinx.datetime.oo0u3007OOu3007O8.〇Ooo.O8〇oO8〇88();
        LocalDateTime now = DateTimeConversions.toLocalDateTime(Clock.O8u3007oO8u300788.O8〇oO8〇88.O8〇oO8〇88(), timeZone);
        LocalDateTime dateTime = DateTimeConversions.toLocalDateTime(instant, timeZone);
        LocalDate today = now.〇o0〇o0();
        LocalDate date = dateTime.〇o0〇o0();
        // Only calendar dates are compared, so the time of day never matters, and an instant on a
        // later date than now falls through to the date format.
        if (Equality.areEqual(date, today)) {
            return kotlinx.datetime.u3007ou30070Ou30070O.O8〇oO8〇88(dateTime,
                    LocalDateTime.Companion.O8〇oO8〇88(DateTimeFormats::appendTime));
        }
        if (Equality.areEqual(date,
                kotlinx.datetime.u3007O.〇Ooo(today, 1, kotlinx.datetime.u3007Ooo.Companion.O8〇oO8〇88()))) {
            if (LocaleUtils.isChinese()) {
                return "\u6628\u5929";
            }
            return "Yesterday";
        }
        if (LocaleUtils.isChinese()) {
            return kotlinx.datetime.u3007ou30070Ou30070O.O8〇oO8〇88(dateTime,
                    LocalDateTime.Companion.O8〇oO8〇88(DateTimeFormats::appendDate));
        }
        String monthName = dateTime.〇O().name();
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps case mapping independent of the device locale; for example, the enum
        // name MARCH becomes march and then March.
        String month = monthName.toLowerCase(locale);
        if (month.length() > 0) {
            String first = String.valueOf(month.charAt(0));
            String upperFirst = first.toUpperCase(locale);
            month = upperFirst + month.substring(1);
        }
        return month + " " + dateTime.〇oO() + ", " + dateTime.oo0〇OO〇O8();
    }
}
