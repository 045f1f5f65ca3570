package com.sc.qianlian.hanfumen.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values of the update download, kept in the app's settings file.
 */
public class PreferencesUtils {

    private static final String NAME = "hanfumen";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The stored long, or -1 when there is none. */
    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, -1);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).commit();
    }
}
