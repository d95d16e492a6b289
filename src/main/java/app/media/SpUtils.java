/*
 * Each call opens the same private preferences file. Writes go through apply, which updates memory
 * at once and writes to disk in the background.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's SharedPreferences file "share_data". A value is stored with the type it
 * has (String, Integer, Long, Float or Boolean; anything else as its text) and read back with the
 * default's type: a missing key or a value of another type gives the default.
 */
public class SpUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(Context context, String key, T def) {
        Object value = prefs(context).getAll().get(key);
        // getAll gives back the stored boxed type, so a Long 5 read with an Integer default of 0
        // returns 0. With a null default, any stored value is returned as T without a check.
        return value != null && (def == null || def.getClass().isInstance(value)) ? (T) value : def;
    }

    public static <T> T get(Context context, String key, T def) {
        return getValue(context, key, def);
    }

    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Anything other than Integer, Long, Float or Boolean is stored as text. For example, the
        // Double 1.5 becomes "1.5", and a later read with default 0.0 then gives the default. A
        // null value removes the key.
        if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else
            editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    public static void clearPreferences(Context context) {
        prefs(context).edit().clear().apply();
    }
}
