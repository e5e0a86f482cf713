/*
 * Shows the crash details carried by the launching intent and logs them at error level. It then
 * offers two buttons: one emails the report to the developer support address, the other restarts
 * the app at the dashboard in a fresh task. If a session is logged in, a background task also
 * uploads the details through the logger REST facade. That task returns false when its activity is
 * no longer available or the upload throws.
 */
package com.ericsson.engs.mobile.engsapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ericsson.engs.mobile.engsapp.BuildConfig;
import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.facade.impl.LoggerRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.util.IntentKeyEnum;
import com.ericsson.engs.mobile.engsapp.util.ui.AppCompatActivityAsyncTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrashActivity extends AppCompatActivity {

    private static final Logger LOGGER = LoggerFactory.getLogger(CrashActivity.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);

        TextView crashDetailsTextView = findViewById(R.id.crashDetailsTextView);
        // Final so both click listeners can capture it; it is null when the intent lacks the
        // crash-details extra.
        final String crashDetails = getIntent().getStringExtra(IntentKeyEnum.CRASH_DETAILS_KEY.getValue());
        crashDetailsTextView.setText(crashDetails);
        if (LOGGER.isErrorEnabled()) {
            LOGGER.error("The application has crashed. Details:\n{}", crashDetails);
        }

        // Add listener to Send Report Email button
        Button sendReportEmailButton = findViewById(R.id.sendReportEmailButton);
        sendReportEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email,
                // with the recipient already filled in.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", BuildConfig.DEVELOPERS_SUPPORT_EMAIL, null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ENSS Android Crash Report");
                emailIntent.putExtra(Intent.EXTRA_TEXT, crashDetails);
                startActivity(Intent.createChooser(emailIntent, "Send report email..."));
            }
        });

        // Add listener to Go To DashboardActivity button
        Button gotToDashboardActivityButton = findViewById(R.id.gotToDashboardActivityButton);
        gotToDashboardActivityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dashboardIntent = new Intent(CrashActivity.this.getApplicationContext(), DashboardActivity.class);
                // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK, and
                // CLEAR_TASK discards the existing back stack so the dashboard becomes the task's
                // root.
                getApplicationContext().startActivity(dashboardIntent
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                // Finishing keeps the crash screen from staying behind the restarted dashboard.
                CrashActivity.this.finish();
            }
        });

        // Sending the error to the server
        if (SessionFacadeImpl.getInstance().isLoggedIn()) {
            // The upload sends the current session content, so it is skipped without a logged-in
            // session.
            new SendLogAsyncTask(crashDetails, this).execute((Void) null);
        }
    }

    private static class SendLogAsyncTask extends AppCompatActivityAsyncTask<CrashActivity, Void, Void, Boolean> {
        private final String message;

        SendLogAsyncTask(final String message, final CrashActivity activity) {
            super(activity);
            this.message = message;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                CrashActivity activity = getActivity();
                // Returns false without uploading once the activity is gone; the activity is only
                // checked here, not used further.
                if (activity == null) {
                    return false;
                }
                LoggerRestFacadeImpl.getInstance().error(message, SessionFacadeImpl.getInstance().getImmutableSessionContent());
                return true;
            } catch (Exception e) {
                if (LOGGER.isErrorEnabled()) {
                    LOGGER.error("Exception thrown while sending the log message:", e);
                }
                return false;
            }
        }

    }

}
