// Stand-in for MPAndroidChart v3.1.0 (not served): only the members this app calls.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    /** "#FDB382" or "FDB382" to an opaque colour. */
    public static int rgb(String hex) {
        return (int) Long.parseLong(hex.replace("#", ""), 16) | 0xFF000000;
    }
}
