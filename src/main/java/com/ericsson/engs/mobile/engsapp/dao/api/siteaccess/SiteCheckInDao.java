/*
 * Declares site check-in storage, with separate insert and delete calls for each of two check-in
 * kinds and one per-user lookup returning a single combined list.
 */
package com.ericsson.engs.mobile.engsapp.dao.api.siteaccess;

import java.util.List;

public interface SiteCheckInDao {
	
	void insertWfmSiteCheckIn(WfmSiteCheckIn siteCheckIn);
	
	void insertManualSiteCheckIn(ManualSiteCheckIn siteCheckIn);
	
	List<SiteCheckIn> getAllSiteCheckInList(String username);
	
	void deleteWfmSiteCheckIn(int siteCheckInId);
	
	void deleteManualSiteCheckIn(int siteCheckInId);
	
}
