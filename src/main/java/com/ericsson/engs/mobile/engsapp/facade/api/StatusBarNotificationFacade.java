package com.ericsson.engs.mobile.engsapp.facade.api;

import android.content.Context;

/**
 * Every method needs an Android Context. All take the username last except incident updates, which
 * take workOrderId and customerId.
 */
public interface StatusBarNotificationFacade {

    void showAuthenticationStateStatusBarNotification(Context context, boolean isTwoFactorAuthenticationEnabledForUser,
                                                      String username);

    void showChatStatusBarNotification(Context context, String from, String chatFullName, String contentTitle,
                                       String contentText, String username);

    void showNewsStatusBarNotification(Context context, String from, String username);

    void showRequiredUpdateStatusBarNotification(Context context, String downloadLink, String username);

    void showUncategorizedStatusBarNotification(Context context, String from, String username);

    void showSiteAccessRequestStatusBarNotification(Context context, String username);

    void showSiteCheckOutReminderStatusBarNotification(Context context, String username);

    void showIncidentUpdatesStatusBarNotification(Context context, String workOrderId, String customerId);

}
