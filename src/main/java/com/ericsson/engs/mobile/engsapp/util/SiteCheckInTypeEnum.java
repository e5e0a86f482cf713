/*
 * Lists the supported site check-in types, each with its string form. fromString returns null for
 * null or unknown text.
 */
package com.ericsson.engs.mobile.engsapp.util;

public enum SiteCheckInTypeEnum {
    MANUAL("Manual"),
    NORMAL_WFM("NormalWFM");

    private final String value;

    SiteCheckInTypeEnum(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The match is exact and case-sensitive: "NormalWFM" gives NORMAL_WFM, but "normalwfm" gives
     * null.
     */
    public static SiteCheckInTypeEnum fromString(final String text) {
        if (null == text) {
            return null;
        }

        for (SiteCheckInTypeEnum scite : SiteCheckInTypeEnum.values()) {
            if (scite.value.equals(text)) {
                return scite;
            }
        }

        return null;
    }
}
