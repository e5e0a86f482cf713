/*
 * Builds a settings dialog with two parts: optional WFM credentials tied to a chosen customer, and
 * the number of days of cleared-alarm history to show. onCreateDialog fills the customer spinner
 * from SaActivity's static customer list, wires the listeners and, when the session has the
 * site-access permission, pre-fills the credentials and selects the active customer. Saving goes
 * through checkForm, attemptSave and a confirmation dialog, which then calls savePreferences to
 * store or remove the credentials in the session and restarts SaActivity. The alarm-history part
 * reads and writes its own int shared preference.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SaCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.SharedPrefs;
import com.ericsson.engs.mobile.engsapp.facade.api.SessionFacade;
import com.ericsson.engs.mobile.engsapp.facade.api.siteaccess.WfmKeyPrefKeyEnum;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.util.PermissionEnum;

import java.util.ArrayList;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * Reads and writes static state on SaActivity, so its effects outlive the dialog.
 */
public class SaWfmSettingsDialog extends DialogFragment {
    private static final String LOG_TAG = "#### SaFragCheckOut";
    private EditText etWfmUsername, etWfmPassword;
    private Spinner spWfmCustomer;
    private CheckBox cbHaveWfmCredentials;
    private Button btnWfmCancel, btnWfmSave;

    /**
     * Mirrors the checkbox and is set only in onHaveWfmCredentialsCheckBoxChange; the save button
     * uses it to decide whether the credential fields must be validated.
     */
    private boolean accountWFM;
    /**
     * Set by checkForm to the first empty credential field so that field can take focus.
     */
    private View focusView;
    /**
     * Built in the same order as SaActivity.SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE, so a spinner
     * position points to the customer at that index.
     */
    private ArrayList<String> wfmCustomersNameList = new ArrayList<>();

    private TextView tvAlarmsHistory;
    private EditText etAlarmsHistory;
    private Button btnAlarmsHistorySave;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the dialog itself takes the view as its content.
        View view = inflater.inflate(R.layout.a__sa_dialog_wfm_settings, null);

        Context contextThemeWrapper = dialog.getContext();
        contextThemeWrapper.getTheme().applyStyle(R.style.CheckInOutDialog, true);

        dialog.setContentView(view);

        // Must precede any listener setup, because every view field is null until initViews
        // assigns it.
        initViews(view);

        // CollectionUtils.isNotEmpty is false for a null list, so a missing list leaves the
        // spinner empty.
        if (CollectionUtils.isNotEmpty(SaActivity.SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE)) {
            for (SaCustomerDTO customers : SaActivity.SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE) {
                wfmCustomersNameList.add(customers.getName());
            }
        }

        cbHaveWfmCredentials.setText(getString(R.string.pref_team_yes) + " for:");
        ArrayAdapter<String> customerAdapter = new ArrayAdapter<>(getContext(), R.layout.a__sa_sp_item, wfmCustomersNameList);

        spWfmCustomer.setAdapter(customerAdapter);
        spWfmCustomer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();

                // Position 0 leaves the spinner background unchanged; any later choice makes it
                // transparent.
                if (position > 0) {
                    spWfmCustomer.setBackgroundColor(Color.TRANSPARENT);
                }

