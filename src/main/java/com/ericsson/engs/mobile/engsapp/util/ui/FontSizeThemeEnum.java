/*
 * Font size choices, each tied to a string value that fromString maps back to the constant.
 */
package com.ericsson.engs.mobile.engsapp.util.ui;

public enum FontSizeThemeEnum {
    SMALL("small"),
    NORMAL("normal"),
    LARGE("large"),
    VERY_LARGE("veryLarge");

    private final String value;

    FontSizeThemeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Exact, case-sensitive match over all constants; null input or an unknown string such as
     * "Large" returns null.
     */
    public static FontSizeThemeEnum fromString(String value) {
        if (value == null) {
            return null;
        } else {

            for (FontSizeThemeEnum fste : values()) {
                if (fste.value.equals(value)) {
                    return fste;
                }
            }

            return null;
        }
    }
}
