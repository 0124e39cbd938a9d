/*
 * Static formatters that turn second or millisecond counts into clock strings and epoch seconds
 * into a dated string, plus a check of whether two instants fall on the same local calendar day.
 * The methods share no state: each builds its own formatter or Calendar per call.
 */
package com.lorlezo.lib_model.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Durations and dates as the lists and exam screens show them. */
public class TimeUtil {

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String secToTime(int seconds) {
        // Example: 3725 s gives hours 1, minutes 125 / 60 = 2 and secs 5, so "01:02:05"; 125 s has
        // no hours and gives "02:05".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /** Milliseconds as "mm:ss" (minutes go past 59 for long tracks). */
    public static String timeParse(long millis) {
        long seconds = millis / 1000;
        // Minutes are not reduced modulo 60: 3,725,000 ms is 3725 s and gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** A server time in seconds since the epoch as "yyyy-MM-dd HH:mm". */
    public static String getStringByLongDate(long seconds) {
        // The server value is in seconds, so it is multiplied by 1000 for Date; a new
        // SimpleDateFormat is made per call and the default time zone is used.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** Whether two times in milliseconds fall on the same calendar day here. */
    public static boolean isSameDay(long millis1, long millis2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(millis1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(millis2);
        // Year and day-of-year together identify the day in the default time zone; day-of-year
        // alone would match the same date in different years.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** A remaining time in milliseconds as "HH:mm:ss". */
    public static String getLongElapseTimeForShow2(long millis) {
        // A negative remainder clamps to 0 and shows "00:00:00"; hours are not capped, so
        // 90,000,000 ms gives 90000 s and "25:00:00".
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
