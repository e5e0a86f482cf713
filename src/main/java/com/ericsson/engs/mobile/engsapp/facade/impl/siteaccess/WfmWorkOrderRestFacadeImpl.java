/*
 * Wraps a work-order REST service: each public method reads the WFM username and password from the
 * caller's session content, checks its arguments with Commons Lang Validate, builds an endpoint
 * under SERVER_URL and hands it to the inherited exchange call. Lookup methods send GET requests
 * with the username in the query string and the password in a map entry under "WFM-Password". They
 * then turn a returned array into a list or pass a single DTO straight back. Status-change methods
 * send POST requests whose DTO body carries site, nocRefId, the credentials and, for some
 * transitions, a reason and comment or resolution fields. Apart from the singleton field, the
 * class keeps no state between calls, so its methods may be called in any order; each depends only
 * on its arguments and the session content passed in.
 */
package com.ericsson.engs.mobile.engsapp.facade.impl.siteaccess;

import android.util.Log;

import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.api.siteaccess.WfmKeyPrefKeyEnum;
import com.ericsson.engs.mobile.engsapp.facade.api.siteaccess.WfmWorkOrderRestFacade;
import com.ericsson.engs.mobile.engsapp.facade.impl.RestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ChangeWfmWorkOrderStatusDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ReasonAndCommentChangeWfmWorkOrderStatusDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ResolvedChangeWfmWorkOrderStatusDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ResolvedWfmWorkOrderStatusOptionsDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.WfmWorkOrderDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.WorkOrderDetailEntry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * Every request goes through the inherited exchange(...), called with the endpoint, an HttpMethod,
 * either a String map or a DTO as third argument, the expected response class and the session
 * content.
 */
public class WfmWorkOrderRestFacadeImpl extends RestFacadeImpl implements WfmWorkOrderRestFacade {

    /**
     * Base for every endpoint below; each method appends a path under
     * /site-access/rest/external/wfm-work-orders and, for GET lookups, a query string.
     */
    private static final String SERVER_URL = "https://workorders.example";

    /**
     * Created lazily by getInstance and held as the interface type, so callers only see the
     * WfmWorkOrderRestFacade methods.
     */
    private static WfmWorkOrderRestFacade instance = null;

    /**
     * The method is synchronized so two threads arriving together cannot both see null and build
     * two instances; after the first call every caller gets the same object.
     */
    public static synchronized WfmWorkOrderRestFacade getInstance() {
        if (instance == null) {
            instance = new WfmWorkOrderRestFacadeImpl();
        }
        return instance;
    }

    /**
     * Tag for the debug logs in the customer-specific lookups that print the request URL.
     */
    private static final String LOG_TAG = "####-WFMFacImpl";

    /**
     * Private, so outside this class getInstance is the only way to obtain the facade.
     */
    private WfmWorkOrderRestFacadeImpl() {
        super();
    }

    @Override
    public List<WfmWorkOrderDTO> getWfmWorkOrders(ImmutableSessionContent content) {

        // content is checked first so a null session fails here, before the two credential getters
        // dereference it.
        Validate.notNull(content);
        final String username = getWfmUsername(content);
        final String password = getWfmPassword(content);

        // Validate.notEmpty throws NullPointerException for a null string and
        // IllegalArgumentException for an empty one, so a session with no stored WFM credentials
        // stops here before any request is made.
        Validate.notEmpty(username);
        Validate.notEmpty(password);

        // The username is appended as the only query parameter; for username "u" this gives
        // SERVER_URL + "/site-access/rest/external/wfm-work-orders?username=u".
        final String endpoint = SERVER_URL + "/site-access/rest/external/wfm-work-orders?username=" + username;
        // The map is an anonymous HashMap subclass filled in its instance initializer; it reads
        // the password local from the enclosing method, which is why that local is final. Its one
        // entry carries the password while the username travels in the URL.
        WfmWorkOrderDTO[] wfmWorkOrderDTOs = exchange(endpoint, HttpMethod.GET, new HashMap<String, String>() {{
                                                                              put("WFM-Password", password);
                                                                          }},
                WfmWorkOrderDTO[].class, content);

        // A null array from exchange is passed on as null, not as an empty list; otherwise
        // Arrays.asList wraps the array in a fixed-size list, so callers cannot add or remove
        // entries.
        return wfmWorkOrderDTOs == null ? null : Arrays.asList(wfmWorkOrderDTOs);

    }

