/*
 * Keeps one shared list of open activities, reached through getInstance, and a static background
 * flag that other code sets and reads. The add, remove and contains methods all work on that plain
 * ArrayList.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, and whether the app is in the background.
 */
public final class ActivityTracker {

    public static boolean inBackground;

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Duplicates are kept. An activity added twice needs two removes before contains turns false,
     * because remove drops only one occurrence.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public boolean contains(Activity activity) {
        return activities.contains(activity);
    }
}
