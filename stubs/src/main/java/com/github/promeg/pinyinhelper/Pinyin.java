// Stand-in for TinyPinyin 2.x (not served): only the member this app calls. The pinyin comes from
// the platform's ICU "Han-Latin" transliterator (android.icu, API 29+) instead of a bundled table;
// below API 29, which has none, the text comes back unchanged.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;
import android.os.Build;

public final class Pinyin {

    private static Transliterator toLatin;

    private Pinyin() {
    }

    /** Each Chinese character becomes its upper-case toneless pinyin, e.g. "北京" -> "BEI" + separator + "JING"; other characters stay. */
    public static synchronized String toPinyin(String str, String separator) {
        if (Build.VERSION.SDK_INT < 29) {
            return str;
        }
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            boolean chinese = Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
            out.append(chinese ? toLatin.transliterate(String.valueOf(c)).trim() : String.valueOf(c));
            if (i < str.length() - 1) {
                out.append(separator);
            }
        }
        return out.toString();
    }
}