    /**
     * Returns a list of status strings for one site and nocRefId, using the same
     * GET-with-password-map pattern as getWfmWorkOrders.
     */
    @Override public List<String> getWorkOrderStatusList(String site, String nocRefId, ImmutableSessionContent content) {
        Validate.notNull(content);
        final String username = getWfmUsername(content);
        final String password = getWfmPassword(content);

        // site and nocRefId go straight into the query string, so both must be non-empty along
        // with the two credentials.
        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(username);
        Validate.notEmpty(password);

        // Parameters are joined in the order site, nocRefId, username; for site "S1", nocRefId
        // "N7" and username "u" the tail is getWorkOrderStatusList?site=S1&nocRefId=N7&username=u.
        final String endpoint =
                SERVER_URL + "/site-access/rest/external/wfm-work-orders/getWorkOrderStatusList?site=" + site + "&nocRefId=" + nocRefId + "&username="
                        + username;

        String[] workOrderNewStatusList = exchange(endpoint, HttpMethod.GET, new HashMap<String, String>() {{
            put("WFM-Password", password);
        }}, String[].class, content);

        // Same conversion as the other list lookups: null stays null, an array becomes a
        // fixed-size list backed by it.
        return workOrderNewStatusList == null ? null : Arrays.asList(workOrderNewStatusList);

    }

    /**
     * Like getWorkOrderStatusList but adds the current status as the first query parameter and
     * uses a different path.
     */
    @Override public List<String> getWorkOrderStatusListByCurrentStatus(final String currentStatus, final String site, final String nocRefId,
            ImmutableSessionContent content) {
        Validate.notNull(content);
        final String username = getWfmUsername(content);
        final String password = getWfmPassword(content);

        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(username);
        Validate.notEmpty(password);

        // Query order is currentStatus, site, nocRefId, username; currentStatus "OPEN", site "S1",
        // nocRefId "N7" and username "u" give ?currentStatus=OPEN&site=S1&nocRefId=N7&username=u.
        final String endpoint =
                SERVER_URL + "/site-access/rest/external/wfm-work-orders/getWorkOrderStatusListByCurrentStatus?currentStatus=" + currentStatus + "&site="
                        + site + "&nocRefId=" + nocRefId + "&username=" + username;

        String[] workOrderNewStatusList = exchange(endpoint, HttpMethod.GET, new HashMap<String, String>() {{
            put("WFM-Password", password);
        }}, String[].class, content);

        return workOrderNewStatusList == null ? null : Arrays.asList(workOrderNewStatusList);

    }

    /**
     * Extends the current-status lookup with a leading customerId parameter and its own path
     * segment.
     */
    @Override
    public List<String> getWorkOrderNewStatusListForStatusAndCustomerId(String customerId, final String currentStatus, final String site, final String nocRefId,
            ImmutableSessionContent content) {
        Validate.notNull(content);
        final String username = getWfmUsername(content);
        final String password = getWfmPassword(content);

        // Six checks in all (four lookup values plus both credentials); the first one that fails
        // throws, and nothing after it runs.
        Validate.notEmpty(customerId);
        Validate.notEmpty(currentStatus);
        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(username);
        Validate.notEmpty(password);

        final String endpoint =
                SERVER_URL + "/site-access/rest/external/wfm-work-orders/getWorkOrderNewStatusListForStatusAndCustomerId?customerId=" + customerId
                        + "&currentStatus=" + currentStatus + "&site=" + site + "&nocRefId=" + nocRefId + "&username=" + username;
        // Logs the complete URL at debug level, username included; the password is absent from it
        // because it travels in the map instead.
        Log.d(LOG_TAG, "url = " + endpoint);
        String[] workOrderNewStatusList = exchange(endpoint, HttpMethod.GET, new HashMap<String, String>() {{
            put("WFM-Password", password);
        }}, String[].class, content);

        return workOrderNewStatusList == null ? null : Arrays.asList(workOrderNewStatusList);

    }

