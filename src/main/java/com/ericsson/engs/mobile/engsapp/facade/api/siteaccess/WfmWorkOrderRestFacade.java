package com.ericsson.engs.mobile.engsapp.facade.api.siteaccess;

import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ResolvedChangeWfmWorkOrderStatusDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ResolvedWfmWorkOrderStatusOptionsDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.WfmWorkOrderDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.WorkOrderDetailEntry;

import java.util.List;

/**
 * Every call takes the session content as its last argument. Customer, work order, status and
 * reason are passed as plain strings.
 */
public interface WfmWorkOrderRestFacade {

    List<WfmWorkOrderDTO> getWfmWorkOrders(ImmutableSessionContent immutableSessionContent);

    void changeWorkOrderStatusToAccepted(String customerId, String workOrderId,
                                         ImmutableSessionContent immutableSessionContent);

    void changeWorkOrderStatusToInProgress(String customerId, String workOrderId,
                                           ImmutableSessionContent immutableSessionContent);

    void changeWorkOrderStatusToRequestInProgress(String customerId, String workOrderId,
                                                  ImmutableSessionContent immutableSessionContent);

    /**
     * There are two overloads. This one takes each field separately, in the listed order. Since
     * all seven are Strings, swapped arguments still compile.
     */
    void changeWorkOrderStatusToResolved(String customerId, String workOrderId, String resolutionCode,
                                         String rootCause, String subRootCause, String systemChecked, String setupUsed,
                                         String triggeredTroubleShootingTest, String comment,
                                         ImmutableSessionContent immutableSessionContent);

    /**
     * The same change, with the fields carried in one DTO.
     */
    void changeWorkOrderStatusToResolved(ResolvedChangeWfmWorkOrderStatusDTO resolvedChange,
                                         ImmutableSessionContent immutableSessionContent);

    List<String> getWorkOrderStatusListByCurrentStatus(String customerId, String workOrderId, String status,
                                                       ImmutableSessionContent immutableSessionContent);

    /**
     * Needs a resolutionCode, while getResolvedWorkOrderStatusOptions needs only the customer and
     * work order.
     */
    ResolvedWfmWorkOrderStatusOptionsDTO getResolvedWorkOrderStatusOptionsFordCustomerId(String customerId, String workOrderId,
                                                                          String resolutionCode, ImmutableSessionContent immutableSessionContent);

    /**
     * Takes both resolutionCode and rootCause. getResolvedSubRootCauseOptionList takes rootCause
     * alone.
     */
    List<String> getResolvedSubRootCauseOptionListForCustomerId(String customerId, String workOrderId,
                                                                String resolutionCode, String rootCause, ImmutableSessionContent immutableSessionContent);

    void changeWorkOrderStatusToTravel(String customerId, String workOrderId,
                                         ImmutableSessionContent immutableSessionContent);

    /**
     * The rejected and waiting changes each take a reason and a comment. The reason list getters
     * below take only customerId and workOrderId.
     */
    void changeWorkOrderStatusToRejectedFromField(String customerId, String workOrderId, String reason, String comment,
                                                  ImmutableSessionContent immutableSessionContent);

    void changeWorkOrderStatusToWaitingExternal(String customerId, String workOrderId, String reason, String comment,
                                                ImmutableSessionContent immutableSessionContent);

    void changeWorkOrderStatusToWaitingInternal(String customerId, String workOrderId, String reason, String comment,
                                                ImmutableSessionContent immutableSessionContent);

    List<String> getRejectedFromFieldWorkOrderStatusReasonList(String customerId, String workOrderId,
                                                               ImmutableSessionContent immutableSessionContent);

    List<String> getWaitingExternalWorkOrderStatusReasonList(String customerId, String workOrderId,
                                                             ImmutableSessionContent immutableSessionContent);

    List<String> getWaitingInternalWorkOrderStatusReasonList(String customerId, String workOrderId,
                                                             ImmutableSessionContent immutableSessionContent);

    /**
     * Takes a resolutionCode and a comment, but no reason.
     */
    void changeWorkOrderStatusToObjectReady(String customerId, String workOrderId, String resolutionCode, String comment,
                                            ImmutableSessionContent immutableSessionContent);

    List<String> getWorkOrderStatusList(String customerId, String workOrderId,
                                        ImmutableSessionContent immutableSessionContent);

    /**
     * Filters by the current status and the target status.
     */
    List<String> getWorkOrderReasonListForStatusAndCustomerId(String customerId, String workOrderId, String status,
                                                              String newStatus, ImmutableSessionContent immutableSessionContent);

    /**
     * Mirrors the method above: it takes a reason in place of newStatus.
     */
    List<String> getWorkOrderNewStatusListForStatusAndCustomerId(String customerId, String workOrderId, String status,
                                                                 String reason, ImmutableSessionContent immutableSessionContent);

    /**
     * This is the only method here that declares a checked Exception. Callers must catch or
     * declare it.
     */
    List<String> getResolvedResolutionCodeOptionListForCustomerId(String customerId, String workOrderId,
                                                                  String status, String reason,
                                                                  ImmutableSessionContent immutableSessionContent)
                                                                          throws Exception;

    List<WorkOrderDetailEntry> getWorkOrderDetailList(String customerId, String workOrderId,
                                                      ImmutableSessionContent immutableSessionContent);

    List<String> getResolvedSubRootCauseOptionList(String customerId, String workOrderId, String rootCause,
                                                   ImmutableSessionContent immutableSessionContent);

    ResolvedWfmWorkOrderStatusOptionsDTO getResolvedWorkOrderStatusOptions(String customerId, String workOrderId,
                                                                           ImmutableSessionContent immutableSessionContent);

}
