package com.ericsson.engs.mobile.engsapp.util.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.activity.CrashActivity;
import com.ericsson.engs.mobile.engsapp.facade.api.SessionFacade;
import com.ericsson.engs.mobile.engsapp.facade.api.StatusBarNotificationFacade;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.StatusBarNotificationFacadeImpl;
import com.ericsson.engs.mobile.engsapp.util.DebugInformationUtils;
import com.ericsson.engs.mobile.engsapp.util.IntentKeyEnum;
import com.google.firebase.crash.FirebaseCrash;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the base class for all the activities in the system.
 */
public abstract class GenericAppCompatActivity extends AppCompatActivity implements Thread.UncaughtExceptionHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(GenericAppCompatActivity.class);

    private RelativeLayout nonModalProgressIndicatorRelativeLayout;
    private LinearLayout genericErrorMessageLinearLayout;
    private TextView genericErrorMessageTitleTextView;
    private TextView genericErrorMessageDetailsTextView;
    private ProgressDialog progressDialog;
    private SessionFacade sessionFacade;

    /**
     * Order matters here. The font style is applied to the theme before setContentView so the
     * inflated views pick it up. The uncaught handler is process-wide, so each newly created
     * activity replaces the previous one as crash handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyFontSizeTheme();

        // Generic uncaught exception handler
        Thread.setDefaultUncaughtExceptionHandler(this);

        updateStatusBarNotification();

        // The layout must contain the four shared views looked up below. A missing one makes
        // findViewById return null: the details view fails at once, the others when first shown or
        // hidden.
        setContentView(getContentViewResId());

        nonModalProgressIndicatorRelativeLayout = findViewById(R.id.nonModalProgressIndicatorRelativeLayout);
        genericErrorMessageLinearLayout = findViewById(R.id.genericErrorMessageLinearLayout);
        genericErrorMessageTitleTextView = findViewById(R.id.genericErrorMessageTitleTextView);
        genericErrorMessageDetailsTextView = findViewById(R.id.genericErrorMessageDetailsTextView);

        // Lets long error details scroll inside the details view.
        genericErrorMessageDetailsTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Refreshed on every start, not only on create, so the notification follows login changes
        // made while this activity was stopped.
        updateStatusBarNotification();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The modal cannot be dismissed by the user, so it is cancelled here rather than left
        // showing once the activity leaves the foreground.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * If the current activity extends this one, it can invoke this method to show a modal with the wait message.
     *
     * @see #showModalProgressIndicator(CharSequence).
     */
    public void showModalProgressIndicator() {
        showModalProgressIndicator(getString(R.string.please_wait));
    }

    /**
     * If the current activity extends this one, it can invoke this method to show a modal with the {@code progressMessage}.
     */
    protected void showModalProgressIndicator(CharSequence progressMessage) {
        // Created once and reused. Later calls only change the message. Back and outside touches
        // are ignored, so only hideModalProgressIndicator or onPause closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        progressDialog.setMessage(progressMessage);
        progressDialog.show();
    }

    /**
     * If the current activity extends this one, it can invoke this method to hide the modal.
     */
    public void hideModalProgressIndicator() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * If the current activity extends this one, it can invoke this method to show a non modal progress indicator.
     */
    protected void showNonModalProgressIndicator() {
        nonModalProgressIndicatorRelativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * If the current activity extends this one, it can invoke this method to hide a previous shown non modal progress indicator.
     */
    protected void hideNonModalProgressIndicator() {
        nonModalProgressIndicatorRelativeLayout.setVisibility(View.GONE);
    }


    /**
     * If the current activity extends this one, it can invoke this method to show a non modal generic error overlay.
     */
    protected void showGenericErrorMessage(String errorTitle) {
        // Throws for a null or empty title. This overload always hides the details view.
        Validate.notEmpty(errorTitle);

        genericErrorMessageTitleTextView.setText(errorTitle);
        genericErrorMessageDetailsTextView.setVisibility(View.GONE);

        genericErrorMessageLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * If the current activity extends this one, it can invoke this method to show a non modal generic error overlay.
     * This method overload, allows to set an error message title and details.
     */
    public void showGenericErrorMessage(String errorTitle, String errorDetails) {
        Validate.notEmpty(errorTitle);

        genericErrorMessageTitleTextView.setText(errorTitle);

        // Null or empty details leave the details view's visibility as it was. Newlines become br
        // tags because HTML parsing collapses raw newlines.
        if (StringUtils.isNotEmpty(errorDetails)) {
            String formattedText = com.ericsson.engs.mobile.engsapp.util.StringUtils.replaceNewLinesWithBrTags(errorDetails);
            // The single-argument fromHtml is deprecated from API 24. The legacy mode keeps the
            // same rendering on both paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                genericErrorMessageDetailsTextView.setText(Html.fromHtml(formattedText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                genericErrorMessageDetailsTextView.setText(Html.fromHtml(formattedText));
            }
            genericErrorMessageDetailsTextView.setVisibility(View.VISIBLE);
        }

        genericErrorMessageLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * If the current activity extends this one, it can invoke this method to hide a previous shown non modal generic error overlay.
     */
    protected void hideGenericErrorMessage() {
        genericErrorMessageLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Cached after first use. Every instance gets the same shared session facade.
     */
    protected SessionFacade getSessionFacade() {
        if (sessionFacade == null) {
            sessionFacade = SessionFacadeImpl.getInstance();
        }

        return sessionFacade;
    }

    /**
     * Updates the status bar notification accordingly with the authentication state.
     */
    protected void updateStatusBarNotification() {
        StatusBarNotificationFacade statusBarNotificationFacade = StatusBarNotificationFacadeImpl.getInstance();
        // The flag and the localized text passed to the notification always agree with the login
        // state.
        if (getSessionFacade().isLoggedIn()) {
            statusBarNotificationFacade.showAuthenticationStateStatusBarNotification(getApplicationContext(), true, getApplicationContext().getString(R.string.logged_in));

        } else {
            statusBarNotificationFacade.showAuthenticationStateStatusBarNotification(getApplicationContext(), false, getApplicationContext().getString(R.string.not_logged_in));

        }

    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (LOGGER.isErrorEnabled()) {
            // The throwable is passed last with no placeholder, so the logger prints its stack
            // trace.
            LOGGER.error("Catched an uncaught throwable on class: {}", getClass().getSimpleName(), throwable);
        }

        String crashDetails = DebugInformationUtils.getDebugInformation(throwable);

        // The debug details go into the message and the original throwable is kept as the cause.
        FirebaseCrash.report(new Exception("ENSS App Crashed" + "\n" + crashDetails, throwable));

        // NEW_TASK is needed because the start uses the application context and may run off the UI
        // thread. CLEAR_TOP drops activities above an existing CrashActivity.
        startActivity(new Intent(getApplicationContext(), CrashActivity.class).putExtra(IntentKeyEnum.CRASH_DETAILS_KEY.getValue(), crashDetails).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));

        // Ends the process after handing off the details, so the crashed thread never resumes.
        System.exit(2);
    }

    private void applyFontSizeTheme() {
        FontSizeThemeEnum fontSizeTheme = null;
        if (getSessionFacade().isLoggedIn()) {
            fontSizeTheme = FontSizeThemeEnum.fromString(getSessionFacade().getImmutableSessionContent().getString(FontSizeThemePrefKeyEnum.FONT_SIZE.getValue()));
        }

        // Not logged in, a missing key or an unrecognised value all fall back to NORMAL.
        if (fontSizeTheme == null) {
            fontSizeTheme = FontSizeThemeEnum.NORMAL;
        }

        switch (fontSizeTheme) {
            case SMALL:
                // The true flag lets the font style override attributes the theme already sets.
                getTheme().applyStyle(R.style.FontStyle_Small, true);
                break;
            case NORMAL:
                getTheme().applyStyle(R.style.FontStyle_Normal, true);
                break;
            case LARGE:
                getTheme().applyStyle(R.style.FontStyle_Large, true);
                break;
            case VERY_LARGE:
                getTheme().applyStyle(R.style.FontStyle_VeryLarge, true);
                break;
            default:
                break;
        }
    }

    /**
     * The layout returned must include the shared progress and error views looked up in onCreate.
     */
    protected abstract int getContentViewResId();
}
