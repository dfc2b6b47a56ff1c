/*
 * Formats an Instant as a short relative label. The current clock time and the instant are both
 * converted to local date-times in one time zone, and their calendar dates are compared. The
 * result is a time string, a word for the previous day, or a date. The two builder callbacks
 * define the time pattern and the Chinese-locale date pattern, and other locales get a month-name
 * form built by hand.
 */
package unnamed;

import java.util.Locale;

import kotlin.Unit;

import kotlin.time.Clock;
import kotlin.time.Instant;

import kotlinx.datetime.ConvertersKt;
import kotlinx.datetime.DateTimeUnit;
import kotlinx.datetime.LocalDate;
import kotlinx.datetime.LocalDateKt;
import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.LocalDateTimeKt;
import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;
import kotlinx.datetime.format.DateTimeFormatBuilder;
import kotlinx.datetime.format.Padding;

public abstract class DateTimeFormats {
    // Date pattern with '.' separators
    public static Unit appendDate(DateTimeFormatBuilder.WithDateTime withDateTime) {
        // Appends three date fields, with a '.' separator after each field except the last.
        withDateTime.year(Padding.ZERO);
        withDateTime.chars(".");
        withDateTime.monthNumber(Padding.ZERO);
        withDateTime.chars(".");
        withDateTime.day(Padding.ZERO);
        return Unit.INSTANCE;
    }

    // Zero-padded time pattern with ':' separator
    public static Unit appendTime(DateTimeFormatBuilder.WithDateTime withDateTime) {
        Padding padding = Padding.ZERO;
        // Both fields get zero padding, so single-digit values print with a leading zero.
        withDateTime.hour(padding);
        withDateTime.chars(":");
        withDateTime.minute(padding);
        return Unit.INSTANCE;
    }

    // Time for today, "yesterday" for the day before, otherwise the date
    public static final String formatRelative(Instant instant) {
        TimeZone timeZone = TimeZone.Companion.currentSystemDefault();
        LocalDateTime now = TimeZoneKt.toLocalDateTime(Clock.System.INSTANCE.now(), timeZone);
        LocalDateTime dateTime = TimeZoneKt.toLocalDateTime(instant, timeZone);
        LocalDate today = now.getDate();
        LocalDate date = dateTime.getDate();
        // Only calendar dates are compared, so the time of day never matters, and an instant on a
        // later date than now falls through to the date format.
        if (ObjectEquality.areEqual(date, today)) {
            return LocalDateTimeKt.format(dateTime,
                    LocalDateTime.Companion.Format(DateTimeFormats::appendTime));
        }
        if (ObjectEquality.areEqual(date,
                LocalDateKt.minus(today, 1, DateTimeUnit.Companion.getDAY()))) {
            if (ActivityProvider.INSTANCE.isChineseLocale()) {
                return "\u6628\u5929";
            }
            return "Yesterday";
        }
        if (ActivityProvider.INSTANCE.isChineseLocale()) {
            return LocalDateTimeKt.format(dateTime,
                    LocalDateTime.Companion.Format(DateTimeFormats::appendDate));
        }
        String monthName = ConvertersKt.toJavaLocalDateTime(dateTime).getMonth().name();
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps case mapping independent of the device locale; for example, the enum
        // name MARCH becomes march and then March.
        String month = monthName.toLowerCase(locale);
        if (month.length() > 0) {
            String first = String.valueOf(month.charAt(0));
            String upperFirst = first.toUpperCase(locale);
            month = upperFirst + month.substring(1);
        }
        return month + " " + dateTime.getDay() + ", " + dateTime.getYear();
    }
}
