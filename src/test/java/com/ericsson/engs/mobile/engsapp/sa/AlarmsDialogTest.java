/*
 * Checks the alarms dialog that the site access screen opens from an active request card, using
 * the server AppRunner starts with its seeded data. Each test signs in, waits for the active list,
 * expands the site's card, taps its Alarms button, and then reads the dialog by its fragment tag
 * through SaActivityTest's static helpers. The alarm history preference written before each test
 * decides which cleared alarms fall inside the list. The controller field holds the last screen
 * opened, so the After step can end it.
 */
package com.ericsson.engs.mobile.engsapp.sa;

import android.app.Dialog;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.AppRunner;
import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog.AlarmsDialog;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StandInServer;

import static com.ericsson.engs.mobile.engsapp.sa.SaActivityTest.ACTIVE;
import static com.ericsson.engs.mobile.engsapp.sa.SaActivityTest.card;
import static com.ericsson.engs.mobile.engsapp.sa.SaActivityTest.dialog;
import static com.ericsson.engs.mobile.engsapp.sa.SaActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tall screen in the qualifiers lets each list lay out all of its cards as children. The card
 * lookups need this because they scan only attached children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class AlarmsDialogTest {

    private StandInServer server;
    private ActivityController<SaActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppRunner.newProcess();
        // Static fields keep their values between tests in one run, so the dialog's instance field
        // is cleared to start each test without a dialog left over from the one before.
        ReflectionHelpers.setStaticField(AlarmsDialog.class, "instance", null);
        server = AppRunner.startServer();
        // One day of history: the alarm cleared two hours ago is in, the one cleared three days ago is not.
        SharedPrefs.saveIntPreference(AppRunner.application(), "com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs", "alarmHistoryHourInterval", 1);
    }

    @After
    public void close() throws InterruptedException {
        SaActivityTest.close(controller);
    }

    /** Opens the alarms of the request card of the site, from the card's Alarms button. */
    private Dialog openAlarms(String site) throws Exception {
        controller = Robolectric.buildActivity(SaActivity.class, AppRunner.login("sa.user")).setup();
        SaActivity activity = controller.get();
        // The site's card must be listed before its Alarms button can be reached; 20 is the wait
        // budget.
        assertTrue(AppRunner.settle(() -> SaActivityTest.fetched(activity) && card(activity, ACTIVE, site) != null, 20));
        // A late second answer of the fetch lists the cards anew, collapsed: the card is opened again then.
        for (int tries = 0; tries < 3 && !alarmsButton(activity, site).isShown(); tries++) {
            // The button is checked before each tap, so a card that already shows it is not
            // tapped, and at most three taps are made.
            card(activity, ACTIVE, site).performClick();
            AppRunner.settle(() -> alarmsButton(activity, site).isShown(), 3);
        }
        alarmsButton(activity, site).performClick();
        // The dialog first shows a fetch message. The wait ends once that text has changed,
        // whether to a listed result or to the no-alarms message.
        assertTrue(AppRunner.settle(() -> dialog(activity, "Alarms") != null
                && !"Fetching alarms...".equals(text(dialog(activity, "Alarms"), R.id.tv_sa_dialog_alarms_fetch_message)), 10));
        return dialog(activity, "Alarms");
    }

    private static View alarmsButton(SaActivity activity, String site) {
        return card(activity, ACTIVE, site).findViewById(R.id.btn_sa_rv_item_active_check_alarms);
    }

    private static RecyclerView rows(Dialog alarms) throws InterruptedException {
        RecyclerView rows = alarms.findViewById(R.id.rv_sa_dialog_alarms);
        // The condition never holds, so the whole budget of 1 passes, letting the list lay out the
        // rows it was given before they are counted.
        AppRunner.settle(() -> false, 1);
        return rows;
    }

    @Test
    public void theSiteAlarmsOfTheHistoryDaysAreListedActiveFirstAndEachRowExpands() throws Exception {
        Dialog alarms = openAlarms("NW0001");
        assertEquals("NW0001", text(alarms, R.id.tv_sa_dialog_alarms_site_id));
        assertEquals("Northwind Mobile", text(alarms, R.id.tv_sa_dialog_alarms_customer));
        RecyclerView rows = rows(alarms);
        // The active row comes first, then the cleared one; a count of 2 shows the older cleared
        // alarm was left out.
        assertEquals(2, rows.getChildCount());
        assertEquals("Mains failure", text(rows.getChildAt(0), R.id.tv_sa_rv_item_alarm_specific_problem));
        assertEquals("High temperature", text(rows.getChildAt(1), R.id.tv_sa_rv_item_alarm_specific_problem));

        // A row starts collapsed, with its summary hidden until the tap expands it.
        assertFalse(rows.getChildAt(0).findViewById(R.id.tv_sa_rv_item_alarm_summary).isShown());
        rows.getChildAt(0).performClick();
        AppRunner.settle(() -> false, 1);
        assertTrue(rows.getChildAt(0).findViewById(R.id.tv_sa_rv_item_alarm_summary).isShown());
        assertEquals("AC mains failure", text(rows.getChildAt(0), R.id.tv_sa_rv_item_alarm_summary));
    }

    @Test
    public void clearedAndActiveAlarmsAreToldApartAndASiteWithoutAlarmsSaysSo() throws Exception {
        RecyclerView rows = rows(openAlarms("NW0001"));
        View active = rows.getChildAt(0);
        View cleared = rows.getChildAt(1);
        assertEquals("active", text(active, R.id.tv_sa_rv_item_alarm_status));
        assertEquals("cleared", text(cleared, R.id.tv_sa_rv_item_alarm_status));
        // The active row keeps a zero background colour value, while a cleared row gets a
        // different, opaque one, so the two differ in colour as well as in status text.
        assertEquals(0, ((CardView) active.findViewById(R.id.cv_sa_rv_item_alarm)).getCardBackgroundColor().getDefaultColor());
        assertEquals(0xffcccccc, ((CardView) cleared.findViewById(R.id.cv_sa_rv_item_alarm)).getCardBackgroundColor().getDefaultColor());
        // Both rows are expanded so the clear time's visibility is checked on shown rows; only the
        // cleared alarm shows one.
        active.performClick();
        cleared.performClick();
        AppRunner.settle(() -> false, 1);
        assertFalse(rows.getChildAt(0).findViewById(R.id.tv_sa_rv_item_alarm_clear_time_timestamp).isShown());
        assertTrue(rows.getChildAt(1).findViewById(R.id.tv_sa_rv_item_alarm_clear_time_timestamp).isShown());

        // The first screen is ended and the dialog instance cleared, as between tests. openAlarms
        // then stores the new screen in the controller field, so the After step ends that one.
        close();
        ReflectionHelpers.setStaticField(AlarmsDialog.class, "instance", null);
        // This is an approved check-in copied from NW0001's request, so its expanded card also
        // shows the Alarms button.
        SaActivityTest.addRequest(server, 950, "NW0950", "IN", "APPROVED");
        Dialog none = openAlarms("NW0950");
        assertEquals("No alarms found", text(none, R.id.tv_sa_dialog_alarms_fetch_message));
        assertEquals(0, rows(none).getChildCount());
    }
}
