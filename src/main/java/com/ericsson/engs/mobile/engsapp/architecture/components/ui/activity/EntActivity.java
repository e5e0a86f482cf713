/*
 * Shows incidents in swipeable tabs: a ViewPager holds fragments supplied by
 * EntIncidentFragmentTabPagerAdapter, and a TabLayout is linked to that pager. On creation the
 * activity binds its views, runs the user-type security check, rebuilds the static
 * ENT_CUSTOMERS_ID_SET from the session's customer list and starts the LogExpiredSessionInfo task.
 * The three static status sets sort IncidentStatusEnum values into ongoing, waiting and finished
 * groups that other code can test against. filterIncidentsByKeyWord is a public helper that does a
 * case-insensitive substring search over seven incident fields.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.LogExpiredSessionInfo;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.EntCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.IncidentWithNotifications;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter.EntIncidentFragmentTabPagerAdapter;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.SecurityUtils;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.notifier.IncidentStatusEnum;
import com.ericsson.engs.mobile.engsapp.util.ui.LoggedInGenericAppCompatActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generic activity for ent incidents
 */
public class EntActivity extends LoggedInGenericAppCompatActivity {

    private static final Logger LOGGER = LoggerFactory.getLogger(EntActivity.class);
    private static final String LOG_TAG = "#### EntIncAct";

    /**
     * Sets of incident statuses
     */
    public static final Set<IncidentStatusEnum> ONGOING_INCIDENT_STATUS_SET = new HashSet<>(Arrays.asList(IncidentStatusEnum.OPEN, IncidentStatusEnum.CLEAR));
    /**
     * These sets are final only as references; being HashSets, their contents can still be changed
     * by any caller.
     */
    public static final Set<IncidentStatusEnum> WAITING_INCIDENT_STATUS_SET = new HashSet<>(Arrays.asList(IncidentStatusEnum.WAIT, IncidentStatusEnum.ON_HOLD));
    public static final Set<IncidentStatusEnum> FINISHED_INCIDENT_STATUS_SET = new HashSet<>(Arrays.asList(IncidentStatusEnum.CANCELLED, IncidentStatusEnum.CLOSED));

    /**
     * Storing ent customer id's in a set
     */
    public static Set<Integer> ENT_CUSTOMERS_ID_SET;

    /**
     * Explanatory message at top
     */
    private TextView textView;

    /**
     * Built in initViews with this activity's support fragment manager and the activity itself.
     */
    private EntIncidentFragmentTabPagerAdapter entIncidentFragmentTabPagerAdapter;

    /**
     * Pager for fragments
     */
    private ViewPager viewPager;

    /**
     * TabLayout for fragments
     */
    private TabLayout tabLayout;

    @Override
    protected int getContentViewResId() {
        // Layout resource that holds the message TextView, the pager and the tab views looked up
        // in initViews.
        return R.layout.a__ent_incident_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views and adapter are created before the customer set is rebuilt, and the set is
        // recomputed on every creation of this activity.
        initViews();
        SecurityUtils.securityCheckBasedOnUserTypeAndBuild(this);
        // The returned set is ignored here; the call matters only for its side effect of replacing
        // the static field.
        getEntCustomerSetFromSharedPrefs();
        // Starts the async task with the single argument " / ent".
        new LogExpiredSessionInfo().execute(" / ent");
    }

    private void initViews(){
        textView = findViewById(R.id.tv_ent_incident_act_message);
        viewPager = findViewById(R.id.vp_ent_incident_act_pager);
        tabLayout = findViewById(R.id.tl_ent_incident_act_sliding_tabs);

        // The adapter is set on the pager before setupWithViewPager, because TabLayout builds its
        // tabs from the pager's current adapter.
        entIncidentFragmentTabPagerAdapter = new EntIncidentFragmentTabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(entIncidentFragmentTabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * If not logged in go to login screen
     */
    private void checkUserIsLoggedIn() {
        Log.d(LOG_TAG, "checkUserIsLoggedIn()");

        if (!getSessionFacade().isLoggedIn()) {
            Intent i = new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.getApplicationContext().startActivity(i);
            this.finish();
        } else {
            new LogExpiredSessionInfo().execute(" / ent");
        }
    }

    /**
     * Assigns a brand-new set to the static field instead of clearing the old one, so code still
     * holding the previous set keeps its old contents. The ids come from SessionFacadeImpl's
     * singleton. A null or empty list leaves the set empty, and duplicate ids collapse to one
     * entry. For example, customers with ids 3, 7 and 3 give {3, 7}.
     */
    public Set<Integer> getEntCustomerSetFromSharedPrefs() {
        ENT_CUSTOMERS_ID_SET = new HashSet<>();
        List<EntCustomerDTO> entCustomerList = SessionFacadeImpl.getInstance().getEntCustomerList();
        if (CollectionUtils.isNotEmpty(entCustomerList)) {
            for (EntCustomerDTO entCustomerDTO : entCustomerList) {
                ENT_CUSTOMERS_ID_SET.add(entCustomerDTO.getId());
            }
        }
        return ENT_CUSTOMERS_ID_SET;
    }

    /**
     * Returns a new list holding, in input order, the incidents for which any of slogan, customer
     * name, status, incident manager name, notifications, severity or TT number contains the
     * keyword, ignoring case. The input list is not changed. A null keyword throws
     * NullPointerException at toLowerCase. An empty keyword matches every incident that has at
     * least one non-empty field among the seven, since any string contains "".
     */
    public List<IncidentWithNotifications> filterIncidentsByKeyWord(List<IncidentWithNotifications> incidentWithNotificationsList, String keyWord) {
        keyWord = keyWord.toLowerCase();

        List<IncidentWithNotifications> customerFilterPassesItems = new ArrayList<>();
        for (IncidentWithNotifications incidentWithNotifications : incidentWithNotificationsList) {
            // Each term checks isNotEmpty first, and && stops there for a null or empty field, so
            // toLowerCase is never called on null. The terms are joined with the non-short-circuit
            // |, so all seven are evaluated. For example, keyword "crit" matches severity
            // "Critical".
            boolean filterPasses = (StringUtils.isNotEmpty(incidentWithNotifications.getSlogan()) && incidentWithNotifications.getSlogan().toLowerCase().contains(keyWord)) |
                    (StringUtils.isNotEmpty(incidentWithNotifications.getCustomerName()) && incidentWithNotifications.getCustomerName().toLowerCase().contains(keyWord)) |
                    (StringUtils.isNotEmpty(incidentWithNotifications.getStatus()) && incidentWithNotifications.getStatus().toLowerCase().contains(keyWord)) |
                    (StringUtils.isNotEmpty(incidentWithNotifications.getIncidentManagerName()) && incidentWithNotifications.getIncidentManagerName().toLowerCase().contains(keyWord)) |
                    (StringUtils.isNotEmpty(incidentWithNotifications.getNotifications()) && incidentWithNotifications.getNotifications().toLowerCase().contains(keyWord)) |
                    (StringUtils.isNotEmpty(incidentWithNotifications.getSeverity()) && incidentWithNotifications.getSeverity().toLowerCase().contains(keyWord)) |
                    (StringUtils.isNotEmpty(incidentWithNotifications.getTtNo()) && incidentWithNotifications.getTtNo().toLowerCase().contains(keyWord));

            if (filterPasses) {
                customerFilterPassesItems.add(incidentWithNotifications);
            }
        }

        return customerFilterPassesItems;
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling.
        super.onBackPressed();
    }
}
