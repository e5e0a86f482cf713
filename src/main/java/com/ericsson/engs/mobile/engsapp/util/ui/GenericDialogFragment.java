package com.ericsson.engs.mobile.engsapp.util.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ericsson.engs.mobile.engsapp.R;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * This is the base class for all the dialog fragments of the system.
 */
public abstract class GenericDialogFragment extends DialogFragment {
    private View dialogView;
    private ProgressDialog progressDialog;
    private LinearLayout genericErrorMessageLinearLayout;
    private TextView genericErrorMessageTitleTextView;
    private TextView genericErrorMessageDetailsTextView;

    /**
     * Inflated with no parent because the AlertDialog supplies the container. The layout must
     * contain the three error views looked up below, or a null lookup fails at once.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Build the dialog and set up the button click handlers
        dialogView = getActivity().getLayoutInflater().inflate(getContentViewResId(), null);

        genericErrorMessageLinearLayout = dialogView.findViewById(R.id.genericErrorMessageLinearLayout);
        genericErrorMessageTitleTextView = dialogView.findViewById(R.id.genericErrorMessageTitleTextView);
        genericErrorMessageDetailsTextView = dialogView.findViewById(R.id.genericErrorMessageDetailsTextView);

        // Lets long error details scroll inside the details view.
        genericErrorMessageDetailsTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        return new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    // No extra work on confirm. The AlertDialog still closes itself after either
                    // button.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // No action on confirm
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The modal cannot be dismissed by the user, so it is cancelled here rather than left over
        // a paused fragment.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onResume() {
        // Reapplied on every resume, before super, so the dialog spans the full width and is
        // centered. Window attributes are WindowManager.LayoutParams, so the cast holds.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        getDialog().getWindow().setGravity(Gravity.CENTER);

        super.onResume();
    }

    /**
     * Null until onCreateDialog has run.
     */
    public View getDialogView() {
        return dialogView;
    }

    /**
     * If the current dialog fragment extends this one, it can invoke this method to show a modal with the wait message.
     *
     * @see #showModalProgressIndicator(CharSequence).
     */
    protected void showModalProgressIndicator() {
        showModalProgressIndicator(getString(R.string.please_wait));
    }

    /**
     * If the current dialog fragment extends this one, it can invoke this method to show a modal with the {@code progressMessage}.
     */
    protected void showModalProgressIndicator(CharSequence progressMessage) {
        // Created once with the host activity as context, so the fragment must be attached. Back
        // and outside touches are ignored.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        progressDialog.setMessage(progressMessage);
        progressDialog.show();
    }

    /**
     * If the current dialog fragment extends this one, it can invoke this method to hide the modal.
     */
    protected void hideModalProgressIndicator() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * If the current dialog fragment extends this one, it can invoke this method to show a generic error overlay.
     */
    protected void showGenericErrorMessage(String errorTitle, String errorDetails) {
        Validate.notEmpty(errorTitle);

        genericErrorMessageTitleTextView.setText(errorTitle);

        // Null or empty details hide the details view, so no earlier error's details stay. The
        // API 24 split matches the activity version.
        if (StringUtils.isNotEmpty(errorDetails)) {
            String formattedText = com.ericsson.engs.mobile.engsapp.util.StringUtils.replaceNewLinesWithBrTags(errorDetails);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                genericErrorMessageDetailsTextView.setText(Html.fromHtml(formattedText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                genericErrorMessageDetailsTextView.setText(Html.fromHtml(formattedText));
            }
            genericErrorMessageDetailsTextView.setVisibility(View.VISIBLE);
        } else {
            genericErrorMessageDetailsTextView.setVisibility(View.GONE);
        }

        genericErrorMessageLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * If the current dialog fragment extends this one, it can invoke this method to hide the generic error overlay.
     */
    protected void hideGenericErrorMessage() {
        genericErrorMessageLinearLayout.setVisibility(View.GONE);
    }

    protected abstract int getContentViewResId();
}