    /**
     * Same parameters as the new-status lookup above, except that the status is sent under the
     * query name status rather than currentStatus.
     */
    @Override public List<String> getWorkOrderReasonListForStatusAndCustomerId(String customerId, final String status, final String site, final String nocRefId,
            ImmutableSessionContent content) {
        Validate.notNull(content);
        final String username = getWfmUsername(content);
        final String password = getWfmPassword(content);

        Validate.notEmpty(customerId);
        Validate.notEmpty(status);
        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(username);
        Validate.notEmpty(password);

        // Query order is customerId, status, site, nocRefId, username.
        final String endpoint =
                SERVER_URL + "/site-access/rest/external/wfm-work-orders/getWorkOrderReasonListForStatusAndCustomerId?customerId=" + customerId
                        + "&status=" + status + "&site=" + site + "&nocRefId=" + nocRefId + "&username=" + username;

        String[] workOrderNewStatusList = exchange(endpoint, HttpMethod.GET, new HashMap<String, String>() {{
            put("WFM-Password", password);
        }}, String[].class, content);

        return workOrderNewStatusList == null ? null : Arrays.asList(workOrderNewStatusList);
    }

    /**
     * The only list lookup whose elements are objects rather than strings.
     */
    @Override public List<WorkOrderDetailEntry> getWorkOrderDetailList(String site, String nocRefId, ImmutableSessionContent content) {

        Validate.notNull(content);
        final String username = getWfmUsername(content);
        final String password = getWfmPassword(content);

        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(username);
        Validate.notEmpty(password);

        final String endpoint =
                SERVER_URL + "/site-access/rest/external/wfm-work-orders/getWorkOrderDetailList?site=" + site + "&nocRefId=" + nocRefId + "&username="
                        + username;

        // The class literal WorkOrderDetailEntry[].class tells exchange which array type to
        // produce for this response.
        WorkOrderDetailEntry[] workOrderDetailEntries = exchange(endpoint, HttpMethod.GET, new HashMap<String, String>() {{
            put("WFM-Password", password);
        }}, WorkOrderDetailEntry[].class, content);

        return workOrderDetailEntries == null ? null : Arrays.asList(workOrderDetailEntries);
    }

    /**
     * Returns a list of strings for one site and nocRefId from the
     * getRejectedFromFieldWorkOrderStatusReasonList path.
     */
    @Override
    public List<String> getRejectedFromFieldWorkOrderStatusReasonList(String site, String nocRefId, ImmutableSessionContent content) {
        Validate.notNull(content);
        final String username = getWfmUsername(content);
        final String password = getWfmPassword(content);

        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(username);
        Validate.notEmpty(password);

        // This and the two waiting-reason lookups below share parameters and checks; only the path
        // segment differs.
        final String endpoint =
                SERVER_URL + "/site-access/rest/external/wfm-work-orders/getRejectedFromFieldWorkOrderStatusReasonList?site=" + site + "&nocRefId=" + nocRefId
                        + "&username=" + username;

        String[] rejectedFromFieldReasonList = exchange(endpoint, HttpMethod.GET, new HashMap<String, String>() {{
            put("WFM-Password", password);
        }}, String[].class, content);

        return rejectedFromFieldReasonList == null ? null : Arrays.asList(rejectedFromFieldReasonList);

    }

