/*
 * Hands each event name and its properties, unchanged, to the shared SensorsDataAPI instance's
 * track call.
 */
package com.obraren.tool.statistics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * Tracks the app's events through SensorsData.
 */
public final class StatisticsHelper {

    public static void trackEvent(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
