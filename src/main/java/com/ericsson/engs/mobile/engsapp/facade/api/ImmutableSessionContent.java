/*
 * Holds session data: a username, a name, a required two-factor cookie, a flag marking that
 * two-factor session invalid, and an optional read-only map of extra values that are read back as
 * strings. Every field is final and set once in the constructor. The REST facades in this package
 * take an instance as their last argument.
 */
package com.ericsson.engs.mobile.engsapp.facade.api;

import java.util.Collections;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;

public final class ImmutableSessionContent {

    private final String username;

    private final String twoFactorAuthenticationCookie;

    private final boolean invalidTwoFactorAuthenticationSession;

    private final String name;

    /**
     * May be null. It is held as an unmodifiable view, so no one can write through this class, but
     * later changes to the map passed in still show through.
     */
    private final Map<String, ?> keyMap;

    public ImmutableSessionContent(String username, String twoFactorAuthenticationCookie, boolean invalidTwoFactorAuthenticationSession,
                                   String name, Map<String, ?> keyMap) {
        super();
        // Throws NullPointerException for a null cookie and IllegalArgumentException for an empty
        // one, so every instance has a non-empty cookie; the other arguments may be null.
        Validate.notEmpty(twoFactorAuthenticationCookie);
        this.username = username;
        this.twoFactorAuthenticationCookie = twoFactorAuthenticationCookie;
        this.invalidTwoFactorAuthenticationSession = invalidTwoFactorAuthenticationSession;
        this.name = name;
        this.keyMap = keyMap == null ? null : Collections.unmodifiableMap(keyMap);
    }

    public String getUsername() {
        return username;
    }

    public String getTwoFactorAuthenticationCookie() {
        return twoFactorAuthenticationCookie;
    }

    public boolean isInvalidTwoFactorAuthenticationSession() {
        return invalidTwoFactorAuthenticationSession;
    }

    public String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public String getString(String keyName) {
        // Returns null when there is no map or no entry for keyName; a value that is not a String
        // makes the cast throw ClassCastException.
        return keyMap == null ? null : (String) keyMap.get(keyName);
    }

    @Override
    public String toString() {
        // Prints only the username; the cookie, name, flag and map are left out.
        return new ToStringBuilder(this)
                .append("username", username)
                .toString();
    }

}
