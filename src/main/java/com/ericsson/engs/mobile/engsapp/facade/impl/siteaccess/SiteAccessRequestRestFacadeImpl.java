/*
 * Reads and creates site access requests on the site access REST service, through one lazily
 * created shared instance. Both methods check their arguments with Validate before any call is
 * made. They then add an endpoint path to the shared base URL and pass the request and session to
 * the inherited exchange method. A GET returns an array, which is wrapped as a list. A POST sends
 * a DTO and expects a SiteAccessRequestDTO back.
 */
package com.ericsson.engs.mobile.engsapp.facade.impl.siteaccess;

import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.api.siteaccess.SiteAccessRequestRestFacade;
import com.ericsson.engs.mobile.engsapp.facade.impl.RestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.Direction;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.SiteAccessRequestDTO;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.springframework.http.HttpMethod;

/*
 * SiteAccessRequestRestFacade
 */
public class SiteAccessRequestRestFacadeImpl extends RestFacadeImpl implements SiteAccessRequestRestFacade {
	/**
	 * Base path shared by both endpoints; each method appends its own path to it.
	 */
	private static final String URL = "https://siteaccess.example/site-access/rest/external";

	private static SiteAccessRequestRestFacade instance = null;

	/**
	 * Synchronized lazy creation, so concurrent first callers share one instance; the private
	 * constructor blocks other construction.
	 */
	public static synchronized SiteAccessRequestRestFacade getInstance() {
		if (instance == null) {
			instance = new SiteAccessRequestRestFacadeImpl();
		}
		return instance;
	}

	private SiteAccessRequestRestFacadeImpl() {
	}

	@Override
	public List<SiteAccessRequestDTO> getLatestSiteAccessRequests(String siteId, ImmutableSessionContent sessionContent) {
		
		// A null siteId or session throws NullPointerException before any request is built.
		Validate.notNull(siteId);
		Validate.notNull(sessionContent);

		String url = URL + "/site-access-requests/getLatestSiteAccessRequests";

		SiteAccessRequestDTO[] latestSiteAccessRequests = exchange(url, HttpMethod.GET, SiteAccessRequestDTO[].class, sessionContent);

		// A null response is passed through as null. A non-null one becomes a fixed-size list
		// backed by the array.
		return latestSiteAccessRequests == null ? null : Arrays.asList(latestSiteAccessRequests);
	}

	@Override
	public SiteAccessRequestDTO createSiteAccessRequest(SiteAccessRequestDTO siteAccessRequestDTO,
														ImmutableSessionContent sessionContent) {
		
		Validate.notNull(siteAccessRequestDTO);
		Validate.notNull(siteAccessRequestDTO.getDirection());
		Validate.notNull(siteAccessRequestDTO.getStatus());
		Validate.notEmpty(siteAccessRequestDTO.getSite());
		Validate.notEmpty(siteAccessRequestDTO.getDescription());
		// Only inbound requests also need a zone and a duration. For a Direction.OUT request these
		// two may be null or empty and still pass.
		if(siteAccessRequestDTO.getDirection() == Direction.IN) {
			Validate.notEmpty(siteAccessRequestDTO.getZone());
			Validate.notEmpty(siteAccessRequestDTO.getDuration());
		}
		// Checked after the DTO fields, so an invalid DTO fails first even when the session is
		// also null.
		Validate.notNull(sessionContent);

		String url = URL + "/site-access-requests/createSiteAccessRequest";

		return exchange(url, HttpMethod.POST, null, siteAccessRequestDTO
				, SiteAccessRequestDTO.class, sessionContent);

	}
}
