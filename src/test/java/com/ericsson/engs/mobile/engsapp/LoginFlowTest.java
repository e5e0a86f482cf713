/*
 * Follows sign-in from the login screen to the first logged-in screen against a StandInServer.
 * AppRunner.login or SignIn.signIn drives the two-factor page. The tests then read what the app
 * stored in the session SharedPreferences, the push tokens and app infos that the server recorded,
 * and the Firebase topics taken by reflection. The cases cover a device with no push token, a
 * landing screen and customer list for each role, a failing user lookup, and an ended session. In
 * the ended-session case the login intent carries the requested screen, which reopens after the
 * next sign-in.
 */
package com.ericsson.engs.mobile.engsapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.ericsson.engs.mobile.engsapp.activity.DashboardActivity;
import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.EntActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.util.IntentKeyEnum;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import stubs.server.SignIn;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppRunner.newProcess();
        server = AppRunner.startServer();
    }

    @Test
    public void loginRegistersForPushStoresTheSessionAndOpensTheDashboard() throws Exception {
        // login returns the intent of the first logged-in screen without launching it.
        Intent next = AppRunner.login("both.user");

        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one token record is expected, with receivesMessages true.
        assertEquals(List.of(Map.of("user", "both.user", "registrationToken", FirebaseInstanceId.getInstance().getToken(),
                "receivesMessages", "true")), server.getTokens());
        assertTrue(topics().contains("engs_firebase_topic"));
        SharedPreferences session = session();
        // The user id is stored upper-cased.
        assertEquals("BOTH.USER", session.getString("username", null));
        // The user, customers and dashboard preferences are stored as JSON strings, so fragments
        // of them are checked.
        assertTrue(session.getString("userDTO", "").contains("\"name\":\"Bo Both\""));
        assertTrue(session.getString("saCustomers", "").contains("Northwind Mobile"));
        assertTrue(session.getString("saDashboardPreferences", "").contains("\"property\":\"alarms\""));
        assertTrue(session.getString("entCustomers", "").contains("Harbor Bank"));
        // The first app info gives the version name, the version code and "logged in", joined by "
        // / ".
        assertTrue(server.getAppInfos().get(0).get("body").contains("\"appInfo\":\"2.8.0 / 33 / logged in\""));
    }

    @Test
    public void aDeviceWithoutAPushTokenYetStillOpensTheSessionAndLoadsItsData() throws Exception {
        // The push service has not handed the device a token yet.
        LoginActivity loginActivity = AppRunner.launch(AppRunner.launcherIntent());
        // SignIn.signIn completes the two-factor page on the already launched login screen.
        SignIn.signIn(server, loginActivity, "sa.user");

        // sa.user lands on SaActivity; the bound of 30 lets the login finish first.
        assertEquals(SaActivity.class.getName(), AppRunner.nextStartedActivity(30).getComponent().getClassName());
        assertTrue(SessionFacadeImpl.getInstance().isLoggedIn());
        assertTrue(session().getString("saCustomers", "").contains("Northwind Mobile"));
        // With no token, nothing is uploaded, yet the session and its data still load.
        assertTrue(server.getTokens().isEmpty());
    }

    @Test
    public void eachRoleLandsOnItsOwnScreenWithOnlyItsOwnCustomers() throws Exception {
        // Two logins in one test. Each session keeps only its own role's customers, so the ENT
        // login leaves no SA list from the first login.
        assertEquals(SaActivity.class.getName(), AppRunner.login("sa.user").getComponent().getClassName());
        assertTrue(session().contains("saCustomers"));
        assertFalse(session().contains("entCustomers"));

        assertEquals(EntActivity.class.getName(), AppRunner.login("ent.user").getComponent().getClassName());
        assertTrue(session().contains("entCustomers"));
        assertFalse(session().contains("saCustomers"));
    }

    @Test
    public void aFailingUsersSelfShowsTheErrorAndReloadsThePage() throws Exception {
        // Before sign-in, the employee flag of both.user on the server is set to a non-boolean
        // string, which should make the app's lookup of the user fail.
        for (JsonNode user : server.getData().withArray("users")) {
            if (user.path("id").asText().equals("both.user")) {
                ((ObjectNode) user).put("ericssonEmployee", "maybe");
            }
        }
        // The services that the app asked for are started before the login screen opens.
        AppRunner.startRequestedServices();
        LoginActivity loginActivity = AppRunner.launch(AppRunner.launcherIntent());
        SignIn.signIn(server, loginActivity, "both.user");

        // Polls until the generic error layout is shown, with a bound of 30.
        assertTrue(AppRunner.settle(() -> loginActivity.findViewById(R.id.genericErrorMessageLinearLayout).isShown(), 30));
        assertTrue(AppRunner.screenText(loginActivity).contains(loginActivity.getString(R.string.error_generic)));
        WebView webView = loginActivity.findViewById(R.id.twoFactorAuthenticationWebView);
        // The page stays visible for another try, and the cookie of the sign-in URL has been
        // cleared.
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertNull(CookieManager.getInstance().getCookie(LoginActivity.TWO_FACTOR_AUTHENTICATION_TARGET_URL));
        // The failed lookup leaves no session behind.
        assertFalse(SessionFacadeImpl.getInstance().isLoggedIn());
    }

    @Test
    public void anEndedSessionSendsToLoginAndTheRequestedScreenReopensAfterTheNextLogin() throws Exception {
        Intent entIntent = AppRunner.login("ent.user");
        AppRunner.launch(entIntent);
        // Lets EntActivity finish loading while the session is still live.
        AppRunner.settle(() -> false, 2);
        // Puts a setting into the session so that its survival can be checked after the next
        // login.
        SessionFacadeImpl.getInstance().putValues(new ImmutablePair<>("fontSizeTheme", "large"));
        // The server ends the user's sessions, so launching the same intent again meets an ended
        // session.
        server.endSessions("ent.user");

        AppRunner.launch(entIntent);
        Intent loginIntent = AppRunner.nextStartedActivity(30);
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        // The login intent carries, as an extra, the screen that was asked for.
        Intent requested = loginIntent.getParcelableExtra(IntentKeyEnum.LOGIN_REQUESTED_INTENT.getValue());
        assertEquals(EntActivity.class.getName(), requested.getComponent().getClassName());
        // Each tab of the screen meets the ended session and asks for the same login screen, which a phone shows once.
        AppRunner.settle(() -> false, 2);
        // The empty loop drains the extra login requests, so the next nextStartedActivity sees
        // only what the sign-in starts.
        while (AppRunner.nextStartedActivity(0) != null) {
        }

        // Launching with this intent, which carries the requested screen, makes the sign-in reopen
        // EntActivity.
        LoginActivity loginActivity = AppRunner.launch(loginIntent);
        SignIn.signIn(server, loginActivity, "ent.user");
        assertEquals(EntActivity.class.getName(), AppRunner.nextStartedActivity(30).getComponent().getClassName());
        // The same user signing in again keeps the session's settings.
        assertEquals("large", SessionFacadeImpl.getInstance().getImmutableSessionContent().getString("fontSizeTheme"));
    }

    private static SharedPreferences session() {
        // Mode 0 is MODE_PRIVATE; the name is the session's own constant.
        return AppRunner.application().getSharedPreferences(SessionFacadeImpl.SHARED_PREFERENCES_PREFERENCES_NAME, 0);
    }

    private static Collection<String> topics() {
        // FirebaseMessaging's private topics field is read by reflection.
        return ReflectionHelpers.getField(FirebaseMessaging.getInstance(), "topics");
    }
}
