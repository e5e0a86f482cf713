/*
 * Shows a dialog for filing a new site-access check-in request for one customer and sends it to
 * the server. onCreateDialog reads the customer, an optional list of sites that already have
 * active requests and an optional work order from the fragment arguments, then applies the stored
 * per-customer dashboard preferences that decide which optional fields appear. createLayout
 * inflates the view, initViews wires each field according to those visibility flags, and the work
 * order, if any, prefills site, ticket and description. On OK, createDTO runs every field getter;
 * each getter marks its own errors and sets the shared invalidRequest flag. A valid request for a
 * site without an active request goes to NewSarAsyncTask, which on success closes the dialog.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.application.ENSSApplication;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.CreateSarAsyncTask;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.DashboardPreferenceDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SaCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.api.siteaccess.WfmKeyPrefKeyEnum;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.UserDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.Direction;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ProjectsKPN;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ReferenceType;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.SiteAccessRequestDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.Status;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.WfmWorkOrderDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Period;

public class SaCheckInDialog extends DialogFragment {

    private static final String LOG_TAG = "#### SaFragNew";
    /**
     * Request code handed to ActivityCompat.requestPermissions with the host activity, so the
     * grant result is delivered to that activity rather than to this fragment.
     */
    private static final int PERMISSIONS_REQUEST_SEND_SMS = 123;

    /**
     * Both constants are used as SharedPreferences file names, each file holding a single key
     * ("company" and "extraField") that remembers the last value entered.
     */
    public static final String COMPANY_SHARED_PREF_KEY_NAME = "fsoCompanyName";
    public static final String EXTRA_FIELD_SHARED_PREF_KEY_NAME = "extraFieldFsoPhoneNumber";


    private EditText etSaFragNewSiteId, etSaFragNewDuration, etSaFragNewTtNumber, etSaFragNewDescription, etSaFragNewExtraField, etSaFragNewCompanyName;
    private Button btnCancel, btnOk;
    private Spinner spSaFragNewReason;
    private TextView tvSaFragNewReasonItem, tvSaFragNewTitle;
    private RadioGroup rgSaFragNewRadioGroupTicketType;
    private RadioButton rbSaFragNewAr, rbSaFragNewCr, rbSaFragNewPr;
    private ConstraintLayout clSaFragNewReason, clSaFragTicketType, clSaFragNewCheckBoxGroupNetwork;
    private CheckBox cbSaFragNewNetworkGsm, cbSaFragNewNetworkUmts, cbSaFragNewNetworkLte, cbSaFragNewNetworkOther;

    private ProgressBar pbSaFragNew;
    private SaCustomerDTO myCustomer;
    private WfmWorkOrderDTO myWfmWorkOrderDTO;
    /**
     * Stays null when the "activeSiteList" argument is absent, and then the OK handler skips the
     * duplicate-site check.
     */
    private ArrayList<String> sitesWithActiveSars;

    //SiteAccessRequestDTO
    private String site, reason, company, description, duration, network, extraField, ticket, zone;
    private ReferenceType referenceType;
    private DateTime createdAt;
    private Integer customerId;
    private Status status;
    private Direction direction;
    private boolean checkInAproved, invalidRequest, completed, checkOutRequested, markedCompletedAfterDeniedCheckIn, abandonedAfterApprovedCheckIn;
    /**
     * The visibility flags start false, so any property with no preference entry for this customer
     * stays hidden; onCreateDialog sets the seven that have a matching switch case.
     */
    private boolean is_visible_extraField, is_visible_reason, is_visible_status, is_visible_progress, is_visible_access_request, is_visible_contactFSO,  is_visible_company;
    private boolean is_visible_zone, is_visible_ticket_type, is_visible_duration, is_visible_edit_description, is_visible_on_behalf_of, is_visible_work_order, is_visible_network, is_visible_addNewPerson;
    private boolean mobileApplicationRequest, autoApprovedAsWoExists, autoCommentWfmAsWoExists;
    private Long siteAccessRequestId, siteAccessRequestDetailsId;
    private String wfmUsername;
    private String wfmPassword;
    private String nocRefId;
    private String accessRequest;
    private String conclusion;
    private String workOrder;
    UserDTO userDTO;
    private AlertDialog.Builder dialogBuilder;

    /**
     * One slot per network checkbox in the order GSM, UMTS, LTE, OTHER; a checked box stores its
     * label and an unchecked one stores "". The slots stay null when the network group is hidden.
     */
    String[] networks = new String[4];

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The arguments must carry a "customerDTO" parcelable, because myCustomer is dereferenced
        // right below and in most later methods.
        myCustomer = getArguments().getParcelable("customerDTO");
        if (getArguments().getStringArrayList("activeSiteList") != null){
            sitesWithActiveSars = getArguments().getStringArrayList("activeSiteList");
            Log.d(LOG_TAG, "active sites: " +sitesWithActiveSars);
        }
        if (getArguments().getParcelable("wfmWorkOrderDTO") != null) {
            myWfmWorkOrderDTO = getArguments().getParcelable("wfmWorkOrderDTO");
        }
        Log.d(LOG_TAG, "myCustomer bundle" + myCustomer.toString());

        //Shared Preferences
        SharedPreferences preferences = ENSSApplication.getInstance().getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // An absent key yields "", which skips the whole block and leaves every visibility flag
        // false.
        String jsonDashPref = preferences.getString("saDashboardPreferences", "");

        if (jsonDashPref != null && !jsonDashPref.isEmpty()) {
            List<DashboardPreferenceDTO> dashboardPreferenceList;
            Type type = new TypeToken<List<DashboardPreferenceDTO>>() {
            }.getType();
            dashboardPreferenceList = gson.fromJson(jsonDashPref, type);
            List<DashboardPreferenceDTO> customerDashPrefs = new ArrayList<>();

            for (DashboardPreferenceDTO dashPref : dashboardPreferenceList) {

                // Only entries for this customer are applied; if one property appears twice, the
                // later entry overwrites the flag, and properties without a case are ignored.
                // customerDashPrefs is collected only for the log line.
                if (myCustomer.getId() == (dashPref.getCustomerId())) {
                    switch (dashPref.getProperty()) {
                        case "extraField":
                            is_visible_extraField = dashPref.isVisible();
                            customerDashPrefs.add(dashPref);
                            break;
                        case "reason":
                            is_visible_reason = dashPref.isVisible();
                            customerDashPrefs.add(dashPref);
                            break;
                        case "network":
                            is_visible_network = dashPref.isVisible();
                            customerDashPrefs.add(dashPref);
                            break;
                        case "duration":
                            is_visible_duration = dashPref.isVisible();
                            customerDashPrefs.add(dashPref);
                            break;
                        case "edit_description":
                            is_visible_edit_description = dashPref.isVisible();
                            customerDashPrefs.add(dashPref);
                            break;
                        case "ticket_type":
                            is_visible_ticket_type = dashPref.isVisible();
                            customerDashPrefs.add(dashPref);
                            break;
                        case "company":
                            is_visible_company = dashPref.isVisible();
                            customerDashPrefs.add(dashPref);
                            break;
                    }
                }
            }
            Log.d(LOG_TAG, "obj dashPref: " + customerDashPrefs);
        }

        // Both branches build the same layout; without SEND_SMS permission the user is also asked
        // for it.
        if(myCustomer.isSmsNotification()) {
            if (!IsSmsSendPermissionGranted()) {
                Toast.makeText(getContext(),"Customer requires sms send",Toast.LENGTH_LONG).show();
                // The permission request is asynchronous, so the layout is built at once; the
                // rationale dialog's cancel button dismisses this dialog as well.
                RequestSendSmsPermission(myCustomer.getName());
                createLayout(dialog);
            } else {
                createLayout(dialog);
            }
        } else {
            createLayout(dialog);
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //Should keep this empty
            }
        });

        return dialog;

    }

    private void createLayout(final Dialog dialog) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the view becomes the dialog's whole content on the
        // next lines.
        View layout = inflater.inflate(R.layout.a__sa_dialog_checkin, null);

        // The force argument true lets the style's attributes override values the dialog theme
        // already has.
        dialog.getContext().getTheme().applyStyle(R.style.CheckInOutDialog, true);
        dialog.setContentView(layout);

        // initViews must run before the title and prefill steps, since it assigns the views they
        // use, and it reads the visibility flags set in onCreateDialog.
        initViews(layout);
        tvSaFragNewTitle.setText("New Request" + " [ " + myCustomer.getName() + " ]");

        autoCompleteIfCheckedInFromWfmWo(myWfmWorkOrderDTO);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOG_TAG, "OK button clicked");

                // createDTO resets and recomputes invalidRequest, so the flag is only read after
                // this call.
                SiteAccessRequestDTO myDTO = createDTO();

                // Both values are stored before validity is checked, so the next dialog prefills
                // with whatever was last typed; each save only happens when its field is visible.
                saveExtraFieldToSharedPrefs(myDTO.getExtraField());
                saveCompanyNameToSharedPrefs(myDTO.getCompany());

                if (!invalidRequest) {
                    if (sitesWithActiveSars != null){
                        Log.d(LOG_TAG, "active sites: " + sitesWithActiveSars);
                        // getSite uppercases and trims the input, so for "ab12 " the lookup uses
                        // "AB12" and only matches a list entry in that form.
                        if(sitesWithActiveSars.contains(myDTO.getSite())){
                            // This alert only informs; nothing is sent and the check-in dialog
                            // stays open for a different site.
                            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("You already have an active request for site " + myDTO.getSite())
                                    .setNegativeButton("Return", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();

                            dialog.show();
                        } else {
                            new NewSarAsyncTask(myDTO, SessionFacadeImpl.getInstance().getImmutableSessionContent()).execute();
                        }
                    } else {
                        // With no active-site list there is nothing to compare against, so the
                        // request is sent directly.
                        new NewSarAsyncTask(myDTO, SessionFacadeImpl.getInstance().getImmutableSessionContent()).execute();
                    }
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Writes the value under "extraField" in the file named by EXTRA_FIELD_SHARED_PREF_KEY_NAME;
     * getSavedExtraField reads the same key back.
     */
    private void saveExtraFieldToSharedPrefs(String data){
        SharedPreferences sharedPref;
        SharedPreferences.Editor editor = null;
        if(is_visible_extraField) {
            sharedPref = getActivity().getSharedPreferences(EXTRA_FIELD_SHARED_PREF_KEY_NAME, Context.MODE_PRIVATE);
            editor = sharedPref.edit();
            editor.putString("extraField", data);
            editor.apply();
            editor.commit();
        }

    }

    /**
     * Returns null when nothing has been saved yet, which initViews treats as "leave the field
     * empty".
     */
    private String getSavedExtraField (){
        SharedPreferences sharedPref = getContext().getSharedPreferences(EXTRA_FIELD_SHARED_PREF_KEY_NAME, Context.MODE_PRIVATE);
        return sharedPref.getString("extraField", null);
    }

    /**
     * Mirrors saveExtraFieldToSharedPrefs for the company name, guarded by is_visible_company.
     */
    private void saveCompanyNameToSharedPrefs(String data){
        SharedPreferences sharedPref;
        SharedPreferences.Editor editor = null;

        if(is_visible_company) {
            sharedPref = getActivity().getSharedPreferences(COMPANY_SHARED_PREF_KEY_NAME, Context.MODE_PRIVATE);
            editor = sharedPref.edit();
            editor.putString("company", data);
            editor.apply();
            editor.commit();
        }

    }

    /**
     * Returns null when no company name has been saved yet.
     */
    private String getSavedCompanyName (){
        SharedPreferences sharedPref = getContext().getSharedPreferences(COMPANY_SHARED_PREF_KEY_NAME, Context.MODE_PRIVATE);
        return sharedPref.getString("company", null);
    }

    private void initViews(View view) {
        tvSaFragNewTitle = view.findViewById(R.id.tv__sa_frag_new_title);

        etSaFragNewSiteId = view.findViewById(R.id.et__sa_frag_new_site_id);

        etSaFragNewDuration = view.findViewById(R.id.et__sa_frag_new_duration);

        // With duration hidden, getDuration ignores this field and uses a fixed 10000 hours.
        if (!is_visible_duration)
            etSaFragNewDuration.setVisibility(View.GONE);

        etSaFragNewTtNumber = view.findViewById(R.id.et__sa_frag_new_ticket_number);
        // The hint starts generic; the reference-type listener replaces it only after the user
        // picks another radio button.
        etSaFragNewTtNumber.setHint("Ticket Number*");
        // The check on focus loss is advisory: it shows a popup but never sets invalidRequest, and
        // at submit only an empty ticket is rejected.
        etSaFragNewTtNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateTTNumber();
                }
            }

            // Both checks can fire together: "123" gets the length message only, "000000" gets the
            // zeroes message only, and "00" or an empty field gets both, since "0*" also matches
            // the empty string.
            private void validateTTNumber() {
                CharSequence message = "";
                String ticketNumber = etSaFragNewTtNumber.getText().toString().trim();
                if(ticketNumber.length()<5) {
                    message = message + "Minimum 5 characters are recommended. ";
                }
                if (ticketNumber.matches("0*")) {
                    message = message + "Ticket number should not be composed of only zeroes.";
                }
                // Appending creates a new string object, so message is still the original empty
                // literal only when no check failed.
                if (message != ""){
                    createPopUp(message);
                }
            }
        });

        clSaFragTicketType = view.findViewById(R.id.cl__sa_frag_new_ref_type);
        rgSaFragNewRadioGroupTicketType = view.findViewById(R.id.rg__sa_frag_new_ref_type);
        rbSaFragNewAr = view.findViewById(R.id.rb__sa_frag_new_reference_type_ar);
        rbSaFragNewCr = view.findViewById(R.id.rb__sa_frag_new_reference_type_cr);
        rbSaFragNewPr = view.findViewById(R.id.rb__sa_frag_new_reference_type_pr);
        // PR is checked before any listener is attached, so no callback fires here; both branches
        // below set referenceType to PR explicitly to match.
        rbSaFragNewPr.setChecked(true);

        if (is_visible_ticket_type) {
            referenceType = ReferenceType.PR;

            rgSaFragNewRadioGroupTicketType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb__sa_frag_new_reference_type_ar) {
                        referenceType = ReferenceType.AR;
                        etSaFragNewTtNumber.setHint("Access request code");
                    } else if (checkedId == R.id.rb__sa_frag_new_reference_type_cr) {
                        referenceType = ReferenceType.CR;
                        etSaFragNewTtNumber.setHint("Change request code");
                    } else if (checkedId == R.id.rb__sa_frag_new_reference_type_pr) {
                        referenceType = ReferenceType.PR;
                        etSaFragNewTtNumber.setHint("Problem request/Trouble ticket code");
                    }
                }
            });

        } else {
            // With the group hidden, every request is sent with reference type PR.
            clSaFragTicketType.setVisibility(View.GONE);
            referenceType = ReferenceType.PR;
        }

        etSaFragNewDescription = view.findViewById(R.id.et__sa_frag_new_description);
        etSaFragNewCompanyName = view.findViewById(R.id.et__sa_frag_new_company);
        if (is_visible_company) {
            etSaFragNewCompanyName.setVisibility(View.VISIBLE);
            if (getSavedCompanyName() != null) {
                etSaFragNewCompanyName.setText(getSavedCompanyName());
            }
        } else {
            etSaFragNewCompanyName.setVisibility(View.GONE);
        }

        etSaFragNewExtraField = view.findViewById(R.id.et__sa_frag_new_extra_field);
        if (is_visible_extraField) {
            etSaFragNewExtraField.setVisibility(View.VISIBLE);
            if (getSavedExtraField() != null) {
                etSaFragNewExtraField.setText(getSavedExtraField());
            }
        } else {
            etSaFragNewExtraField.setVisibility(View.GONE);
        }

        clSaFragNewCheckBoxGroupNetwork = view.findViewById(R.id.cg__sa_frag_ne_checkbox_group_network);
        cbSaFragNewNetworkGsm = view.findViewById(R.id.cb__sa_frag_new_network_gsm);
        cbSaFragNewNetworkUmts = view.findViewById(R.id.cb__sa_frag_new_network_umts);
        cbSaFragNewNetworkLte = view.findViewById(R.id.cb__sa_frag_new_network_lte);
        cbSaFragNewNetworkOther = view.findViewById(R.id.cb__sa_frag_new_network_other);

        if(!is_visible_network){
            clSaFragNewCheckBoxGroupNetwork.setVisibility(View.GONE);
        } else {
            // Starts with every box unchecked and every slot empty; each listener then keeps its
            // own slot in step with its box.
            network = "";
            networks[0] = "";
            networks[1] = "";
            networks[2] = "";
            networks[3] = "";
            cbSaFragNewNetworkGsm.setChecked(false);
            cbSaFragNewNetworkGsm.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    networks[0] = isChecked?"GSM":"";
                }
            });

            cbSaFragNewNetworkUmts.setChecked(false);
            cbSaFragNewNetworkUmts.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    networks[1] = isChecked?"UMTS":"";
                }
            });
            cbSaFragNewNetworkLte.setChecked(false);
            cbSaFragNewNetworkLte.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    networks[2] = isChecked?"LTE":"";
                }
            });
            cbSaFragNewNetworkOther.setChecked(false);
            cbSaFragNewNetworkOther.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    networks[3] = isChecked?"OTHER":"";
                }
            });
        }

        clSaFragNewReason = view.findViewById(R.id.cl__sa_frag_new_reason);
        spSaFragNewReason = view.findViewById(R.id.sp__sa_frag_new_reason);

        // A hidden reason is sent as "N/A", and getReason sets the same value at submit.
        if (!is_visible_reason) {
            clSaFragNewReason.setVisibility(View.GONE);
            reason = "N/A";
        } else {

            spSaFragNewReason = view.findViewById(R.id.sp__sa_frag_new_reason);

            tvSaFragNewReasonItem = view.findViewById(R.id.tv_a__sa_simple_spinner_item);

            // The adapter lists every ProjectsKPN constant, and position 0 serves as a hint: it is
            // drawn grey and cannot be picked, which is why getReason treats position 0 as "no
            // reason".
            ArrayAdapter<ProjectsKPN> projectArrayAdapter = new ArrayAdapter<ProjectsKPN>(getContext(),
                    R.layout.a__sa_sp_item, ProjectsKPN.values()) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        TextView tv = (TextView) view;
                        if (position == 0) {
                            // Set the hint text color gray
                            tv.setTextColor(Color.GRAY);
                        } else {
                            tv.setTextColor(Color.BLACK);
                        }
                    return view;
                    }

                    @Override
                    public boolean isEnabled(int position) {
                        if (position == 0) {
                            // Disable the first item from Spinner
                            // First item will be use for hint
                            return false;
                        } else {
                            return true;
                        }
                    }
                };
            spSaFragNewReason.setAdapter(projectArrayAdapter);

            // Stores the item's toString, but getReason replaces it at submit with the selected
            // constant's getLabel, so the DTO always gets the label.
            spSaFragNewReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selectedItemText = parent.getItemAtPosition(position).toString();

                    if (position > 0) {
                        // Clear the error highlight
                        spSaFragNewReason.setBackgroundColor(Color.TRANSPARENT);
                        reason = selectedItemText;
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
        }

        btnCancel = view.findViewById(R.id.btn__sa_frag_new_cancel);
        btnOk = view.findViewById(R.id.btn__sa_frag_new_ok);
        pbSaFragNew = view.findViewById(R.id.pb__sa_frag_new);
        // Hidden until NewSarAsyncTask shows it for the duration of the network call.
        pbSaFragNew.setVisibility(View.GONE);
    }


    /**
     * The builder is kept in a field and the popup has no buttons; it only displays the message.
     */
    public void createPopUp (CharSequence message){
        dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setMessage(message);
        dialogBuilder.show();
    }

    private SiteAccessRequestDTO createDTO() {
        // Every getter runs on each attempt even after an earlier one fails, so all invalid fields
        // get their error markers in one pass and a single toast follows.
        invalidRequest = false;
        SiteAccessRequestDTO myDTO = new SiteAccessRequestDTO();
        myDTO.setSite(getSite());
        myDTO.setCustomerId(getCustomerId());
        myDTO.setNetwork(getNetwork());
        myDTO.setReason(getReason());
        myDTO.setExtraField(getExtraField());
        myDTO.setCompany(getCompany());
        myDTO.setZone(getZone());
        myDTO.setReferenceType(getReferenceType());
        myDTO.setTicket(getTicket());
        myDTO.setDescription(getDescription());
        myDTO.setDirection(getDirection());
        myDTO.setStatus(getStatus());
        myDTO.setDuration(getDuration());
        myDTO.setMobileApplicationRequest(isMobileApplicationRequest());

        // Requests started from a work order also carry its reference id and the WFM credentials
        // read from the session content.
        if (myWfmWorkOrderDTO != null) {
            myDTO.setNocRefId(myWfmWorkOrderDTO.getNocRefId());
            myDTO.setWfmUsername(SessionFacadeImpl.getInstance().getImmutableSessionContent().getString(WfmKeyPrefKeyEnum.USERNAME_KEY.getValue()));
            myDTO.setWfmPassword(SessionFacadeImpl.getInstance().getImmutableSessionContent().getString(WfmKeyPrefKeyEnum.PASSWORD_KEY.getValue()));
        }
        if (invalidRequest) {
            Toast.makeText(getContext(), "Invalid request", Toast.LENGTH_SHORT).show();
        }
        return myDTO;
    }

    /**
     * An empty site is required-field error; otherwise the customer's site regex, when one is set,
     * must match the whole uppercased string, and its instructions, if any, are appended to the
     * error on a new line.
     */
    private String getSite() {
        site = etSaFragNewSiteId.getText().toString().toUpperCase().trim();
        if (site.length() == 0) {
            etSaFragNewSiteId.setError(getString(R.string.error_field_required));
            invalidRequest = true;
        } else if (StringUtils.isNotEmpty(myCustomer.getSiteRegex()) && !site.matches(myCustomer.getSiteRegex())) {
            etSaFragNewSiteId.setError(getString(R.string.error_field_wrong_format) + (StringUtils.isEmpty(myCustomer.getSiteRegexInstructions()) ? "" : "\n" + myCustomer.getSiteRegexInstructions()));
            invalidRequest = true;
        }
        return site;
    }

    /**
     * With the network group shown, the checked boxes are joined with "+" in the fixed order GSM,
     * UMTS, LTE, OTHER. GSM and LTE give "GSM+LTE"; no box checked, or the group hidden, gives
     * "OTHER".
     */
    private String getNetwork(){
        // The field is reset on every call, so earlier submits do not accumulate in the result.
        network = "";
        for (int i = 0; i < 4; i++) {
            if (StringUtils.isNotEmpty(networks[i]))
                network = network + networks[i] + "+";
        }
        if (network.length() > 0) {
            network = network.substring(0, network.length() - 1);
        } else {
            network = "OTHER";
        }

        return network;
    }

    /**
     * A visible extra field must be non-empty after trimming; a hidden one is sent as "N/A".
     */
    private String getExtraField() {
        if (is_visible_extraField) {
            extraField = etSaFragNewExtraField.getText().toString().trim();
            if (extraField.isEmpty()) {
                etSaFragNewExtraField.setError(getString(R.string.error_field_required));
                invalidRequest = true;
            }
        } else {
            extraField = "N/A";
        }
        return extraField;
    }

    /**
     * Same rule as getExtraField: a visible company is required, and a hidden one is sent as
     * "N/A".
     */
    private String getCompany() {
        if (is_visible_company) {
            company = etSaFragNewCompanyName.getText().toString().trim();
            if (company.isEmpty()) {
                etSaFragNewCompanyName.setError(getString(R.string.error_field_required));
                invalidRequest = true;
            }
        } else {
            company = "N/A";
        }
        return company;
    }

    private ReferenceType getReferenceType() {
        return referenceType;
    }

    /**
     * The only ticket rule enforced at submit is non-empty after trimming; the focus-loss checks
     * do not block sending.
     */
    private String getTicket() {
        ticket = etSaFragNewTtNumber.getText().toString().trim();
        if (ticket.isEmpty()) {
            etSaFragNewTtNumber.setError(getString(R.string.error_field_required));
            invalidRequest = true;
        }
        return ticket;
    }

    /**
     * The number is read as hours and sent as a Joda ISO period: "8" becomes "PT8H", a hidden
     * field becomes "PT10000H", and an empty visible field is flagged and becomes "PT0H". Text
     * that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    private String getDuration(){
        duration = etSaFragNewDuration.getText().toString().trim();
        if(!is_visible_duration){
            duration="10000";
        }
        if (is_visible_duration){
            if(duration == null || duration.length()== 0){
                duration="0";
                etSaFragNewDuration.setError(getString(R.string.error_field_required));
                invalidRequest = true;
            }
        }

        return new Period(Integer.parseInt(duration),0,0,0).toString();    }

    /**
     * The description is always required; a work-order prefill supplies it as "title / activity".
     */
    private String getDescription() {
        description = etSaFragNewDescription.getText().toString().trim();
        if (description.isEmpty()) {
            etSaFragNewDescription.setError(getString(R.string.error_field_required));
            invalidRequest = true;
        }
        return description;
    }

    /**
     * A missing reason returns "" without changing the reason field, paints the spinner red and
     * marks the request invalid.
     */
    private String getReason() {
        if (is_visible_reason) {
            if (spSaFragNewReason.getSelectedItemPosition() <= 0){
                spSaFragNewReason.setBackgroundColor(Color.RED);
                invalidRequest = true;
                return  "";
            } else {
                reason = ((ProjectsKPN) spSaFragNewReason.getSelectedItem()).getLabel();
            }
        } else {
            reason = "N/A";
        }
        return reason;
    }

    /**
     * Every request built here is a check-in with status NEW, flagged as coming from the mobile
     * application and sent with zone "N/A".
     */
    private Direction getDirection() {
        return Direction.IN;
    }

    private Status getStatus() {
        return Status.NEW;
    }

    private boolean isMobileApplicationRequest() {
        return true;
    }

    private String getZone() {
        return "N/A";
    }

    private Integer getCustomerId() {
        return myCustomer.getId();
    }

    /**
     * Reports RESULT_OK with no data to the target fragment, if one was set, through its
     * onActivityResult with the target request code; with no target it only logs.
     */
    public void sendResultToParentFragment() {
        //passing result signal to parent frag
        Log.d(LOG_TAG, "sendResultToParentFragment() *" + getTargetRequestCode());
        if (getTargetFragment() == null)
            return;
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
    }

    /**
     * Shows the progress bar, and disables OK, while the request is in flight. A created request
     * notifies the target fragment and closes this dialog; a failed one (null) is told, and the
     * dialog stays for another try.
     */
    private class NewSarAsyncTask extends CreateSarAsyncTask {

        /**
         * Passes the built DTO and the current session content to the parent task, which performs
         * the request.
         */
        public NewSarAsyncTask(SiteAccessRequestDTO siteAccessRequestDTO, ImmutableSessionContent myContent) {
            super(siteAccessRequestDTO, myContent);
            Log.d(LOG_TAG, "constructor AnewSarAsyncTask");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(LOG_TAG, "on PreExecute() ");
            pbSaFragNew.setVisibility(View.VISIBLE);
            // Disabling OK blocks a second tap from starting a parallel request for the same site.
            btnOk.setEnabled(false);
        }

        @Override
        protected void onPostExecute(SiteAccessRequestDTO resp) {
            super.onPostExecute(resp);
            Log.d(LOG_TAG, "on PostExecute() ");
            pbSaFragNew.setVisibility(View.GONE);
            if (resp == null) {
                Toast.makeText(btnOk.getContext(), R.string.error_generic, Toast.LENGTH_LONG).show();
                btnOk.setEnabled(true);
                return;
            }
            ((SaActivity) getActivity()).sendSMSIfRequired(resp, myCustomer);
            sendResultToParentFragment();
            dismiss();
            Log.d(LOG_TAG, "on PostExecute() done");
        }

    }

    /**
     * True only when SEND_SMS is currently granted to the app.
     */
    private boolean IsSmsSendPermissionGranted (){
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * shouldShowRequestPermissionRationale is true after an earlier denial; then the user first
     * sees a message naming the customer and can accept, which requests the permission, or cancel,
     * which closes the check-in dialog. Otherwise the system request is shown directly.
     */
    private void RequestSendSmsPermission(final String customerName){
        final Activity myActivity = getActivity();
        //On previously requested state Permission denied
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.SEND_SMS)){
            String requestMessage = getString(R.string.request_sms_send_permission_new_sa, customerName);

            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(requestMessage)
                    /*
                    * on click ok button Show the permission request dialog from
                    * android
                    * */
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(myActivity, new String[]{Manifest.permission.SEND_SMS}, PERMISSIONS_REQUEST_SEND_SMS);
                        }
                    })
                    /*
                    * On Cancel button click close the dialog
                    * */
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SaCheckInDialog.this.dismiss();
                        }
                    })
                    .create();

            dialog.show();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.SEND_SMS}, PERMISSIONS_REQUEST_SEND_SMS);
        }
    }

    /**
     * With a work order, the site, ticket (its reference id) and description are filled in; a
     * title "Swap" and activity "Install" give "Swap / Install", and a null part is printed as
     * "null". Without one, the fields stay empty and the flag is cleared.
     */
    private void autoCompleteIfCheckedInFromWfmWo(WfmWorkOrderDTO myWfmWorkOrderDTO){
        if (myWfmWorkOrderDTO != null) {
            etSaFragNewSiteId.setText(myWfmWorkOrderDTO.getSite());
            etSaFragNewTtNumber.setText(myWfmWorkOrderDTO.getNocRefId());
            etSaFragNewDescription.setText(myWfmWorkOrderDTO.getTitle() + " / " + myWfmWorkOrderDTO.getActivity());
            autoApprovedAsWoExists = true;
        } else {
            autoApprovedAsWoExists = false;
        }

    }
}