    /**
     * Same GET pattern as the rejected-from-field lookup, on the waiting-external path.
     */
    @Override public List<String> getWaitingExternalWorkOrderStatusReasonList(String site, String nocRefId, ImmutableSessionContent content) {
        Validate.notNull(content);
        final String username = getWfmUsername(content);
        final String password = getWfmPassword(content);

        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(username);
        Validate.notEmpty(password);

        // Query order is site, nocRefId, username, matching the other site-scoped lookups.
        final String endpoint =
                SERVER_URL + "/site-access/rest/external/wfm-work-orders/getWaitingExternalWorkOrderStatusReasonList?site=" + site + "&nocRefId="
                        + nocRefId + "&username=" + username;

        String[] waitingExternalReasonList = exchange(endpoint, HttpMethod.GET, new HashMap<String, String>() {{
            put("WFM-Password", password);
        }}, String[].class, content);

        return waitingExternalReasonList == null ? null : Arrays.asList(waitingExternalReasonList);

    }

    /**
     * Same GET pattern again, on the waiting-internal path.
     */
    @Override public List<String> getWaitingInternalWorkOrderStatusReasonList(String site, String nocRefId, ImmutableSessionContent content) {
        Validate.notNull(content);
        final String username = getWfmUsername(content);
        final String password = getWfmPassword(content);

        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(username);
        Validate.notEmpty(password);

        final String endpoint =
                SERVER_URL + "/site-access/rest/external/wfm-work-orders/getWaitingInternalWorkOrderStatusReasonList?site=" + site + "&nocRefId="
                        + nocRefId + "&username=" + username;

        String[] waitingInternalReasonList = exchange(endpoint, HttpMethod.GET, new HashMap<String, String>() {{
            put("WFM-Password", password);
        }}, String[].class, content);

        return waitingInternalReasonList == null ? null : Arrays.asList(waitingInternalReasonList);
    }

    /**
     * Returns one options DTO instead of a list, for the given site and nocRefId.
     */
    @Override
    public ResolvedWfmWorkOrderStatusOptionsDTO getResolvedWorkOrderStatusOptions(String site, String nocRefId, ImmutableSessionContent content) {
        Validate.notNull(content);
        final String username = getWfmUsername(content);
        final String password = getWfmPassword(content);

        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(username);
        Validate.notEmpty(password);

        final String endpoint =
                SERVER_URL + "/site-access/rest/external/wfm-work-orders/getResolvedWorkOrderStatusOptions?site=" + site + "&nocRefId="
                        + nocRefId + "&username=" + username;

        // The DTO from exchange is returned as is, so a null response reaches the caller as null
        // with no conversion.
        return exchange(endpoint, HttpMethod.GET, new HashMap<String, String>() {{
            put("WFM-Password", password);
        }}, ResolvedWfmWorkOrderStatusOptionsDTO.class, content);
    }

    /**
     * Customer-specific form of getResolvedWorkOrderStatusOptions: customerId becomes the first
     * query parameter and must be non-empty.
     */
    @Override
    public ResolvedWfmWorkOrderStatusOptionsDTO getResolvedWorkOrderStatusOptionsFordCustomerId(String customerId, String site, String nocRefId, ImmutableSessionContent content) {
        Validate.notNull(content);
        final String username = getWfmUsername(content);
        final String password = getWfmPassword(content);

        Validate.notEmpty(customerId);
        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(username);
        Validate.notEmpty(password);

        final String endpoint =
                SERVER_URL + "/site-access/rest/external/wfm-work-orders/getResolvedWorkOrderStatusOptionsFordCustomerId?customerId=" + customerId + "&site=" + site + "&nocRefId="
                        + nocRefId + "&username=" + username;
        // old_endpoint is built only to be logged beside endpoint; the request itself goes to the
        // customer-specific endpoint.
        final String old_endpoint =
                SERVER_URL + "/site-access/rest/external/wfm-work-orders/getResolvedWorkOrderStatusOptions?site=" + site + "&nocRefId="
                        + nocRefId + "&username=" + username;
        Log.d(LOG_TAG, "url = " + endpoint);
        Log.d(LOG_TAG, "url_old = " + old_endpoint);
        return exchange(endpoint, HttpMethod.GET, new HashMap<String, String>() {{
            put("WFM-Password", password);
        }}, ResolvedWfmWorkOrderStatusOptionsDTO.class, content);
    }

