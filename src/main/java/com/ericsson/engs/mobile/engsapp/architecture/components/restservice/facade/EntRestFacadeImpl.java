/*
 * Reads customers and incidents from the notifier REST endpoints. Each method builds a GET URL and
 * delegates to the inherited exchange helper with the caller's session. The incident queries
 * assemble their query string from these parts: an optional incident-manager id, list parameters
 * from the inherited buildListRequestParameter, paging values and sort values. Array responses are
 * wrapped as lists, and null responses are returned as null. getInstance creates one shared
 * instance lazily under the class lock.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.EntCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.IncidentDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.IncidentWithNotificationsDTO;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.RestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.notifier.IncidentStatusEnum;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.Validate;
import org.springframework.http.HttpMethod;

public class EntRestFacadeImpl extends RestFacadeImpl implements EntRestFacade{

    private static final String LOG_TAG = "#### EntRestFacImpl";

    private static EntRestFacade instance = null;

    /**
     * Synchronized on the class, so concurrent first callers cannot create two instances.
     */
    public static synchronized EntRestFacade getInstance(){
        if (null == instance){
            instance = new EntRestFacadeImpl();
        }
        return instance;
    }


    //GET "//{host}/notifier/rest/external/customers"
    @Override
    public List<EntCustomerDTO> getEntCustomers(ImmutableSessionContent session) {
        // Commons Lang 2 Validate throws IllegalArgumentException here when the session is null,
        // before any network call.
        Validate.notNull(session);
        String url = "https://backend.example/notifier/rest/external/customers";
        EntCustomerDTO[] dtoArray = exchange(url,HttpMethod.GET,EntCustomerDTO[].class, session);
        return dtoArray == null ? null : Arrays.asList(dtoArray);
    }

    @Override
    public List<IncidentDTO> getIncidents(String mocSid, Set<Integer> customerIds, Set<IncidentStatusEnum> statuses, int startIndex, int pageSize,
                                          String sortField, boolean sortOrder, ImmutableSessionContent session) {

        Validate.notNull(customerIds);
        Validate.notNull(statuses);
        // notEmpty rejects both a null and an empty sort field with IllegalArgumentException.
        Validate.notEmpty(sortField);
        Validate.notNull(session);

        // With mocSid null, the URL goes straight from ? to the list parameters. For example,
        // startIndex 40, pageSize 20, sortField startTime and sortOrder false end the URL with
        // &first=40&pageSize=20&sortField=startTime&ascending=false.
        String url = "https://backend.example/notifier/rest/external/incidents?"
                + (mocSid == null ? "" : ("incidentManagerId=" + mocSid))
                + buildListRequestParameter("customerIds", customerIds)
                + buildListRequestParameter("statuses", statuses)
                + "&first=" + startIndex + "&pageSize=" + pageSize
                + "&sortField=" + sortField + "&ascending=" + sortOrder;

        IncidentDTO[] dtoArray = exchange(url, HttpMethod.GET,IncidentDTO[].class, session);
        // The whole page arrives as one array; Arrays.asList gives a fixed-size list view of it.
        return dtoArray == null ? null : Arrays.asList(dtoArray);
    }

    @Override
    public List<IncidentWithNotificationsDTO> getIncidentsWithNotifications(String mocSid, Set<Integer> customerIds, Set<IncidentStatusEnum> statuses, int startIndex, int pageSize,
                                                                            String sortField, boolean sortOrder, ImmutableSessionContent session) {
        Validate.notNull(statuses);
        Validate.notEmpty(sortField);
        Validate.notNull(session);

        // Same query layout as getIncidents against the incidents/in path, except that the
        // customer ids go under the parameter name c.
        String url = "https://backend.example/notifier/rest/external/incidents/in?"
                + (mocSid == null ? "" : ("incidentManagerId=" + mocSid))
                + buildListRequestParameter("c", customerIds)
                + buildListRequestParameter("statuses", statuses)
                + "&first=" + startIndex + "&pageSize=" + pageSize
                + "&sortField=" + sortField + "&ascending=" + sortOrder;

        IncidentWithNotificationsDTO[] dtoArray = exchange(url, HttpMethod.GET,IncidentWithNotificationsDTO[].class, session);
        return dtoArray == null ? null : Arrays.asList(dtoArray);
    }

    @Override
    public IncidentDTO getIncident(int incidentId, ImmutableSessionContent sessionContent) {
        // The id is the last path segment, so incident 7 is requested at .../incidents/7, and
        // whatever exchange returns is handed back directly.
        String url = "https://backend.example/notifier/rest/external/incidents/"+ incidentId;
        return exchange(url, HttpMethod.GET,IncidentDTO.class, sessionContent);
    }

    @Override
    public List<IncidentDTO> getFinishedIn(int range, Set<Integer> customerIds, ImmutableSessionContent session) {
        Validate.notNull(customerIds);
        Validate.notNull(session);
        // range becomes a path segment, followed directly by the customer id parameters; for
        // example, range 2 gives .../incidents/finished/2?.
        String url = "https://backend.example/notifier/rest/external/incidents/finished/" + range + "?" +
                buildListRequestParameter("customerIds", customerIds);
        IncidentDTO[] dtoArray = exchange(url, HttpMethod.GET,IncidentDTO[].class, session);
        return dtoArray == null ? null : Arrays.asList(dtoArray);
    }

    @Override
    public List<IncidentWithNotificationsDTO> getIncidentsWithNotificationsFinishedIn(int range, Set<Integer> customerIds, ImmutableSessionContent session) {
        Validate.notNull(range);
        Validate.notNull(session);
        // Same shape as getFinishedIn, but on the incidents/in/finished path with customer ids
        // named c.
        String url = "https://backend.example/notifier/rest/external/incidents/in/finished/" + range + "?" +
                buildListRequestParameter("c", customerIds);
        IncidentWithNotificationsDTO[] dtoArray = exchange(url, HttpMethod.GET,IncidentWithNotificationsDTO[].class, session);
        return dtoArray == null ? null : Arrays.asList(dtoArray);
    }

}
