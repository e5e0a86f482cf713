/*
 * Builds and posts Android status-bar notifications for authentication state, news, required
 * updates, uncategorized messages, incident updates, site access requests, check-out reminders and
 * chat messages. Each public method makes an Intent for the activity to open, wraps it in a
 * PendingIntent, builds the notification with NotificationCompat and posts it under an id. On API
 * 26 and above, every method except the uncategorized one posts through one of three
 * create*NotificationChannel helpers, which first register the channel the notification was built
 * for. Ids are either fixed per category, so a new post replaces the earlier one of that kind,
 * derived from the clock, or parsed from the chat's sardId. One lazily created instance is shared,
 * and most show methods are synchronized on it.
 */
package com.ericsson.engs.mobile.engsapp.facade.impl;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.activity.DashboardActivity;
import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.EntActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaEriChatActivity;
import com.ericsson.engs.mobile.engsapp.facade.api.StatusBarNotificationFacade;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * Apart from the static instance, no field is reassigned in this class, so every show call works
 * only from its Context, its arguments and the constants below.
 */
public class StatusBarNotificationFacadeImpl implements StatusBarNotificationFacade {

    /**
     * Set once by getInstance and never cleared.
     */
    private static StatusBarNotificationFacade instance = null;
    private static final String LOG_TAG = "#### Notif";

    // The positions of the notification to ensure that newer notifications will override older ones
    private static final int UNCATEGORIZED_POSITION = 100;
    /**
     * Public, unlike the other ids, so it is visible outside this class; the authentication
     * notification is always posted under this id.
     */
    public static final int AUTHENTICATION_STATE_POSITION = 1;

    /**
     * Group key given to every notification built in showChatStatusBarNotification.
     */
    private String GROUP_KEY_CHAT = "com.ericsson.enss.mobile.enssapp.facade.impl.CHAT";

    /**
     * News and required-update notifications use different fixed ids, so one kind never replaces
     * the other, while a second news post replaces the first news post.
     */
    private static final int NEWS_NOTIFICATION_POSITION = 5;
    private static final int REQUIRED_UPDATE_NOTIFICATION_POSITION = 10;

    private StatusBarNotificationFacadeImpl() {
    }

    /**
     * Gets the instance.
     *
     * @return the instance
     */
    public static synchronized StatusBarNotificationFacade getInstance() {
        // The check and the creation run under the class lock taken by this synchronized static
        // method, so concurrent first calls still produce a single instance.
        if (null == instance) {
            instance = new StatusBarNotificationFacadeImpl();
        }
        return instance;
    }

    /**
     * Success picks DashboardActivity, the green logo and the green color; failure picks
     * LoginActivity and the red pair. The notification is ongoing and not auto-cancelled, so
     * tapping it leaves it in place until another post with id 1 replaces it. VISIBILITY_SECRET
     * keeps it off the lock screen.
     */
    @Override
    public synchronized void showAuthenticationStateStatusBarNotification(final Context context,
                                                                          final boolean success,
                                                                          final String message) {
        final Intent intent = new Intent(context, success ? DashboardActivity.class : LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, every PendingIntent for the same target
        // activity and code 0 is one entry to the system, updated in place rather than created
        // anew.
        final PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final Notification notification = new NotificationCompat.Builder(context, getDefaultChannelId(context))
                .setContentIntent(pending)
                .setAutoCancel(false)
                .setContentText(message)
                .setOngoing(true)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setPriority(Notification.PRIORITY_LOW)
                .setSmallIcon(
                        success ? R.drawable.ic_ericsson_logo_green : R.drawable.ic_ericsson_logo_red)
                .setColor(ContextCompat.getColor(context, success ? R.color.color_ericsson_green : R.color.color_ericsson_red))
                .build();
        // Below API 26 channels do not exist, so the notification is posted directly; from API 26
        // the helper registers the default channel before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultNotificationChannel(context, notification, AUTHENTICATION_STATE_POSITION);
        } else {
            NotificationManagerCompat.from(context).notify(AUTHENTICATION_STATE_POSITION, notification);
        }
    }

    @Override
    public synchronized void showNewsStatusBarNotification(final Context context,
                                                           final String title,
                                                           final String message) {
        Log.d(LOG_TAG, "showNewsStatusBarNotification");
        showDashboardStatusBarNotification(context, title, message, NEWS_NOTIFICATION_POSITION);
    }

    @Override
    public synchronized void showRequiredUpdateStatusBarNotification(final Context context,
                                                                     final String title,
                                                                     final String message) {
        Log.d(LOG_TAG, "showRequiredUpdateStatusBarNotification");
        showDashboardStatusBarNotification(context, title, message, REQUIRED_UPDATE_NOTIFICATION_POSITION);
    }

