package com.quavafen.stepaward.module.dialog.guide;

import com.obraren.tool.utils.PrefsUtils;

/**
 * The new user's reward guide: whether it is finished, and how often the user came back since.
 */
public final class GuideRewardUtils {

    private static final String KEY_GUIDE_FINISHED = "key_guide_finished";
    private static final String KEY_BACK_TO_APP = "key_back_to_app_count";

    public static boolean isFinishGuide() {
        // False until something stores key_guide_finished.
        return PrefsUtils.getBoolean(KEY_GUIDE_FINISHED, false);
    }

    public static void backToApp() {
        // Counts from 0 when nothing is stored, so the first return stores 1.
        PrefsUtils.putInt(KEY_BACK_TO_APP, PrefsUtils.getInt(KEY_BACK_TO_APP, 0) + 1);
    }
}
