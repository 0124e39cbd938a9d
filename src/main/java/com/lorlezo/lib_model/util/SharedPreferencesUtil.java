/*
 * Subclasses reuse the same typed put and get logic on another file by passing its name to the
 * protected constructor, while getInstance() keeps one shared instance for the main file. Writes
 * go through apply(), so they show in memory at once and reach disk later.
 */
package com.lorlezo.lib_model.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's main preferences file. Values keep their type (String, Integer, Long, Float, Boolean;
 * anything else is stored as its text); getValue reads with the type of its default. Objects are
 * stored serialized (Base64 of Java serialization).
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;
    private final SharedPreferences sp;

    protected SharedPreferencesUtil(String fileName) {
        // Opens the file through the application from Utils.getApp(), so the file does not depend
        // on a screen's context.
        sp = Utils.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil("share_data");
        }
        return instance;
    }

    /**
     * A Double of 1.5 takes the string branch and is stored as the text "1.5"; a null value stores
     * null, which SharedPreferences treats as removing the key.
     */
    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, T defaultValue) {
        Object value;
        if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            value = sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
        return (T) value;
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void putObject(String key, Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the object stream's buffer; a byte array read before that could be
            // incomplete.
            out.close();
            // NO_WRAP here matches the NO_WRAP decode in getObject.
            sp.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // On failure, such as a field in the graph that is not serializable, nothing is
            // written and the old value stays.
            e.printStackTrace();
        }
    }

    /** The object stored under key, or null when there is none or it cannot be read back. */
    public Object getObject(String key) {
        String text = sp.getString(key, null);
        if (text == null) {
            return null;
        }
        // A stored object whose class no longer matches the running code fails here and yields
        // null.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
