package com.quavafen.stepaward.business.utils;

import android.app.Activity;

/**
 * What happens when the user comes back to the app: the activity lifecycle handler marks a return
 * pending, with the page it came back to, and shows it.
 */
public final class ReturnAppHelper {

    public static final String TAG = "ReturnAppHelper";

    public static boolean fromMainActivity;
    public static boolean pending;
    public static boolean fromSignPage;

    public static void show(Activity activity) {
        // Does nothing unless a return is pending. It clears pending, so each return shows once,
        // but the from flags stay set until reset.
        if (!pending) {
            return;
        }
        pending = false;
        LogUtils.d(TAG, "back to " + activity.getLocalClassName()
                + (fromMainActivity ? ", main page" : "") + (fromSignPage ? ", sign page" : ""));
    }

    public static void reset() {
        pending = false;
        fromMainActivity = false;
        fromSignPage = false;
    }
}
