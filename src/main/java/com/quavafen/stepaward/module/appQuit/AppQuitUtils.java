package com.quavafen.stepaward.module.appQuit;

import android.app.Activity;
import android.os.SystemClock;

import com.quavafen.stepaward.business.utils.LogUtils;

/**
 * Notes when the user leaves the app and how long they stayed away.
 */
public final class AppQuitUtils {

    private static long stoppedAt;

    public static void onActivityStop(Activity activity) {
        // elapsedRealtime keeps counting through sleep and ignores clock changes.
        stoppedAt = SystemClock.elapsedRealtime();
    }

    public static void onReturnToApp(Activity activity) {
        // 0 means no stop was recorded, so a second return without a stop in between logs nothing.
        if (stoppedAt > 0) {
            LogUtils.d("AppQuitUtils", "away for " + (SystemClock.elapsedRealtime() - stoppedAt) + " ms");
            stoppedAt = 0;
        }
    }
}
