package com.noah.tool.launch;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.oo00OO0o;

/**
 * The app's start: runs the launcher hooks once, in order, when the application is created.
 */
public abstract class BaseLauncher extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initServices(this);
        // The ad SDK starts after initServices and before initNotification; buildAdParams runs
        // once here per process.
        oo00OO0o.init(this, buildAdParams(this));
        initNotification(this);
        // isDebug is true only when the manifest marks the app debuggable.
        onAppInit(this, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    public abstract void initServices(Application application);

    /** The parameters the ad SDK starts with. */
    public abstract SceneAdParams buildAdParams(Application application);

    public void initNotification(Application application) {
    }

    public void onAppInit(Application application, boolean isDebug) {
    }
}
