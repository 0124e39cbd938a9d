/*
 * Parses trimmed text such as " 90 " to 90 and hands it to TimeUtil.secToTime for formatting.
 */
package com.lorlezo.lib_model.util;

/** Formats a number of seconds given as text; text that is no whole number throws. */
public class DateHelper {

    public static String secToTime(String seconds) {
        return TimeUtil.secToTime(Integer.parseInt(seconds.trim()));
    }
}
