/*
 * Declares the request for a chat token for the session's user and a given client id, returned as
 * one DTO.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.FirestoreTokenDTO;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;

public interface FirestoreTokenRestFacade {

    FirestoreTokenDTO getFirestoreToken(ImmutableSessionContent sessionContent, Integer clientId);

}
