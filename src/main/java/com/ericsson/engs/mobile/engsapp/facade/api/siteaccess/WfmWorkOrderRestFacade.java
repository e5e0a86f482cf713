/*
 * Declares the work order operations: listing orders, reading the detail entries of one order,
 * moving an order to a new status, and fetching the status, reason and resolved option lists.
 * Nearly every call names the order by a site and nocRefId pair and ends with the session content.
 * Some lookups also take a customerId, which gives two variants of the resolved options and sub
 * root cause lookups. The list getters return plain Strings, and the status changes take plain
 * String reasons, comments and codes.
 */
package com.ericsson.engs.mobile.engsapp.facade.api.siteaccess;

import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ResolvedChangeWfmWorkOrderStatusDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ResolvedWfmWorkOrderStatusOptionsDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.WfmWorkOrderDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.WorkOrderDetailEntry;

import java.util.List;

public interface WfmWorkOrderRestFacade {

    /**
     * Takes only the session content, with no site or nocRefId.
     */
    List<WfmWorkOrderDTO> getWfmWorkOrders(ImmutableSessionContent immutableSessionContent);

    /**
     * This change and the two that follow take only the order's site and nocRefId, with no reason
     * or comment.
     */
    void changeWorkOrderStatusToAccepted(String site, String nocRefId,
                                         ImmutableSessionContent immutableSessionContent);

    void changeWorkOrderStatusToInProgress(String site, String nocRefId,
                                           ImmutableSessionContent immutableSessionContent);

    void changeWorkOrderStatusToRequestInProgress(String site, String nocRefId,
                                                  ImmutableSessionContent immutableSessionContent);

    /**
     * There are two overloads. This one takes each field separately, in the listed order. Since
     * all nine are Strings, swapped arguments still compile.
     */
    void changeWorkOrderStatusToResolved(String site, String nocRefId, String closeCode,
                                         String faultType, String exclusionCause, String rootCause, String subRootCause,
                                         String others, String solutionReport,
                                         ImmutableSessionContent immutableSessionContent);

    /**
     * The second overload carries the resolved fields in one DTO instead of nine Strings.
     */
    void changeWorkOrderStatusToResolved(ResolvedChangeWfmWorkOrderStatusDTO resolvedChange,
                                         ImmutableSessionContent immutableSessionContent);

    /**
     * Returns the status names available for the given current status of one order.
     */
    List<String> getWorkOrderStatusListByCurrentStatus(String currentStatus, String site, String nocRefId,
                                                       ImmutableSessionContent immutableSessionContent);

    /**
     * Needs a customerId, while getResolvedWorkOrderStatusOptions needs only the site and
     * nocRefId.
     */
    ResolvedWfmWorkOrderStatusOptionsDTO getResolvedWorkOrderStatusOptionsFordCustomerId(String customerId, String site,
                                                                          String nocRefId, ImmutableSessionContent immutableSessionContent);

    /**
     * Takes both customerId and rootCause. getResolvedSubRootCauseOptionList takes rootCause
     * alone.
     */
    List<String> getResolvedSubRootCauseOptionListForCustomerId(String customerId, String site,
                                                                String nocRefId, String rootCause, ImmutableSessionContent immutableSessionContent);

    /**
     * Like the accepted and in-progress changes, takes only site and nocRefId.
     */
    void changeWorkOrderStatusToTravel(String site, String nocRefId,
                                         ImmutableSessionContent immutableSessionContent);

    /**
     * The rejected and waiting changes each take a reason and a comment. The reason list getters
     * below take only site and nocRefId.
     */
    void changeWorkOrderStatusToRejectedFromField(String site, String nocRefId, String reason, String comment,
                                                  ImmutableSessionContent immutableSessionContent);

    void changeWorkOrderStatusToWaitingExternal(String site, String nocRefId, String reason, String comment,
                                                ImmutableSessionContent immutableSessionContent);

    void changeWorkOrderStatusToWaitingInternal(String site, String nocRefId, String reason, String comment,
                                                ImmutableSessionContent immutableSessionContent);

    /**
     * One reason list getter for each of the rejected from field, waiting external and waiting
     * internal statuses changed above.
     */
    List<String> getRejectedFromFieldWorkOrderStatusReasonList(String site, String nocRefId,
                                                               ImmutableSessionContent immutableSessionContent);

    List<String> getWaitingExternalWorkOrderStatusReasonList(String site, String nocRefId,
                                                             ImmutableSessionContent immutableSessionContent);

    List<String> getWaitingInternalWorkOrderStatusReasonList(String site, String nocRefId,
                                                             ImmutableSessionContent immutableSessionContent);

    /**
     * Takes a reason and a comment.
     */
    void changeWorkOrderStatusToObjectReady(String site, String nocRefId, String reason, String comment,
                                            ImmutableSessionContent immutableSessionContent);

    /**
     * Unlike getWorkOrderStatusListByCurrentStatus, it takes no current status.
     */
    List<String> getWorkOrderStatusList(String site, String nocRefId,
                                        ImmutableSessionContent immutableSessionContent);

    /**
     * Looks up reasons by customerId and a status, where the three reason list getters above need
     * no customerId.
     */
    List<String> getWorkOrderReasonListForStatusAndCustomerId(String customerId, String status, String site,
                                                              String nocRefId, ImmutableSessionContent immutableSessionContent);

    /**
     * Mirrors the method above: it takes currentStatus in place of status.
     */
    List<String> getWorkOrderNewStatusListForStatusAndCustomerId(String customerId, String currentStatus, String site,
                                                                 String nocRefId, ImmutableSessionContent immutableSessionContent);

    /**
     * The only method here that declares a checked Exception, so callers must catch or declare it.
     * It adds a resolutionType to customerId, site and nocRefId.
     */
    List<String> getResolvedResolutionCodeOptionListForCustomerId(String customerId, String site,
                                                                  String nocRefId, String resolutionType,
                                                                  ImmutableSessionContent immutableSessionContent)
                                                                          throws Exception;

    /**
     * Returns WorkOrderDetailEntry objects rather than Strings for one order.
     */
    List<WorkOrderDetailEntry> getWorkOrderDetailList(String site, String nocRefId,
                                                      ImmutableSessionContent immutableSessionContent);

    /**
     * Takes rootCause after site and nocRefId; all three are Strings, so a wrong order still
     * compiles.
     */
    List<String> getResolvedSubRootCauseOptionList(String site, String nocRefId, String rootCause,
                                                   ImmutableSessionContent immutableSessionContent);

    /**
     * Returns the resolved options as one DTO, like the customerId variant declared above.
     */
    ResolvedWfmWorkOrderStatusOptionsDTO getResolvedWorkOrderStatusOptions(String site, String nocRefId,
                                                                           ImmutableSessionContent immutableSessionContent);

}
