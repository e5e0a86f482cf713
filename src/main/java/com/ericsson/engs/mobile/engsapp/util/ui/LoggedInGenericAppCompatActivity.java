/*
 * Base screen for every logged-in activity: it sends the user to the login screen when the session
 * is not logged in, then wires the toolbar, the left drawer and its navigation menu. Menu choices
 * open the dashboards or profile, change the stored font size and restart the screen, or confirm
 * and run a logout. Logout runs on a background task that removes the push registration token on
 * the server, leaves the push topic and clears the session, then reports success or shows an error
 * inside the drawer. The loggingOutAsyncTask field is shared with that task: it is non-null while
 * a logout runs, which blocks a second one, and the task resets it when it finishes or is
 * cancelled.
 */
package com.ericsson.engs.mobile.engsapp.util.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ericsson.engs.mobile.engsapp.BuildConfig;
import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.activity.DashboardActivity;
import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.LogExpiredSessionInfo;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.EntActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.UserProfileActivity;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.api.SessionFacade;
import com.ericsson.engs.mobile.engsapp.facade.exception.rest.InvalidTwoFactorSessionException;
import com.ericsson.engs.mobile.engsapp.facade.exception.rest.ResourceAccessRestException;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.UserRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.util.PermissionEnum;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses must use a layout holding the ids looked up in onCreate (navigation view, error text,
 * drawer layout, toolbar), or findViewById returns null and setup fails.
 */
