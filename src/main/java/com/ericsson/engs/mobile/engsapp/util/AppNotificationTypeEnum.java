package com.ericsson.engs.mobile.engsapp.util;

/**
 * Enumeration containing all notification types supported by the application.
 *
 */
public enum AppNotificationTypeEnum {

    /**
     * These strings are what fromString matches, so changing one changes which incoming type text
     * is recognised.
     */
    NEWS_NOTIFICATION("NewsNotification"),
    REQUIRED_UPDATE_NOTIFICATION("RequiredUpdateNotification"),
    INCIDENT_NOTIFICATION("IncidentNotification"),
    SITE_ACCESS_REQUEST_NOTIFICATION("SiteAccessRequestNotification"),
    SITE_ACCESS_CHAT_NOTIFICATION("SiteAccessChatNotification"),
    SITE_CHECK_OUT_REMINDER_NOTIFICATION("SiteCheckOutReminderNotification"),
    UNCATEGORIZED("Uncategorized");

    private final String value;

    AppNotificationTypeEnum(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Get {@link AppNotificationTypeEnum} from its string value.
     *
     * @param text The text to parse.
     * @return the corresponding enum value, or if not found, {@code null}.
     */
    public static AppNotificationTypeEnum fromString(final String text) {
        if (null == text) {
            return null;
        }

        // Case-sensitive linear scan over the wire strings. Unknown text returns null, not
        // UNCATEGORIZED, so callers must map null themselves.
        for (AppNotificationTypeEnum ante : AppNotificationTypeEnum.values()) {
            if (ante.value.equals(text)) {
                return ante;
            }
        }

        return null;

    }

}
