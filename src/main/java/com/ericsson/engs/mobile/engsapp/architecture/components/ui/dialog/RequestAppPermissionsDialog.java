/*
 * Collects an app permission request in a form dialog and hands it to an email app as a pre-filled
 * message. onCreateDialog inflates the layout, calls initViews to bind the views and the two radio
 * listeners, and shows the signed-in user's name and id from the session. It then wires OK and
 * Cancel. On OK the getters read the form, cache each value in a field and put an error marker on
 * a required field that is empty. Only when module, role, employee type, client and client country
 * are all non-empty does it build a mailto intent whose body comes from buildEmailBody. initViews
 * must run before any getter, because every getter dereferences the bound views.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestAppPermissionsDialog extends DialogFragment {
    private static final Logger LOGGER = LoggerFactory.getLogger(RequestAppPermissionsDialog.class);
    private static final String LOG_TAG = "#### ApAcD";
    private static final String SINGLE_LINE_SEP = "\r\n";
    private static final String DOUBLE_LINE_SEP = "\r\n\r\n";

    /**
     * These start as empty strings, so the OK check fails until each value is filled in; the
     * getters overwrite them on every call.
     */
    private String module = "";
    private String role = "";
    private String employeeType = "";
    private String client = "";
    private String clientCountry = "";
    private String comment = "";

    private String userName;
    private String userId;

    private TextView tvAppPermissionTitle;
    private TextView tvAppPermissionUserInfo;
    private TextView tvAppPermissionModule;
    private RadioGroup rgAppPermissionModule;
    private RadioButton rbAppPermissionModuleSa;
    private RadioButton rbAppPermissionModuleEnt;
    private EditText etAppPermissionRole;

    private RadioGroup rgAppPermissionEmployee;
    private TextView tvAppPermissionEmployeeType;
    private RadioButton rbAppPermissionEmployeeEricsson;
    private RadioButton rbAppPermissionEmployeeNonEricsson;

    private EditText etAppPermissionClient;
    private EditText etAppPermissionClientCountry;
    private EditText etAppPermissionComment;

    private Button btnOk;
    private Button btnCancel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_app_permission_request, null);

        dialog.getContext().getTheme().applyStyle(R.style.CheckInOutDialog, true);
        dialog.setContentView(dialogView);

        initViews(dialogView);
        tvAppPermissionTitle.setText("New ENSS permission request for:");
        // Both values come from the same session object and are shown as the name followed by the
        // username in parentheses; userId is reused later for the subject and the body.
        userName = SessionFacadeImpl.getInstance().getImmutableSessionContent().getName();
        userId = SessionFacadeImpl.getInstance().getImmutableSessionContent().getUsername();
        tvAppPermissionUserInfo.setText(userName + " (" + userId +")");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && chain stops at the first empty value, so only that field gets its error
                // marker and the later getters are not called; e.g. with no module radio checked,
                // an empty role field shows no error yet.
                if (StringUtils.isNotEmpty(getModule())
                        && StringUtils.isNotEmpty(getRole())
                        && StringUtils.isNotEmpty(getEmployeeType())
                        && StringUtils.isNotEmpty(getClient())
                        && StringUtils.isNotEmpty(getClientCountry())) {

                    // A NullPointerException while building or starting the intent ends in a toast
                    // asking the user to retry, and the dialog stays open.
                    try{
                        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle
                        // mailto, and the chooser lets the user pick one each time.
                        Intent emailLink = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto","sysadmin@company.example", null));
                        // The subject joins a fixed prefix, the module label and the user id;
                        // getModule runs again here and re-derives the label from the checked
                        // radio.
                        emailLink.putExtra(Intent.EXTRA_SUBJECT, "New ENSS > " + getModule() + " permission request for " + userId);
                        emailLink.putExtra(Intent.EXTRA_TEXT, buildEmailBody());
                        startActivity(Intent.createChooser(emailLink, "Send email..."));
                    }catch (NullPointerException exception){
                        Toast.makeText(getContext(), "please try again", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
            }
        });

        return dialog;
    }

    /**
     * Binds every view that the getters and button handlers use. The radio listeners update module
     * and employeeType as soon as a choice is made, while the getters derive the same labels again
     * from the checked state when OK is pressed.
     */
    private void initViews(View dialogView) {

        tvAppPermissionTitle = dialogView.findViewById(R.id.tv__app_permission_request_title);
        tvAppPermissionUserInfo = dialogView.findViewById(R.id.tv__app_permission_request_user_info);

        rgAppPermissionModule = dialogView.findViewById(R.id.rg__app_permission_request_module);
        tvAppPermissionModule = dialogView.findViewById(R.id.tv__app_permission_request_module_label);
        rbAppPermissionModuleSa = dialogView.findViewById(R.id.rb__app_permission_request_sa);
        rbAppPermissionModuleEnt = dialogView.findViewById(R.id.rb__app_permission_request_ent);

        rgAppPermissionModule.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb__app_permission_request_sa){
                    module = "Site Access";
                } else if(checkedId == R.id.rb__app_permission_request_ent){
                    module = "Incident Management";
                }
            }
        });

        etAppPermissionRole = dialogView.findViewById(R.id.et__app_permission_request_role);

        rgAppPermissionEmployee = dialogView.findViewById(R.id.rg__app_permission_employee_type);
        tvAppPermissionEmployeeType = dialogView.findViewById(R.id.tv__app_permission_employee_type);
        rbAppPermissionEmployeeEricsson = dialogView.findViewById(R.id.rb__app_permission_request_e_employee);
        rbAppPermissionEmployeeNonEricsson = dialogView.findViewById(R.id.rb__app_permission_request_non_e_employee);

        rgAppPermissionEmployee.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb__app_permission_request_e_employee){
                    employeeType = "Ericsson";
                } else if(checkedId == R.id.rb__app_permission_request_non_e_employee){
                    employeeType = "External - Non Ericsson";
                }
            }
        });

        etAppPermissionClient = dialogView.findViewById(R.id.et__app_permission_request_client);
        etAppPermissionClientCountry = dialogView.findViewById(R.id.et__app_permission_request_client_country);
        etAppPermissionComment = dialogView.findViewById(R.id.et__app_permission_request_comment);

        btnOk = dialogView.findViewById(R.id.btn__app_permission_request_ok);
        btnCancel = dialogView.findViewById(R.id.btn__app_permission_request_cancel);
    }

    /**
     * Overload with no throwable; the throwable only appears in the error log message.
     */
    private String buildEmailBody() {
        return buildEmailBody(null);
    }

    /**
     * Builds the body in sections: greeting, then user name, upper-cased id and employee type,
     * then module and role, then client and country, then the optional comment and a footer naming
     * the sender. Each getter call reads the views again, so the body reflects the form at the
     * moment OK is pressed.
     */
    private String buildEmailBody(Throwable throwable) {

        StringBuilder emailBuilder = new StringBuilder();
        // Any exception here, e.g. from toUpperCase when the session gave no username, is logged,
        // and the text appended up to that point is still returned, so the intent gets a partial
        // body rather than none.
        try {
            emailBuilder.append("Hi SysAdmin team,").append(DOUBLE_LINE_SEP);
            emailBuilder.append("A new ENSS > " + getModule() + " permission request has been issued with the following details: ");
            emailBuilder.append(DOUBLE_LINE_SEP);

            emailBuilder.append("Name: " + userName).append(SINGLE_LINE_SEP);
            emailBuilder.append("iSignum: " + userId.toUpperCase()).append(SINGLE_LINE_SEP);
            emailBuilder.append("Employee type: " + getEmployeeType()).append(DOUBLE_LINE_SEP);

            emailBuilder.append("Application: ENSS > " + getModule()).append(SINGLE_LINE_SEP);
            emailBuilder.append("Role: " + getRole()).append(DOUBLE_LINE_SEP);

            emailBuilder.append("Client (Operator): " + getClient()).append(SINGLE_LINE_SEP);
            emailBuilder.append("Client Country: " + getClientCountry()).append(SINGLE_LINE_SEP);
            emailBuilder.append(DOUBLE_LINE_SEP);

            emailBuilder.append(getComment());
            // getComment on the line above refreshes the comment field, so this check sees the
            // current text; a non-empty comment gets its own line break before the footer rule,
            // and an empty one adds nothing.
            if (!comment.isEmpty()) {
                emailBuilder.append(SINGLE_LINE_SEP);
            }
            emailBuilder.append("-----------------------").append(SINGLE_LINE_SEP);
            emailBuilder.append("Request sent by user " + userId + " using ENSS mobile application.").append(DOUBLE_LINE_SEP);

        } catch (Exception e) {
            if(LOGGER.isErrorEnabled()){
                LOGGER.error(
                        "Exception thrown creating the report for the throwable: {}", throwable, e);
            }
        }
        return emailBuilder.toString();
    }

    /**
     * Returns "Site Access" or "Incident Management" from whichever module radio is checked. With
     * neither checked it marks the label with an error and returns the cached value, which is ""
     * until a radio has been chosen.
     */
    public String getModule() {

        if(rbAppPermissionModuleSa.isChecked()){
            module = "Site Access";
        } else if(rbAppPermissionModuleEnt.isChecked()){
            module = "Incident Management";
        } else {
            tvAppPermissionModule.setError(getString(R.string.error_field_required));
        }
        return module;
    }

    /**
     * Trims the typed role and marks the field when the result is empty, so input made only of
     * spaces counts as missing.
     */
    public String getRole() {
        role = etAppPermissionRole.getText().toString().trim();
        if (role.isEmpty()) {
            etAppPermissionRole.setError(getString(R.string.error_field_required));
        }
        return role;
    }

    /**
     * Same pattern as getModule, applied to the employee type group.
     */
    public String getEmployeeType() {
        if(rbAppPermissionEmployeeEricsson.isChecked()){
            employeeType = "Ericsson";
        } else if(rbAppPermissionEmployeeNonEricsson.isChecked()){
            employeeType = "External - Non Ericsson";
        } else {
            tvAppPermissionEmployeeType.setError(getString(R.string.error_field_required));
        }
        return employeeType;
    }

    public String getClient() {
        client = etAppPermissionClient.getText().toString().trim();
        if (client.isEmpty()) {
            etAppPermissionClient.setError(getString(R.string.error_field_required));
        }
        return client;
    }

    public String getClientCountry() {
        clientCountry = etAppPermissionClientCountry.getText().toString().trim();
        if (clientCountry.isEmpty()) {
            etAppPermissionClientCountry.setError(getString(R.string.error_field_required));
        }
        return clientCountry;
    }

    /**
     * Optional field: it is never marked as an error, and an empty result leaves the comment
     * section out of the email body.
     */
    public String getComment() {
        comment = "";
        comment = etAppPermissionComment.getText().toString().trim();
        return comment;
    }

}
