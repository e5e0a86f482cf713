/*
 * Loads dashboard preferences with one GET through the inherited exchange helper and hands them
 * back as a list. The private constructor and synchronized getInstance keep a single, lazily
 * created instance.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.DashboardPreferenceDTO;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.RestFacadeImpl;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.springframework.http.HttpMethod;

public class DashboardPreferenceRestFacadeImpl extends  RestFacadeImpl implements DashboardPreferenceRestFacade{

    private static DashboardPreferenceRestFacade instance = null;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private DashboardPreferenceRestFacadeImpl(){
    }

    public synchronized static DashboardPreferenceRestFacade getInstance(){
        if (null == instance){
            instance = new DashboardPreferenceRestFacadeImpl();
        }
        return instance;
    }



    @Override
    public List<DashboardPreferenceDTO> getDashboardPreferences(ImmutableSessionContent immutableSessionContent) {
        // Commons Lang 3 Validate throws NullPointerException here when the session is missing,
        // before any request is made.
        Validate.notNull(immutableSessionContent);
        String url = "https://backend.example/site-access/rest/external/dashboardPreferences";
        DashboardPreferenceDTO[]  dashboards = exchange(url, HttpMethod.GET, DashboardPreferenceDTO[].class, immutableSessionContent);
        // A null response stays null; otherwise the caller gets a fixed-size list view of the
        // returned array.
        return dashboards == null ? null : Arrays.asList(dashboards);
    }
}