                if (SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER != null) {
                    Log.d(LOG_TAG, "SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER = " + SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER.getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        cbHaveWfmCredentials.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                onHaveWfmCredentialsCheckBoxChange();
            }
        });

        btnWfmSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(LOG_TAG, "OK button clicked");

                // The credentials are checked only when the account box is checked; unchecked, the
                // save clears them.
                if (!accountWFM || checkForm()) {
                    attemptSave();
                }
            }
        });

        btnWfmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Without the permission a toast appears, the credential fields stay empty and unchecked,
        // and accountWFM stays false.
        if (SessionFacadeImpl.getInstance().hasAnyPermission(PermissionEnum.SITE_ACCESS_VIEW_SITE_ACCESS_REQUESTS)) {
            SessionFacade sessionFacade = SessionFacadeImpl.getInstance();
            etWfmUsername.setText(sessionFacade.getImmutableSessionContent().getString(WfmKeyPrefKeyEnum.USERNAME_KEY.getValue()));
            etWfmPassword.setText(sessionFacade.getImmutableSessionContent().getString(WfmKeyPrefKeyEnum.PASSWORD_KEY.getValue()));
            if (SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER != null) {
                // Matches the active customer by name against the spinner items, so the name must
                // be identical to one in the list.
                int spinnerPosition = customerAdapter.getPosition(SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER.getName());
                spWfmCustomer.setSelection(spinnerPosition);
            }
            // The box starts checked only when a username is stored, whatever the stored password.
            cbHaveWfmCredentials.setChecked(
                    StringUtils.isNotEmpty(sessionFacade.getImmutableSessionContent().getString(WfmKeyPrefKeyEnum.USERNAME_KEY.getValue()))
            );
            // Called directly because setChecked fires the listener only when the state changes;
            // an unchecked box set to unchecked would otherwise never disable the fields.
            onHaveWfmCredentialsCheckBoxChange();
            if (accountWFM) {
                // Since the box is checked only with a stored username, this can only flag an
                // empty password on opening.
                checkForm();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.error_permission_not_granted), Toast.LENGTH_LONG).show();
        }

        tvAlarmsHistory.setText("For customers with \"alarm view\" option enabled, cleared alarms will be displayed for the last: ");
        // Defaults to 0 when nothing is stored, giving the hint "0 days".
        Integer alarmsHistoryInSharedPrefs = SharedPrefs.retrieveIntPreference("com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs", "alarmHistoryHourInterval", 0);
        // Picks the singular form only for exactly 1, so 1 shows "1 day" and 2 shows "2 days".
        if (alarmsHistoryInSharedPrefs == 1) {
            etAlarmsHistory.setHint(alarmsHistoryInSharedPrefs + " day");
        } else {
            etAlarmsHistory.setHint(alarmsHistoryInSharedPrefs + " days");
        }
        btnAlarmsHistorySave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(etAlarmsHistory.getText().toString())) {
                    Toast.makeText(getContext(), "No data inserted", Toast.LENGTH_SHORT).show();
                } else if (Double.parseDouble(etAlarmsHistory.getText().toString()) > 30) {
                    etAlarmsHistory.setText("30");
                    Toast.makeText(getContext(), "Maximum allowed cleared alarms history for 30 days", Toast.LENGTH_SHORT).show();
                } else {
                    Integer alarmHistoryNumberOfDays = Integer.parseInt(etAlarmsHistory.getText().toString());
                    SharedPrefs.saveIntPreference(getContext(), "com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs", "alarmHistoryHourInterval", alarmHistoryNumberOfDays);
                    etAlarmsHistory.getText().clear();
                    // The hint is rebuilt from the stored value read back, not from the text
                    // typed, and "days" is replaced with "day" just below when the value is 1.
                    Integer newValueOfHistoryNumberOfDays = SharedPrefs.retrieveIntPreference("com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs", "alarmHistoryHourInterval", 0);
                    etAlarmsHistory.setHint(newValueOfHistoryNumberOfDays + " days");
                    if (newValueOfHistoryNumberOfDays == 1) {
                        etAlarmsHistory.setHint(newValueOfHistoryNumberOfDays + " day");
                    }
                    etAlarmsHistory.clearFocus();
                }
            }
        });

        return dialog;
    }

    /**
     * Beyond binding views, this hides the whole alarm-history section when SaActivity has no
     * customers with the alarm preference.
     */
    private void initViews(View view) {
        etWfmUsername = view.findViewById(R.id.et_sa_wfm_username);
        etWfmPassword = view.findViewById(R.id.et_sa_wfm_password);
        cbHaveWfmCredentials = view.findViewById(R.id.cb_sa_wfm_account);
        spWfmCustomer = view.findViewById(R.id.sp_sa_wfm_customer);
        btnWfmCancel = view.findViewById(R.id.btn_sa_wfm_cancel);
        btnWfmSave = view.findViewById(R.id.btn_sa_wfm_save);
        tvAlarmsHistory = view.findViewById(R.id.tv_sa_history_for_last_days);
        etAlarmsHistory = view.findViewById(R.id.et_sa_history_for_last_days);
        btnAlarmsHistorySave = view.findViewById(R.id.btn_sa_history_for_last_days_save);

        Log.d(LOG_TAG, "SA_CUSTOMER_WITH_ALARM_PREFERENCE " + SaActivity.SA_CUSTOMER_WITH_ALARM_PREFERENCE);
        // CollectionUtils.isEmpty is also true for null, so a list that was never set hides the
        // section as well.
        if (CollectionUtils.isEmpty(SaActivity.SA_CUSTOMER_WITH_ALARM_PREFERENCE)) {
            tvAlarmsHistory.setVisibility(View.GONE);
            etAlarmsHistory.setVisibility(View.GONE);
            btnAlarmsHistorySave.setVisibility(View.GONE);
        }
    }

    /**
     * Clears any old field errors first, so switching the box removes validation messages.
     * Unchecking only disables the fields and keeps their text; the stored credentials are removed
     * later by savePreferences.
     */
    private void onHaveWfmCredentialsCheckBoxChange() {
        etWfmUsername.setError(null);
        etWfmPassword.setError(null);
        if (cbHaveWfmCredentials.isChecked()) {
            etWfmUsername.setFocusable(true);
            etWfmPassword.setFocusable(true);
            etWfmUsername.setEnabled(true);
            etWfmPassword.setEnabled(true);
            accountWFM = true;
        } else {
            etWfmUsername.clearFocus();
            etWfmPassword.clearFocus();
            etWfmUsername.setEnabled(false);
            etWfmPassword.setEnabled(false);
            accountWFM = false;
        }
    }

    /**
     * Checks the username before the password and reports only the first empty one, so with both
     * empty only the username shows an error. It returns true when both fields have text.
     */
    private boolean checkForm() {
        boolean cancel = false;
        focusView = null;

        if (StringUtils.isEmpty(etWfmUsername.getText().toString())) {
            etWfmUsername.setError(getText(R.string.message_wfm_empty));
            focusView = etWfmUsername;
            cancel = true;
        } else if (StringUtils.isEmpty(etWfmPassword.getText().toString())) {
            etWfmPassword.setError(getText(R.string.message_wfm_empty));
            focusView = etWfmPassword;
            cancel = true;
        } else {
            btnWfmSave.setEnabled(true);
        }

        if (cancel) {
            // focusView is never null here, because each branch that sets cancel also sets
            // focusView.
            focusView.requestFocus();
        }

        return !cancel;
    }

    /**
     * The chosen customer is made active and saved to shared preferences before the confirmation
     * appears, so cancelling that confirmation still keeps the new customer.
     */
    private void attemptSave() {
        for (SaCustomerDTO saCustomer : SaActivity.SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE) {
            // Compares names with the spinner's selected text; if two customers share a name, the
            // last one in the list becomes active.
            if (saCustomer.getName().equals(spWfmCustomer.getSelectedItem().toString())) {
                SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER = saCustomer;
                SharedPrefs.saveObjectToSharedPreferences(getContext(),
                        "com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs", "activeWfmCustomer", saCustomer);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(R.string.dialog_title);

        // The message depends on whether credentials will be stored or removed.
        if (!cbHaveWfmCredentials.isChecked()) {
            builder.setMessage(R.string.dialog_message_not_checked);
        } else {
            builder.setMessage(R.string.dialog_message_checked);
        }

        builder.setIcon(android.R.drawable.ic_dialog_alert);

        builder.setPositiveButton(R.string.dialog_action_save_WFM_account,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The credentials are written only when the user confirms; the negative
                        // button below closes the confirmation and leaves both the session and the
                        // settings dialog as they were.
                        savePreferences();
                        // CLEAR_TOP with NEW_TASK reopens SaActivity and drops any activities
                        // above an existing instance, so it reloads with the new settings.
                        startActivity(new Intent(getActivity(), SaActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                        dismiss();
                        Toast.makeText(getActivity(), R.string.toast_saved, Toast.LENGTH_SHORT).show();
                    }
                }
        );


        builder.setNegativeButton(R.string.dialog_action_cancel_save_WFM_account,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );

        AlertDialog dlgAlert = builder.create();
        dlgAlert.show();
    }

    /**
     * The checked state of the box decides the action: checked stores both field values under the
     * WFM username and password keys, unchecked removes both keys from the session.
     */
    private void savePreferences() {
        SessionFacade sessionFacade = SessionFacadeImpl.getInstance();
        if (cbHaveWfmCredentials.isChecked()) {
            sessionFacade.putValues(
                    new ImmutablePair<>(WfmKeyPrefKeyEnum.USERNAME_KEY.getValue(), etWfmUsername.getText().toString()),
                    new ImmutablePair<>(WfmKeyPrefKeyEnum.PASSWORD_KEY.getValue(), etWfmPassword.getText().toString()));
        } else {
            sessionFacade.removeValues(WfmKeyPrefKeyEnum.USERNAME_KEY.getValue(), WfmKeyPrefKeyEnum.PASSWORD_KEY.getValue());
        }
    }

}
