/*
 * Hosts the site-access screen. On each creation it loads the stored active WFM customer, sets up
 * a tabbed view pager, and fills public static lists of customers and customer ids from the
 * session and from dashboard preferences. It also renders a customer's SMS template with Apache
 * Velocity, using a site access request and the session user, and sends the text through
 * SmsManager. The static fields are shared by the whole process and are overwritten on every
 * onCreate, so the instance created most recently decides what they hold.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.application.ENSSApplication;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.LogExpiredSessionInfo;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.DashboardPreferenceDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SaCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter.SaFragmentTabPagerAdapter;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.SecurityUtils;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.SharedPrefs;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.SiteAccessRequestDTO;
import com.ericsson.engs.mobile.engsapp.util.ui.LoggedInGenericAppCompatActivity;
import com.ericsson.engs.mobile.engsapp.util.velocity.VelocityUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaActivity extends LoggedInGenericAppCompatActivity {

    /**
     * Names the variables a customer's SMS template can use; for example, SITE is read in the
     * template as $site. evaluateVelocityTemplate puts one value into the context under each key.
     */
    public enum SiteAccessRequestContextKey {

        SITE ("site"),
        DIRECTION("direction"),
        STATUS("status"),
        ZONE("zone"),
        CUSTOMER_ID("customer_id"),
        CUSTOMER_NAME("customer_name"),
        REFERENCE_TYPE("reference_type"),
        TICKET("ticket"),
        WORK_ORDER("work_order"),
        ACCESS_REQUEST("access_request"),
        DURATION("duration"),
        DESCRIPTION("description"),
        CREATED_BY_USERNAME("created_by_username"),
        CREATED_BY_NAME("created_by_name")
        ;

        private final String value;

        private SiteAccessRequestContextKey(String value) {
            this.value = value;
        }

        public String getValue(){
            return this.value;
        }

    }

    private static final Logger LOGGER = LoggerFactory.getLogger(SaActivity.class);

    private static final String LOG_TAG = "#### SaActivity";

    /**
     * Set on every onCreate from the stored "activeWfmCustomer" object and shared by all instances
     * as a static.
     */
    public static SaCustomerDTO ACTIVE_WFM_ACCOUNT_CUSTOMER;

    private TextView textView;

    private ViewPager viewPager;

    private TabLayout tabLayout;

    private SaFragmentTabPagerAdapter saFragmentTabPagerAdapter;

    /**
     * Filled in place by getCustomersWithWFM, which clears it first and returns this same list, so
     * a caller that keeps the reference sees later refills.
     */
    public static ArrayList<SaCustomerDTO> SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE = new ArrayList<>();

    /**
     * Each of these three fields is replaced with a new list by its matching getCustomersWith...
     * call, and is null until the first such call in the process.
     */
    public static List<Integer> SA_CUSTOMER_WITH_ALARM_PREFERENCE;
    public static List<Integer> SA_CUSTOMER_WITH_CHAT_PREFERENCE;
    public static List<Integer> SA_CUSTOMER_WITH_UNIQUE_ACTIVE_SAR_PREFERENCE;

    public static List<String> ACTIVE_SAR_SITE_LIST = new ArrayList<>();

    @Override
    protected int getContentViewResId() {
        return R.layout.a__sa_activity;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(LOG_TAG, "onCreate()");

        // Runs after super.onCreate and before the views and preference lists are set up, so the
        // static field is current for this instance.
        ACTIVE_WFM_ACCOUNT_CUSTOMER =
                SharedPrefs.getObjectFromSharedPreferences(
                        "com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs",
                        "activeWfmCustomer",
                        null,
                        new TypeToken<SaCustomerDTO>() {
                        }.getType());

        initViews();

        // The four loads below ignore their return values; each call also stores its result in a
        // static field, which is what this step is for.
        getCustomersWithAlarmsPreference();

        getCustomersWithChatPreference();

        getCustomersWithWFM();

        getCustomersWithUniqueActiveSar();

        SecurityUtils.securityCheckBasedOnUserTypeAndBuild(this);

        // Starts an async task tagged with this screen's path segment each time the activity is
        // created.
        new LogExpiredSessionInfo().execute(" / sa");

    }

    /**
     * Finds the message view, pager and tabs, gives the pager a new tab adapter, and then links
     * the tabs to the pager so they take their titles from the adapter's pages.
     */
    private void initViews(){
        textView = this.findViewById(R.id.tv_sa_act_message);
        viewPager = this.findViewById(R.id.vp_sa_act_pager);
        tabLayout = findViewById(R.id.tl_sa_act_sliding_tabs);
        saFragmentTabPagerAdapter = new SaFragmentTabPagerAdapter(getSupportFragmentManager(), SaActivity.this);
        viewPager.setAdapter(saFragmentTabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Sends an SMS for a site access request only when the customer has SMS notification on and
     * has both a target number and a body template; otherwise it does nothing. Any exception
     * thrown inside the try, from rendering or from sending, is caught, logged and reported to
     * Firebase Crash rather than passed to the caller.
     */
    public void sendSMSIfRequired(SiteAccessRequestDTO siteAccessRequestDTO,
                                  SaCustomerDTO customerDTO) {
        Log.d(LOG_TAG, "creating sms message first step \n" + siteAccessRequestDTO.getSite() + " \n" + customerDTO.getSmsBodyTemplate() + " // \n" + customerDTO.getSmsTargetNumber());
        Validate.notNull(siteAccessRequestDTO);
        Validate.notNull(customerDTO);
        Log.d(LOG_TAG, "sms nr " + customerDTO.getSmsTargetNumber());
        // Example: notification on and a number set, but an empty template. isNotEmpty fails, so
        // no SMS is sent and nothing is logged.
        if (customerDTO.isSmsNotification()
                && StringUtils.isNotEmpty(customerDTO.getSmsTargetNumber())
                && StringUtils.isNotEmpty(customerDTO.getSmsBodyTemplate())) {
            try {
                SmsManager smsManager = SmsManager.getDefault();
                // Rendering happens inside the try, so a template error is reported in the same
                // way as a send error.
                String message = this.evaluateVelocityTemplate(siteAccessRequestDTO, customerDTO);
                // With null sent and delivery intents there is no callback, so the log below only
                // means the message was handed over. A text longer than one SMS goes in parts.
                if (SmsMessage.calculateLength(message, false)[0] > 1) {
                    // The first element of calculateLength is the number of SMS parts. For
                    // example, 200 GSM 7-bit characters give 2, so divideMessage splits the text
                    // and the multipart call sends both parts.
                    smsManager.sendMultipartTextMessage(customerDTO.getSmsTargetNumber(), null, smsManager.divideMessage(message), null, null);
                } else {
                    smsManager.sendTextMessage(customerDTO.getSmsTargetNumber(), null, message, null, null);
                }
                // Both log calls depend on the SLF4J info level, so the Android debug line is also
                // skipped when info is off.
                if (LOGGER.isInfoEnabled()) {
                    Log.d(LOG_TAG, "SMS sent to customerName: " + customerDTO.getName() + " number: " + customerDTO.getSmsTargetNumber() + " message: " + message);
                    LOGGER.info("SMS sent to customerName: {}, number: {},  message: {}", customerDTO.getName(), customerDTO.getSmsTargetNumber(), message);
                }
            }
            catch (Exception exception) {
                if (LOGGER.isWarnEnabled()) {
                    Log.d(LOG_TAG, "Exception during sendSMSIfRequired siteAccessRequestDTO: {}, customerDTO: {}" + exception.getMessage());
                    LOGGER.warn("Exception during sendSMSIfRequired siteAccessRequestDTO: {}, customerDTO: {}", siteAccessRequestDTO, customerDTO, exception);
                }
                // Runs even when warn logging is off, and wraps the cause with the string forms of
                // both DTOs.
                FirebaseCrash.report(new RuntimeException("SiteAccessRequestDTO: " + siteAccessRequestDTO + ", customerDTO: " + customerDTO, exception));
            }
        }
    }

    /**
     * Builds a fresh VelocityContext holding the request fields, the customer's id and name, and
     * the session user's username and name under the enum keys, then evaluates the template string
     * into a StringWriter. Example: the template "Access to $site by $created_by_name", with site
     * S1 and session name N, gives "Access to S1 by N".
     */
    private String evaluateVelocityTemplate(SiteAccessRequestDTO siteAccessRequestDTO,
                                            SaCustomerDTO saCustomerDTO) {
        Validate.notNull(siteAccessRequestDTO);
        Validate.notNull(saCustomerDTO);
        Validate.notNull(saCustomerDTO.getSmsBodyTemplate());

        // Runs on every render, before the static Velocity.evaluate below uses the engine.
        VelocityUtils.setupVelocity();

        VelocityContext velocityContext = new VelocityContext();

        // The session is read at render time, so the created-by values are those of the user
        // logged in when the SMS is built.
        ImmutableSessionContent immutableSessionContent = SessionFacadeImpl.getInstance().getImmutableSessionContent();
        addValueToVelocityContext(velocityContext, SiteAccessRequestContextKey.SITE, siteAccessRequestDTO.getSite());
        addValueToVelocityContext(velocityContext, SiteAccessRequestContextKey.DIRECTION, siteAccessRequestDTO.getDirection());
        addValueToVelocityContext(velocityContext, SiteAccessRequestContextKey.STATUS, siteAccessRequestDTO.getStatus());
        addValueToVelocityContext(velocityContext, SiteAccessRequestContextKey.ZONE, siteAccessRequestDTO.getZone());
        addValueToVelocityContext(velocityContext, SiteAccessRequestContextKey.CUSTOMER_ID, saCustomerDTO.getId());
        addValueToVelocityContext(velocityContext, SiteAccessRequestContextKey.CUSTOMER_NAME, saCustomerDTO.getName());
        addValueToVelocityContext(velocityContext, SiteAccessRequestContextKey.REFERENCE_TYPE, siteAccessRequestDTO.getReferenceType());
        addValueToVelocityContext(velocityContext, SiteAccessRequestContextKey.TICKET, siteAccessRequestDTO.getTicket());
        addValueToVelocityContext(velocityContext, SiteAccessRequestContextKey.WORK_ORDER, siteAccessRequestDTO.getWorkOrder());
        addValueToVelocityContext(velocityContext, SiteAccessRequestContextKey.ACCESS_REQUEST, siteAccessRequestDTO.getAccessRequest());
        addValueToVelocityContext(velocityContext, SiteAccessRequestContextKey.DURATION, siteAccessRequestDTO.getDuration());
        addValueToVelocityContext(velocityContext, SiteAccessRequestContextKey.DESCRIPTION, siteAccessRequestDTO.getDescription());
        addValueToVelocityContext(velocityContext, SiteAccessRequestContextKey.CREATED_BY_USERNAME, immutableSessionContent.getUsername());
        addValueToVelocityContext(velocityContext, SiteAccessRequestContextKey.CREATED_BY_NAME, immutableSessionContent.getName());

        StringWriter stringWriter = new StringWriter();
        // The simple class name is only the log tag that Velocity puts in its error messages for
        // this template.
        Velocity.evaluate(velocityContext, stringWriter, Velocity.class.getSimpleName(), saCustomerDTO.getSmsBodyTemplate());

        return stringWriter.toString();
    }

    private void addValueToVelocityContext(VelocityContext velocityContext, SiteAccessRequestContextKey siteAccessRequestContextKey, Object object) {
        velocityContext.put(siteAccessRequestContextKey.getValue(), object);
    }

    /**
     * Parses the JSON list stored under "saDashboardPreferences" and collects the customer ids of
     * visible entries whose property is "alarms", keeping list order and duplicates; the result
     * also goes into SA_CUSTOMER_WITH_ALARM_PREFERENCE. A missing key reads as an empty string,
     * which Gson turns into null, so the result is an empty list.
     */
    public List<Integer> getCustomersWithAlarmsPreference(){

        SharedPreferences sharedPreferences = ENSSApplication.getInstance().getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences", Context.MODE_PRIVATE);

        List<DashboardPreferenceDTO> dashboardPreferenceDTOList = new Gson()
                .fromJson(sharedPreferences.getString("saDashboardPreferences", ""), new TypeToken<List<DashboardPreferenceDTO>>() {
                }.getType());

        List<Integer> customerIdList = new ArrayList<>();

        // Example: entries (5, alarms, visible), (7, chat, visible) and (9, alarms, hidden) give
        // [5].
        if(CollectionUtils.isNotEmpty(dashboardPreferenceDTOList)) {

            for(DashboardPreferenceDTO dashboardPreferenceDTO: dashboardPreferenceDTOList) {

                // Entries with any other property match no case and are skipped.
                switch (dashboardPreferenceDTO.getProperty()){

                    case "alarms":
                        Integer customer =  dashboardPreferenceDTO.getCustomerId();
                        if(dashboardPreferenceDTO.isVisible()){
                            customerIdList.add(customer);
                        }
                        break;

                }
            }
        }
        SA_CUSTOMER_WITH_ALARM_PREFERENCE = customerIdList;
        return customerIdList;

    }

    /**
     * Works the same way as getCustomersWithAlarmsPreference but keeps visible "chat" entries.
     * Each call reads the preferences again and replaces SA_CUSTOMER_WITH_CHAT_PREFERENCE with a
     * new list.
     */
    public List<Integer> getCustomersWithChatPreference(){

        SharedPreferences sharedPreferences = ENSSApplication.getInstance().getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences", Context.MODE_PRIVATE);

        List<DashboardPreferenceDTO> dashboardPreferenceDTOList = new Gson()
                .fromJson(sharedPreferences.getString("saDashboardPreferences", ""), new TypeToken<List<DashboardPreferenceDTO>>() {
                }.getType());

        List<Integer> customerIdList = new ArrayList<>();

        if(CollectionUtils.isNotEmpty(dashboardPreferenceDTOList)) {

            for(DashboardPreferenceDTO dashboardPreferenceDTO: dashboardPreferenceDTOList) {

                switch (dashboardPreferenceDTO.getProperty()){
                    case "chat":
                        Integer customer =  dashboardPreferenceDTO.getCustomerId();
                        if(dashboardPreferenceDTO.isVisible()){
                            customerIdList.add(customer);
                        }
                        break;
                }
            }
        }
        SA_CUSTOMER_WITH_CHAT_PREFERENCE = customerIdList;
        return customerIdList;

    }

    /**
     * Works the same way as getCustomersWithAlarmsPreference but keeps visible "unique_active_sar"
     * entries, and stores a new list in SA_CUSTOMER_WITH_UNIQUE_ACTIVE_SAR_PREFERENCE on every
     * call.
     */
    public List<Integer> getCustomersWithUniqueActiveSar(){

        SharedPreferences sharedPreferences = ENSSApplication.getInstance().getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences", Context.MODE_PRIVATE);

        List<DashboardPreferenceDTO> dashboardPreferenceDTOList = new Gson()
                .fromJson(sharedPreferences.getString("saDashboardPreferences", ""), new TypeToken<List<DashboardPreferenceDTO>>() {
                }.getType());

        List<Integer> customerIdList = new ArrayList<>();

        if(CollectionUtils.isNotEmpty(dashboardPreferenceDTOList)) {

            for(DashboardPreferenceDTO dashboardPreferenceDTO: dashboardPreferenceDTOList) {

                switch (dashboardPreferenceDTO.getProperty()){

                    case "unique_active_sar":
                        Integer customer =  dashboardPreferenceDTO.getCustomerId();
                        if(dashboardPreferenceDTO.isVisible()){
                            customerIdList.add(customer);
                        }
                        break;
                }
            }
        }
        SA_CUSTOMER_WITH_UNIQUE_ACTIVE_SAR_PREFERENCE = customerIdList;
        return customerIdList;

    }

    /**
     * Collects, in session order, the session customers that auto-approve check-in when a work
     * order exists. They go into the shared static list, which is cleared first and then returned
     * itself, not a copy. A null or empty session list leaves it empty.
     */
    public ArrayList<SaCustomerDTO> getCustomersWithWFM(){

        SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE.clear();

        // Holds the matching ids only for the debug log below.
        ArrayList<Object> customerIdsList = new ArrayList<>();

        List<SaCustomerDTO> saCustomerDTOList = SessionFacadeImpl.getInstance()
                .getSaCustomerList();

        if (CollectionUtils.isNotEmpty(saCustomerDTOList)) {
            for(SaCustomerDTO customer : saCustomerDTOList){
                if(customer.isAutoApproveCheckInWhenWorkOrderExists()){
                    SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE.add(customer);
                    customerIdsList.add(customer.getId());
                }
            }
        }

        Log.d(LOG_TAG, "SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE_ID_SET = " + customerIdsList.toString());

        return SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