public abstract class LoggedInGenericAppCompatActivity extends GenericAppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(LoggedInGenericAppCompatActivity.class);

    private NavigationView loggedInLeftMenuNavigationView;
    private TextView loggedInLeftMenuErrorMessageLeftMenuTextView;
    private DrawerLayout leftMenuDrawerLayout;
    /**
     * Set when a logout starts and reset to null by the task's onPostExecute or onCancelled, so it
     * doubles as the "logout in progress" flag.
     */
    private LoggingOutAsyncTask loggingOutAsyncTask;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Kept so onPause can cancel the confirmation dialog if it is still showing.
     */
    private AlertDialog logoutConfirmationAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view setup, but finish() does not return early, so the remaining lines
        // still execute on a screen that is about to close.
        checkUserIsLoggedIn();
        loggedInLeftMenuNavigationView = findViewById(R.id.loggedInLeftMenuNavigationView);
        loggedInLeftMenuErrorMessageLeftMenuTextView = findViewById(R.id.loggedInLeftMenuErrorMessageLeftMenuTextView);
        leftMenuDrawerLayout = findViewById(R.id.leftMenuDrawerLayout);

        // Lets long error messages scroll inside the drawer's error TextView instead of being cut
        // off.
        loggedInLeftMenuErrorMessageLeftMenuTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        Toolbar toolbar = findViewById(R.id.loggedInToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The anonymous subclass hides the drawer's error text whenever the drawer closes, so an
        // error only stays visible while the drawer is open.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, leftMenuDrawerLayout, toolbar,
                R.string.open_left_menu, R.string.close_left_menu) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                loggedInLeftMenuErrorMessageLeftMenuTextView.setVisibility(View.GONE);
            }
        };

        leftMenuDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Makes the toolbar's drawer icon match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        loggedInLeftMenuNavigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second back press leaves the screen.
        if (leftMenuDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            leftMenuDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returning true at the end lets NavigationView mark the tapped item as checked, which is why
     * the logout cancel path and onStart restore the check on the current screen's item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == R.id.dashboardLoggedInLeftMenuItem) {
            Intent oldIntent = new Intent(this, DashboardActivity.class);
            // CLEAR_TOP reuses an existing dashboard instance in the task and drops the activities
            // above it, so repeated menu use does not stack copies.
            oldIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(oldIntent);
            leftMenuDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (itemId == R.id.saDashboardLoggedInLeftMenuItem) {
            Intent oldIntent = new Intent(this, SaActivity.class);
            oldIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(oldIntent);
            leftMenuDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (itemId == R.id.entDashboardLoggedInLeftMenuItem) {
            Intent oldIntent = new Intent(this, EntActivity.class);
            oldIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(oldIntent);
            leftMenuDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (itemId == R.id.userProfileLoggedInLeftMenuItem) {
            // No flags here, so the profile screen is pushed on top of the current one and back
            // returns to it.
            startActivity(new Intent(this, UserProfileActivity.class));
            leftMenuDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (itemId == R.id.changeFontSizeLoggedInLeftMenuItem) {
            int defaultCheckedItem = 0;
            // The font size is read from session content as a string; fromString may return null,
            // such as when nothing was stored yet, which is treated as NORMAL.
            FontSizeThemeEnum fontSizeThemeFromSharedPref = FontSizeThemeEnum.fromString(getSessionFacade()
                    .getImmutableSessionContent().getString(FontSizeThemePrefKeyEnum.FONT_SIZE.getValue()));

            if (fontSizeThemeFromSharedPref == null) {
                fontSizeThemeFromSharedPref = FontSizeThemeEnum.NORMAL;
            }

            // Maps the stored size to a dialog row, e.g. LARGE gives 2; any other value, such as
            // SMALL, falls to default and keeps row 0.
            switch (fontSizeThemeFromSharedPref) {
                case NORMAL:
                    defaultCheckedItem = 1;
                    break;
                case LARGE:
                    defaultCheckedItem = 2;
                    break;
                case VERY_LARGE:
                    defaultCheckedItem = 3;
                    break;
                default:
                    break;
            }

            // The rows of this array must be in the order SMALL, NORMAL, LARGE, VERY_LARGE,
            // because both the preselected index and the click handler rely on those positions.
            String[] fontSizesScales = getResources().getStringArray(R.array.font_sizes);

            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.title_dialog_change_font_size))
                    .setSingleChoiceItems(fontSizesScales, defaultCheckedItem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each row applies its style to the current theme with force=true and
                            // stores the matching FontSizeThemeEnum value; an out-of-range index
                            // changes nothing but still restarts the screen.
                            switch (which) {
                                case 0:
                                    LoggedInGenericAppCompatActivity.this.getTheme()
                                            .applyStyle(R.style.FontStyle_Small, true);
                                    getSessionFacade().putValues(new ImmutablePair<>(
                                            FontSizeThemePrefKeyEnum.FONT_SIZE.getValue(),
                                            FontSizeThemeEnum.SMALL.getValue()));
                                    break;
                                case 1:
                                    LoggedInGenericAppCompatActivity.this.getTheme()
                                            .applyStyle(R.style.FontStyle_Normal, true);
                                    getSessionFacade().putValues(new ImmutablePair<>(
                                            FontSizeThemePrefKeyEnum.FONT_SIZE.getValue(),
                                            FontSizeThemeEnum.NORMAL.getValue()));
                                    break;
                                case 2:
                                    LoggedInGenericAppCompatActivity.this.getTheme()
                                            .applyStyle(R.style.FontStyle_Large, true);
                                    getSessionFacade().putValues(new ImmutablePair<>(
                                            FontSizeThemePrefKeyEnum.FONT_SIZE.getValue(),
                                            FontSizeThemeEnum.LARGE.getValue()));
                                    break;
                                case 3:
                                    LoggedInGenericAppCompatActivity.this.getTheme()
                                            .applyStyle(R.style.FontStyle_VeryLarge, true);
                                    getSessionFacade().putValues(new ImmutablePair<>(
                                            FontSizeThemePrefKeyEnum.FONT_SIZE.getValue(),
                                            FontSizeThemeEnum.VERY_LARGE.getValue()));
                                    break;
                                default:
                                    break;
                            }

                            Toast.makeText(getApplicationContext(), getString(R.string.succesfully_changed_font),
                                    Toast.LENGTH_LONG).show();

                            // Finishing and restarting with the same intent rebuilds the screen so
                            // the new text sizes take effect.
                            Intent originalIntent = getIntent();
                            finish();
                            startActivity(originalIntent);
                        }
                    })
                    .show();
        } else if (itemId == R.id.logOutLoggedInLeftMenuItem) {
            // Not cancelable, so outside taps or back do not dismiss it; the user must pick yes or
            // cancel, or onPause cancels it.
            logoutConfirmationAlertDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.log_out_confirmation_alert_title))
                    .setMessage(getString(R.string.log_out_confirmation_alert_message))
                    .setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            // if no logout async task is in progress
                            if (loggingOutAsyncTask == null) {
                                // The field stays non-null until onPostExecute or onCancelled
                                // resets it, so later confirmations while a logout is still
                                // running start nothing.
                                setLoggingOutAsyncTask(new LoggingOutAsyncTask(LoggedInGenericAppCompatActivity.this));
                                // Log expired session info
                                new LogExpiredSessionInfo().execute(" / logged out");
                                // Start logging out async task
                                loggingOutAsyncTask.execute((Void) null);
                            }

                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                        // The tapped logout item was checked by the menu, so after cancelling, the
                        // check is moved back to the current screen's item.
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                            leftMenuDrawerLayout.closeDrawer(GravityCompat.START);
                            updateLoggedInLeftMenuItemSelection();
                        }
                    }).show();
        }

        return true;
    }

    /**
     * Syncing again here makes the drawer icon match any drawer state restored after onCreate.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        actionBarDrawerToggle.syncState();
        Menu menu = loggedInLeftMenuNavigationView.getMenu();

        // Dashboard entries are hidden when the session lacks the needed permission, e.g. without
        // NOTIFIER_VIEW_INCIDENTS the EntActivity entry is not shown.
        if (!getSessionFacade().hasAnyPermission(PermissionEnum.NOTIFIER_VIEW_INCIDENTS)) {
            menu.findItem(R.id.entDashboardLoggedInLeftMenuItem).setVisible(false);
        }

        if (!getSessionFacade().hasAnyPermission(PermissionEnum.SITE_ACCESS_VIEW_SITE_ACCESS_REQUESTS)) {
            menu.findItem(R.id.saDashboardLoggedInLeftMenuItem).setVisible(false);
        }

        updateLoggedInLeftMenuItemSelection();
    }

    /**
     * Re-marks the current screen's entry each time it comes back into view, since tapping another
     * item may have moved the check.
     */
    @Override
    protected void onStart() {
        super.onStart();
        updateLoggedInLeftMenuItemSelection();
    }

    /**
     * Closes a confirmation dialog left showing when the screen is paused; the user has to open it
     * again from the menu.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (logoutConfirmationAlertDialog != null && logoutConfirmationAlertDialog.isShowing()) {
            logoutConfirmationAlertDialog.cancel();
        }
    }

    /**
     * Only the three dashboard subclasses have an entry to mark; for any other subclass, such as
     * the profile screen, the menu's check is left as it is.
     */
    private void updateLoggedInLeftMenuItemSelection() {
        Menu menu = loggedInLeftMenuNavigationView.getMenu();

        if (this instanceof DashboardActivity) {
            menu.findItem(R.id.dashboardLoggedInLeftMenuItem).setChecked(true);
        } else if (this instanceof SaActivity) {
            menu.findItem(R.id.saDashboardLoggedInLeftMenuItem).setChecked(true);
        } else if (this instanceof EntActivity) {
            menu.findItem(R.id.entDashboardLoggedInLeftMenuItem).setChecked(true);
        }
    }

    /**
     * The logout task calls this with null when it finishes or is cancelled, which allows a new
     * logout.
     */
    public void setLoggingOutAsyncTask(LoggingOutAsyncTask loggingOutAsyncTask) {
        this.loggingOutAsyncTask = loggingOutAsyncTask;
    }

    /**
     * Checks if the user is logged in.
     * In case of not being logged in, an intent to {@link LoginActivity} is started.
     */
    private void checkUserIsLoggedIn() {
        // NEW_TASK is needed because the login screen is started from the application context, not
        // from this activity; CLEAR_TOP drops screens above an existing login screen.
        if (!getSessionFacade().isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
            finish();
        }
    }

    /**
     * AsyncTask for logging out of the chosen user
     */
    private static class LoggingOutAsyncTask extends
            AppCompatActivityAsyncTask<LoggedInGenericAppCompatActivity, Void, Void, Boolean> {

        /**
         * Set when doInBackground catches an exception; onPostExecute branches on this field, not
         * on the returned Boolean.
         */
        private Exception thrownException;

        /**
         * The base class holds the activity and returns it from getActivity, which the callbacks
         * here check for null before use.
         */
        LoggingOutAsyncTask(LoggedInGenericAppCompatActivity loggedInGenericAppCompatActivity) {
            super(loggedInGenericAppCompatActivity);
        }

        /**
         * Returns TRUE after a full logout, FALSE when the activity is already gone, and null
         * after any exception, which is stored in thrownException.
         */
        @Override
        protected Boolean doInBackground(Void... args) {
            try {

                LoggedInGenericAppCompatActivity loggedInGenericAppCompatActivity = getActivity();

                if (loggedInGenericAppCompatActivity == null) {
                    return Boolean.FALSE;
                }

                if (LOGGER.isInfoEnabled()) {
                    LOGGER.info("Unsubscribing to Firebase topic: {}", BuildConfig.ENSS_FIREBASE_TOPIC_NAME);
                }

                // The session is read before logoutUser runs, so the token call gets the current
                // session content.
                SessionFacade sessionFacade = SessionFacadeImpl.getInstance();
                ImmutableSessionContent immutableSessionContent = sessionFacade.getImmutableSessionContent();

                // The token removal, the topic unsubscription and logoutUser run in this order, so
                // the topic is left and local session content is cleared only after the server
                // call returns. On any exception other than InvalidTwoFactorSessionException, the
                // session and the topic are kept and the user stays logged in.
                try {
                    // Send the registration token to be removed from the server
                    UserRestFacadeImpl.getInstance().setToken(FirebaseInstanceId.getInstance().getToken(), false,
                            immutableSessionContent);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(BuildConfig.ENSS_FIREBASE_TOPIC_NAME);
                    // Clear session content
                    sessionFacade.logoutUser();
                } catch (InvalidTwoFactorSessionException e) {

                    // If for some reason it fails to unregistering the device, firebase token is reset and new token
                    // is retrieved. After this, session content signed is cleared.
                    if (LOGGER.isWarnEnabled()) {
                        // The message includes the current registration token, read again from
                        // Firebase when logging.
                        LOGGER.warn("Exception thrown while sending the registration token: "
                                + FirebaseInstanceId.getInstance().getToken() + ". Resetting the token", e);
                    }

                    // Deleting the instance id invalidates the old token and getToken requests a
                    // new one; both are blocking calls, which is fine on this background thread.
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                    FirebaseInstanceId.getInstance().getToken();
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(BuildConfig.ENSS_FIREBASE_TOPIC_NAME);
                    // Clear session content
                    sessionFacade.logoutUser();
                    // Rethrown after the local cleanup so the outer catch records it and
                    // onPostExecute sends the user to the login screen.
                    throw e;
                }

                if (LOGGER.isInfoEnabled()) {
                    LOGGER.info("{} logged out successfully", immutableSessionContent.getUsername());
                }

                return Boolean.TRUE;
            } catch (Exception e) {
                thrownException = e;
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("Exception thrown during doInBackground", e);
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread before the background work: shows the blocking progress indicator
         * and hides any earlier error in the drawer.
         */
        @Override
        protected void onPreExecute() {
            LoggedInGenericAppCompatActivity loggedInGenericAppCompatActivity = getActivity();

            if (loggedInGenericAppCompatActivity == null) {
                // Activity has been already destroyed
                return;
            }

            // before logging out, we show the modal progress bar while the request is made
            loggedInGenericAppCompatActivity.showModalProgressIndicator();
            loggedInGenericAppCompatActivity.findViewById(R.id.loggedInLeftMenuErrorMessageLeftMenuTextView)
                    .setVisibility(View.GONE);
        }

        /**
         * Runs on the UI thread with the outcome: on success it closes the drawer, updates the
         * status bar notification, shows a toast and opens the login screen with the back stack
         * cleared; on failure it fills in and shows the drawer's error text.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            LoggedInGenericAppCompatActivity loggedInGenericAppCompatActivity = getActivity();

            if (loggedInGenericAppCompatActivity == null) {
                // Activity has been already destroyed
                return;
            }

            // Reset first, on both success and failure, so the user can try logging out again
            // after an error.
            loggedInGenericAppCompatActivity.setLoggingOutAsyncTask(null);
            // after getting the response, we immediately hide the modal progress bar
            loggedInGenericAppCompatActivity.hideModalProgressIndicator();

            if (thrownException == null) {
                ((DrawerLayout) loggedInGenericAppCompatActivity.findViewById(R.id.leftMenuDrawerLayout))
                        .closeDrawer(GravityCompat.START);
                // Update the status bar notification
                loggedInGenericAppCompatActivity.updateStatusBarNotification();
                Toast.makeText(loggedInGenericAppCompatActivity,
                        loggedInGenericAppCompatActivity.getString(R.string.successfully_logged_out),
                        Toast.LENGTH_LONG).show();
                loggedInGenericAppCompatActivity
                        .startActivity(new Intent(loggedInGenericAppCompatActivity, LoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                // The failed logout leaves the logout item checked, so the check goes back to the
                // current screen's entry.
                loggedInGenericAppCompatActivity.updateLoggedInLeftMenuItemSelection();
                TextView loggedInLeftMenuErrorMessageLeftMenuTextView = loggedInGenericAppCompatActivity
                        .findViewById(R.id.loggedInLeftMenuErrorMessageLeftMenuTextView);

                // Server-access and I/O failures both show the generic network-required message.
                if (thrownException instanceof ResourceAccessRestException
                        || (thrownException instanceof IOException)) {
                    loggedInLeftMenuErrorMessageLeftMenuTextView
                            .setText(loggedInGenericAppCompatActivity.getString(R.string.error_network_connection_required));
                } else if (thrownException instanceof InvalidTwoFactorSessionException) {
                    // The session was already cleared in doInBackground for this case, so the user
                    // is sent to log in again.
                    loggedInGenericAppCompatActivity
                            .startActivity(new Intent(loggedInGenericAppCompatActivity, LoginActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    // Other errors show the exception's own message.
                    loggedInLeftMenuErrorMessageLeftMenuTextView.setText(thrownException.getMessage());
                }

                // Shown in every failure branch, including the two-factor one; closing the drawer
                // hides it again.
                loggedInLeftMenuErrorMessageLeftMenuTextView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * On cancellation the field is reset and the progress indicator hidden so the screen is
         * usable and logout can be retried.
         */
        @Override
        protected void onCancelled() {
            LoggedInGenericAppCompatActivity loggedInGenericAppCompatActivity = getActivity();

            if (loggedInGenericAppCompatActivity == null) {
                // Activity has been already destroyed
                return;
            }

            loggedInGenericAppCompatActivity.setLoggingOutAsyncTask(null);
            loggedInGenericAppCompatActivity.hideModalProgressIndicator();
        }
    }
}
