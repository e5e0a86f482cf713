/*
 * Runs the sign-in screen: a web view shows the two-factor sign-in page, and its client watches
 * every page start for the target address. When that address starts loading with the sign-in
 * cookie set, the web view is hidden and UserLoginAsyncTask runs in the background. The task
 * fetches the user, opens the session, stores the profile and customer lists in shared
 * preferences, and then opens a screen chosen by permissions or forwards a requested intent. The
 * userLoginAsyncTask field keeps a second task from starting while one is running. Page load
 * errors and failed logins both reload the page after cookies are cleared, and onCreate also runs
 * the remote-config update check.
 */
package com.ericsson.engs.mobile.engsapp.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ericsson.engs.mobile.engsapp.BuildConfig;
import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.application.ENSSApplication;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.DashboardPreferenceDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.EntCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.MobileAppInfoDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade.DashboardPreferenceRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade.EntRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade.MobileAppInfoRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.EntActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.FirebaseRemoteConfigUtils;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.SharedPrefs;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.ViewUtils;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.exception.rest.InvalidTwoFactorSessionException;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.UserRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.siteaccess.CustomerRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.UserDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.CustomerDTO;
import com.ericsson.engs.mobile.engsapp.util.CertificateCheck;
import com.ericsson.engs.mobile.engsapp.util.DebugInformationUtils;
import com.ericsson.engs.mobile.engsapp.util.IntentKeyEnum;
import com.ericsson.engs.mobile.engsapp.util.PermissionEnum;
import com.ericsson.engs.mobile.engsapp.util.ui.AppCompatActivityAsyncTask;
import com.ericsson.engs.mobile.engsapp.util.ui.GenericAppCompatActivity;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.HttpCookie;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * Screen that turns a finished web sign-in into an app session; the work is split between the web
 * view client, which detects the cookie, and the background task, which uses it.
 */
public class LoginActivity extends GenericAppCompatActivity {

    private static final Logger LOGGER = LoggerFactory.getLogger(LoginActivity.class);
    private static final String TAG = LoginActivity.class.getSimpleName();
    private static final String LOG_TAG = "#### LoginAct";
    private static final String HTTP_COOKIE_SPLITTER = ";";
    /**
     * Delay in milliseconds between a page load error and the automatic reload; postDelayed reads
     * it as 5000 ms, so five seconds.
     */
    private static final int WEB_VIEW_ERROR_RELOAD_PERIOD = 5000;

    /**
     * Address watched in onPageStarted. Cookies are cleared before each load, so when the page is
     * first opened the check finds no cookie. Only a later start of this address, once the cookie
     * is set, starts the login.
     */
    public static final String TWO_FACTOR_AUTHENTICATION_TARGET_URL = "https://sso-gateway.example/settings/rest/external/users/self";

    private WebView twoFactorAuthenticationWebView;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Non-null only while a login task is running. onPageStarted starts a task only when this is
     * null, and onPostExecute and onCancelled reset it, so one page start can trigger at most one
     * task at a time.
     */
    private UserLoginAsyncTask userLoginAsyncTask;

    /** Runs the delayed page reloads after load errors; those still pending are dropped in onDestroy. */
    private final Handler reloadHandler = new Handler();

    /**
     * Background login that holds its activity through AppCompatActivityAsyncTask. Each callback
     * fetches the activity again and returns early when it is gone.
     */
    private static class UserLoginAsyncTask extends AppCompatActivityAsyncTask<LoginActivity, Void, Void, Boolean> {
        /**
         * Starts empty and is replaced by the value stored under "firebaseToken", which is also
         * empty when nothing was stored.
         */
        String firebaseToken = "";
        private final String twoFactorAuthenticationCookie;
        private UserDTO fetchedUserDTO;
        private Exception thrownException;

        /**
         * Set in the profile step and read in doInBackground and onPostExecute to choose which
         * data to load and which screen to open; they stay null if that step fails.
         */
        public Boolean has_sa_permissions;
        public Boolean has_ent_permissions;
        public List<CustomerDTO> saDTOCustomers;
        public List<EntCustomerDTO> entDTOCustomers;




