/*
 * Requests a chat token with one GET, naming the session's username and the client id in the query
 * string. The inherited exchange helper decodes the reply, and that DTO is returned. getInstance
 * lazily shares one instance, although the constructor is public.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.FirestoreTokenDTO;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.RestFacadeImpl;

import org.springframework.http.HttpMethod;

public class FirestoreTokenRestFacadeImpl extends RestFacadeImpl implements FirestoreTokenRestFacade {

    private static FirestoreTokenRestFacade instance = null;
    final String LOG_TAG = "####-FirImpl";

    public FirestoreTokenRestFacadeImpl() {
    }

    public synchronized static FirestoreTokenRestFacade getInstance() {
        if (null == instance) {
            instance = new FirestoreTokenRestFacadeImpl();
        }
        return instance;
    }

    @Override
    public FirestoreTokenDTO getFirestoreToken(ImmutableSessionContent sessionContent, Integer clientId) {

        String url;

          // sessionContent is dereferenced without a check, so a null session throws
          // NullPointerException. A null clientId is appended as the text clientId=null.
          url = "https://backend.example/site-access/rest/external/chat-token-requests?user="
                + sessionContent.getUsername() + "&clientId="+clientId;

        return exchange(url, HttpMethod.GET, FirestoreTokenDTO.class, sessionContent);

    }
}
