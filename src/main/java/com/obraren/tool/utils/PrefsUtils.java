/*
 * Reads and writes ints and booleans in the private "app_prefs" preferences of the application
 * AppService returns, looked up anew on each call.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppService;

/**
 * The app's stored preferences.
 */
public final class PrefsUtils {

    /**
     * Android caches SharedPreferences per name, so repeated lookups reuse one instance; writes
     * use apply and reach disk in the background.
     */
    private static SharedPreferences prefs() {
        return AppService.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
