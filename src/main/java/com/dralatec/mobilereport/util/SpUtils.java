/*
 * Reads and writes long values in the same "settings" file where util.SharedPreferences keeps
 * strings, so keys must not clash between the two. getInstance builds a new wrapper on every call.
 */
package com.dralatec.mobilereport.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private SharedPreferences mPreferences;

    private SpUtils(Context context) {
        mPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }
}