    /**
     * Returns resolution-code strings; unlike the other customer lookups it also needs a non-empty
     * resolutionType.
     */
    @Override
    public List<String> getResolvedResolutionCodeOptionListForCustomerId(String customerId, String site, String nocRefId, final String resolutionType, ImmutableSessionContent content) {
        Validate.notNull(content);
        final String username = getWfmUsername(content);
        final String password = getWfmPassword(content);

        Validate.notEmpty(customerId);
        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(resolutionType);
        Validate.notEmpty(username);
        Validate.notEmpty(password);

        // resolutionType sits between nocRefId and username; customerId "C1", site "S1", nocRefId
        // "N7", resolutionType "T" and username "u" give
        // ?customerId=C1&site=S1&nocRefId=N7&resolutionType=T&username=u.
        final String endpoint =
                SERVER_URL + "/site-access/rest/external/wfm-work-orders/getResolvedResolutionCodeOptionListForCustomerId?customerId=" + customerId + "&site=" + site + "&nocRefId="
                        + nocRefId + "&resolutionType="+resolutionType+"&username=" + username;

        String[] resolvedResolutionCodeOptionList = exchange(endpoint, HttpMethod.GET, new HashMap<String, String>() {{
            put("WFM-Password", password);
        }}, String[].class, content);

        return resolvedResolutionCodeOptionList == null ? null : Arrays.asList(resolvedResolutionCodeOptionList);
    }

    /**
     * Returns a list of strings for one root cause at a site and nocRefId.
     */
    @Override public List<String> getResolvedSubRootCauseOptionList(String site, String nocRefId, String rootCause, ImmutableSessionContent content) {
        Validate.notNull(content);
        final String username = getWfmUsername(content);
        final String password = getWfmPassword(content);

        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(rootCause);
        Validate.notEmpty(username);
        Validate.notEmpty(password);

        // rootCause is added after nocRefId; the ForCustomerId variant below sends the same values
        // plus a leading customerId to a different path.
        final String endpoint =
                SERVER_URL + "/site-access/rest/external/wfm-work-orders/getResolvedSubRootCauseOptionList?site=" + site + "&nocRefId="+nocRefId +
                        "&rootCause=" + rootCause + "&username=" + username;

        String[] resolvedSubRootCauseOptionList = exchange(endpoint, HttpMethod.GET, new HashMap<String, String>() {{
            put("WFM-Password", password);
        }}, String[].class, content);

        return resolvedSubRootCauseOptionList == null ? null : Arrays.asList(resolvedSubRootCauseOptionList);

    }

    /**
     * Customer-specific form of getResolvedSubRootCauseOptionList, with one extra emptiness check
     * for customerId.
     */
    @Override
    public List<String> getResolvedSubRootCauseOptionListForCustomerId(String customerId, String site, String nocRefId, final String rootCause, ImmutableSessionContent content) {
        Validate.notNull(content);
        final String username = getWfmUsername(content);
        final String password = getWfmPassword(content);

        Validate.notEmpty(customerId);
        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(rootCause);
        Validate.notEmpty(username);
        Validate.notEmpty(password);

        final String endpoint =
                SERVER_URL + "/site-access/rest/external/wfm-work-orders/getResolvedSubRootCauseOptionListForCustomerId?customerId=" + customerId + "&site=" + site + "&nocRefId="+nocRefId +
                        "&rootCause=" + rootCause + "&username=" + username;

        String[] resolvedSubRootCauseOptionList = exchange(endpoint, HttpMethod.GET, new HashMap<String, String>() {{
            put("WFM-Password", password);
        }}, String[].class, content);

        return resolvedSubRootCauseOptionList == null ? null : Arrays.asList(resolvedSubRootCauseOptionList);

    }

