/*
 * Declares the session operations: reading the current user and its immutable session content,
 * logging in with a two-factor cookie and logging out, invalidating or replacing that cookie,
 * permission checks, adding and removing stored values, and the two customer lists.
 */
package com.ericsson.engs.mobile.engsapp.facade.api;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.EntCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SaCustomerDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.UserDTO;
import com.ericsson.engs.mobile.engsapp.util.PermissionEnum;

import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;

public interface SessionFacade {

    /**
     * @return the user
     */
    UserDTO getUserDto();

    /**
     * @return the immutableSessionContent
     */
    ImmutableSessionContent getImmutableSessionContent();

    boolean isLoggedIn();

    void loginUser(UserDTO user, String twoFactorAuthenticationCookie);

    void logoutUser();

    void markTwoFactorAuthenticationSessionAsInvalid();

    void updateTwoFactorAuthenticationCookie(String newTwoFactorAuthenticationCookie);

    boolean hasAnyPermission(PermissionEnum... permissions);

    /**
     * Accepts pairs with keys and values of any type, while removeValues takes only String keys.
     */
    void putValues(ImmutablePair<?, ?>... values);

    void removeValues(String... keys);

    List<SaCustomerDTO> getSaCustomerList();

    List<EntCustomerDTO> getEntCustomerList();

}
