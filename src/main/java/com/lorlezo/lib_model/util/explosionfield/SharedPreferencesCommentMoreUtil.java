/*
 * Lazily created singleton that passes "comment_more" to the SharedPreferencesUtil constructor;
 * getInstance is synchronized, so concurrent first calls create only one instance.
 */
package com.lorlezo.lib_model.util.explosionfield;

import com.lorlezo.lib_model.util.SharedPreferencesUtil;

/** Remembers which comments' reply lists were expanded (own preferences file). */
public class SharedPreferencesCommentMoreUtil extends SharedPreferencesUtil {
    private static SharedPreferencesCommentMoreUtil instance;

    private SharedPreferencesCommentMoreUtil() {
        super("comment_more");
    }

    public static synchronized SharedPreferencesCommentMoreUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesCommentMoreUtil();
        }
        return instance;
    }
}
