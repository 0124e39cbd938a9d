/*
 * Converts an int to Chinese numerals by walking its decimal digits from the most significant,
 * appending each digit and then its place unit, and folding any run of zeros into a single 零.
 */
package com.lorlezo.lib_model.util;

/** Whole numbers below 100000 in Chinese numerals: 1 一, 10 十, 12 十二, 105 一百零五. */
public class ToChineseNumUtils {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千", "万"};

    public static String numberToChinese(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        String text = String.valueOf(number);
        StringBuilder result = new StringBuilder();
        // Set by a zero digit and written as one 零 only when a later non-zero digit follows, so
        // trailing zeros vanish: 1000 gives 一千 and 1005 gives 一千零五.
        boolean zero = false;
        for (int i = 0; i < text.length(); i++) {
            int digit = text.charAt(i) - '0';
            // unit indexes UNITS, so it stays within 0..4 only for numbers of up to five digits.
            int unit = text.length() - 1 - i;
            if (digit == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                result.append(DIGITS[0]);
                zero = false;
            }
            // A leading 1 in the tens place is dropped, so 12 reads 十二 and not 一十二.
            if (!(digit == 1 && unit == 1 && i == 0)) {
                result.append(DIGITS[digit]);
            }
            result.append(UNITS[unit]);
        }
        return result.toString();
    }
}
