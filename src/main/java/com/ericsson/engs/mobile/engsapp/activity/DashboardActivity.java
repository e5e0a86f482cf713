/*
 * Shows the screen reached after login: it greets the user and builds two messages whose last four
 * characters act as links, one opening a permission-request dialog and one opening an email
 * chooser for error reports. It also decides which module buttons to show from the session's
 * permissions. onPostCreate binds the views through initViews first, then reads session state and
 * calls checkUserPermissionsAndDisplayModuleButtons, which needs those view fields already set.
 * The update-profile menu item runs FetchUserProfile, which refetches the profile, authorities,
 * customers and dashboard preferences off the UI thread and writes them into one
 * shared-preferences file. When that task succeeds, it runs the button check again. The activity
 * field dashboardThrownException carries any background failure from doInBackground to
 * onPostExecute.
 */
package com.ericsson.engs.mobile.engsapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.application.ENSSApplication;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.DashboardPreferenceDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.EntCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade.DashboardPreferenceRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade.EntRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.EntActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaChatRoomActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog.RequestAppPermissionsDialog;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.SecurityUtils;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.exception.rest.InvalidTwoFactorSessionException;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.UserRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.siteaccess.CustomerRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.UserDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.CustomerDTO;
import com.ericsson.engs.mobile.engsapp.util.PermissionEnum;
import com.ericsson.engs.mobile.engsapp.util.ui.LoggedInGenericAppCompatActivity;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DashboardActivity extends LoggedInGenericAppCompatActivity {

    public static final int DASHBOARD_FRAGMENT_REQUEST_CODE = 101;
    private static final Logger LOGGER = LoggerFactory.getLogger(DashboardActivity.class);
    private static final String LOG_TAG = "#### DashbActivity";
    /**
     * Static, so the value assigned in onPostCreate is visible to any code reading it, across
     * instances of this activity, until the next assignment.
     */
    public static UserDTO USER_DTO;
    private TextView loggedInUsernameTextView;
    /**
     * Reset in FetchUserProfile.onPreExecute, set in its doInBackground on failure, and read in
     * its onPostExecute to choose between success and the warning branches.
     */
    public Exception dashboardThrownException;
    /**
     * Keeps only the most recent toast; each new toast overwrites the reference.
     */
    private Toast dashboardToast;
    private TextView tvDasboardModulesMessage;
    private TextView tvDasboardRequestAccessMessage;
    private TextView tvDasboardReportErrorMessage;
    private TextView tvDashboardInfoMessage;
    private TextView tvSupportContact;
    private Button btnChats;
    private Button btnSa;
    private Button btnEnt;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_dashboard;
    }

    /**
     * Because super is not called, the default back handling, which finishes the activity, never
     * runs on this screen.
     */
    @Override
    public void onBackPressed() {
        // Intentionally empty.
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        final ImmutableSessionContent sessionContent = getSessionFacade().getImmutableSessionContent();

        if (null != getSupportActionBar()) {
            getSupportActionBar().setSubtitle(getString(R.string.subtitle_activity_dashboard));
        }

        // Must run before any setText below, because the view fields stay null until initViews
        // assigns them.
        initViews();

        USER_DTO = (SessionFacadeImpl.getInstance().getUserDto());

        // Falls back to the session username when the display name is null or empty, since
        // StringUtils.isEmpty treats both alike; for example, a name of "" greets the user by
        // login name.
        loggedInUsernameTextView.setText(getString(R.string.welcome_message, StringUtils.isEmpty(sessionContent.getName()) ? getSessionFacade().getImmutableSessionContent().getUsername() : sessionContent.getName()));
        tvDasboardModulesMessage.setText(R.string.dashboard_info_modules);
        // Fills the placeholder of the support-contact string with a fixed address.
        tvSupportContact.setText(getString(R.string.support_contact_message, "sysadmin@mobile-support.example"));

        SecurityUtils.securityCheckBasedOnUserTypeAndBuild(this);

        // Relies on the button and message fields that initViews bound above.
        checkUserPermissionsAndDisplayModuleButtons();
    }

    private void initViews() {
        loggedInUsernameTextView = findViewById(R.id.loggedInUsernameTextView);
        tvDasboardModulesMessage = findViewById(R.id.tv__dashboard_modules_message);

        tvDasboardRequestAccessMessage = findViewById(R.id.tv__dashboard_request_access_message);

        // Tapping the linked tail of the request-access message opens RequestAppPermissionsDialog.
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                final RequestAppPermissionsDialog dialog = new RequestAppPermissionsDialog();
                dialog.show(getSupportFragmentManager(), "tag");
            }
        };

        SpannableStringBuilder sb = new SpannableStringBuilder(getText(R.string.dashboard_request_access_message));
        // Start and end both hold the text length, and the span is set from four characters before
        // the end, so a 40-character message links characters 36 to 39. The string resource must
        // be at least four characters long, since setSpan rejects a negative start.
        Integer startIndex = StringUtils.length(sb);
        Integer endIndex = StringUtils.length(sb);
        // the link covers the last 4 characters of the message
        sb.setSpan(clickableSpan, startIndex - 4, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDasboardRequestAccessMessage.setText(sb);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // link would do nothing.
        tvDasboardRequestAccessMessage.setMovementMethod(LinkMovementMethod.getInstance());

        tvDasboardReportErrorMessage = findViewById(R.id.tv__dashboard_report_error_message);

        final ClickableSpan clickableSpanReportError = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                // A NullPointerException while building the intent, such as from the session
                // lookup used for the subject, shows a "please try again" toast instead of ending
                // the app.
                try {
                    String to = "error.support@mobile-support.example";
                    String cc = "cc.contact@mobile-support.example";
                    String subj = "ENSS mobile error report from " + SessionFacadeImpl.getInstance().getImmutableSessionContent().getUsername();
                    String body = "*Please describe the error you get including\n - module info \n - error scenario/steps \n\n";
                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
                    // mailto links; CC, subject and body travel as extras.
                    Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
                    email.putExtra(Intent.EXTRA_CC, cc);
                    email.putExtra(Intent.EXTRA_SUBJECT, subj);
                    email.putExtra(Intent.EXTRA_TEXT, body);

                    startActivity(Intent.createChooser(email, "Send email..."));
                } catch (NullPointerException e) {
                    dashboardToast = Toast.makeText(getApplicationContext(), "please try again", Toast.LENGTH_LONG);
                    dashboardToast.show();
                }

            }
        };

        // Same rule as the request-access message: the link covers the last four characters, so
        // the resource needs at least four.
        SpannableStringBuilder sbReportError = new SpannableStringBuilder(getText(R.string.dashboard_report_error_message));
        Integer startIndexR = StringUtils.length(sbReportError);
        Integer endIndexR = StringUtils.length(sbReportError);
        sbReportError.setSpan(clickableSpanReportError, startIndexR - 4, endIndexR, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDasboardReportErrorMessage.setText(sbReportError);
        tvDasboardReportErrorMessage.setMovementMethod(LinkMovementMethod.getInstance());

        btnSa = findViewById(R.id.btn___dashboard_menu_sa);
        btnEnt = findViewById(R.id.btn___dashboard_menu_ent);
        btnChats = findViewById(R.id.btn___dashboard_menu_sa_chats);
        tvDashboardInfoMessage = findViewById(R.id.tv__dashboard_info_message);
        tvSupportContact = findViewById(R.id.supportContactMessageTextView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Has no default branch; any other item id falls through and still returns true, marking
        // the item as handled.
        switch (item.getItemId()) {
            case R.id.showDebugInformation:
                DebugInformationDialogFragment debugInformationDialogFragment = new DebugInformationDialogFragment();

                debugInformationDialogFragment.show(getSupportFragmentManager(), "debugInformationDialogFragment");
                break;
            case R.id.updateProfile:
                FetchUserProfile fetchUserProfile = new FetchUserProfile();
                // execute runs doInBackground on a worker thread, then onPostExecute back on the
                // UI thread.
                fetchUserProfile.execute();
        }

        return true;
    }

    /**
     * Shows the module buttons the user has permissions for and sets the modules message accordingly.
     */
    private void checkUserPermissionsAndDisplayModuleButtons() {

        List<com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SaCustomerDTO> saCustomersForUser = SessionFacadeImpl.getInstance().getSaCustomerList();
        List<EntCustomerDTO> entCustomersForUser = SessionFacadeImpl.getInstance().getEntCustomerList();

        Boolean hasNotifierPermissions = getSessionFacade().hasAnyPermission(PermissionEnum.NOTIFIER_VIEW_INCIDENTS);
        Boolean hasSiteAccessPermissions = getSessionFacade().hasAnyPermission(PermissionEnum.SITE_ACCESS_VIEW_SITE_ACCESS_REQUESTS);

        // These combined flags, which also require a non-empty customer list, feed the debug log
        // lines below.
        Boolean hasSiteAccess = (hasSiteAccessPermissions && CollectionUtils.isNotEmpty(saCustomersForUser));
        Boolean hasNotifierAccess = (hasNotifierPermissions && CollectionUtils.isNotEmpty(entCustomersForUser));

        Log.d(LOG_TAG, "sa access = " + hasSiteAccess + " has_site_access_permission: " + hasSiteAccessPermissions + " / " + CollectionUtils.size(saCustomersForUser));
        Log.d(LOG_TAG, "ent access = " + hasNotifierAccess + " has_notifier_permissions: " + hasNotifierPermissions + " / " + CollectionUtils.size(entCustomersForUser));

        // Both buttons are hidden first because the branches below only ever make buttons visible.
        // When this method runs again after a profile refresh, a module whose permission was lost
        // then disappears.
        btnSa.setVisibility(View.GONE);
        btnEnt.setVisibility(View.GONE);

        // Visibility follows the permission flags alone. A user with notifier permission but no
        // ENT customers still sees the Incident Management button.
        if (hasSiteAccessPermissions || hasNotifierPermissions) {

            if (hasNotifierPermissions) {
                tvDasboardModulesMessage.setText(R.string.dashboard_info_modules);
                btnEnt.setText("Incident Management");
                btnEnt.setVisibility(View.VISIBLE);
                btnEnt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(), EntActivity.class));
                    }
                });
            }


            if (hasSiteAccessPermissions) {
                tvDasboardModulesMessage.setText(R.string.dashboard_info_modules);
                btnSa.setVisibility(View.VISIBLE);
                btnSa.setText("Site Access");
                btnSa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(), SaActivity.class));
                    }
                });
            }
        } else {
            // Only the site-access customer list is checked here. A user with no permissions and
            // no SA customers sees the no-customer text, even when ENT customers exist.
            tvDasboardModulesMessage.setText(R.string.dashboard_info_modules_no_permission);

            if (CollectionUtils.isEmpty(saCustomersForUser)) {
                tvDasboardModulesMessage.setText(R.string.dashboard_info_modules_no_permission_no_customer);
            }

        }
        // The chats listener is attached whatever the permissions; this method never changes the
        // visibility of that button.
        btnChats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SaChatRoomActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(LOG_TAG, "onDestroy()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(LOG_TAG, "onStop()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(LOG_TAG, "onPause()");
    }

    /**
     * An inner class, so it reads and writes the activity's dashboardThrownException and
     * dashboardToast, and calls checkUserPermissionsAndDisplayModuleButtons on success. It runs
     * five steps in a fixed order: profile, authorities, SA customers, SA dashboard preferences
     * and ENT customers.
     */
    private class FetchUserProfile extends AsyncTask<Void, Void, Void> {
        private UserDTO fetchedUserDTO;
        @Override
        protected Void doInBackground(Void... voids) {
            Log.d(LOG_TAG, "FetchUserProfile doInBackground()");
            try {
                // STORE USER PROFILE LOCALLY
                Log.d(LOG_TAG, "LOAD & STORE CURRENT USER PROFILE");

                // The result may be null; the two writes below store a null profile and an empty
                // authority set in that case.
                fetchedUserDTO = UserRestFacadeImpl.getInstance().getSelf(SessionFacadeImpl.getInstance().getImmutableSessionContent());

                final SharedPreferences.Editor editor = ENSSApplication.getInstance().getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences", Context.MODE_PRIVATE).edit();
                final String userDtoJson = new Gson().toJson(fetchedUserDTO);
                // Passing null to putString removes the key, so a missing profile clears any
                // profile cached earlier instead of leaving it stale.
                editor.putString("userDTO", null == fetchedUserDTO ? null : userDtoJson);
                editor.apply();

                // STORE GRANTED AUTHORITIES
                Log.d(LOG_TAG, "LOAD & STORE SA CUSTOMER DATA");

                // Each step opens its own editor on the same preferences file and applies it
                // separately. If a later call throws, the earlier steps are already stored.
                final SharedPreferences.Editor sharedEditor = ENSSApplication.getInstance().getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences", Context.MODE_PRIVATE).edit();
                // Reads the fetched profile directly; a missing profile, or an empty or null
                // authority list, is stored as an empty set.
                sharedEditor.putStringSet("grantedAuthoritySet", null == fetchedUserDTO || CollectionUtils.isEmpty(fetchedUserDTO.getGrantedAuthorities()) ? Collections.emptySet() : new HashSet<>(fetchedUserDTO.getGrantedAuthorities()));
                sharedEditor.apply();

                // STORE SA CUSTOMERS
                Log.d(LOG_TAG, "LOAD & STORE SA CUSTOMER DATA");
                List<CustomerDTO> customerDTOs = CustomerRestFacadeImpl.getInstance().getCustomers(SessionFacadeImpl.getInstance().getImmutableSessionContent());
                final SharedPreferences.Editor editor_sa = ENSSApplication.getInstance().getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences", Context.MODE_PRIVATE).edit();
                final String customerDtosJson_sa = new Gson().toJson(customerDTOs);
                Log.d(LOG_TAG, " !!! saving customer dtos to shared prefs");
                // An empty or null customer list stores null, which removes the key, so readers
                // never see an empty JSON array under it.
                editor_sa.putString("saCustomers", CollectionUtils.isEmpty(customerDTOs) ? null : customerDtosJson_sa);
                editor_sa.apply();

                // STORE SA DASHBOARD PREFERENCES
                Log.d(LOG_TAG, "LOAD & STORE SA DASHB PREF CUSTOMER DATA");
                List<DashboardPreferenceDTO> dashPrefsDtos = DashboardPreferenceRestFacadeImpl.getInstance().getDashboardPreferences(SessionFacadeImpl.getInstance().getImmutableSessionContent());
                final SharedPreferences.Editor editorDP_sa = ENSSApplication.getInstance().getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences", Context.MODE_PRIVATE).edit();
                final String dashPrefDtos_sa = new Gson().toJson(dashPrefsDtos);
                Log.d(LOG_TAG, " !!! saving dashPrefs dtos to shared prefs");
                // Like the other keys, an empty list stores null, which removes the key.
                editorDP_sa.putString("saDashboardPreferences", CollectionUtils.isEmpty(dashPrefsDtos) ? null : dashPrefDtos_sa);
                editorDP_sa.apply();

                // STORE ENT CUSTOMERS
                Log.d(LOG_TAG, "LOAD & STORE ENT CUSTOMER DATA");
                List<EntCustomerDTO> entCustomerDTOs = EntRestFacadeImpl.getInstance().getEntCustomers(SessionFacadeImpl.getInstance().getImmutableSessionContent());
                final SharedPreferences.Editor editor_ent = ENSSApplication.getInstance().getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences", Context.MODE_PRIVATE).edit();
                final String customerDtosJson_ent = new Gson().toJson(entCustomerDTOs);
                Log.d(LOG_TAG, " !!! saving ent customer dtos to shared prefs");
                // Same rule for ENT customers: an empty list removes the key.
                editor_ent.putString("entCustomers", CollectionUtils.isEmpty(entCustomerDTOs) ? null : customerDtosJson_ent);
                editor_ent.apply();
            } catch (Exception e) {
                dashboardThrownException = e;
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("Exception during FetchUserProfile() doInBackground", e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On success, the buttons are re-evaluated against the refreshed session state and a
            // confirmation toast is shown. A failure, including an invalid two-factor session, is
            // only logged, with no message to the user.
            if (dashboardThrownException == null) {
                checkUserPermissionsAndDisplayModuleButtons();
                dashboardToast = Toast.makeText(getApplicationContext(), "User profile updated", Toast.LENGTH_SHORT);
                dashboardToast.show();
            } else if (dashboardThrownException instanceof InvalidTwoFactorSessionException) {
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("FetchUserProfile onPostExecute(): dashboardThrownException instance of InvalidTwoFactorSessionException" + dashboardThrownException);
                }
            } else {
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("FetchUserProfile onPostExecute(): dashboardThrownException: " + dashboardThrownException);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared before each run, so an error left by an earlier run does not mark this run
            // as failed.
            dashboardThrownException = null;
            dashboardToast = Toast.makeText(getApplicationContext(), "Fetching user data", Toast.LENGTH_LONG);
            dashboardToast.show();
        }
    }
}
