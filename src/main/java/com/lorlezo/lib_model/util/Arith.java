/*
 * BigDecimal.valueOf uses each double's shortest decimal text, so 0.1 + 0.2 sums to exactly 0.3
 * before the result turns back into a double.
 */
package com.lorlezo.lib_model.util;

import java.math.BigDecimal;

/** Exact decimal sums of scores (no binary rounding such as 0.1 + 0.2 = 0.30000000000000004). */
public class Arith {

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }
}
