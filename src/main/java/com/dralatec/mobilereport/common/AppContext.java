/*
 * Keeps the running Application in a static field from onCreate on. getInstance returns null
 * before that point, and util.SharedPreferences needs the field to be set.
 */
package com.dralatec.mobilereport.common;

import android.app.Application;

/**
 * The application object, reachable from code that has no Context of its own.
 */
public class AppContext extends Application {
    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
