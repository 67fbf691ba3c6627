/*
 * Holds shared string key names used across the app's stored settings.
 */
package com.dralatec.mobilereport.content;

public class DefaultContent {
    public static final String TOKEN = "token";
    public static final String DATABASE_ID = "database_id";
    public static final String UNIQUE_ID = "unique_id";
}