        /**
         * The cookie text is used unchanged as the session cookie for every REST call the task
         * makes.
         */
        UserLoginAsyncTask(String twoFactorAuthenticationCookie, LoginActivity activity) {
            super(activity);

            this.twoFactorAuthenticationCookie = twoFactorAuthenticationCookie;
        }

        /**
         * Only the getSelf and loginUser calls, or null permission flags, can fail the whole
         * login; each later step has its own try, so a failure there is logged and skipped. Any
         * failure that reaches the outer catch is kept in thrownException and the method returns
         * false, which sends onPostExecute down its error branch.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                final LoginActivity activity = getActivity();
                if (activity == null) {
                    return false;
                }

                // The user id is still unknown here, so the session content carries only the
                // cookie.
                fetchedUserDTO = UserRestFacadeImpl.getInstance().getSelf(new ImmutableSessionContent(null, twoFactorAuthenticationCookie, false, null, null));

                // Later steps read the session from SessionFacadeImpl, so this call must stay
                // ahead of them.
                SessionFacadeImpl.getInstance().loginUser(fetchedUserDTO, twoFactorAuthenticationCookie);

                // SEND FIREBASE TOKEN

                try {
                    Log.d(LOG_TAG, "REGISTER FIREBASE TOKEN AND START RECEIVING NOTIFICATIONS");
                    Type type = new TypeToken<String>(){}.getType();
                    // Reads the token from its own preferences file with "" as the default, so a
                    // missing entry and an empty one are handled the same.
                    firebaseToken =
                            SharedPrefs.getObjectFromSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs",
                                    "firebaseToken", "", type);
                    // This throw is caught by the catch just below. The token upload and topic
                    // subscription are skipped with it, while the rest of the login continues.
                    if (StringUtils.isEmpty(firebaseToken)) {
                        Log.d(LOG_TAG, "exception: empty token. Tokens can't be generated. Only devices with Google Play are supported.");
                        throw  new IllegalStateException(activity.getString(R.string.error_invalid_firebase_token));
                    }

                    // Sends the token with the user id now known from getSelf.
                    UserRestFacadeImpl.getInstance().setToken(firebaseToken, true,
                            new ImmutableSessionContent(
                                    fetchedUserDTO.getId(),
                                    twoFactorAuthenticationCookie, false, null, null));

                    if (LOGGER.isInfoEnabled()) {
                        LOGGER.info("Subscribing to Firebase topic: {}", BuildConfig.ENSS_FIREBASE_TOPIC_NAME);
                    }

                    // The topic subscription runs only after the token upload has succeeded,
                    // because an exception there jumps straight to the catch.
                    FirebaseMessaging.getInstance().subscribeToTopic(BuildConfig.ENSS_FIREBASE_TOPIC_NAME);

                } catch (Exception e) {
                    Log.d(LOG_TAG, "exception: REGISTER FIREBASE TOKEN AND START RECEIVING NOTIFICATIONS: " + e.getCause() + "\n" + e.getMessage());
                }

                // LOAD & STORE CURRENT USER PROFILE
                try
                {
                    Log.d(LOG_TAG, "LOAD & STORE CURRENT USER PROFILE");
                    UserDTO userDTO = fetchedUserDTO;

                    // Permissions are matched as exact strings in the granted-authority list. For
                    // example, a user holding only the incident-view authority gets
                    // has_sa_permissions false and has_ent_permissions true.
                    has_sa_permissions = fetchedUserDTO.getGrantedAuthorities().contains( PermissionEnum.SITE_ACCESS_VIEW_SITE_ACCESS_REQUESTS.toString() );
                    has_ent_permissions = fetchedUserDTO.getGrantedAuthorities().contains( PermissionEnum.NOTIFIER_VIEW_INCIDENTS.toString() );

                    SharedPreferences prefs = ENSSApplication.getInstance()
                            .getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences",
                                    Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();

                    final Gson gson = new Gson();
                    String strCurrentUser = gson.toJson(userDTO);

                    // Gson turns a null user into the text "null", so the check stores null
                    // instead, and SharedPreferences treats a null string as removing the key.
                    editor.putString("userDTO", (userDTO == null ? null : strCurrentUser));

                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so later screens can read the value right away.
                    editor.apply();

                } catch (Exception e) {
                    Log.d(LOG_TAG, "exception: STORE CURRENT USER PROFILE:" + e.getCause() + "\n" + e.getMessage());
                }

                // If the profile step failed before the flags were set, they are still null and
                // unboxing them here throws; the outer catch then turns that into a failed login.
                if (has_sa_permissions) {

                    // LOAD & STORE SA CUSTOMER DATA
                    try {
                        Log.d(LOG_TAG, "LOAD & STORE SA CUSTOMER DATA");
                        // The session content comes from SessionFacadeImpl, which loginUser above
                        // fills in. Moving this call ahead of loginUser changes which session is
                        // sent.
                        List<CustomerDTO> customerList = CustomerRestFacadeImpl.getInstance().getCustomers(SessionFacadeImpl.getInstance().getImmutableSessionContent());
                        this.saDTOCustomers = customerList;

                        SharedPreferences sa_prefs = ENSSApplication.getInstance()
                                .getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences",
                                        Context.MODE_PRIVATE);
                        SharedPreferences.Editor sa_editor = sa_prefs.edit();

                        final Gson sa_gson = new Gson();
                        String sastrCustomers = sa_gson.toJson(saDTOCustomers);

                        // An empty or null list leaves no saCustomers entry, so a list kept from
                        // an earlier login does not survive into this session.
                        sa_editor.putString("saCustomers", (CollectionUtils.isEmpty(customerList) ? null : sastrCustomers));

                        sa_editor.apply();
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "exception: LOAD & STORE SA CUSTOMER DATA:" + e.getCause() + "\n" + e.getMessage());
                    }

                    // LOAD & STORE SA DASHB PREF CUSTOMER DATA
                    try {
                        Log.d(LOG_TAG, "LOAD & STORE SA DASHB PREF CUSTOMER DATA");
                        com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade.DashboardPreferenceRestFacade dashboardPreferenceRestFacade = DashboardPreferenceRestFacadeImpl.getInstance();
                        List<DashboardPreferenceDTO> dashboardPreferenceDTOList = dashboardPreferenceRestFacade.getDashboardPreferences(SessionFacadeImpl.getInstance().getImmutableSessionContent());

                        SharedPreferences sapref_prefs = ENSSApplication.getInstance()
                                .getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences",
                                        Context.MODE_PRIVATE);
                        SharedPreferences.Editor sapref_editor = sapref_prefs.edit();

                        final Gson preferenceGson = new Gson();
                        String sastrDashboardPreference = preferenceGson.toJson(dashboardPreferenceDTOList);

                        // Like the customer keys, an empty list stores null, which removes the key.
                        sapref_editor.putString("saDashboardPreferences", (CollectionUtils.isEmpty(dashboardPreferenceDTOList) ? null : sastrDashboardPreference));

                        sapref_editor.apply();
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "exception: LOAD & STORE SA DASHB PREF CUSTOMER DATA" + e.getCause() + "\n" + e.getMessage());
                    }
                }

                // This check runs even when has_sa_permissions is true, so a user holding both
                // authorities gets both sets of data loaded.
                if (has_ent_permissions) {
                    // LOAD & STORE ENT CUSTOMER DATA
                    try {
                        Log.d(LOG_TAG, "LOAD & STORE ENT CUSTOMER DATA");
                        List<EntCustomerDTO> entCustomers = EntRestFacadeImpl.getInstance().getEntCustomers(SessionFacadeImpl.getInstance().getImmutableSessionContent());
                        this.entDTOCustomers = entCustomers;

                        SharedPreferences ent_prefs = ENSSApplication.getInstance()
                                .getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences",
                                        Context.MODE_PRIVATE);
                        SharedPreferences.Editor ent_editor = ent_prefs.edit();

                        final Gson ent_gson = new Gson();
                        String entstrCustomers = ent_gson.toJson(entDTOCustomers);

                        // Same null handling as the site-access customers: an empty result removes
                        // entCustomers instead of storing "[]".
                        ent_editor.putString("entCustomers", (CollectionUtils.isEmpty(entCustomers) ? null : entstrCustomers));

                        ent_editor.apply();
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "exception: LOAD & STORE ENT CUSTOMER INFO: " + e.getCause() + "\n" + e.getMessage());
                    }
                }

                // SEND APP INFO
                try {
                    // Reports the signed-in user id, a fixed version text and the platform SDK
                    // level as a string, for example "29" on an API 29 device.
                    com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade.MobileAppInfoRestFacade mobileAppInfoRestFacade = MobileAppInfoRestFacadeImpl.getInstance();
                    ImmutableSessionContent immutableSessionContent = SessionFacadeImpl.getInstance().getImmutableSessionContent();
                    // The version text "2.8.0" and code 33 are BuildConfig's VERSION_NAME and
                    // VERSION_CODE and the remote-config defaults. All of them must change together.
                    MobileAppInfoDTO mAppInfo = new MobileAppInfoDTO(fetchedUserDTO.getId(),
                                                                        "2.8.0 / 33 / logged in",
                                                                        Build.VERSION.SDK_INT + ""
                                                                    );
                    mobileAppInfoRestFacade.sendAppInfo(immutableSessionContent, mAppInfo);
                } catch (Exception e) {
                    Log.d(LOG_TAG, "exception: SEND MOBILE APP INFO: " + e.getCause() + "\n" + e.getMessage());
                }

                // Reaching this return means the login succeeded, even if token upload, profile
                // storage, customer loading or the app-info report failed along the way.
                return true;
            } catch (Exception e) {
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("Exception thrown during doInBackground", e);
                }

                // A non-null thrownException is what onPostExecute checks; the Boolean result
                // itself is not read there.
                thrownException = e;
            }

            return false;
        }

        /**
         * Runs on the main thread before doInBackground; the progress indicator shown here is
         * hidden again in onPostExecute or onCancelled.
         */
        @Override
        protected void onPreExecute() {
            final LoginActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.showModalProgressIndicator();
            activity.hideGenericErrorMessage();
        }

