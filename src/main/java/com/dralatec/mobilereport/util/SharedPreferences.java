/*
 * A singleton wrapper over the private "settings" preferences file, reached through AppContext so
 * callers need no Context. It fetches the file on every call, so it works only after
 * AppContext.onCreate has run.
 */
package com.dralatec.mobilereport.util;

import android.content.Context;

import com.dralatec.mobilereport.common.AppContext;

/**
 * The app's own settings (token, database id, device id), kept apart from the "Cookie" file.
 */
public class SharedPreferences {
    private static final SharedPreferences instance = new SharedPreferences();

    public static SharedPreferences getInstance() {
        return instance;
    }

    private android.content.SharedPreferences preferences() {
        return AppContext.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, while the new value can be read through
        // getString at once.
        preferences().edit().putString(key, value).apply();
    }
}
