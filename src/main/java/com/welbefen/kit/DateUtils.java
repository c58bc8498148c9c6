package com.welbefen.kit;

import org.joda.time.IllegalFieldValueException;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the server's date texts: ISO 8601 ("2014-05-01T10:20:30+08:00"), milliseconds,
 * or "yyyy-M-d HH:mm:ss". Local times use the device's time zone.
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static final String[] LOCAL_PATTERNS = {"yyyy-M-d HH:mm:ss", "yyyy-M-d HH:mm", "yyyy-M-d"};

    /**
     * The milliseconds of a date text in any of the forms above, or -1 when it is none of them.
     */
    static long toMillis(String text) {
        if (text == null || text.trim().length() == 0) {
            return -1;
        }
        text = text.trim();
        if (text.matches("-?\\d+")) {
            return Long.parseLong(text);
        }
        if (text.indexOf('T') > 0) {
            try {
                return ISODateTimeFormat.dateTimeParser().parseMillis(text);
            } catch (IllegalArgumentException e) {
                return -1;
            }
        }
        for (String pattern : LOCAL_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        return -1;
    }

    /**
     * Formats a date text with the pattern; a null pattern gives its milliseconds as text. A text
     * that is no date comes back unchanged.
     */
    public static String formatDateString(String text, String pattern) {
        long millis = toMillis(text);
        if (millis == -1) {
            return text;
        }
        if (pattern == null) {
            return String.valueOf(millis);
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(String text, String pattern) {
        return formatDateString(text, pattern);
    }

    /**
     * "HH:mm" for today, "M月d日" for another day of this year, else "yyyy-M-d".
     */
    public static String formatTodayOrDate(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-M-d";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "M月d日";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(then.getTime());
    }

    /**
     * Milliseconds of a date text, 0 when it is no date.
     */
    public static long parseDateTime(String text) {
        long millis = toMillis(text);
        return millis == -1 ? 0 : millis;
    }

    /**
     * Reads a local date text in the given pattern and returns it in ISO 8601, the form the server
     * takes; null when it does not match, IllegalFieldValueException for a day that does not exist.
     */
    public static String parseDateTimeWithPattern(String pattern, String text) {
        if (text == null) {
            return null;
        }
        try {
            return formatIso8601(DateTimeFormat.forPattern(pattern).parseMillis(text));
        } catch (IllegalFieldValueException e) {
            // A day the calendar lacks, such as February 30: the date pickers show an error.
            throw e;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String formatIso8601(long millis) {
        return ISODateTimeFormat.dateTimeNoMillis().print(millis);
    }

    /**
     * Whole days from now to end.
     */
    public static int daysBetween(long end, long now) {
        return (int) ((end - now) / DAY_MILLIS);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