        /**
         * On success it opens the next screen and finishes this one. On failure it reports the
         * error and shows the sign-in page again. Both paths hide the progress indicator and clear
         * the task field so a new login can start.
         */
        @Override
        protected void onPostExecute(Boolean fetchUserDTOStatus) {
            final LoginActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            if (thrownException == null) {
                activity.updateStatusBarNotification();

                if (LOGGER.isInfoEnabled()) {
                    LOGGER.info("{} logged in successfully", fetchedUserDTO.getId());
                }

                // Start page selection
                final Intent requestedIntent = activity.getIntent().getParcelableExtra( IntentKeyEnum.LOGIN_REQUESTED_INTENT.getValue() );
                // A requested intent is forwarded only when it resolves to an activity in this
                // app's own package; otherwise the permission flags pick the screen.
                if (null == requestedIntent || !activity.isOwnActivityIntent(requestedIntent)) {
                    Boolean has_sa_customers = has_sa_permissions && !CollectionUtils.isEmpty(saDTOCustomers);
                    Boolean has_ent_customers = has_ent_permissions && !CollectionUtils.isEmpty(entDTOCustomers);

                    // Only site-access opens SaActivity, only incidents opens EntActivity, and
                    // both or neither open DashboardActivity. For example, a user with both
                    // authorities lands on the dashboard. NEW_TASK with CLEAR_TOP starts the
                    // screen fresh on top of the task.
                    if (has_sa_permissions && !has_ent_permissions) {
                        activity.startActivity(new Intent(activity, SaActivity.class)
                                .addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else if (!has_sa_permissions && has_ent_permissions) {
                        activity.startActivity(new Intent(activity, EntActivity.class)
                                .addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else {
                        activity.startActivity(new Intent(activity, DashboardActivity.class)
                                .addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else {
                    // Clears every URI-grant flag on the forwarded intent, so it is started
                    // without passing on any read, write, persistable or prefix URI permission.
                    requestedIntent.setFlags(requestedIntent.getFlags()
                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    activity.startActivity( requestedIntent );
                }

                // Finishing removes the sign-in screen, so back from the next screen does not
                // return here.
                activity.finish();

            } else {
                // An invalid two-factor session only sends the user back to sign in, with no error
                // text; every other exception shows its message.
                if (!(thrownException instanceof InvalidTwoFactorSessionException)) {
                    activity.showGenericErrorMessage(activity.getString(R.string.error_generic), thrownException.getMessage());
                }

                // Every failed login is reported with debug details, including invalid-session
                // failures that show no message.
                FirebaseCrash.report(new Exception("Exception during log in \n" + DebugInformationUtils.getDebugInformation(thrownException), thrownException));

                // Loading a blank page first drops whatever the hidden view was showing before the
                // page is reloaded.
                final WebView twoFactorAuthenticationWebView = activity.findViewById(R.id.twoFactorAuthenticationWebView);
                twoFactorAuthenticationWebView.loadUrl("about:blank");

                // The reload clears cache and cookies, so the cookie that failed cannot start
                // another task. The view is then shown again, since onPageStarted had hidden it.
                activity.loadTwoFactorAuthenticationPage();
                twoFactorAuthenticationWebView.setVisibility(View.VISIBLE);
            }

            activity.hideModalProgressIndicator();
            activity.setUserLoginAsyncTask(null);
        }

        /**
         * Cancelling cleans up the same way as onPostExecute, so a later page start can launch a
         * new task.
         */
        @Override
        protected void onCancelled() {
            final LoginActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.hideModalProgressIndicator();
            activity.setUserLoginAsyncTask(null);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_login;
    }

    /**
     * The web view client is set before the first load so onPageStarted sees every page start.
     * Then, in this order, the certificate check runs, the sign-in page loads and the
     * remote-config check starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Toolbar loginToolbar = findViewById(R.id.loginToolbar);
        setSupportActionBar(loginToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(getString(R.string.subtitle_activity_login, BuildConfig.VERSION_NAME));
        }

        twoFactorAuthenticationWebView = findViewById(R.id.twoFactorAuthenticationWebView);
        twoFactorAuthenticationWebView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is turned on because the sign-in pages run in this view.
        twoFactorAuthenticationWebView.getSettings().setJavaScriptEnabled(true);
        twoFactorAuthenticationWebView.getSettings().setSavePassword(true);
        twoFactorAuthenticationWebView.getSettings().setSaveFormData(true);
        twoFactorAuthenticationWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        twoFactorAuthenticationWebView.setWebViewClient(new WebViewClient());

        final TextView supportContactMessageTextView = findViewById(R.id.supportContactMessageTextView);
        supportContactMessageTextView.setText(getString(R.string.support_contact_message, "support@helpdesk.example"));

        securityCertificateCheck();
        loadTwoFactorAuthenticationPage();
        setFirebaseRemoteConfig();
    }

    /**
     * Removes every pending reload so none runs after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        reloadHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Back only steps through the web view history; super is not called, so back never closes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (twoFactorAuthenticationWebView.canGoBack()) {
            twoFactorAuthenticationWebView.goBack();
        }
    }

    /**
     * Runs only below Android P; on those versions a missing certificate shows a dialog with a
     * link to its file and install and ignore buttons.
     */
    private void securityCertificateCheck() {
        String nameCert = "DigiCert Global Root G2"; // certificate name
        String urlCert = "https://dl.cacerts.digicert.com/DigiCertGlobalRootG2.crt"; // certificate file url

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
            Boolean certIsPresent = new CertificateCheck().checkCertificatePresence(nameCert, urlCert);
            if (certIsPresent) {
                Log.d("certificate status", nameCert + "certificate already present");
            } else {
                ViewUtils.displayAlertDialog(this, "SECURITY CERTIFICATE MISSING",
                                                    "ENSS requires " + "DigiCert Global Root G2" + " certificate in order to function.\n" +
                                                    "For Android SDK < Android Kitkat this needs to be installed manually\n\nPlease install it and reload the application!" , urlCert, "install certificate", "ignore");
                Log.d("certificate status", nameCert + "certificate installed");
            }
        }

    }

    /**
     * Each load, including the reloads after errors and failed logins, starts with no cache and no
     * cookies, so any cookie found later was set during this load.
     */
    private void loadTwoFactorAuthenticationPage() {
        clearTwoFactorAuthenticationCachedData();
        twoFactorAuthenticationWebView.loadUrl(TWO_FACTOR_AUTHENTICATION_TARGET_URL);
    }

    private void setUserLoginAsyncTask(UserLoginAsyncTask userLoginAsyncTask) {
        this.userLoginAsyncTask = userLoginAsyncTask;
    }

    /**
     * Returns false when nothing resolves the intent or when the resolving activity belongs to
     * another package.
     */
    private boolean isOwnActivityIntent(Intent intent) {
        final ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null && getPackageName().equals(componentName.getPackageName());
    }

    /**
     * API 22 and newer use the callback-based cookie removal followed by flush, which writes the
     * change to storage; older devices use the deprecated calls.
     */
    private void clearTwoFactorAuthenticationCachedData() {
        twoFactorAuthenticationWebView.clearCache(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().removeSessionCookies(null);
            CookieManager.getInstance().flush();
        } else {
            // Deprecated methods, only used on older devices
            CookieManager.getInstance().removeAllCookie();
            CookieManager.getInstance().removeSessionCookie();
        }
    }

    /**
     * Reuses the dashboard menu with the profile-update item hidden, since no user is signed in
     * yet.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        menu.findItem(R.id.updateProfile).setVisible(false);
        return true;
    }

    /**
     * Only the debug item has an action, but true is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.showDebugInformation) {
            final DebugInformationDialogFragment debugInformationDialogFragment = new DebugInformationDialogFragment();
            debugInformationDialogFragment.show(getSupportFragmentManager(), "debugInformationDialogFragment");
        }

        return true;
    }

    /**
     * Inner class, so it reaches the activity's web view, task field and reload handler directly.
     */
    private class WebViewClient extends android.webkit.WebViewClient {

        /**
         * Keeps every navigation, redirects included, inside this web view so that onPageStarted
         * can see the target address.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Fires for each page start, redirects included. It hides any earlier error message and
         * then checks the sign-in cookie for the target address only.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            hideGenericErrorMessage();

            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("OnPageStarted called url: {}", url);
            }

            if (TWO_FACTOR_AUTHENTICATION_TARGET_URL.equals(url)) {
                final HttpCookie twoFactorAuthenticationHttpCookie = getHttpCookie(BuildConfig.TWO_FACTOR_AUTHENTICATION_COOKIE_NAME, url);

                if (LOGGER.isInfoEnabled()) {
                    LOGGER.info("OnPageStarted called url: {}, twoFactorAuthenticationHttpCookie present: {}", url, twoFactorAuthenticationHttpCookie != null);
                }

                // A cookie whose value is "LOGGEDOFF" counts as no session; any other non-empty
                // value starts the login.
                if (twoFactorAuthenticationHttpCookie != null && !"LOGGEDOFF".equals(twoFactorAuthenticationHttpCookie.getValue())) {
                    view.setVisibility(View.INVISIBLE);

                    // Repeated starts of the target address while a task is running are ignored.
                    // HttpCookie.toString gives the cookie in name=value form, and the task sends
                    // that as its session cookie.
                    if (userLoginAsyncTask == null) {
                        userLoginAsyncTask = new UserLoginAsyncTask(twoFactorAuthenticationHttpCookie.toString(), LoginActivity.this);
                        setUserLoginAsyncTask(userLoginAsyncTask);
                        userLoginAsyncTask.execute();
                    }
                }
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            // Errors of sub-resources (images, scripts) leave the page as it is.
            if (webResourceRequest.isForMainFrame()) {
                onReceivedError();
            }
        }

        /**
         * Older platform versions report errors through this overload, which does not say which
         * frame failed, so every error here is treated as a page error.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            onReceivedError();
        }

        /**
         * Each error posts its own reload, so several errors close together queue several reloads,
         * five seconds after each error.
         */
        private void onReceivedError() {
            showGenericErrorMessage(getString(R.string.error_loading_two_factor_authentication_page));

            // Reload the web view after a short pause
            reloadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTwoFactorAuthenticationPage();
                }
            }, WEB_VIEW_ERROR_RELOAD_PERIOD);
        }

        /**
         * Both arguments must be non-empty, or Validate throws. Returns the first cookie with the
         * given name and a non-empty value, or null.
         */
        private HttpCookie getHttpCookie(String name, String url) {
            Validate.notEmpty(name);
            Validate.notEmpty(url);

            // CookieManager returns every cookie for the address in one request-style string, or
            // null when there are none.
            final String cookieString = CookieManager.getInstance().getCookie(url);
            if (StringUtils.isNotEmpty(cookieString)) {
                // For example, "a=1; X=abc" splits into "a=1" and " X=abc", and each piece is
                // parsed on its own.
                final String[] cookiePairs = cookieString.split(HTTP_COOKIE_SPLITTER);
                for (String cookiePair : cookiePairs) {
                    final List<HttpCookie> cookies = HttpCookie.parse(cookiePair);
                    if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(cookies)) {
                        for (HttpCookie cookie : cookies) {
                            // A matching name with an empty value is skipped, so an empty cookie
                            // is treated as absent.
                            if (name.equals(cookie.getName()) && StringUtils.isNotEmpty(cookie.getValue())) {
                                return cookie;
                            }
                        }
                    }
                }
            }

            return null;
        }
    }



    // FIREBASE Related methods
    /**
     * Fetches the Firebase remote config and checks it for required updates.
     */
    private void setFirebaseRemoteConfig() {
        // The defaults are set before the fetch, so the check below always has values to read.
        this.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigUtils.setDefaultSettings(mFirebaseRemoteConfig);
        FirebaseRemoteConfigUtils.fetchConfig(mFirebaseRemoteConfig, LoginActivity.this);

        // The check runs right after fetchConfig is called and reads whatever values the instance
        // holds at that moment.
        checkRemoteConfigForRequiredUpdates();
    }

    /**
     * Two separate checks, each able to show its own dialog with the store link. For example, with
     * update_required true, update_version_name "2.9.0" and the installed version "2.8.0", the
     * first dialog appears; when the names match, it does not.
     */
    private void checkRemoteConfigForRequiredUpdates() {
        if (mFirebaseRemoteConfig.getBoolean("update_required")
                    && !BuildConfig.VERSION_NAME.equals(mFirebaseRemoteConfig.getString("update_version_name"))) {
            ViewUtils.displayAlertDialog(LoginActivity.this, "New version available", mFirebaseRemoteConfig.getString("update_dialog_message"),
                                            mFirebaseRemoteConfig.getString("update_play_store_url"), "Update", "Later");
        }

        // The version code is compared as text: a code of 33 becomes "33" and must match
        // update_version_code exactly for the dialog to be skipped.
        if (mFirebaseRemoteConfig.getBoolean("update_version_code_fix_required")
                    && !String.valueOf(BuildConfig.VERSION_CODE).equals(mFirebaseRemoteConfig.getString("update_version_code"))) {
            ViewUtils.displayAlertDialog(LoginActivity.this, "There are some error fixes available.", "Please update the application",
                                            mFirebaseRemoteConfig.getString("update_play_store_url"), "Update", "Later");
        }
    }
}
