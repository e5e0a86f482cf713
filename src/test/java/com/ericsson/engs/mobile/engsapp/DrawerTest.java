/*
 * Drives the logged-in side menu through Robolectric. Each test starts a new app process and a
 * StandInServer, signs a user in through AppRunner, and launches the screen that the login
 * returned. It then taps menu items with the select helper. The tests check which screens the
 * items open for each role, that a chosen font size is saved in the session and applied to the
 * recreated screen, and how log out behaves with and without a reachable server. The select helper
 * returns whatever AppRunner.nextStartedActivity gives right after the tap, so a test reads that
 * intent rather than a launched screen.
 */
package com.ericsson.engs.mobile.engsapp;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.ericsson.engs.mobile.engsapp.activity.DashboardActivity;
import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.EntActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.UserProfileActivity;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Map;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppRunner.newProcess();
        // The server is kept so that a test can stop it or read the push tokens and app infos it
        // recorded.
        server = AppRunner.startServer();
    }

    @Test
    public void theDrawerOpensTheScreensOfTheUsersRoles() throws Exception {
        // both.user holds both roles, so the login opens DashboardActivity, and its drawer offers
        // both the SA and the ENT items.
        DashboardActivity dashboard = AppRunner.launch(AppRunner.login("both.user"));
        // Each select taps an item and returns the intent that the tap started. Its component
        // class name tells which screen would open; the screen itself is not launched.
        assertEquals(SaActivity.class.getName(), select(dashboard, R.id.saDashboardLoggedInLeftMenuItem).getComponent().getClassName());
        assertEquals(EntActivity.class.getName(), select(dashboard, R.id.entDashboardLoggedInLeftMenuItem).getComponent().getClassName());
        assertEquals(DashboardActivity.class.getName(), select(dashboard, R.id.dashboardLoggedInLeftMenuItem).getComponent().getClassName());

        // A user with only the SA role lands directly on SaActivity. Its drawer hides the ENT item
        // and still shows the SA item.
        SaActivity saActivity = AppRunner.launch(AppRunner.login("sa.user"));
        assertFalse(drawer(saActivity).getMenu().findItem(R.id.entDashboardLoggedInLeftMenuItem).isVisible());
        assertTrue(drawer(saActivity).getMenu().findItem(R.id.saDashboardLoggedInLeftMenuItem).isVisible());
    }

    @Test
    public void theChosenFontSizeIsStoredAndAppliedToTheNextScreen() throws Exception {
        DashboardActivity dashboard = AppRunner.launch(AppRunner.login("both.user"));
        // The font size item opens a list dialog instead of a screen, so the intent that select
        // returns is ignored here.
        select(dashboard, R.id.changeFontSizeLoggedInLeftMenuItem);
        ListView sizes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the third entry (position 2, id 2). The checks below show that this entry stores
        // "large" and gives a text size of 18.
        sizes.performItemClick(sizes.getChildAt(2), 2, 2);

        assertEquals("large", SessionFacadeImpl.getInstance().getImmutableSessionContent().getString("fontSizeTheme"));
        // Applying the size finishes the dashboard and starts it again. nextStartedActivity(0)
        // picks up that restart so that the new theme can be read from the relaunched screen.
        assertTrue(dashboard.isFinishing());
        Activity again = AppRunner.launch(AppRunner.nextStartedActivity(0));
        TypedValue textSize = new TypedValue();
        // Passing true makes resolveAttribute follow references to the final value. complexToFloat
        // then unpacks the dimension packed in data, which gives 18 for "large".
        again.getTheme().resolveAttribute(android.R.attr.textSize, textSize, true);
        assertEquals(18f, TypedValue.complexToFloat(textSize.data), 0f);
    }

    @Test
    public void logOutAsksThenUnregistersWipesTheSessionAndReturnsToLogin() throws Exception {
        DashboardActivity dashboard = AppRunner.launch(AppRunner.login("both.user"));
        // Log out first asks for confirmation in a dialog; clicking its positive button confirms.
        select(dashboard, R.id.logOutLoggedInLeftMenuItem);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The argument gives the log out's server calls time to finish before the login screen is
        // started; the other calls pass 0.
        Intent next = AppRunner.nextStartedActivity(30);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SessionFacadeImpl.getInstance().isLoggedIn());
        // Index 1 is the second token record. The first record was sent at login with
        // receivesMessages true; log out sends the same token again with receivesMessages false.
        assertEquals(Map.of("user", "both.user", "registrationToken", FirebaseInstanceId.getInstance().getToken(), "receivesMessages", "false"),
                server.getTokens().get(1));
        // The subscribed topics are read by reflection from the FirebaseMessaging instance; log
        // out must have removed the app's topic.
        assertFalse(((Collection<?>) ReflectionHelpers.getField(FirebaseMessaging.getInstance(), "topics")).contains("engs_firebase_topic"));
        // The "logged out" app info can arrive after the login screen starts, so it is polled with
        // settle instead of checked once.
        assertTrue(AppRunner.settle(() -> server.getAppInfos().stream().anyMatch(info -> info.get("body").contains("logged out")), 10));
    }

    @Test
    public void aLogOutThatCannotReachTheServerKeepsTheSessionAndItsPushTopic() throws Exception {
        DashboardActivity dashboard = AppRunner.launch(AppRunner.login("both.user"));
        // No network: each call to the server is tried ten times, a second apart, before it fails.
        server.stop();
        select(dashboard, R.id.logOutLoggedInLeftMenuItem);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // A bound of 90 leaves room for the retries described above before the drawer's error text
        // becomes visible.
        assertTrue(AppRunner.settle(() -> dashboard.findViewById(R.id.loggedInLeftMenuErrorMessageLeftMenuTextView).getVisibility() == View.VISIBLE, 90));
        // When log out fails, nothing local is undone: the user stays logged in and still
        // subscribed to the push topic.
        assertTrue(SessionFacadeImpl.getInstance().isLoggedIn());
        assertTrue(((Collection<?>) ReflectionHelpers.getField(FirebaseMessaging.getInstance(), "topics")).contains("engs_firebase_topic"));
    }

    @Test
    public void theUserProfileShowsCustomersAndRolesAndStoresTheHistoryDays() throws Exception {
        // The checks on the profile below pass only if the session that this login stored is read
        // back in the new process.
        AppRunner.login("both.user");
        // The phone restarted the app on the Site Access screen.
        AppRunner.newProcess();
        // The screen is launched from an explicit intent, not from a login result, as a restart
        // would do.
        SaActivity saActivity = AppRunner.launch(new Intent(AppRunner.application(), SaActivity.class));
        UserProfileActivity profile = AppRunner.launch(select(saActivity, R.id.userProfileLoggedInLeftMenuItem));
        String screen = AppRunner.screenText(profile);
        // Each customer is shown with its id in brackets. The first argument makes the whole
        // screen text the failure message.
        assertTrue(screen, screen.contains("Northwind Mobile [1]") && screen.contains("City Transit [11]"));
        assertTrue(screen, screen.contains("ROLE:ENT:EDIT_INCIDENTS"));

        EditText days = profile.findViewById(R.id.et_user_profile_ent_history_days);
        days.setText("12");
        // Saving 12 stores it. The value 45, saved next, is not stored: the field then shows 30
        // and the stored value stays 12.
        profile.findViewById(R.id.btn_user_profile_ent_history).performClick();
        days.setText("45");
        profile.findViewById(R.id.btn_user_profile_ent_history).performClick();
        assertEquals("30", days.getText().toString());
        // Mode 0 is MODE_PRIVATE. A default of 0 means that a missing key fails the check.
        assertEquals(12, AppRunner.application().getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs", 0)
                .getInt("incidentHistoryInterval", 0));
    }

    private static NavigationView drawer(Activity activity) {
        // The menu's NavigationView, found on whichever logged-in activity is given.
        return activity.findViewById(R.id.loggedInLeftMenuNavigationView);
    }

    /** Taps the drawer item; gives the screen it opens, if any. */
    private static Intent select(Activity activity, int itemId) throws InterruptedException {
        // performIdentifierAction runs the item's action as a tap would, with no flags.
        drawer(activity).getMenu().performIdentifierAction(itemId, 0);
        // The intent is read without waiting, so only a screen started during the tap itself is
        // seen.
        return AppRunner.nextStartedActivity(0);
    }
}
