/*
 * Adapts Application.ActivityLifecycleCallbacks so that implementers write init and a one-argument
 * onActivityCreated. The two-argument create callback forwards to that method and drops the saved
 * state. Resume, pause and save-state do nothing by default, and implementers must still supply
 * started, stopped and destroyed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks in their one-argument form, as the app's providers write them.
 */
public interface ActivityLifecycleProvider extends Application.ActivityLifecycleCallbacks {

    void init(Context context);

    void onActivityCreated(Activity activity);

    @Override
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        onActivityCreated(activity);
    }

    @Override
    default void onActivityResumed(Activity activity) {
    }

    @Override
    default void onActivityPaused(Activity activity) {
    }

    @Override
    default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
