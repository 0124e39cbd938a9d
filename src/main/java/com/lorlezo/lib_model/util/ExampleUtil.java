/*
 * Returns a fixed-size list: callers cannot add or remove entries, and a position in the list
 * picks the matching year range.
 */
package com.lorlezo.lib_model.util;

import java.util.Arrays;
import java.util.List;

/** Fixed choices shown by the question-bank filter. */
public class ExampleUtil {

    /** The year ranges, in the order of Constants.SELECT_5 ... SELECT__5 ("5" ... "-5"). */
    public static List<String> getTiKuPreparation() {
        return Arrays.asList("近5年", "近10年", "近12年", "近15年", "近25年", "3年以前", "5年以前");
    }
}
