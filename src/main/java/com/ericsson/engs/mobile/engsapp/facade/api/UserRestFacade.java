/*
 * Reads the caller's own user record, and sends a token with a notification-registration flag,
 * both within the given session content.
 */
package com.ericsson.engs.mobile.engsapp.facade.api;

import com.ericsson.engs.mobile.engsapp.model.rest.UserDTO;

public interface UserRestFacade {

    UserDTO getSelf(ImmutableSessionContent immutableSessionContent);

    void setToken(String token, boolean registerForNotification, ImmutableSessionContent immutableSessionContent);

}
