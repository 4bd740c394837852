/*
 * Drives MainActivity's first launch under Robolectric: the privacy dialog, agreeing or refusing
 * it, and the splash NotifyStartupView that follows. AdWorker's static fields set the load delay
 * and whether the ad is a video. Progress shows in three places: whether a NotifyStartupView sits
 * in the window, LaunchHelper.INSTANCE.isLaunching, and the shown-ad count kept in preferences.
 * Idling the main looper runs the posted ad callbacks, so asserts made before and after an idle
 * separate what happens at once from what is deferred.
 */
package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.tool.utils.AppInfoUtils;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.lauch.LaunchHelper;
import com.quavafen.stepaward.module.lauch.ShuHongDialog;
import com.quavafen.stepaward.module.main.view.NotifyStartupView;
import com.solvotor.shortvideo.greathit.fragment.SongMainFragment;
import com.xm.ark.adcore.core.AdCoreHelper;
import com.xm.ark.adcore.core.AdWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.AdShowRecorder;
import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /**
     * AdWorker's fields and the animator duration scale are static and outlive a test, so each is
     * put back to its default after every test.
     */
    @After
    public void restoreStandInDefaults() {
        AdWorker.loadMillis = 0;
        AdWorker.video = false;
        ValueAnimator.setDurationScale(1f);
    }

    static NotifyStartupView splashOf(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first search in child order that returns the first splash view it finds, or null once
     * the splash is removed or if it was never added.
     */
    private static NotifyStartupView find(View view) {
        if (view instanceof NotifyStartupView) {
            return (NotifyStartupView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                NotifyStartupView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Takes the most recent dialog Robolectric saw; the cast fails if a dialog of another type
     * opened later.
     */
    private static ShuHongDialog privacyDialog() {
        return (ShuHongDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the count that AdShowRecorder writes. Preferences start empty in each test, so 0 means
     * that no ad was shown in this test.
     */
    private static int adsShown() {
        return PrefsUtils.getInt(AdShowRecorder.KEY_SHOW_COUNT, 0);
    }

    @Test
    public void firstLaunchShowsThePrivacyDialogAndLoadsNoAd() {
        // setupActivity carries the activity through create, start, resume and visible.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Even with all pending main-thread work run, the unaccepted agreement keeps the splash
        // and the ad away.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(privacyDialog().isShowing());
        TextView detail = privacyDialog().findViewById(R.id.tv_detail);
        assertTrue(detail.getText().toString().contains(activity.getString(R.string.app_name)));
        assertNull(splashOf(activity));
        assertTrue(LaunchHelper.INSTANCE.isLaunching());
        assertEquals(0, adsShown());
    }

    @Test
    public void agreeLeadsThroughTheSplashAdToThePage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // The click acts at once: it dismisses the dialog, stores acceptance and adds the splash,
        // while launching stays true until the ad ends.
        privacyDialog().findViewById(R.id.agree).performClick();

        assertFalse(privacyDialog().isShowing());
        assertFalse(AppState.isRestricted());
        assertNotNull(splashOf(activity));
        assertTrue(LaunchHelper.INSTANCE.isLaunching());

        // With loadMillis 0, the idle runs the load, the show and the close. The splash goes,
        // launching ends, one ad is counted and SongMainFragment fills the main container.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(splashOf(activity));
        assertFalse(LaunchHelper.INSTANCE.isLaunching());
        assertEquals(1, adsShown());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container)
                instanceof SongMainFragment);
    }

    @Test
    public void disagreeLeavesTheApp() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // Refusing finishes the activity and leaves the agreement unaccepted.
        privacyDialog().findViewById(R.id.disagree).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(AppState.isRestricted());
    }

    @Test
    public void withAdsOffTheSplashFinishesAtOnce() {
        // With the switch stored off, agreeing ends the splash with no idle at all, and idling
        // afterwards still shows no ad.
        PrefsUtils.putBoolean(AppInfoUtils.KEY_SWITCH_ON, false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        privacyDialog().findViewById(R.id.agree).performClick();

        assertNull(splashOf(activity));
        assertFalse(LaunchHelper.INSTANCE.isLaunching());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adsShown());
    }

    @Test
    public void aVideoAdThatFinishesThenClosesFinishesTheSplashOnce() {
        // For a video ad, onVideoFinish and then onAdClosed are posted; both arrive, yet the
        // splash must finish only once.
        AdWorker.video = true;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        privacyDialog().findViewById(R.id.agree).performClick();
        int[] finishes = {0};
        // The counter is set before the idle, so it sees every finish that the ad callbacks cause.
        splashOf(activity).setFinishCallback(() -> finishes[0]++);

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, adsShown());
        assertEquals(1, finishes[0]);
    }

    @Test
    public void aLoadPastFifteenSecondsFinishesTheSplashAndItsAdIsNotShown() {
        // A 20 000 ms load runs past the splash's 15 000 ms limit.
        AdWorker.loadMillis = 20_000;
        // The progress bar's 15 s animation would move Robolectric's clock at the first idle.
        ValueAnimator.setDurationScale(0f);
        // The failure count is static across tests, so it is compared relative to its value now.
        int failures = AdCoreHelper.getLoadFailures();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        privacyDialog().findViewById(R.id.agree).performClick();
        // At 14 999 ms the limit is not yet reached and the splash remains.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14_999));
        assertNotNull(splashOf(activity));

        // One more millisecond reaches 15 000 ms, which ends the splash and records one load
        // failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNull(splashOf(activity));
        assertFalse(LaunchHelper.INSTANCE.isLaunching());
        assertEquals(failures + 1, AdCoreHelper.getLoadFailures());

        // This brings the total to 20 000 ms, when the delayed onAdLoaded comes due; by then the
        // splash is gone, so no ad is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, adsShown());
    }
}
