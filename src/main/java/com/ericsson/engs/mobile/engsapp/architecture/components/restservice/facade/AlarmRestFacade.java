/*
 * Declares the lookup of a site's alarms for one customer and session, covering active alarms plus
 * a history window.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.AlarmDTO;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;

import java.util.List;

public interface AlarmRestFacade {

    /**
     * historyDays counts days; the shown implementation multiplies it by 24 before sending and may
     * return null.
     */
    List<AlarmDTO> getActiveAlarmsAndHistoryForSiteId(Integer customerId,String siteId,Integer historyDays,
                                                      ImmutableSessionContent sessionContent);
}
