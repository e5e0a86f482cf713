/*
 * Converts incident DTOs from the REST layer into IncidentWithNotifications entities and hands
 * each one to EntViewModel for insertion. Callers reach it through a lazily created shared
 * instance. For every DTO the scalar fields are copied positionally into the entity constructor,
 * while the nested notification list is flattened to a single JSON string that the entity holds as
 * one String. The view model does the actual storage: this class only builds entities and calls it
 * once per DTO, in list order.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.utils;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.IncidentWithNotificationsDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.IncidentWithNotifications;
import com.ericsson.engs.mobile.engsapp.architecture.components.viewmodel.EntViewModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class EntUtilsImpl implements EntUtilsInterface {

    /**
     * The single shared instance, created on the first getInstance call and reused after that.
     */
    private static EntUtilsInterface entUtilsInterface;

    /**
     * Synchronized so that two threads calling at once cannot both see null and build separate
     * instances.
     */
    public static synchronized EntUtilsInterface getInstance() {
        if (entUtilsInterface == null) {
            entUtilsInterface = new EntUtilsImpl();
        }
        return entUtilsInterface;
    }

    /**
     * Does nothing when the list is null or empty, or when the view model is null. Otherwise each
     * DTO becomes one entity and one insertIncidentWithNotifications call, so a list of three DTOs
     * yields three separate inserts rather than one batch.
     */
    @Override
    public void updateIncidentInRoomDb(List<IncidentWithNotificationsDTO> incidentDTOList,
                                       EntViewModel entViewModel) {
        final List<IncidentWithNotifications> entList = new ArrayList<>();

        if (!CollectionUtils.isEmpty(incidentDTOList)) {
            if (entViewModel != null) {
                for (IncidentWithNotificationsDTO dto : incidentDTOList) {
                    Gson gson = new GsonBuilder().create();
                    // A null or empty notification list is stored as null rather than as the JSON
                    // text of an empty array, so readers must treat null as meaning no
                    // notifications.
                    String notDTOListJson = CollectionUtils.isEmpty(dto.getNotificationDTOList()) ?
                            null :
                            gson.toJson(dto.getNotificationDTOList());
                    // Arguments are matched by position, so this order must follow the entity
                    // constructor exactly. Where neighbouring parameters share a type, swapping
                    // them would still compile but would store values in the wrong fields.
                    IncidentWithNotifications ent = new IncidentWithNotifications(
                            dto.getId(),
                            dto.getSlogan(),
                            dto.getCustomerName(),
                            dto.getThirdParty(),
                            dto.getIncidentManagerName(),
                            dto.getIncidentManagerId(),
                            dto.getSeverity(),
                            dto.getServiceType(),
                            dto.getStatus(),
                            dto.getAlarmStartTime(),
                            dto.getStartTime(),
                            dto.getEndTime(),
                            dto.getTtNo(),
                            dto.getTtStartTime(),
                            dto.getImInvolvementTime(),
                            dto.getExpectedResolutionTime(),
                            dto.getSlaType(),
                            dto.getAffectedServices(),
                            dto.getAffectedCustomers(),
                            dto.getAffectedNodes(),
                            dto.getDetails(),
                            dto.getTimeline(),
                            dto.getHandoverNotes(),
                            dto.getExecutiveSummary(),
                            dto.isEmergency(),
                            dto.isBusinessContinuityPlan(),
                            dto.getBusinessContinuityPlanMeasures(),
                            dto.isSecurity(),
                            dto.isServiceAffecting(),
                            dto.getNextNotificationTime(),
                            dto.getNextNotificationSaveDate(),
                            dto.getAlternateStatus(),
                            dto.getEstimatedTimeToTravel(),
                            dto.getEstimatedTimeToRestore(),
                            dto.getDistributionList(),
                            dto.getSlaExceededReason(),
                            dto.getTimezone(),
                            dto.getStatusReason(),
                            notDTOListJson,
                            dto.getLastUpdateTime());
                    entList.add(ent);
                    entViewModel.insertIncidentWithNotifications(ent);
                }
            }
        }
    }
}