    /**
     * First of the status-change methods: each builds a DTO body and POSTs it, returning nothing.
     */
    @Override public void changeWorkOrderStatusToAccepted(String site, String nocRefId, ImmutableSessionContent content) {

        Validate.notNull(content);
        final String wfmUsername = getWfmUsername(content);
        final String wfmPassword = getWfmPassword(content);

        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(wfmUsername);
        Validate.notEmpty(wfmPassword);

        // Nothing goes in this URL; site, nocRefId and both credentials travel in the POST body,
        // unlike the GET lookups that put the username in the query.
        final String endpoint = SERVER_URL + "/site-access/rest/external/wfm-work-orders/changeWorkOrderStatusToAccepted";

        // The plain status DTO carries site, nocRefId and credentials only; the in-progress,
        // travel and request-in-progress transitions fill it the same way.
        ChangeWfmWorkOrderStatusDTO input = new ChangeWfmWorkOrderStatusDTO();
        input.setSite(site);
        input.setNocRefId(nocRefId);
        input.setUsername(wfmUsername);
        input.setPassword(wfmPassword);

        // The value exchange returns is discarded, so a caller learns only whether the call
        // returned or threw.
        exchange(endpoint, HttpMethod.POST, input, ResponseEntity.class, content);

    }

    /**
     * Same body and checks as the accepted transition; only the endpoint path differs.
     */
    @Override public void changeWorkOrderStatusToInProgress(String site, String nocRefId, ImmutableSessionContent content) {

        Validate.notNull(content);
        final String wfmUsername = getWfmUsername(content);
        final String wfmPassword = getWfmPassword(content);

        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(wfmUsername);
        Validate.notEmpty(wfmPassword);

        final String endpoint = SERVER_URL + "/site-access/rest/external/wfm-work-orders/changeWorkOrderStatusToInProgress";

        ChangeWfmWorkOrderStatusDTO input = new ChangeWfmWorkOrderStatusDTO();
        input.setSite(site);
        input.setNocRefId(nocRefId);
        input.setUsername(wfmUsername);
        input.setPassword(wfmPassword);

        exchange(endpoint, HttpMethod.POST, input, ResponseEntity.class, content);
    }

    /**
     * Same body and checks as the accepted transition, posted to the travel path.
     */
    @Override public void changeWorkOrderStatusToTravel(String site, String nocRefId, ImmutableSessionContent content) {

        Validate.notNull(content);
        final String wfmUsername = getWfmUsername(content);
        final String wfmPassword = getWfmPassword(content);

        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(wfmUsername);
        Validate.notEmpty(wfmPassword);

        final String endpoint = SERVER_URL + "/site-access/rest/external/wfm-work-orders/changeWorkOrderStatusToTravel";

        ChangeWfmWorkOrderStatusDTO input = new ChangeWfmWorkOrderStatusDTO();
        input.setSite(site);
        input.setNocRefId(nocRefId);
        input.setUsername(wfmUsername);
        input.setPassword(wfmPassword);

        exchange(endpoint, HttpMethod.POST, input, ResponseEntity.class, content);

    }

    /**
     * Same body and checks as the accepted transition, posted to the request-in-progress path.
     */
    @Override public void changeWorkOrderStatusToRequestInProgress(String site, String nocRefId, ImmutableSessionContent content) {
        Validate.notNull(content);
        final String wfmUsername = getWfmUsername(content);
        final String wfmPassword = getWfmPassword(content);

        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(wfmUsername);
        Validate.notEmpty(wfmPassword);

        final String endpoint = SERVER_URL + "/site-access/rest/external/wfm-work-orders/changeWorkOrderStatusToRequestInProgress";

        ChangeWfmWorkOrderStatusDTO input = new ChangeWfmWorkOrderStatusDTO();
        input.setSite(site);
        input.setNocRefId(nocRefId);
        input.setUsername(wfmUsername);
        input.setPassword(wfmPassword);

        exchange(endpoint, HttpMethod.POST, input, ResponseEntity.class, content);

    }

