/*
 * Fetches a site's active alarms and alarm history with one GET, turning a day count into the hour
 * count the URL carries. getInstance hands out one lazily created shared instance. The request
 * runs through the inherited exchange helper, which is given the session content and decodes the
 * reply as an alarm array.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade;

import android.util.Log;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.AlarmDTO;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.RestFacadeImpl;

import java.util.Arrays;
import java.util.List;

import org.springframework.http.HttpMethod;

public class AlarmRestFacadeImpl extends RestFacadeImpl implements AlarmRestFacade {

    private static final String LOG_TAG = "#### AlRestFImpl";

    private static AlarmRestFacade instance = null;

    /**
     * synchronized makes the null check and the creation one step, so concurrent first callers get
     * the same instance.
     */
    public synchronized static AlarmRestFacade getInstance() {
        if (null == instance) {
            instance = new AlarmRestFacadeImpl();
        }
        return instance;
    }


    /**
     * A null historyDays throws NullPointerException on intValue before any request is built.
     */
    @Override
    public List<AlarmDTO> getActiveAlarmsAndHistoryForSiteId(Integer customerId, String siteId,Integer historyDays, ImmutableSessionContent sessionContent) {

        // the stored interval is in days, the service expects hours
        Integer historyHourTimeout =  historyDays.intValue()*24;
        // The last path segment is the given days times 24: 3 days give
        // .../alarms/{customerId}/{siteId}/72.
        String url = "https://backend.example/site-access/alarms/" + customerId+ "/"+ siteId + "/" + historyHourTimeout;
        Log.d(LOG_TAG,"url = " + url);
        AlarmDTO[] alarmsArray = exchange(url, HttpMethod.GET, AlarmDTO[].class, sessionContent);
        Log.d(LOG_TAG," exchange response: alarms ==" + alarmsArray);
        // A null response passes through as null; otherwise Arrays.asList wraps the array in a
        // fixed-size list, so callers cannot add or remove alarms.
        return alarmsArray == null ? null : Arrays.asList(alarmsArray);

    }
}
