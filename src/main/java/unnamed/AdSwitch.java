package unnamed;

import com.obraren.tool.utils.AppInfoUtils;

/**
 * Whether ads may show: not with the ad switch off, nor before the privacy agreement is accepted.
 */
public final class AdSwitch {

    public static boolean isAdDisabled() {
        return !AppInfoUtils.isSwitchOn();
    }

    /**
     * Independent of the switch: blocked until the agreement is accepted.
     */
    public static boolean isAdBlocked() {
        return AppState.isRestricted();
    }
}
