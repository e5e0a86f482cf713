/*
 * Declares the queries for customers and incidents. Incident lists can be paged, filtered and
 * sorted, with or without notifications. Single incidents are fetched by id, and incidents can be
 * listed by the range in which they finished. The constants give callers a default sort column and
 * order to pass as sortField and sortOrder.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.EntCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.IncidentDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.IncidentWithNotificationsDTO;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.model.rest.notifier.IncidentStatusEnum;

import java.util.List;
import java.util.Set;

public interface EntRestFacade {

    /**
     * Passed as sortField; the shown implementation puts it in the query string as given and
     * rejects an empty one.
     */
    String SORT_BY_START_TIME_COLUMN = "startTime";

    // true  =  ascending, false = descending
    boolean DESCENDING_SORT = false;


    List<EntCustomerDTO> getEntCustomers(ImmutableSessionContent sessionContent);

    /**
     * startIndex and pageSize become the first and pageSize query parameters; sortOrder true asks
     * for ascending order.
     */
    List<IncidentDTO> getIncidents(String mocSid, Set<Integer> customerIds, Set<IncidentStatusEnum> statuses, int startIndex, int pageSize, String sortField, boolean sortOrder, ImmutableSessionContent sessionContent);

    List<IncidentWithNotificationsDTO> getIncidentsWithNotifications(String mocSid, Set<Integer> customerIds, Set<IncidentStatusEnum> statuses, int startIndex, int pageSize, String sortField, boolean sortOrder, ImmutableSessionContent sessionContent);

    IncidentDTO getIncident(int incidentId, ImmutableSessionContent sessionContent);

    List<IncidentDTO> getFinishedIn(int range, Set<Integer> customerIds, ImmutableSessionContent sessionContent);

    List<IncidentWithNotificationsDTO> getIncidentsWithNotificationsFinishedIn(int range, Set<Integer> customerIds, ImmutableSessionContent sessionContent);
}
