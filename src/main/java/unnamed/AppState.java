package unnamed;

import com.obraren.step_obraren.Constants;
import com.obraren.tool.utils.PrefsUtils;

/**
 * The app's state: restricted until the user accepts the privacy agreement.
 */
public final class AppState {

    private static final String KEY_AGREED = "key_privacy_agreed";

    public static boolean isRestricted() {
        // A missing key reads as false, so a fresh install starts restricted.
        return !PrefsUtils.getBoolean(KEY_AGREED, false);
    }

    /**
     * Nothing here clears the flag again.
     */
    public static void acceptAgreement() {
        PrefsUtils.putBoolean(KEY_AGREED, true);
    }

    public static int getProductCode() {
        return Constants.CODE;
    }
}
