package unnamed;

import android.provider.Settings;

/**
 * This device's id: its ANDROID_ID, or "" where the system gives none.
 */
public final class DeviceHelper {

    public static String getDeviceId() {
        // Throws if AppService.init has not run, since the Application is null then.
        String id = Settings.Secure.getString(AppService.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
