package com.quavafen.stepaward.business.utils;

import android.util.Log;

/**
 * The app's debug log.
 */
public final class LogUtils {

    public static void d(String tag, String msg) {
        // Always logs at debug level; nothing here turns logging off.
        Log.d(tag, msg);
    }
}
