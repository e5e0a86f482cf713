/*
 * Shows a dialog holding selectable debug text, with a close button and an email button.
 * onCreateDialog makes the report text selectable. onStart relabels the dialog's negative and
 * positive buttons, wires the positive one to an email chooser, and starts
 * PopulateContentAsyncTask, which fetches the debug text off the UI thread and puts it in the
 * view. The task reaches the fragment through getFragment and returns early whenever that is null.
 * A failure shows the generic error message, except an invalid two-factor session, which sends the
 * user to LoginActivity.
 */
package com.ericsson.engs.mobile.engsapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.facade.exception.rest.InvalidTwoFactorSessionException;
import com.ericsson.engs.mobile.engsapp.util.DebugInformationUtils;
import com.ericsson.engs.mobile.engsapp.util.IntentKeyEnum;
import com.ericsson.engs.mobile.engsapp.util.ui.DialogFragmentAsyncTask;
import com.ericsson.engs.mobile.engsapp.util.ui.GenericDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DebugInformationDialogFragment extends GenericDialogFragment {

    private static final Logger LOGGER = LoggerFactory.getLogger(DebugInformationDialogFragment.class);

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setTitle(getString(R.string.title_dialog_debug_information));

        // getDialogView is available here, after super.onCreateDialog has built the dialog.
        final TextView throwableReportTextView = getDialogView().findViewById(R.id.throwableReportTextView);

        throwableReportTextView.setTextIsSelectable(true);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Returns early if the fragment is detached, since the getString calls below need a
        // context.
        if (getContext() == null) {
            return;
        }

        // The cast assumes GenericDialogFragment creates an AlertDialog; its buttons exist only
        // once the dialog has been shown, which is why this code is in onStart.
        final AlertDialog dialog = (AlertDialog) getDialog();

        if (null != dialog) {
            final Button closeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            closeButton.setText(getString(R.string.dialog_close));

            final Button emailButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

            emailButton.setText(getString(R.string.action_email_debug_information));
            // A listener set directly on the button replaces AlertDialog's own handling, so
            // tapping email leaves the dialog open.
            emailButton.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "error.support@mobile-support.example", null));
                                                   intent.putExtra(Intent.EXTRA_SUBJECT, "ENSS Debug Information");
                                                   // The email body is built again at click time on the
                                                   // UI thread, rather than copied from the text shown
                                                   // in the dialog.
                                                   intent.putExtra(Intent.EXTRA_TEXT, DebugInformationUtils.getDebugInformation());
                                                   startActivity(Intent.createChooser(intent, "Send email..."));

                                               }
                                           }
            );
        }

        // Runs on every onStart, so returning to the dialog loads the text again.
        final PopulateContentAsyncTask populateContentAsyncTask = new PopulateContentAsyncTask(this);

        populateContentAsyncTask.execute();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.dialog_fragment_debug_information;
    }

    /**
     * A static nested class, so it holds the fragment only through DialogFragmentAsyncTask,
     * reached by getFragment, rather than through an implicit outer reference.
     */
    private static class PopulateContentAsyncTask extends DialogFragmentAsyncTask<DebugInformationDialogFragment, Void, Void, String> {

        private Exception thrownException;

        PopulateContentAsyncTask(final DebugInformationDialogFragment debugInformationDialogFragment) {
            super(debugInformationDialogFragment);
        }

        @Override
        protected String doInBackground(final Void... voids) {
            try {
                // The fragment may be gone by the time the background work starts; in that case no
                // work is done.
                if (null == getFragment()) {
                    return null;
                }

                return DebugInformationUtils.getDebugInformation();
            } catch (Exception e) {
                thrownException = e;
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("Exception thrown during doInBackground", e);
                }
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            final DebugInformationDialogFragment debugInformationDialogFragment = getFragment();

            if (debugInformationDialogFragment == null) {
                return;
            }

            // Shows the progress indicator and hides any error left from an earlier load before
            // the work begins.
            debugInformationDialogFragment.showModalProgressIndicator();
            debugInformationDialogFragment.hideGenericErrorMessage();
        }

        @Override
        protected void onPostExecute(final String debugInformation) {
            final DebugInformationDialogFragment debugInformationDialogFragment = getFragment();

            if (null != debugInformationDialogFragment && null != debugInformationDialogFragment.getContext()) {
                if (thrownException == null) {
                    final TextView throwableReportTextView = debugInformationDialogFragment.getDialogView().findViewById(R.id.throwableReportTextView);

                    throwableReportTextView.setText(debugInformation);
                } else if (thrownException instanceof InvalidTwoFactorSessionException) {
                    debugInformationDialogFragment.getContext().startActivity(new Intent(debugInformationDialogFragment.getContext(), LoginActivity.class)
                            .putExtra(IntentKeyEnum.LOGIN_REQUESTED_INTENT.getValue(), debugInformationDialogFragment.getActivity().getIntent())
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    );
                } else {
                    debugInformationDialogFragment.showGenericErrorMessage(debugInformationDialogFragment.getContext().getString(R.string.error_generic), thrownException.getMessage());
                }

                // Runs after each of the three branches, so the indicator is hidden whenever the
                // fragment and its context are still present.
                debugInformationDialogFragment.hideModalProgressIndicator();
            }
        }

        @Override
        protected void onCancelled() {
            final DebugInformationDialogFragment debugInformationDialogFragment = getFragment();

            if (debugInformationDialogFragment == null) {
                return;
            }

            debugInformationDialogFragment.hideModalProgressIndicator();
        }
    }
}
