/*
 * Declares three ways to list site access requests for a session: all of the user's requests, only
 * the active ones, or only the completed ones.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SarDTO;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;

import java.util.List;

public interface SaRestFacade {

    List<SarDTO> getSars(ImmutableSessionContent sessionContent);
    List<SarDTO> getActiveSars(ImmutableSessionContent sessionContent);
    List<SarDTO> getCompletedSars(ImmutableSessionContent sessionContent);

}
