/*
 * Profile screen with three parts. It shows the incident-history interval kept in shared
 * preferences, which defaults to 10 days, and lets the user store a new value of at most 30. It
 * lists the session's SA and ENT customers as "name [id]" lines. It shows only the granted
 * authorities whose names start with the SA or ENT role prefixes.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.EntCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SaCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.SharedPrefs;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.util.ui.LoggedInGenericAppCompatActivity;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class UserProfileActivity extends LoggedInGenericAppCompatActivity {

  private final String LOG_TAG = "#### " + "UserProfAct";
  /**
   * Set again by every getIncidentHistoryDaysInterval call, so it holds the last value read from
   * preferences.
   */
  public static Integer incidentHistoryDaysInterval;
  private TextView tvUserInfoIncidentHistoryDays;
  private Button btnUserInfoIncidentHistoryDaysUpdate;
  private Button btnSaCustomerTag;
  private Button btnEntCustomerTag;
  private Button btnUserInfoTag;
  private TextView tvSaCustomerList;
  private TextView tvEntCustomerList;
  private TextView tvUserInfo;

  private EditText etUserInfoIncidentHistoryDays;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    this.initViews();

    // The initial label uses the stored interval, or 10 when none is saved.
    this.tvUserInfoIncidentHistoryDays.setText(
        "Incident history for: " + this.getIncidentHistoryDaysInterval() + " days");

		btnUserInfoIncidentHistoryDaysUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(etUserInfoIncidentHistoryDays.getText().toString())) {
					Toast.makeText(getApplicationContext(), "No data inserted", Toast.LENGTH_SHORT).show();
					return;
				}

				// parseInt needs an integer that fits in an int; any other text throws
				// NumberFormatException.
				Integer days = Integer.parseInt(etUserInfoIncidentHistoryDays.getText().toString());
				// A value above 30 is not saved: the field is reset to "30" and the user must
				// press update again, so 45 shows 30 and stores nothing, while 0 passes.
				if (days > 30) {
					etUserInfoIncidentHistoryDays.setText("30");
					Toast.makeText(getApplicationContext(), "Maximum allowed history for 30 days", Toast.LENGTH_SHORT).show();
					return;
				}

				Integer prefsDaysInterval = Integer.parseInt(etUserInfoIncidentHistoryDays.getText().toString());
				// This preferences file and key must match the ones getIncidentHistoryDaysInterval
				// reads, or the new value would not show up.
				SharedPrefs.saveIntPreference(getApplicationContext(), "com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs", "incidentHistoryInterval", prefsDaysInterval);
				// Re-reads preferences rather than using prefsDaysInterval, so the label shows
				// what was actually stored, under a different prefix than the initial text.
				tvUserInfoIncidentHistoryDays.setText("ENT history: " + getIncidentHistoryDaysInterval() + " days" );
				etUserInfoIncidentHistoryDays.getText().clear();
				etUserInfoIncidentHistoryDays.clearFocus();
			}
		});

		// CollectionUtils.isNotEmpty treats null and empty alike, so either leaves the matching
		// text view blank.
		List<SaCustomerDTO> saCustomerDTOList = SessionFacadeImpl.getInstance().getSaCustomerList();
		List<EntCustomerDTO> entCustomerDTOList = SessionFacadeImpl.getInstance().getEntCustomerList();
		String saCustomerNames = "";
		String entCustomerNames = "";

		if (CollectionUtils.isNotEmpty(saCustomerDTOList)) {
      String customerNameSa;
			for (SaCustomerDTO saCustomerDTO : saCustomerDTOList) {
        customerNameSa = saCustomerDTO.getName();
				// Each customer adds one line, e.g. name North and id 12 gives "North [12]\n"; a
				// null name prints as "null".
				customerNameSa = customerNameSa + " [" + saCustomerDTO.getId() + "]\n";
				saCustomerNames += customerNameSa;
			}
		}
		if (CollectionUtils.isNotEmpty(entCustomerDTOList)) {
      String customerNameEnt;
			for (EntCustomerDTO entCustomerDTO : entCustomerDTOList) {
        customerNameEnt = entCustomerDTO.getName();
				customerNameEnt = customerNameEnt + " [" + entCustomerDTO.getId() + "]\n";
				entCustomerNames += customerNameEnt;
			}
		}

		tvSaCustomerList.setText(saCustomerNames);
		tvEntCustomerList.setText(entCustomerNames);

		List<String> userPermissions = SessionFacadeImpl.getInstance().getUserDto().getGrantedAuthorities();
		Log.d(LOG_TAG, "userPermissions " + userPermissions);

		String correctDisplay = "";
		for (String userPermission : userPermissions) {
			// Only authorities with the SA or ENT role prefix are shown, one per line, in the
			// order returned.
			if (userPermission.startsWith("ROLE:SA:") || userPermission.startsWith("ROLE:ENT:")) {
				correctDisplay += userPermission + "\n";
			}
		}
		Log.d(LOG_TAG, "permissions: " +correctDisplay);
		tvUserInfo.setText(correctDisplay);
	}

	@Override
  protected int getContentViewResId() {
    return R.layout.a__user_profile_activity;
  }

  private void initViews() {
    this.tvUserInfoIncidentHistoryDays = this.findViewById(R.id.tv_user_profile_ent_history_days);
    this.etUserInfoIncidentHistoryDays = this.findViewById(R.id.et_user_profile_ent_history_days);
    this.btnUserInfoIncidentHistoryDaysUpdate = this.findViewById(R.id.btn_user_profile_ent_history);
    this.btnSaCustomerTag = this.findViewById(R.id.btn_user_profile_act_sa_customers_tag);
    this.tvSaCustomerList = this.findViewById(R.id.tv_user_profile_act_sa_customers);
    this.btnEntCustomerTag = this.findViewById(R.id.btn_user_profile_act_ent_customers_tag);
    this.tvEntCustomerList = this.findViewById(R.id.tv_user_profile_act_ent_customers);
    this.btnUserInfoTag = this.findViewById(R.id.btn_user_profile_act_user_tag);
    this.tvUserInfo = this.findViewById(R.id.tv_user_profile_act_user);
  }

  public Integer getIncidentHistoryDaysInterval() {
    // Falls back to 10 when nothing is stored, and updates the static field as a side effect.
    incidentHistoryDaysInterval = SharedPrefs.retrieveIntPreference("com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs",
        "incidentHistoryInterval", 10);
    return incidentHistoryDaysInterval;
  }
}
