/*
 * Returns the phone's device id when it can be read. Otherwise it returns a random UUID, made on
 * the first call and stored under DefaultContent.UNIQUE_ID, so later calls return the same text.
 */
package com.dralatec.mobilereport.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dralatec.mobilereport.content.DefaultContent;

import java.util.UUID;

/**
 * The device number sent at login. Callers check READ_PHONE_STATE first. Where the phone gives no
 * device id, an id is generated once and kept in the app's settings.
 */
public class HandleUniqueID {
    private static final HandleUniqueID instance = new HandleUniqueID();

    public static HandleUniqueID getInstance() {
        return instance;
    }

    public String getUniqueID(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String id;
        try {
            id = manager.getDeviceId();
        } catch (SecurityException e) {
            // From Android 10 on, ordinary apps may not read the device id at all.
            id = null;
        }
        // An empty id counts the same as null and falls through to the stored one.
        if (id != null && !id.isEmpty()) {
            return id;
        }
        SharedPreferences preferences = SharedPreferences.getInstance();
        id = preferences.getString(DefaultContent.UNIQUE_ID, "");
        // "" is the default for a missing key, so an empty result means nothing was stored yet;
        // the new UUID is saved before it is returned.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            preferences.putString(DefaultContent.UNIQUE_ID, id);
        }
        return id;
    }
}
