/*
 * Boots the app's AdApplication under Robolectric and checks its start-up. The tests cover the
 * order in which the launcher hooks run and the params that oo00OO0o then holds. They also check
 * that the notification waits for the privacy agreement, that AccountEvents on the default
 * EventBus set and clear the token, and that activity lifecycle steps reach AppLifecycleHandler
 * and ActivityTracker.
 */
package com.obraren.step_obraren.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.quavafen.stepaward.business.event.AccountEvent;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.oo00OO0o;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The app's own Application, noting each launcher hook as it runs. */
    public static class RecordingApp extends AdApplication {
        /**
         * Hook names in call order. Robolectric builds the application and runs its onCreate
         * before the test method, so the list is complete when the test reads it.
         */
        final List<String> hooks = new ArrayList<>();
        /**
         * The object that buildAdParams returned, kept so the test can check that the SDK holds
         * this same instance.
         */
        SceneAdParams built;

        @Override
        public void initServices(Application application) {
            // Each hook records its name and then calls super, so the real start-up still runs in
            // full.
            hooks.add("initServices");
            super.initServices(application);
        }

        @Override
        public SceneAdParams buildAdParams(Application application) {
            hooks.add("buildAdParams");
            built = super.buildAdParams(application);
            return built;
        }

        @Override
        public void initNotification(Application application) {
            hooks.add("initNotification");
            super.initNotification(application);
        }

        @Override
        public void onAppInit(Application application, boolean isDebug) {
            hooks.add("onAppInit");
            super.onAppInit(application, isDebug);
        }
    }

    @Test
    @Config(application = RecordingApp.class)
    public void startRunsTheHooksOnceInOrderAndHandsTheParamsToTheSdk() {
        RecordingApp app = (RecordingApp) RuntimeEnvironment.getApplication();

        // Service setup comes first, then the params, the notification and the app init last; a
        // name recorded twice would make the lists differ.
        assertEquals(Arrays.asList("initServices", "buildAdParams", "initNotification", "onAppInit"), app.hooks);
        // assertSame checks identity, so a copy of the params would fail here.
        assertSame(app.built, oo00OO0o.getParams());
        assertEquals(MainActivity.class, app.built.get("O0000OOO"));
        assertEquals(94, app.built.get("oO0OO0Oo"));
    }

    @Test
    public void notificationIsPostedOnlyOnceTheAgreementIsAccepted() {
        // Without @Config the manifest's application is used. Its start-up already called
        // initNotification while the agreement was still unaccepted, so nothing was posted.
        AdApplication app = (AdApplication) RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppState.isRestricted());
        assertEquals(0, shadowOf(manager).size());

        // After acceptance, calling the hook again posts exactly one notification.
        AppState.acceptAgreement();
        app.initNotification(app);

        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void loginHandsTheTokenToTheSdkAndLogoutClearsIt() {
        LoginResultBean bean = new LoginResultBean();
        bean.setToken("token-1");

        // Code 3 with a LoginResultBean payload stores that bean's token.
        EventBus.getDefault().post(new AccountEvent(3, bean));
        assertEquals("token-1", oo00OO0o.getToken());

        // Code 3 with any other payload, or another code such as 5, leaves the token unchanged.
        EventBus.getDefault().post(new AccountEvent(3, "not a login result"));
        EventBus.getDefault().post(new AccountEvent(5, bean));
        assertEquals("token-1", oo00OO0o.getToken());

        // Code 4 clears the token to the empty string, even with a null payload.
        EventBus.getDefault().post(new AccountEvent(4, null));
        assertEquals("", oo00OO0o.getToken());
    }

    @Test
    public void activityLifecycleReachesTheHandler() {
        // create alone sets isAdPage and adds the activity to the tracker.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        assertTrue(AppLifecycleHandler.isAdPage);
        assertTrue(ActivityTracker.getInstance().contains(activity));

        // Starting the activity clears isAdPage.
        controller.start();
        assertFalse(AppLifecycleHandler.isAdPage);

        // inBackground is static and shared across tests, so it is reset here; stop alone must
        // then set it.
        ActivityTracker.inBackground = false;
        controller.stop();
        assertTrue(ActivityTracker.inBackground);

        // Destroying the activity removes it from the tracker.
        controller.destroy();
        assertFalse(ActivityTracker.getInstance().contains(activity));
    }
}
