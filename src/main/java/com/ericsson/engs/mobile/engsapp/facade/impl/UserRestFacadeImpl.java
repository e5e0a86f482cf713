/*
 * Singleton REST facade for the session's user. getSelf fetches the user record with a GET, stores
 * it in DashboardActivity's static USER_DTO and returns it. setToken sends a registration token
 * with a POST. Both pass the session content to the inherited exchange method and reject a null
 * session before any request.
 */
package com.ericsson.engs.mobile.engsapp.facade.impl;

import com.ericsson.engs.mobile.engsapp.activity.DashboardActivity;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.api.UserRestFacade;
import com.ericsson.engs.mobile.engsapp.model.rest.UserDTO;

import org.apache.commons.lang3.Validate;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

public class UserRestFacadeImpl extends RestFacadeImpl implements UserRestFacade {

    private static UserRestFacade instance = null;


    /**
     * Gets the single instance of UserRestFacadeImpl.
     *
     * @return single instance of UserRestFacadeImpl
     */
    public static synchronized UserRestFacade getInstance() {
        if (null == instance) {
            instance = new UserRestFacadeImpl();
        }
        return instance;
    }

    private UserRestFacadeImpl() {
        super();
    }

    @Override
    public UserDTO getSelf(final ImmutableSessionContent sessionContent) {
        Validate.notNull(sessionContent);
        final String url = "https://backend.example/settings/rest/external/users/self";
        // USER_DTO is overwritten with whatever exchange returns on every call, so later readers
        // of DashboardActivity.USER_DTO see the latest result.
        DashboardActivity.USER_DTO = exchange(url, HttpMethod.GET, UserDTO.class, sessionContent);
        return DashboardActivity.USER_DTO;

    }

    @Override
    public void setToken(final String token, final boolean receivesMessages,
                         final ImmutableSessionContent sessionContent)
    {
        // Validate.notEmpty throws for a null or empty token before any request is made; the token
        // and the flag are appended to the query string as given.
        Validate.notEmpty(token);
        Validate.notNull(sessionContent);
        final String url = "https://backend.example/settings/rest/external/users/token?registrationToken=" + token
                + "&receivesMessages=" + receivesMessages;
        exchange(url, HttpMethod.POST, ResponseEntity.class, sessionContent);
    }
}
