/*
 * Maps role permission strings to constants. getEnum looks up a constant by its exact role string,
 * and toString returns that role string.
 */
package com.ericsson.engs.mobile.engsapp.util;

public enum PermissionEnum {

    NOTIFIER_VIEW_INCIDENTS("ROLE:ENT:VIEW_INCIDENTS"),
    NOTIFIER_VIEW_INCIDENT("ROLE:ENT:VIEW_INCIDENT"),
    NOTIFIER_EDIT_INCIDENTS("ROLE:ENT:EDIT_INCIDENTS"),
    NOTIFIER_EDIT_INCIDENT("ROLE:ENT:EDIT_INCIDENT"),
    SITE_ACCESS_VIEW_SITE_ACCESS_REQUESTS("ROLE:SA:VIEW_SITE_ACCESS_REQUESTS"),
    SITE_ACCESS_VIEW_ADD_SITE_ACCESS_REQUESTS("ROLE:SA:ADD_SITE_ACCESS_REQUESTS");

    private final String value;

    PermissionEnum(final String value) {
        this.value = value;
    }

    /**
     * A linear, case-sensitive scan. For example, "ROLE:SA:VIEW_SITE_ACCESS_REQUESTS" gives
     * SITE_ACCESS_VIEW_SITE_ACCESS_REQUESTS, while null or an unknown string gives null.
     */
    public static PermissionEnum getEnum(final String text) {
        if (null == text) {
            return null;
        }

        for (PermissionEnum pe : PermissionEnum.values()) {
            if (pe.value.equals(text)) {
                return pe;
            }
        }

        return null;
    }

    /**
     * Because toString returns the role string, valueOf still needs the constant name, and getEnum
     * is the reverse of toString.
     */
    @Override
    public String toString() {
        return value;
    }

}
