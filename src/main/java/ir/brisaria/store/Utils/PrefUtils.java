/*
 * Each call opens the context's default SharedPreferences afresh, so both methods share no state
 * of their own. A key must be read with a default of the same type it was saved with, because the
 * default's type picks the getter.
 */
package ir.brisaria.store.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's SharedPreferences. The type of the value, or of the default, picks
 * the preference type: String, Boolean, Integer, Long or Float.
 */
public class PrefUtils {

    public static void saveToPrefs(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Any value that is not Boolean, Integer, Long or Float is stored as its toString text; a
        // null value goes to putString with null, which removes the key.
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else
            editor.putString(key, value == null ? null : value.toString());
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // value for any read that follows.
        editor.apply();
    }

    public static Object getFromPrefs(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultValue instanceof Boolean)
            return prefs.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer)
            return prefs.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long)
            return prefs.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float)
            return prefs.getFloat(key, (Float) defaultValue);
        // A null default makes a missing key return null; a default of any other type, such as a
        // Double, is read as a string, using its toString text as the default.
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
