/*
 * Posts status bar notifications for separate kinds of event: authentication results, chat
 * messages, news, required updates, uncategorized messages, site access requests, site check-out
 * reminders and incident updates.
 */
package com.ericsson.engs.mobile.engsapp.facade.api;

import android.content.Context;

/**
 * Every method needs an Android Context.
 */
public interface StatusBarNotificationFacade {

    void showAuthenticationStateStatusBarNotification(Context context, boolean success,
                                                      String message);

    /**
     * All five text arguments are Strings, so swapping body, site, customerId, sardId or ttId
     * still compiles.
     */
    void showChatStatusBarNotification(Context context, String body, String site, String customerId,
                                       String sardId, String ttId);

    void showNewsStatusBarNotification(Context context, String title, String message);

    void showRequiredUpdateStatusBarNotification(Context context, String title, String message);

    void showUncategorizedStatusBarNotification(Context context, String title, String message);

    void showSiteAccessRequestStatusBarNotification(Context context, String body);

    void showSiteCheckOutReminderStatusBarNotification(Context context, String body);

    void showIncidentUpdatesStatusBarNotification(Context context, String title, String body);

}
