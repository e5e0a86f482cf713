/*
 * Keeps the logged-in user's session in a private SharedPreferences file through one lazily
 * created singleton. loginUser writes the upper-cased user id, the two-factor cookie, a cleared
 * invalid flag, the display name and the granted authorities. logoutUser clears every key in the
 * file, including values stored with putValues. RestFacadeImpl refreshes the cookie and flags an
 * expired session through updateTwoFactorAuthenticationCookie and
 * markTwoFactorAuthenticationSessionAsInvalid, both of which require a logged-in user. All public
 * methods synchronize on the instance and write through one shared Editor, while reads go straight
 * to the SharedPreferences object.
 */
package com.ericsson.engs.mobile.engsapp.facade.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ericsson.engs.mobile.engsapp.application.ENSSApplication;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.EntCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SaCustomerDTO;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.api.SessionFacade;
import com.ericsson.engs.mobile.engsapp.model.rest.UserDTO;
import com.ericsson.engs.mobile.engsapp.util.PermissionEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.util.CollectionUtils;

/**
 * Encapsulates {@link SharedPreferences} in order to create and maintain session content.
 */
public class SessionFacadeImpl implements SessionFacade {
    public static final String SHARED_PREFERENCES_PREFERENCES_NAME = "com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences";
    private static final String USERNAME_PREF_KEY_NAME = "username";
    private static final String IS_TWO_FACTOR_AUTHENTICATION_SESSION_INVALID_PREF_KEY_NAME = "isTwoFactorAuthenticationSessionInvalid";
    private static final String TWO_FACTOR_AUTHENTICATION_COOKIE_PREF_KEY_NAME = "twoFactorAuthenticationCookie";
    private static final String NAME_PREF_KEY_NAME = "name";
    public static final String DASHBOARD_PREFS_DTOS_KEY_NAME = "saDashboardPreferences";
    public static final String USER_DTO_KEY_NAME = "userDTO";
    public static final String SA_CUSTOMER_DTOS_KEY_NAME = "saCustomers";
    public static final String ENT_CUSTOMER_DTOS_KEY_NAME = "entCustomers";
    public static final String GRANTED_AUTHORITY_SET_PREF_KEY_NAME = "grantedAuthoritySet";



    /**
     * Created on the first getInstance call; getInstance is static synchronized, so concurrent
     * first calls build only one instance.
     */
    private static SessionFacade instance;
    private SharedPreferences sharedPreferences;
    /**
     * One Editor is reused by every write; each writing method stages its changes and ends with
     * apply or commit.
     */
    private SharedPreferences.Editor editor;

    public synchronized static SessionFacade getInstance() {
        if (instance == null) {
            instance = new SessionFacadeImpl();
        }
        return instance;
    }

