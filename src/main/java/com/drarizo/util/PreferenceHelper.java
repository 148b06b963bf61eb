/*
 * Wraps one private SharedPreferences file opened by name. get chooses the typed getter from the
 * runtime class of the default, and put chooses the typed setter from the value's class, saving
 * with apply.
 */
package com.drarizo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in one SharedPreferences file. get returns the stored value in the type of the
 * default it is given; put stores a value by its own type.
 */
public class PreferenceHelper {

    private final SharedPreferences preferences;

    public PreferenceHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A default that is not Integer, Long, Boolean or Float is cast to String, so a null default
     * reads a string with a null fallback. A stored value of another type under the key makes the
     * typed getter throw ClassCastException.
     */
    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        return preferences.getString(key, (String) defaultValue);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Every other type is stored as its String.valueOf text, e.g. 2.5d becomes "2.5" and
            // null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes in the background and reports no failure to the caller.
        editor.apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
