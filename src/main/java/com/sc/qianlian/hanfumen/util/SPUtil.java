/*
 * Wraps one private SharedPreferences file, and init must run before get, put or remove. put
 * chooses the setter from the value's runtime type and get chooses the getter from the requested
 * Type, so each key must be read with the type it was written with.
 */
package com.sc.qianlian.hanfumen.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store. init runs once from the Application. get returns the stored value
 * boxed, or the type's default (0, "", false) when nothing is stored.
 */
public class SPUtil {

    public enum Type {INT, STR, BOOL}

    private static final String NAME = "hanfumen";
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Object get(String key, Type type) {
        switch (type) {
            case INT:
                // SharedPreferences throws ClassCastException if the stored value has another
                // type.
                return sp.getInt(key, 0);
            case BOOL:
                return sp.getBoolean(key, false);
            default:
                return sp.getString(key, "");
        }
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other object is stored as its toString() text; a null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply changes the in-memory values at once and writes the file in the background.
        editor.apply();
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
