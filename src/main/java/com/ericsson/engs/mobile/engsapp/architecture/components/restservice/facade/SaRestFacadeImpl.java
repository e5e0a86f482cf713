/*
 * Lists site access requests with GETs through the inherited exchange helper. One endpoint serves
 * the session user's requests. Paths ending completed/false or completed/true serve the active and
 * completed subsets. Each method first rejects a null session, then returns null for a null
 * response or a fixed-size list view of the array.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SarDTO;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.RestFacadeImpl;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.springframework.http.HttpMethod;

public class SaRestFacadeImpl extends RestFacadeImpl implements SaRestFacade {

    private static SaRestFacade instance = null;

    /**
     * Synchronized so concurrent first calls cannot create two instances; the implicit public
     * constructor still allows direct creation.
     */
    public synchronized static SaRestFacade getInstance() {
        if (null == instance) {
            instance = new SaRestFacadeImpl();
        }
        return instance;
    }

    @Override
    public List<SarDTO> getSars(ImmutableSessionContent sessionContent) {
        Validate.notNull(sessionContent);
        String url = "https://backend.example/site-access/rest/external/site-access-requests/getSiteAccessRequestsByUser";
        SarDTO[] sars = exchange(url, HttpMethod.GET, SarDTO[].class, sessionContent);
        return sars == null ? null : Arrays.asList(sars);
    }

    @Override
    public List<SarDTO> getActiveSars(ImmutableSessionContent sessionContent) {
        Validate.notNull(sessionContent);
        // completed/false selects the active requests; getCompletedSars differs only by ending the
        // path in true.
        String url = "https://backend.example/site-access/rest/external/site-access-requests/completed/false";
        SarDTO[] sars = exchange(url, HttpMethod.GET, SarDTO[].class, sessionContent);
        return sars == null ? null : Arrays.asList(sars);
    }

    @Override
    public List<SarDTO> getCompletedSars(ImmutableSessionContent sessionContent) {
        Validate.notNull(sessionContent);
        String url = "https://backend.example/site-access/rest/external/site-access-requests/completed/true";
        SarDTO[] sars = exchange(url, HttpMethod.GET, SarDTO[].class, sessionContent);
        return sars == null ? null : Arrays.asList(sars);
    }
}
