/*
 * Checks the app's two background services and its login-state notification under Robolectric,
 * with a StandInServer running. requestedServices drains the service starts that the application
 * has asked for. loginState reads the notification posted at
 * StatusBarNotificationFacadeImpl.AUTHENTICATION_STATE_POSITION. The keep-alive tick runs by
 * building the service's inner KeepAliveTimerTask through reflection and calling run directly,
 * instead of waiting for a timer.
 */
package com.ericsson.engs.mobile.engsapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ericsson.engs.mobile.engsapp.activity.DashboardActivity;
import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.StatusBarNotificationFacadeImpl;
import com.ericsson.engs.mobile.engsapp.service.EnssFirebaseMessagingService;
import com.ericsson.engs.mobile.engsapp.service.TimerTwoFactorAuthenticationKeepAliveService;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppRunner.newProcess();
        server = AppRunner.startServer();
    }

    @Test
    public void theAppStartsBothServicesAndStoresTheDeviceToken() throws Exception {
        // The new process alone asks for both services, in this order.
        assertEquals(List.of(EnssFirebaseMessagingService.class.getName(), TimerTwoFactorAuthenticationKeepAliveService.class.getName()),
                requestedServices());
        // Creating the messaging service stores the current token, JSON-quoted.
        Robolectric.buildService(EnssFirebaseMessagingService.class).create();
        assertEquals("\"" + FirebaseInstanceId.getInstance().getToken() + "\"", AppRunner.application()
                .getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs", 0).getString("firebaseToken", null));
    }

    @Test
    public void theKeepAliveTickCallsTheServerAndKeepsTheRefreshedCookie() throws Exception {
        AppRunner.login("both.user");
        ServiceController<TimerTwoFactorAuthenticationKeepAliveService> keepAlive =
                Robolectric.buildService(TimerTwoFactorAuthenticationKeepAliveService.class).create();
        // Two ticks of the timer: the second one calls with the cookie that the first one kept.
        for (int tick = 0; tick < 2; tick++) {
            // The cookie is read before each tick, so every tick is compared with the value it
            // started from.
            String cookie = SessionFacadeImpl.getInstance().getImmutableSessionContent().getTwoFactorAuthenticationCookie();
            ((Runnable) ReflectionHelpers.callConstructor(
                    Class.forName(TimerTwoFactorAuthenticationKeepAliveService.class.getName() + "$KeepAliveTimerTask"),
                    ClassParameter.from(TimerTwoFactorAuthenticationKeepAliveService.class, keepAlive.get()))).run();
            String refreshed = SessionFacadeImpl.getInstance().getImmutableSessionContent().getTwoFactorAuthenticationCookie();
            assertNotEquals(cookie, refreshed);
            // Each tick must store a new cookie that starts with this name.
            assertTrue(refreshed, refreshed.startsWith("NSC_TMAS="));
        }
        // Stops the service once the manual ticks are done.
        keepAlive.destroy();
    }

    @Test
    public void bootStartsBothServicesAndPostsTheLoginState() throws Exception {
        AppRunner.startRequestedServices();
        // The boot broadcast is sent; the settle lets its receiver run before the checks.
        AppRunner.application().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppRunner.settle(() -> false, 0);

        // Boot asks for the same two services, in the same order as app start.
        assertEquals(List.of(EnssFirebaseMessagingService.class.getName(), TimerTwoFactorAuthenticationKeepAliveService.class.getName()),
                requestedServices());
        assertEquals("Not logged in", loginState().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theLoginStateNotificationFollowsTheSession() throws Exception {
        AppRunner.launch(AppRunner.launcherIntent());
        assertEquals("Not logged in", loginState().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // While logged out, the notification opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(loginState().contentIntent).getSavedIntent().getComponent().getClassName());

        AppRunner.login("both.user");
        assertEquals("Logged in", loginState().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // After login, both the text and the screen it opens change.
        assertEquals(DashboardActivity.class.getName(), shadowOf(loginState().contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private static List<String> requestedServices() {
        List<String> names = new ArrayList<>();
        Intent intent;
        // Each call removes the start it returns, so the loop empties the queue and a second call
        // gives an empty list.
        while ((intent = shadowOf(AppRunner.application()).getNextStartedService()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    private static Notification loginState() {
        NotificationManager manager = (NotificationManager) AppRunner.application().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id it is posted under.
        return shadowOf(manager).getNotification(StatusBarNotificationFacadeImpl.AUTHENTICATION_STATE_POSITION);
    }
}
