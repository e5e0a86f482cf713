/*
 * Exercises SiteCheckInDaoImpl, a per-user local store of manual and WFM site check-ins, under
 * Robolectric. Each test clears the DAO's static instance so it is rebuilt on the current
 * Application, inserts check-ins built by fill with chosen sites and times, then reads them back
 * by username to check newest-first order, archiving of older entries, kind-specific fields and
 * deletion by id.
 */
package com.ericsson.engs.mobile.engsapp.sa;

import com.ericsson.engs.mobile.engsapp.AppRunner;
import com.ericsson.engs.mobile.engsapp.dao.api.siteaccess.ManualSiteCheckIn;
import com.ericsson.engs.mobile.engsapp.dao.api.siteaccess.SiteCheckIn;
import com.ericsson.engs.mobile.engsapp.dao.api.siteaccess.SiteCheckInDao;
import com.ericsson.engs.mobile.engsapp.dao.api.siteaccess.WfmSiteCheckIn;
import com.ericsson.engs.mobile.engsapp.dao.impl.siteaccess.SiteCheckInDaoImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ReferenceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SiteCheckInDaoImplTest {

    /**
     * Sets only the fields common to both kinds; the generic return keeps the subtype so callers
     * can then set a ticket or NOC reference.
     */
    private static <T extends SiteCheckIn> T fill(T checkIn, String site, long createdOn) {
        checkIn.setUsername("SA.USER");
        checkIn.setCreatedOn(new Date(createdOn));
        checkIn.setSite(site);
        checkIn.setReferenceType(ReferenceType.CR);
        checkIn.setZone("Roof");
        checkIn.setDuration("PT3H");
        checkIn.setDescription("Swap sector antenna");
        checkIn.setCustomerId(1);
        checkIn.setCustomerName("Northwind Mobile");
        return checkIn;
    }

    @Test
    public void storesManualAndWfmCheckInsListsTheUsersNewestFirstAndDeletesThem() {
        // The instance keeps the context of its first call, which an earlier test's Application may have made.
        ReflectionHelpers.setStaticField(SiteCheckInDaoImpl.class, "instance", null);
        SiteCheckInDao dao = SiteCheckInDaoImpl.getInstance(AppRunner.application());
        // Dropped to whole seconds, e.g. 1_700_000_123_456 becomes 1_700_000_123_000, so the
        // createdOn read back is compared with a value that has no millisecond part.
        long now = System.currentTimeMillis() / 1000 * 1000;
        // Times are now-120 s, now-60 s and now for the WFM entry, so newest first reads WFM, then
        // CR-7002, then CR-7001.
        ManualSiteCheckIn first = fill(new ManualSiteCheckIn(), "NW0001", now - 120_000);
        first.setTicket("CR-7001");
        dao.insertManualSiteCheckIn(first);
        ManualSiteCheckIn again = fill(new ManualSiteCheckIn(), "NW0001", now - 60_000);
        again.setTicket("CR-7002");
        dao.insertManualSiteCheckIn(again);
        WfmSiteCheckIn wfm = fill(new WfmSiteCheckIn(), "NW0006", now);
        wfm.setNocRefId("WO-1002");
        wfm.setWfmDuration("2h");
        wfm.setTitle("Align antenna");
        dao.insertWfmSiteCheckIn(wfm);

        List<SiteCheckIn> list = dao.getAllSiteCheckInList("SA.USER");
        assertEquals(3, list.size());
        WfmSiteCheckIn wfmRead = (WfmSiteCheckIn) list.get(0);
        assertEquals("WO-1002", wfmRead.getNocRefId());
        assertEquals("2h", wfmRead.getWfmDuration());
        // A WFM row keeps both the common duration from fill and its own wfmDuration.
        assertEquals("PT3H", wfmRead.getDuration());
        assertEquals(new Date(now), wfmRead.getCreatedOn());
        assertEquals("CR-7002", ((ManualSiteCheckIn) list.get(1)).getTicket());
        assertFalse(list.get(1).isArchived());
        // A newer check-in of the same kind at the same site archives the older one.
        assertTrue(list.get(2).isArchived());
        assertEquals(ReferenceType.CR, list.get(2).getReferenceType());
        // Rows are filtered by username, so another user gets an empty list.
        assertTrue(dao.getAllSiteCheckInList("OTHER.USER").isEmpty());

        // Deletes one of each kind by id: the WFM row and the archived manual row, leaving only
        // CR-7002.
        dao.deleteWfmSiteCheckIn(wfmRead.getId());
        dao.deleteManualSiteCheckIn(list.get(2).getId());
        list = dao.getAllSiteCheckInList("SA.USER");
        assertEquals(1, list.size());
        assertEquals("CR-7002", ((ManualSiteCheckIn) list.get(0)).getTicket());
    }

    @Test
    public void aLowerCaseUsernameListsItsCheckInsAndEachNewOneArchivesTheOlderOfItsKind() {
        ReflectionHelpers.setStaticField(SiteCheckInDaoImpl.class, "instance", null);
        SiteCheckInDao dao = SiteCheckInDaoImpl.getInstance(AppRunner.application());
        long now = System.currentTimeMillis() / 1000 * 1000;
        // Trace: i=0 adds CR-7000 at now-240 s and WO-1000 at now-120 s; i=1 adds CR-7001 at
        // now-180 s and WO-1001 at now-60 s.
        for (int i = 0; i < 2; i++) {
            ManualSiteCheckIn manual = fill(new ManualSiteCheckIn(), "NW0001", now - 240_000 + i * 60_000);
            manual.setUsername("sa.user");
            manual.setTicket("CR-700" + i);
            dao.insertManualSiteCheckIn(manual);
            WfmSiteCheckIn wfm = fill(new WfmSiteCheckIn(), "NW0006", now - 120_000 + i * 60_000);
            wfm.setUsername("sa.user");
            wfm.setNocRefId("WO-100" + i);
            dao.insertWfmSiteCheckIn(wfm);
        }

        // The same lower-case name is used on insert and query, and all four rows come back.
        List<SiteCheckIn> list = dao.getAllSiteCheckInList("sa.user");
        assertEquals(4, list.size());
        assertEquals(List.of("WO-1001", "WO-1000"), List.of(((WfmSiteCheckIn) list.get(0)).getNocRefId(), ((WfmSiteCheckIn) list.get(1)).getNocRefId()));
        // Newest first is WO-1001, WO-1000, CR-7001, CR-7000; within each kind the newer entry
        // stays active and the older is archived, giving false, true, false, true.
        assertEquals(List.of(false, true, false, true), List.of(list.get(0).isArchived(), list.get(1).isArchived(),
                list.get(2).isArchived(), list.get(3).isArchived()));
        assertEquals("CR-7001", ((ManualSiteCheckIn) list.get(2)).getTicket());
    }
}
