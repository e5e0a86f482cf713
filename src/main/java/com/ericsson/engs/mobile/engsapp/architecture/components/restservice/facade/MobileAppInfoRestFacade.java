/*
 * Declares sending the app's info record within a session and getting back the DTO that the server
 * returns.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.MobileAppInfoDTO;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;

public interface MobileAppInfoRestFacade {

    MobileAppInfoDTO sendAppInfo(ImmutableSessionContent sessionContent, MobileAppInfoDTO mobileAppInfoDTO);
}
