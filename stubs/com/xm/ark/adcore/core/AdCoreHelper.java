package com.xm.ark.adcore.core;

/**
 * Stand-in for the ad SDK's bookkeeping helper (the SDK, an ad service, cannot be had here): it counts
 * the failed loads that the app reports.
 */
public final class AdCoreHelper {

    private static int loadFailures;

    public static void recordLoadFailure() {
        loadFailures++;
    }

    public static int getLoadFailures() {
        return loadFailures;
    }
}
