package com.quavafen.stepaward.module.lauch

/**
 * Whether the launch flow (privacy dialog, splash) is running.
 */
object LaunchHelper {
    /**
     * Set true in MainActivity.onCreate; set false when the splash ends or the privacy dialog is
     * declined.
     */
    var isLaunching = false
}
