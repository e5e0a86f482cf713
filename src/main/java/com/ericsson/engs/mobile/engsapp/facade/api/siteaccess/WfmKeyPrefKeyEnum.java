/*
 * Maps two constants to fixed string keys, read through getValue, for a stored username and
 * password.
 */
package com.ericsson.engs.mobile.engsapp.facade.api.siteaccess;

public enum WfmKeyPrefKeyEnum {

    USERNAME_KEY("WFM_USERNAME"), PASSWORD_KEY("WFM_PASSWORD");

    private final String value;

    private WfmKeyPrefKeyEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
