/*
 * Pairs two constants with the string keys "site" and "nocRefId", exposed through getValue.
 */
package com.ericsson.engs.mobile.engsapp.model.rest.siteaccess;

public enum ChangeWfmWorkOrderStatusDialogFragmentBundleKeyEnum {
    SITE_KEY("site"),
    NOC_REF_IF_KEY("nocRefId");

    private final String value;

    ChangeWfmWorkOrderStatusDialogFragmentBundleKeyEnum(String value)
    {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
