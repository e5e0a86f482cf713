/*
 * Builds three kinds of modal alert dialog over a given Activity, all with the same warning icon,
 * and decides where the app goes when each is confirmed or cancelled. One offers a web link with a
 * plain dismiss button. One returns to the dashboard and then opens a caller-supplied screen. One
 * logs the user out and returns to login whichever way it is closed. Each dialog is shown
 * immediately, so callers must pass an activity that is still running.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.activity.DashboardActivity;
import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;

public class ViewUtils {

    /**
     * Confirming opens url in a view intent. The negative button only closes the dialog, so the
     * user stays where they were.
     */
    public static void displayAlertDialog(final Activity currentActivity, String title, String message, final String url,
                                          String okButtonText, String cancelButtonText) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(currentActivity);
        alertDialog.setIcon(R.drawable.ic_ericsson_warning);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(okButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent goToWebsiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK starts the app that handles the link in its own task.
                goToWebsiteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                currentActivity.startActivity(goToWebsiteIntent);
            }
        });
        alertDialog.setNegativeButton(cancelButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Confirming first clears the stack back to the dashboard and then starts the supplied intent,
     * so leaving that screen returns to the dashboard. Cancelling by back press or by touching
     * outside only returns to the dashboard.
     */
    public static void displayAlertDialogAndOpenIntent(final Activity currentActivity, String title, String message, final Intent intent,
                                                       String okButtonText) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(currentActivity);
        alertDialog.setIcon(R.drawable.ic_ericsson_warning);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(okButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent goToDashboardIntent = new Intent(currentActivity, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                currentActivity.startActivity(goToDashboardIntent);
                currentActivity.startActivity(intent);
            }
        });
        // A positive click dismisses rather than cancels, so this listener runs only for back
        // presses or outside touches, never after the button.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Intent goToDashboardIntent = new Intent(currentActivity, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                currentActivity.startActivity(goToDashboardIntent);
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * There is no negative button, so the only exits are confirming and cancelling. Both call
     * logoutUser and clear the stack to the login screen; confirming also opens url.
     */
    public static void displayAlertDialogAndLogoutUser(final Activity currentActivity, String title, String message,
                                                       final String url, String okButtonText) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(currentActivity);
        alertDialog.setIcon(R.drawable.ic_ericsson_warning);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(okButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SessionFacadeImpl.getInstance().logoutUser();
                Intent goToLoginIntent = new Intent(currentActivity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent goToWebsiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Login is started before the website, so the browser lands on top and returning
                // from it shows the login screen.
                currentActivity.startActivity(goToLoginIntent);
                currentActivity.startActivity(goToWebsiteIntent);
            }
        });
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SessionFacadeImpl.getInstance().logoutUser();
                Intent goToLoginIntent = new Intent(currentActivity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                currentActivity.startActivity(goToLoginIntent);
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }
}
