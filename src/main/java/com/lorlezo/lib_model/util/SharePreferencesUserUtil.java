/*
 * The file is chosen once, when the instance is built; callers still holding the old instance keep
 * writing to the old user's file after reset().
 */
package com.lorlezo.lib_model.util;

import android.text.TextUtils;

import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean;

import java.util.HashSet;
import java.util.Set;

/**
 * Preferences of the signed-in user: one file per user id ("user_<user_id>"). reset() drops the
 * open file, so the next getInstance() opens the file of the user id stored now.
 */
public class SharePreferencesUserUtil extends SharedPreferencesUtil {
    private static SharePreferencesUserUtil instance;

    private SharePreferencesUserUtil(String fileName) {
        super(fileName);
    }

    public static synchronized SharePreferencesUserUtil getInstance() {
        if (instance == null) {
            // Reads user_id at build time; with no id stored, the file is named "user_".
            instance = new SharePreferencesUserUtil(
                    "user_" + SharedPreferencesUtil.getInstance().getValue("user_id", ""));
        }
        return instance;
    }

    public void reset() {
        synchronized (SharePreferencesUserUtil.class) {
            instance = null;
        }
    }

    /** Records a studied textbook section; the progress is the number of distinct sections. */
    public void saveLearningProgress(ItemTextBooksChildBean section) {
        // Copies the stored ids, adds this one and writes them back joined by commas; an id
        // already there leaves the count unchanged, so {3, 7} plus 7 stays at 2.
        Set<String> ids = new HashSet<>(getStringSet());
        ids.add(section.getId());
        putValue("learning_progress", TextUtils.join(",", ids));
    }

    public int getLearningProgress() {
        return getStringSet().size();
    }

    private Set<String> getStringSet() {
        Set<String> ids = new HashSet<>();
        for (String id : getValue("learning_progress", "").split(",")) {
            // "".split(",") yields one empty string, so an empty stored value counts as no
            // sections.
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }
}
