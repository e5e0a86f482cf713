/*
 * Declares the one operation that turns a list of incident DTOs into stored incident entities
 * through the given view model.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.utils;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.IncidentWithNotificationsDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.viewmodel.EntViewModel;

import java.util.List;

public interface EntUtilsInterface {
    void updateIncidentInRoomDb(List<IncidentWithNotificationsDTO> incidentDTOList, EntViewModel entViewModel);
}