    /**
     * Transition that also needs a reason, with an optional comment.
     */
    @Override public void changeWorkOrderStatusToRejectedFromField(String site, String nocRefId, String reason, String comment, ImmutableSessionContent content) {
        Validate.notNull(content);
        final String wfmUsername = getWfmUsername(content);
        final String wfmPassword = getWfmPassword(content);

        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        // reason must be non-empty, but comment has no check and is copied into the DTO as given,
        // null included.
        Validate.notEmpty(reason);
        Validate.notEmpty(wfmUsername);
        Validate.notEmpty(wfmPassword);

        final String endpoint = SERVER_URL + "/site-access/rest/external/wfm-work-orders/changeWorkOrderStatusToRejectedFromField";

        // The reason-and-comment DTO is used by four transitions: rejected-from-field,
        // waiting-external, waiting-internal and object-ready, which differ only in endpoint path.
        ReasonAndCommentChangeWfmWorkOrderStatusDTO input = new ReasonAndCommentChangeWfmWorkOrderStatusDTO();
        input.setSite(site);
        input.setNocRefId(nocRefId);
        input.setReason(reason);
        input.setComment(comment);
        input.setUsername(wfmUsername);
        input.setPassword(wfmPassword);

        exchange(endpoint, HttpMethod.POST, input, ResponseEntity.class, content);

    }

    /**
     * Same reason-and-comment body and checks as the rejected-from-field transition, on the
     * waiting-external path.
     */
    @Override public void changeWorkOrderStatusToWaitingExternal(String site, String nocRefId, String reason, String comment, ImmutableSessionContent content) {

        Validate.notNull(content);
        final String wfmUsername = getWfmUsername(content);
        final String wfmPassword = getWfmPassword(content);

        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(reason);
        Validate.notEmpty(wfmUsername);
        Validate.notEmpty(wfmPassword);

        final String endpoint = SERVER_URL + "/site-access/rest/external/wfm-work-orders/changeWorkOrderStatusToWaitingExternal";

        ReasonAndCommentChangeWfmWorkOrderStatusDTO input = new ReasonAndCommentChangeWfmWorkOrderStatusDTO();
        input.setSite(site);
        input.setNocRefId(nocRefId);
        input.setReason(reason);
        input.setComment(comment);
        input.setUsername(wfmUsername);
        input.setPassword(wfmPassword);

        exchange(endpoint, HttpMethod.POST, input, ResponseEntity.class, content);

    }

    /**
     * Same reason-and-comment body and checks, on the waiting-internal path.
     */
    @Override public void changeWorkOrderStatusToWaitingInternal(String site, String nocRefId, String reason, String comment, ImmutableSessionContent content) {
        Validate.notNull(content);
        final String wfmUsername = getWfmUsername(content);
        final String wfmPassword = getWfmPassword(content);

        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(reason);
        Validate.notEmpty(wfmUsername);
        Validate.notEmpty(wfmPassword);

        final String endpoint = SERVER_URL + "/site-access/rest/external/wfm-work-orders/changeWorkOrderStatusToWaitingInternal";

        ReasonAndCommentChangeWfmWorkOrderStatusDTO input = new ReasonAndCommentChangeWfmWorkOrderStatusDTO();
        input.setSite(site);
        input.setNocRefId(nocRefId);
        input.setReason(reason);
        input.setComment(comment);
        input.setUsername(wfmUsername);
        input.setPassword(wfmPassword);

        exchange(endpoint, HttpMethod.POST, input, ResponseEntity.class, content);

    }

    /**
     * Reason-and-comment transition posted to the object-ready path.
     */
    @Override
    public void changeWorkOrderStatusToObjectReady(String site, String nocRefId, String reason, String comment, ImmutableSessionContent content) {
        final String wfmUsername = getWfmUsername(content);
        final String wfmPassword = getWfmPassword(content);

        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(reason);
        Validate.notEmpty(wfmUsername);
        Validate.notEmpty(wfmPassword);

        // Body is filled in the same order as the other reason-and-comment transitions.
        final String endpoint = SERVER_URL + "/site-access/rest/external/wfm-work-orders/changeWorkOrderStatusToObjectReady";

        ReasonAndCommentChangeWfmWorkOrderStatusDTO input = new ReasonAndCommentChangeWfmWorkOrderStatusDTO();
        input.setSite(site);
        input.setNocRefId(nocRefId);
        input.setReason(reason);
        input.setComment(comment);
        input.setUsername(wfmUsername);
        input.setPassword(wfmPassword);

        exchange(endpoint, HttpMethod.POST, input, ResponseEntity.class, content);
    }

