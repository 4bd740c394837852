/*
 * Counts shown ads in preferences: recordShow reads the stored count, or 0 when none is stored,
 * and writes back that number plus one.
 */
package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * Counts the ads shown.
 */
public final class AdShowRecorder {

    public static final String KEY_SHOW_COUNT = "key_ad_show_count";

    public static void recordShow() {
        PrefsUtils.putInt(KEY_SHOW_COUNT, PrefsUtils.getInt(KEY_SHOW_COUNT, 0) + 1);
    }
}