    /**
     * Posts a notification with its own id on the default channel that opens the dashboard.
     */
    private void showDashboardStatusBarNotification(final Context context,
                                                    final String title,
                                                    final String message,
                                                    final int position) {
        final Intent intent = new Intent(context, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // BigTextStyle lets a long message expand past one line. PRIORITY_MAX and the sound,
        // vibrate and lights defaults apply only before API 26; from then on the default channel,
        // which is created without sound or vibration, decides how the notification alerts.
        final Notification notification = new NotificationCompat.Builder(context, getDefaultChannelId(context))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSmallIcon(R.drawable.ic_ericsson_logo_white)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .build();
        // position becomes the notification id on both paths, so a repeat post of the same
        // category replaces the earlier one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultNotificationChannel(context, notification, position);
        } else {
            NotificationManagerCompat.from(context).notify(position, notification);
        }
    }

    /**
     * Posts under the fixed id 100 on every API level, without the version branch or the
     * channel-creation step. It builds against the default channel id and has no BigTextStyle, so
     * a long message stays one collapsed line.
     */
    @Override
    public synchronized void showUncategorizedStatusBarNotification(final Context context,
                                                                    final String title,
                                                                    final String message) {
        Log.d(LOG_TAG, "showUncategorizedStatusBarNotification");
        final Intent intent = new Intent(context, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getDefaultChannelId(context))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_ericsson_logo_white)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        NotificationManagerCompat.from(context).notify(UNCATEGORIZED_POSITION, builder.build());
    }

    /**
     * Opens EntActivity on tap and builds against the channel from getENSSChannelId with public
     * lock-screen visibility. The id comes from the clock, so each post usually adds a
     * notification rather than replacing one.
     */
    @Override
    public synchronized void showIncidentUpdatesStatusBarNotification(final Context context,
                                                                      final String title,
                                                                      final String body) {
        final Intent intent = new Intent(context, EntActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        final Notification notification = new NotificationCompat.Builder(context, getENSSChannelId(context))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setSmallIcon(R.drawable.ic_ericsson_logo)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .build();
        // On API 26 and above the helper creates the channel and then chooses its own clock-based
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createENSSNotificationChannel(context, notification);
        } else {
            NotificationManagerCompat.from(context)
                    .notify(generateUniqueNotificationId(), notification);
        }
    }

    /**
     * Same shape as the incident notification, but it opens SaActivity and uses the fixed title
     * "Site Access".
     */
    @Override
    public void showSiteAccessRequestStatusBarNotification(final Context context,
                                                           final String body) {
        Log.d(LOG_TAG, "showSiteAccessRequestStatusBarNotification");

        final Intent intent = new Intent(context, SaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        final Notification notification = new NotificationCompat.Builder(context, getENSSChannelId(context))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setContentTitle("Site Access")
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setSmallIcon(R.drawable.ic_ericsson_logo)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createENSSNotificationChannel(context, notification);
        } else {
            NotificationManagerCompat.from(context)
                    .notify(generateUniqueNotificationId(), notification);
        }
    }

    /**
     * Differs from the site-access request only in its ticker text and its site icon; both open
     * SaActivity.
     */
    @Override
    public void showSiteCheckOutReminderStatusBarNotification(final Context context,
                                                              final String body) {
        final Intent intent = new Intent(context, SaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        final Notification notification = new NotificationCompat.Builder(context, getENSSChannelId(context))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setTicker(body)
                .setContentTitle("Site Access")
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setSmallIcon(R.drawable.ic_ericsson_site)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createENSSNotificationChannel(context, notification);
        } else {
            NotificationManagerCompat.from(context)
                    .notify(generateUniqueNotificationId(), notification);
        }
    }

    // Uses the last five digits of the current time in milliseconds as the id
    private int generateUniqueNotificationId() {
        String time = String.valueOf((new Date()).getTime());
        // The last five digits of the millisecond time become the id. A time ending in ...12345
        // gives 12345, and one ending in ...00042 gives 42, so ids fall in 0 to 99999 and repeat
        // every 100000 ms.
        return Integer.valueOf(time.substring(time.length() - 5));
    }

    /**
     * The tap target depends on the identifiers. When site, customerId and sardId are all
     * non-empty, it opens SaEriChatActivity with them and ttId as extras; otherwise it opens
     * SaActivity with no extras. The parsed sardId is also the notification id, so a later message
     * for the same sardId replaces the earlier notification, while different sardIds stack.
     */
    @Override
    public void showChatStatusBarNotification(Context context, String body, String site, String customerId, String sardId, String ttId) {
        Log.d(LOG_TAG, "showChatStatusBarNotification(body=" + body + ", site=" + site + ",customerId=" + customerId + ",sardId=" + sardId);
        final String chatTitle = "Site Access Chat (site: "+ site + ")";
        PendingIntent pending;
        // sardId is parsed as a decimal int, so it must be non-null, and a non-empty non-numeric
        // value throws NumberFormatException here. For example, "4711" gives id 4711 and "" gives
        // 0.
        Integer uniqueNotificationId = sardId.isEmpty() ? 0 : Integer.valueOf(sardId);
        // StringUtils.isEmpty treats both null and "" as empty; ttId is not checked and may be
        // passed on as null.
        if (!StringUtils.isEmpty(site) && !StringUtils.isEmpty(customerId) && (!StringUtils.isEmpty(sardId))) {
            final Bundle bundle = new Bundle();
            bundle.putString("CHAT_SARD_ID", sardId);
            bundle.putString("CHAT_CLIENT_ID", customerId);
            bundle.putString("CHAT_SITE_ID", site);
            bundle.putString("CHAT_TT_ID", ttId);
            final Intent intent = new Intent(context, SaEriChatActivity.class);
            intent.putExtras(bundle);
            Log.d(LOG_TAG, "intent= SaEriChatActivity");
            // Using the sardId as request code keeps a separate PendingIntent per chat, so
            // FLAG_UPDATE_CURRENT overwrites only the extras of the same chat's intent. CLEAR_TOP
            // with SINGLE_TOP reuses an existing SaEriChatActivity at the top of the stack and
            // delivers the intent through onNewIntent.
            pending = PendingIntent.getActivity(context, uniqueNotificationId, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            final Intent intent = new Intent(context, SaActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 here is shared with the other SaActivity intents in this class.
            pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Log.d(LOG_TAG, "empty parameter");
        }
        Notification notification;
        // InboxStyle shows only the current body as its single line, because each call builds a
        // fresh notification.
        notification = new NotificationCompat.Builder(context, getSaChatChannelId(context))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setContentTitle(chatTitle)
                .setContentText(body)
                .setStyle(new NotificationCompat.InboxStyle().addLine(body))
                .setGroup(sardId)
                .setGroupSummary(true)
                .setSmallIcon(R.drawable.ic_ericsson_chat_2_white)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setGroup(GROUP_KEY_CHAT)
                .build();

        // Both paths post under the sardId-derived id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChatNotificationChannel(context, notification, uniqueNotificationId);
        } else {
            NotificationManagerCompat.from(context).notify(uniqueNotificationId, notification);
        }
    }

    /**
     * Channel ids come from string resources, so the id a builder is given and the id the matching
     * create helper registers are the same.
     */
    private String getENSSChannelId(Context context) {
        return context.getString(R.string.ENSS_notification_channel_id);
    }

    private String getDefaultChannelId(Context context) {
        return context.getString(R.string.default_notification_channel_id);
    }

    private String getSaChatChannelId(Context context) {
        return context.getString(R.string.default_chat_channel_id);
    }

    /**
     * Registers the channel at IMPORTANCE_HIGH, which allows sound and heads-up display, then
     * posts under a fresh clock-based id, so callers never choose the id.
     */
    private void createENSSNotificationChannel(final Context context, final Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = getENSSChannelId(context);
            String channelName = context.getString(R.string.default_ENSS_channel);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String description = "ENSS Channel";
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setDescription(description);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.enableLights(true);
            // Creating a channel whose id already exists does not make a duplicate, so calling
            // this on every post is allowed.
            notificationManager.createNotificationChannel(mChannel);
            notificationManager.notify(generateUniqueNotificationId(), notification);
        }
    }

    /**
     * Registers the default channel with sound, vibration and lights off and badges on, then posts
     * under the caller's fixed id.
     */
    private void createDefaultNotificationChannel(final Context context,
                                                  final Notification notification,
                                                  final int notificationId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = getDefaultChannelId(context);
            String channelName = context.getString(R.string.default_channel);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String description = "ENSS Default Notification Channel";
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setDescription(description);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.enableLights(false);
            mChannel.setSound(null,null);
            mChannel.enableVibration(false);
            mChannel.setShowBadge(true);
            // Once a channel exists, later calls do not change its importance, sound or vibration,
            // so edits to these settings reach only devices where the channel has not been created
            // yet.
            notificationManager.createNotificationChannel(mChannel);
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Matches the default channel except that lights are on and it uses the chat channel id and
     * name. It posts under the sardId-derived id.
     */
    private void createChatNotificationChannel(final Context context, final Notification notification, Integer notificationId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = getSaChatChannelId(context);
            String channelName = context.getString(R.string.chat_channel);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String description = "Chat Notification Channel";
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setDescription(description);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.enableLights(true);
            mChannel.setSound(null, null);
            mChannel.enableVibration(false);
            mChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(mChannel);
            notificationManager.notify(notificationId, notification);
        }
    }
}
