/*
 * Until a switch is made, the stored flag is absent and isNightMode() answers false, so day mode
 * is the default. The setters only write the flag, and the preferences save it in the background.
 */
package com.lorlezo.lib_model.util;

/**
 * Day or night mode, kept in SharedPreferencesUtil under "isNightMode". Screens read it and
 * recolour themselves; the switches post "night_mode_change" for the open ones.
 */
public class NightModeUtil {

    public static boolean isNightMode() {
        return SharedPreferencesUtil.getInstance().getValue("isNightMode", false);
    }

    public static void setNightMode() {
        SharedPreferencesUtil.getInstance().putValue("isNightMode", true);
    }

    public static void setDayMode() {
        SharedPreferencesUtil.getInstance().putValue("isNightMode", false);
    }
}
