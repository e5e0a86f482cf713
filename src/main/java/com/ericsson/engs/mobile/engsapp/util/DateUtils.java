package com.ericsson.engs.mobile.engsapp.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormat;
import org.joda.time.format.PeriodFormatter;

/**
 * Utilities used for formatting or parsing date time objects.
 *
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public class DateUtils {

    /**
     * Joda formatters are immutable and thread-safe, so one shared instance serves all calls.
     * Month abbreviations follow the default locale.
     */
    private static final DateTimeFormatter DATETIME_FORMATTER = DateTimeFormat.forPattern("dd/MMM/yyyy HH:mm");

    /**
     * Generate a string representation of a date time object.
     *
     * @param date date to be formatted, can be {@code null}
     * @return string representation of the date time
     */
    public static String getFormattedDate(final Date date) {

        if (date == null) {
            return "";
        }

        // The formatter has no zone set, so this prints in the default zone.
        return DATETIME_FORMATTER.print(new DateTime(date));

    }

    /**
     * Generate a string representation of a date object in the given time zone,
     * or in the default time zone if none is given.
     *
     * @param date date to be formatted, can be {@code null}
     * @param timeZoneId time zone id, can be {@code null}
     * @return string representation of the date time
     */
    public static String getFormattedDate(final Date date, final String timeZoneId) {

        if (date == null) {
            return "";
        }

        // forID throws IllegalArgumentException for an unknown zone id instead of falling back to
        // the default.
        return DATETIME_FORMATTER
                .withZone(timeZoneId == null ? DateTimeZone.getDefault() : DateTimeZone.forID(timeZoneId))
                .print(new DateTime(date));

    }

    /**
     * Generate a string representation of a period in the default locale.
     *
     * @param period date to be formatted (ISO format), can be {@code null}
     * @return string representation of the period
     */
    public static String getFormattedPeriod(final String period) {

        if (StringUtils.isEmpty(period)) {
            return "";
        }

        // Expects ISO-8601 text, e.g. "PT1H30M" prints as "1 hour and 30 minutes". Malformed text
        // throws IllegalArgumentException.
        final Period durationPeriod = Period.parse(period);
        final PeriodFormatter periodFormatter = PeriodFormat.getDefault();
        return periodFormatter.print(durationPeriod);

    }

    public static String getFormattedDateInLocalTimeZone(final String date, final String pattern, final TimeZone timeZone) {
        // SimpleDateFormat is not thread-safe, so each call builds its own instance.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        if (timeZone == null) {
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
        } else {
            simpleDateFormat.setTimeZone(timeZone);
        }
        // date is epoch milliseconds as decimal text. Null gives "", and non-numeric text throws
        // NumberFormatException.
        return date == null ? "" : simpleDateFormat.format(new Date(Long.valueOf(date)));
    }
}