    /**
     * If ENSSApplication.getInstance returns null, construction fails with NullPointerException,
     * and getInstance keeps returning null-free results only once it succeeds.
     */
    private SessionFacadeImpl() {
        sharedPreferences = ENSSApplication.getInstance()
            .getSharedPreferences(SHARED_PREFERENCES_PREFERENCES_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.apply();
    }

    @Override
    public synchronized void loginUser(UserDTO user, String twoFactorAuthenticationCookie) {
        Validate.notNull(user);
        Validate.notEmpty(user.getId());
        Validate.notEmpty(twoFactorAuthenticationCookie);

        // A different user logging in wipes the whole file first, cached data included. Ids are
        // compared upper-cased, so "abc" after a stored "ABC" counts as the same user and keeps
        // the other keys.
        if (isLoggedIn() && !user.getId().toUpperCase().equals(getLoggedInUsername())) {
            logoutUser();
        }
        editor.putString(USERNAME_PREF_KEY_NAME, user.getId().toUpperCase());
        editor.putString(TWO_FACTOR_AUTHENTICATION_COOKIE_PREF_KEY_NAME, twoFactorAuthenticationCookie);
        editor.putBoolean(IS_TWO_FACTOR_AUTHENTICATION_SESSION_INVALID_PREF_KEY_NAME, false);
        editor.putString(NAME_PREF_KEY_NAME, user.getName());
        // A null or empty authority collection is stored as an empty set, so hasAnyPermission
        // later finds nothing.
        editor.putStringSet(GRANTED_AUTHORITY_SET_PREF_KEY_NAME,
            CollectionUtils.isEmpty(user.getGrantedAuthorities()) ? Collections.emptySet() : new HashSet<>(user.getGrantedAuthorities()));
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    @Override
    public synchronized void logoutUser() {
        // clear removes every key of this file once committed, not just those written by
        // loginUser; commit writes synchronously, unlike the apply used elsewhere.
        editor.clear();
        editor.commit();
    }

    @Override
    public synchronized ImmutableSessionContent getImmutableSessionContent() {

        // Returns null when nobody is logged in; otherwise it passes the username, cookie, invalid
        // flag, name and the getAll map with every stored key.
        return getLoggedInUsername() == null ? null :
            new ImmutableSessionContent(getLoggedInUsername(), getLoggedInTwoFactorAuthenticationCookie(),
                    isInvalidTwoFactorAuthenticationSession(), getLoggedInName(), sharedPreferences.getAll());
    }

    @Override
    public synchronized boolean isLoggedIn() {
        return getLoggedInUsername() != null;
    }

    @Override
    public synchronized void updateTwoFactorAuthenticationCookie(final String twoFactorAuthenticationCookie) {
        // Throws IllegalArgumentException when nobody is logged in; storing a new cookie also
        // marks the session valid again.
        Validate.isTrue(isLoggedIn());
        Validate.notEmpty(twoFactorAuthenticationCookie);
        editor.putString(TWO_FACTOR_AUTHENTICATION_COOKIE_PREF_KEY_NAME, twoFactorAuthenticationCookie);
        editor.putBoolean(IS_TWO_FACTOR_AUTHENTICATION_SESSION_INVALID_PREF_KEY_NAME, false);
        editor.apply();
    }

    @Override
    public synchronized void markTwoFactorAuthenticationSessionAsInvalid() {
        // Requires a logged-in user; the flag goes back to false only through loginUser or
        // updateTwoFactorAuthenticationCookie.
        Validate.isTrue(isLoggedIn());
        editor.putBoolean(IS_TWO_FACTOR_AUTHENTICATION_SESSION_INVALID_PREF_KEY_NAME, true);
        editor.apply();
    }

    @Override
    public synchronized boolean hasAnyPermission(PermissionEnum... permissions) {
        // Null or empty arguments fail the Validate check. Each stored authority string is mapped
        // with PermissionEnum.getEnum, and the method returns true at the first one found among
        // the arguments; when no set is stored, the empty default gives false.
        Validate.notEmpty(permissions);
        Set<String> grantedAuthoritySet = sharedPreferences.getStringSet(GRANTED_AUTHORITY_SET_PREF_KEY_NAME, Collections.emptySet());
        for(String permission : grantedAuthoritySet){
            if(ArrayUtils.contains(permissions, PermissionEnum.getEnum(permission))){
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void putValues(ImmutablePair<?, ?>... keyValuePairs) {
        // Keys and values are stored as strings via toString. A null pair or key fails validation,
        // and a null value goes to putString, which Android treats as removing the key. The JSON
        // getters below read USER_DTO_KEY_NAME, SA_CUSTOMER_DTOS_KEY_NAME and
        // ENT_CUSTOMER_DTOS_KEY_NAME, so values under those keys must be JSON text.
        Validate.notEmpty(keyValuePairs);

        for (Pair<?, ?> keyValuePair : keyValuePairs) {
            Validate.notNull(keyValuePair);
            Validate.notNull(keyValuePair.getKey());
            editor.putString(keyValuePair.getKey().toString(), (keyValuePair.getValue() == null) ? null : keyValuePair.getValue().toString());
        }
        editor.apply();
    }

    @Override
    public synchronized void removeValues(String... keys) {
        // Each key must be non-empty; removing a key that is absent has no effect.
        Validate.notEmpty(keys);

        for (String key : keys) {
            Validate.notEmpty(key);
            editor.remove(key);
        }
        editor.apply();
    }

    private synchronized String getLoggedInUsername() {
        return sharedPreferences.getString(USERNAME_PREF_KEY_NAME, null);
    }

    private synchronized String getLoggedInTwoFactorAuthenticationCookie() {
        return sharedPreferences.getString(TWO_FACTOR_AUTHENTICATION_COOKIE_PREF_KEY_NAME, null);
    }

    private synchronized boolean isInvalidTwoFactorAuthenticationSession() {
        // A missing flag reads as invalid; loginUser always writes false, so before any login or
        // after logout the session counts as invalid.
        return sharedPreferences.getBoolean(IS_TWO_FACTOR_AUTHENTICATION_SESSION_INVALID_PREF_KEY_NAME, true);
    }

    private synchronized String getLoggedInName() {
        return sharedPreferences.getString(NAME_PREF_KEY_NAME, null);
    }


    @Override
    public synchronized UserDTO getUserDto() {
        // Returns an empty UserDTO when nothing is stored under USER_DTO_KEY_NAME, otherwise the
        // object Gson parses from the stored JSON; malformed JSON makes Gson throw
        // JsonSyntaxException.
        UserDTO userDTO = new UserDTO();
        Gson gson = new Gson();
        String json = sharedPreferences.getString(USER_DTO_KEY_NAME, null);
        if (json != null) {
            userDTO = gson.fromJson(json, new TypeToken<UserDTO>() {
            }.getType());
        }
        return userDTO;
    }

    @Override
    public synchronized List<SaCustomerDTO> getSaCustomerList() {
        // Returns an empty, modifiable list when the key is absent; otherwise it returns the list
        // Gson builds from the stored JSON array.
        List<SaCustomerDTO> saCustomerList = new ArrayList<>();
        Gson gson = new Gson();
        String json = sharedPreferences.getString(SA_CUSTOMER_DTOS_KEY_NAME, null);
        if (json != null) {
            saCustomerList = gson.fromJson(json, new TypeToken<List<SaCustomerDTO>>() {
            }.getType());
        }
        return saCustomerList;
    }


    @Override
    public synchronized List<EntCustomerDTO> getEntCustomerList() {
        // Same pattern as getSaCustomerList, for the ENT_CUSTOMER_DTOS_KEY_NAME key.
        List<EntCustomerDTO> entCustomerDTOS = new ArrayList<>();
        Gson gson = new Gson();
        String json = sharedPreferences.getString(ENT_CUSTOMER_DTOS_KEY_NAME, null);
        if (json != null) {
            entCustomerDTOS = gson.fromJson(json, new TypeToken<List<EntCustomerDTO>>() {
            }.getType());
        }
        return entCustomerDTOS;
    }

}
