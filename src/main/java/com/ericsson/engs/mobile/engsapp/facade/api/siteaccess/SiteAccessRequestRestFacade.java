/*
 * Creates a site access request and lists the latest requests for one customer, each call made
 * within the given session content.
 */
package com.ericsson.engs.mobile.engsapp.facade.api.siteaccess;

import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.SiteAccessRequestDTO;

import java.util.List;

public interface SiteAccessRequestRestFacade {

    SiteAccessRequestDTO createSiteAccessRequest(SiteAccessRequestDTO siteAccessRequest,
                                                 ImmutableSessionContent immutableSessionContent);

    /**
     * Filters only by customerId; the number of requests that count as latest is not set here.
     */
    List<SiteAccessRequestDTO> getLatestSiteAccessRequests(String customerId,
                                                           ImmutableSessionContent immutableSessionContent);

}
