package com.obraren.tool.utils;

import unnamed.AppService;
import unnamed.ChannelHelper;

/**
 * Facts about this install of the app.
 */
public final class AppInfoUtils {

    /** Stored switch for the app's ads; on unless turned off. */
    public static final String KEY_SWITCH_ON = "key_switch_on";

    public static String getChannelId() {
        // Reads the channel using the application that AppService holds.
        return ChannelHelper.getChannel(AppService.getApplication());
    }

    public static boolean isSwitchOn() {
        // A switch that was never stored reads as on.
        return PrefsUtils.getBoolean(KEY_SWITCH_ON, true);
    }
}
