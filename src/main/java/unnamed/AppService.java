package unnamed;

import android.app.Application;

/**
 * The app's service: readies the tool utilities with the Application.
 */
public class AppService {

    private static Application application;

    /**
     * debug is ignored; getApplication gives null until this runs.
     */
    public void init(Application app, boolean debug) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
