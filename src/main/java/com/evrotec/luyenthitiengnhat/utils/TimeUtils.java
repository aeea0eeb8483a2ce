/*
 * Creates date formatters for storage, URIs and display, defines fixed date bounds, and keeps a
 * launch timestamp in GlobalPreference. setFirstLaunchShare writes the current local time in
 * DATE_STRING_FORMAT, getFirstLaunchShare parses it back with the same pattern, and
 * daysFromLastLaunch counts whole days from that moment to now. Every getter builds a new
 * formatter, so callers never share one SimpleDateFormat instance.
 */
package com.evrotec.luyenthitiengnhat.utils;

import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    private static final long MILLIS_IN_HOUR = 60 * 60 * 1000;
    private static final long MILLIS_IN_MINUTE = 60 * 1000;
    /**
     * 24*60*60*1000 = 86,400,000 still fits in an int, so the int multiplication does not overflow
     * before it is widened to long.
     */
    private static final long MILLIS_IN_DAY = 24 * 60 * 60 * 1000;

    /**
     * The trailing Z writes a numeric offset such as +0000, which is the form used by MIN_DATETIME
     * and MAX_DATETIME.
     */
    private static final String DATE_STRING_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String DATE_STRING_FORMAT_FOR_TILE_XML = "yyyy-MM-dd";
    private static final String DATE_STRING_FORMAT_FOR_URI = "yyyyMMddHHmmss";
    private static final String DATE_STRING_FORMAT_FOR_CALENDAR_EN = "MMM yyyy";
    private static final String DATE_STRING_FORMAT_FOR_CALENDAR_JP = "yyyy\u5e74MM\u6708";
    private static final String DATE_STRING_FORMAT_HOUR_MIN_SEC = "HH:mm:ss";
    private static final String DATE_STRING_FORMAT_HOUR_MIN = "HH:mm";

    public static final String MIN_DATETIME = "1900-01-01T00:00:00+0000";
    /**
     * MAX_DATETIME is the last second of 2100, while getMaxDate returns the instant one second
     * later, 2101-01-01T00:00:00 UTC.
     */
    public static final String MAX_DATETIME = "2100-12-31T23:59:59+0000";

    public static DateFormat getDateForTileMenuXML() {
        return new SimpleDateFormat(DATE_STRING_FORMAT_FOR_TILE_XML, Locale.US);
    }

    public static DateFormat getHHmmForDisplay() {
        return new SimpleDateFormat(DATE_STRING_FORMAT_HOUR_MIN, Locale.US);
    }

    /**
     * Pinning UTC makes the same instant format to the same string on any device;
     * getDateTimeForUri uses the device's default zone instead.
     */
    public static DateFormat getDateTimeForUriUtc() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_STRING_FORMAT_FOR_URI, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf;
    }

    public static DateFormat getDateTimeForUri() {
        return new SimpleDateFormat(DATE_STRING_FORMAT_FOR_URI, Locale.US);
    }

    public static DateFormat getDateTimeForPreferencesUtc() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_STRING_FORMAT, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf;
    }

    public static DateFormat getDateTimeForUniversal() {
        return new SimpleDateFormat(DATE_STRING_FORMAT, Locale.US);
    }

    public static DateFormat getDateTimeForUniversalUtc() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_STRING_FORMAT, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf;
    }

    public static DateFormat getDateTimeForDisplayWithoutTimeZone()    {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    }


    public static Date getMinDate() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Calendar months are zero-based, so 0 is January; set(...) leaves the current
        // milliseconds in place, so the next line clears them.
        calendar.set(1900, 0, 1, 0, 0, 0); //1900/01/01 00:00:00
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date getMaxDate() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.set(2101, 0, 1, 0, 0, 0); //2101/01/01 00:00:00
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static DateFormat getDateTimeForDiaryDate() {
        return new SimpleDateFormat(DATE_STRING_FORMAT, Locale.US);
    }

    /**
     * Year and month format for the calendar header, Japanese style on a Japanese locale.
     */
    public static DateFormat getYearMonthForCalendarHeader() {
        // Locale.equals needs both the language and the country to match, so a default of plain
        // Japanese with no country falls through to the English pattern.
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            return new SimpleDateFormat(DATE_STRING_FORMAT_FOR_CALENDAR_JP, Locale.JAPAN);
        } else {
            return new SimpleDateFormat(DATE_STRING_FORMAT_FOR_CALENDAR_EN, Locale.US);
        }
    }

    public static DateFormat getTimeForCalendarDisplay() {
        return new SimpleDateFormat(DATE_STRING_FORMAT_HOUR_MIN_SEC, Locale.getDefault());
    }

    public static DateFormat getDateForDisplay() {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
    }

    /**
     * The default zone's offset is written into the string, so parsing it later recovers the same
     * instant even if the zone has changed.
     */
    public static void setFirstLaunchShare() {
        Calendar c = Calendar.getInstance();
        DateFormat sdf = getDateTimeForDiaryDate();
        String currentTime = sdf.format(c.getTime());
        GlobalPreference.getInstance().setShareLaunchTime(currentTime);
    }

    public static Calendar getFirstLaunchShare() {
        String upToDateTime = GlobalPreference.getInstance().getShareLaunchTime();
        DateFormat df = getDateTimeForDiaryDate();
        Calendar upToDate = Calendar.getInstance();
        try {
            // If parsing fails, the stack trace is printed and upToDate keeps the current time, so
            // daysFromLastLaunch then returns 0.
            upToDate.setTime(df.parse(upToDateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return upToDate;
    }

    public static int daysFromLastLaunch() {
        Calendar upToDate = getFirstLaunchShare();
        Calendar today = Calendar.getInstance();
        // Each calendar's zone offset at its own instant is added, so the difference is measured
        // in local wall-clock time and a DST shift between the two moments is included. Example:
        // launch at 23:00 and now at 01:00 the next day gives 2 hours, which is 0 days.
        long diffMillis = today.getTimeInMillis() + today.getTimeZone().getOffset(today.getTimeInMillis())
                - (upToDate.getTimeInMillis() + upToDate.getTimeZone().getOffset(upToDate.getTimeInMillis()));
        // Integer division truncates, so only full 24-hour spans count; 47 hours gives 1.
        return (int)(diffMillis / MILLIS_IN_DAY);
    }
}
