/*
 * Key used to look up the chosen font size string.
 */
package com.ericsson.engs.mobile.engsapp.util.ui;

public enum  FontSizeThemePrefKeyEnum {
    FONT_SIZE("fontSizeTheme");

    private final String value;

    FontSizeThemePrefKeyEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
