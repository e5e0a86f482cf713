/*
 * Shows the details of one work order, picked by the site and nocRefId passed in the fragment
 * arguments, as one tab per detail entry. onCreateDialog checks both arguments, sets the title and
 * prepares the empty TabHost. onStart turns the dialog into a single Close button and starts
 * PopulateStatusesAsyncTaskDialog. That task fetches the entries through the work order REST
 * facade with the current session content, then either builds the tabs or shows a generic error.
 * The task shows the progress bar before it runs and hides it when it finishes or is cancelled.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.siteaccess.WfmWorkOrderRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ChangeWfmWorkOrderStatusDialogFragmentBundleKeyEnum;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.WorkOrderDetailEntry;
import com.ericsson.engs.mobile.engsapp.util.ui.DialogFragmentAsyncTask;
import com.ericsson.engs.mobile.engsapp.util.ui.GenericDialogFragment;

import java.util.List;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A detail dialog with no result: the positive button only closes it and the negative one is
 * hidden.
 */
public class WoDetailsDialogFragment extends GenericDialogFragment {

    /**
     * The views of this dialog. The background task reaches the progress bar through its own
     * fragment.
     */
    public ProgressBar pb;
    public TextView tvTitle;

    private static final Logger LOGGER = LoggerFactory.getLogger(WoDetailsDialogFragment.class);


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parent class builds the dialog from getContentViewResId(), and the views below are
        // looked up through its getDialogView().
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_wfm_work_order_details,
                null);

        // A missing key gives null here. Validate.notEmpty then throws NullPointerException for
        // null and IllegalArgumentException for an empty string, so the dialog is never built
        // without both values.
        final String site = getArguments().getString(ChangeWfmWorkOrderStatusDialogFragmentBundleKeyEnum.SITE_KEY.getValue(), null);
        final String nocRefId  = getArguments().getString(ChangeWfmWorkOrderStatusDialogFragmentBundleKeyEnum.NOC_REF_IF_KEY.getValue(), null);

        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);

        // Must run before the title is set, because it assigns tvTitle and pb.
        initViews(view);

        // The title format string receives two arguments, site first and nocRefId second.
        tvTitle.setText(getString(R.string.title_dialog_wfm_work_order_details, site, nocRefId));

        // setup() is needed before tabs can be added to a TabHost that is not hosted by a
        // TabActivity. The tabs themselves are added later by the background task.
        final TabHost tabHost=getDialogView().findViewById(R.id.tabHost);
        tabHost.setup();


        return dialog;
    }

    private void initViews(View view){
        pb = getDialogView().findViewById(R.id.pb_sa_wfm_wo_details);
        tvTitle = getDialogView().findViewById(R.id.tv_wo_details_title);

    }

    @Override
    public void onStart() {
        super.onStart();

        // Without a context the buttons are left as they are and no load is started.
        if (getContext() == null) {
            return;
        }

        // Read again rather than kept from onCreateDialog; they were already checked there.
        final String site = getArguments().getString(ChangeWfmWorkOrderStatusDialogFragmentBundleKeyEnum.SITE_KEY.getValue(), null);
        final String nocRefId  = getArguments().getString(ChangeWfmWorkOrderStatusDialogFragmentBundleKeyEnum.NOC_REF_IF_KEY.getValue(), null);




        // getButton only returns buttons once the dialog is shown, which has happened by onStart.
        final AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button buttonPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            buttonPositive.setText(getString(R.string.dialog_close));

            Button buttonNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            buttonNegative.setVisibility(View.GONE);

        }

        // Loads the work order details in the background and fills the tabs with them
        new PopulateStatusesAsyncTaskDialog(site,nocRefId,this).execute();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.dialog_fragment_wfm_work_order_details;
    }


    /**
     * Loads the work order details in the background. The fragment may be gone by the time a step runs, so each
     * step checks that it is still available before touching the UI.
     */
    private static class PopulateStatusesAsyncTaskDialog extends DialogFragmentAsyncTask<WoDetailsDialogFragment, Void, Void, List<WorkOrderDetailEntry>> {

        /**
         * Written on the background thread and read in onPostExecute; when it is non-null the
         * error branch runs instead of building tabs.
         */
        private Exception thrownException;

        private final String site;
        private final String nocRefId;


        private PopulateStatusesAsyncTaskDialog(final String site, final String nocRefId, WoDetailsDialogFragment fragment) {
            super(fragment);

            this.site = site;
            this.nocRefId = nocRefId;

        }

        @Override
        protected List<WorkOrderDetailEntry> doInBackground(Void... params) {
            try {
                 // Skips the network call when the fragment is already gone or detached.
                 WoDetailsDialogFragment dialogFragment = getFragment();
                 if (dialogFragment == null || dialogFragment.getContext() == null) {
                     return null;
                 }
                return WfmWorkOrderRestFacadeImpl.getInstance().getWorkOrderDetailList( site, nocRefId, SessionFacadeImpl.getInstance().getImmutableSessionContent());
            } catch (Exception e) {
                thrownException = e;
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("Exception thrown during doInBackground", e);
                }
                // Any failure gives a null result with thrownException set, so onPostExecute shows
                // the error.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<WorkOrderDetailEntry> workOrderDetailEntryList) {
            WoDetailsDialogFragment fragment = getFragment();
            if (fragment == null || fragment.getContext() == null) {
                return;
            }

            if (thrownException == null) {

                final TabHost tabHost=fragment.getDialogView().findViewById(R.id.tabHost);
                // Removes tabs left from an earlier run so that a second load does not duplicate
                // them.
                tabHost.clearAllTabs();


                // One factory serves every tab and finds each tab's content by its tag.
                final TabContentFactory tabContentFactory = new TabContentFactory(workOrderDetailEntryList, fragment.getContext());

                for (final WorkOrderDetailEntry workOrderDetailEntry : workOrderDetailEntryList) {
                    // The entry title is both the tab tag and its label, and the factory matches
                    // on that tag. For example, two entries both titled "Notes" both show the body
                    // of the first "Notes" entry.
                    TabHost.TabSpec tabSpec = tabHost.newTabSpec(workOrderDetailEntry.getTitle());
                    tabSpec.setIndicator(workOrderDetailEntry.getTitle());
                    tabSpec.setContent(tabContentFactory);
                    tabHost.addTab(tabSpec);
                }


                // Gives each tab indicator a 1-pixel right padding, which leaves a thin gap
                // between tabs.
                for (int i = 0; i<tabHost.getTabWidget().getChildCount();i++) {
                    tabHost.getTabWidget().getChildAt(i).setPadding(0,0,1,0);
                }

            } else {
                // The exception message is shown as the detail under the generic error text.
                fragment.showGenericErrorMessage(fragment.getContext().getString(R.string.error_generic), thrownException.getMessage());
            }

            // Ensure the progress-bar is hidden
            fragment.pb.setVisibility(View.GONE);

        }

        @Override
        protected void onPreExecute() {
            // Ensure that we have an actual fragment available before we proceed with anything.
            final WoDetailsDialogFragment fragment = getFragment();
            if (fragment == null) {
                return;
            }

            // Show our progress-bar to display that we are working
            fragment.pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            // Ensure that we have an actual fragment available before we proceed with anything.
            WoDetailsDialogFragment fragment = getFragment();
            if (fragment == null) {
                return;
            }

            // Ensure we do not display the progress-bar, order cancelled.
            fragment.pb.setVisibility(View.GONE);

        }

    }

    /**
     * Builds a tab's content on demand from the shared entry list.
     */
    private static class TabContentFactory implements TabHost.TabContentFactory {

        private final Context context;
        private final List<WorkOrderDetailEntry> workOrderDetailEntryList;


        TabContentFactory(final List<WorkOrderDetailEntry> workOrderDetailEntryList, Context context) {
            this.workOrderDetailEntryList = workOrderDetailEntryList;
            this.context = context;

        }

        @Override
        public View createTabContent(final String title) {

            // A vertical LinearLayout inside a ScrollView lets long bodies scroll within the tab.
            ScrollView sv = new ScrollView(context);

            // Create linear layout
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            sv.addView(linearLayout);

            // Search for content for the TAB's content to be created.
            for (WorkOrderDetailEntry workOrderDetailEntry : workOrderDetailEntryList) {
                if (!title.equals(workOrderDetailEntry.getTitle())) {
                    continue;
                }
                if (workOrderDetailEntry.isHtmlFormatted()) {
                    WebView webView = new WebView(context);
                    // HTML bodies are rendered in a WebView, with empty base and history URLs and
                    // UTF-8 encoding. Plain bodies go into a TextView.
                    webView.loadDataWithBaseURL( "", workOrderDetailEntry.getBody(), "text/html", "UTF-8", "");

                    linearLayout.addView(webView);

                }
                else {
                    final TextView textView = new TextView(context);
                    textView.setText(workOrderDetailEntry.getBody());
                    linearLayout.addView(textView);
                }
                // Stops at the first entry with this title. When none matches, the tab is an empty
                // scroll view.
                break;
            }

            return sv;
        }
    }

}
