package com.alpha.io.util;

import android.app.Activity;

/**
 * Stand-in for an outside page module's launch helper, which cannot be had here. It only lets the
 * proxy activity that calls it run.
 */
public final class LaunchHelper {

    public static void attachActivity(Activity activity) {
    }
}