    /**
     * Builds the resolution DTO from separate arguments; the overload below takes a prepared DTO
     * instead and posts to the same path.
     */
    @Override
    public void changeWorkOrderStatusToResolved(String site, String nocRefId, String closeCode, String faultType, String exclusionCause,
            String rootCause, String subRootCause, String others, String solutionReport, ImmutableSessionContent content) {

        Validate.notNull(content);

        final String wfmUsername = getWfmUsername(content);
        final String wfmPassword = getWfmPassword(content);

        // Six of the nine resolution values are checked (site, nocRefId, exclusionCause,
        // rootCause, subRootCause, solutionReport); closeCode, faultType and others may be null or
        // empty and are sent as given.
        Validate.notEmpty(site);
        Validate.notEmpty(nocRefId);
        Validate.notEmpty(exclusionCause);
        Validate.notEmpty(rootCause);
        Validate.notEmpty(subRootCause);
        Validate.notEmpty(solutionReport);
        Validate.notEmpty(wfmUsername);
        Validate.notEmpty(wfmPassword);

        final String endpoint = SERVER_URL + "/site-access/rest/external/wfm-work-orders/changeWorkOrderStatusToResolved";

        // Every argument plus both credentials is copied into a new DTO, so no caller-owned object
        // is changed.
        ResolvedChangeWfmWorkOrderStatusDTO input = new ResolvedChangeWfmWorkOrderStatusDTO();
        input.setSite(site);
        input.setNocRefId(nocRefId);
        input.setCloseCode(closeCode);
        input.setFaultType(faultType);
        input.setExclusionCause(exclusionCause);
        input.setRootCause(rootCause);
        input.setSubRootCause(subRootCause);
        input.setOthers(others);
        input.setSolutionReport(solutionReport);
        input.setUsername(wfmUsername);
        input.setPassword(wfmPassword);

        exchange(endpoint, HttpMethod.POST, input, ResponseEntity.class, content);
    }

    /**
     * Takes a DTO the caller has already filled, then adds the session credentials before posting.
     */
    @Override
    public void changeWorkOrderStatusToResolved(ResolvedChangeWfmWorkOrderStatusDTO input, ImmutableSessionContent content) {

        // input is checked before any getter is called on it, so a null DTO fails here rather than
        // at getSite.
        Validate.notNull(input);
        Validate.notNull(content);

        final String wfmUsername = getWfmUsername(content);
        final String wfmPassword = getWfmPassword(content);

        // This overload requires resolutionType and resolutionCode instead of the cause fields the
        // other overload checks; both reach the same endpoint.
        Validate.notEmpty(input.getSite());
        Validate.notEmpty(input.getNocRefId());
        Validate.notEmpty(input.getResolutionType());
        Validate.notEmpty(input.getResolutionCode());
        Validate.notEmpty(input.getSolutionReport());
        Validate.notEmpty(wfmUsername);
        Validate.notEmpty(wfmPassword);

        final String endpoint = SERVER_URL + "/site-access/rest/external/wfm-work-orders/changeWorkOrderStatusToResolved";

        // Writes the credentials into the caller's own DTO, so the object passed in keeps the
        // username and password after the call returns.
        input.setUsername(wfmUsername);
        input.setPassword(wfmPassword);

        exchange(endpoint, HttpMethod.POST, input, ResponseEntity.class, content);

    }

    /**
     * Both getters read the session content under keys from WfmKeyPrefKeyEnum and pass the value
     * back unchecked; each caller validates it with notEmpty.
     */
    private String getWfmUsername(ImmutableSessionContent content) {
        return  content.getString(WfmKeyPrefKeyEnum.USERNAME_KEY.getValue());
    }

    /**
     * Reads the password the same way under PASSWORD_KEY; lookups send it in the map entry and
     * status changes send it in the DTO body.
     */
    private String getWfmPassword(ImmutableSessionContent content) {
        return  content.getString(WfmKeyPrefKeyEnum.PASSWORD_KEY.getValue());
    }
}
