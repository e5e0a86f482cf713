/*
 * Declares the lookup of dashboard preferences for the session it is given.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.DashboardPreferenceDTO;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;

import java.util.List;

public interface DashboardPreferenceRestFacade {

    /**
     * The shown implementation rejects a null session and may return null.
     */
    List<DashboardPreferenceDTO> getDashboardPreferences(ImmutableSessionContent immutableSessionContent);

}
