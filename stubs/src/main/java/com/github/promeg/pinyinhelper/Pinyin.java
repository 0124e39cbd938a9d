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

    /**
     * The upper-case toneless pinyin of the Chinese characters (other letters upper-cased too), syllables
     * joined by separator: "北京" -> "BEI" + separator + "JING". Words are read whole, so "重庆" is
     * "CHONG" + separator + "QING".
     */
    public static synchronized String toPinyin(String str, String separator) {
        if (Build.VERSION.SDK_INT < 29) {
            return str;
        }
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
        }
        // TinyPinyin separates every character and keeps non-Chinese ones unchanged; this splits
        // at spaces and upper-cases all.
        return String.join(separator, toLatin.transliterate(str).trim().split("\\s+"));
    }
}
