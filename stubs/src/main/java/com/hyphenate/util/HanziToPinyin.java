// Stand-in for the Easemob SDK's com.hyphenate.util (not served): only the members this app calls.
// Hanzi are spelled out in upper-case pinyin through Android's ICU transliterator.
package com.hyphenate.util;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.ArrayList;

public class HanziToPinyin {

    private static HanziToPinyin instance;

    /**
     * Below API 29 the transliterator is null in this stub, so every Hanzi comes back unchanged as
     * UNKNOWN; the SDK's class spells Hanzi on older versions as well.
     */
    private final Transliterator toPinyin = Build.VERSION.SDK_INT >= 29
            ? Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper") : null;

    public static class Token {

        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    /** Splits the input into runs of Latin letters and single Hanzi, each with its spelling; spaces are dropped. */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c < 0x80) {
                if (c == ' ') {
                    flushLatin(tokens, latin);
                } else {
                    latin.append(c);
                }
                continue;
            }
            flushLatin(tokens, latin);
            String source = String.valueOf(c);
            String target = Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN && toPinyin != null
                    ? toPinyin.transliterate(source) : source;
            tokens.add(new Token(target.equals(source) ? Token.UNKNOWN : Token.PINYIN, source, target));
        }
        flushLatin(tokens, latin);
        return tokens;
    }

    private static void flushLatin(ArrayList<Token> tokens, StringBuilder latin) {
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
            latin.setLength(0);
        }
    }
}
