/*
 * Keeps a user's site check-ins in a local SQLite database, with one shared base table and two
 * child tables, manual and WFM, whose primary key is the id of their base row. Each insert runs in
 * one transaction: it archives the user's earlier check-ins of the same type, site and customer,
 * inserts the base row, then inserts the child row under the id that insert returned. Listing
 * joins both child tables onto the base table and builds a ManualSiteCheckIn or WfmSiteCheckIn
 * from each row's type column. Deletes remove the child row before its base row. Usernames are
 * stored and looked up in upper case, and one shared instance comes from getInstance.
 */
package com.ericsson.engs.mobile.engsapp.dao.impl.siteaccess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ericsson.engs.mobile.engsapp.dao.api.siteaccess.ManualSiteCheckIn;
import com.ericsson.engs.mobile.engsapp.dao.api.siteaccess.SiteCheckIn;
import com.ericsson.engs.mobile.engsapp.dao.api.siteaccess.SiteCheckInDao;
import com.ericsson.engs.mobile.engsapp.dao.api.siteaccess.WfmSiteCheckIn;
import com.ericsson.engs.mobile.engsapp.dao.impl.AppDAOImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ReferenceType;
import com.ericsson.engs.mobile.engsapp.util.SiteCheckInTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * The constructor is private, so getInstance is the only way to get an instance. NEW_LINE,
 * TRUE_BOOLEAN, FALSE_BOOLEAN, SQL_DATETIME_FORMATTER, parseDate and the database accessors used
 * below come from AppDAOImpl.
 */
public class SiteCheckInDaoImpl extends AppDAOImpl implements SiteCheckInDao
{
	private static final Logger LOGGER = LoggerFactory.getLogger(SiteCheckInDaoImpl.class);

	private static final String DATABASE_NAME = "enss_site_access_db";

	/**
	 * When this number differs from the one stored with the database, onUpgrade runs and drops
	 * every check-in table, so raising it erases all saved check-ins.
	 */
	private static final int DATABASE_VERSION = 7;

	/**
	 * The base table holds the columns shared by both kinds of check-in; its _id is also the
	 * primary key of the matching child row.
	 */
	private static final String TABLE_SITE_CHECK_INS = "site_check_ins";

	private static final String COLUMN_SITE_CHECK_IN_ID = "_id";

	private static final String COLUMN_SITE_CHECK_IN_TYPE = "site_check_in_type";

	private static final String COLUMN_SITE_CHECK_IN_ARCHIVED = "site_check_in_archived";

	private static final String COLUMN_SITE_CHECK_IN_USERNAME = "site_check_in_username";

	private static final String COLUMN_SITE_CHECK_IN_CREATED_ON = "site_check_in_created_on";

	private static final String COLUMN_SITE_CHECK_IN_SITE = "site_check_in_site";

	private static final String COLUMN_SITE_CHECK_IN_REFERENCE_TYPE = "site_check_in_reference_type";

	private static final String COLUMN_SITE_CHECK_IN_ZONE = "site_check_in_zone";

	private static final String COLUMN_SITE_CHECK_IN_DURATION = "site_check_in_duration";

	private static final String COLUMN_SITE_CHECK_IN_DESCRIPTION = "site_check_in_description";

	private static final String COLUMN_SITE_CHECK_IN_CUSTOMER_ID = "site_check_in_customer_id";

	private static final String COLUMN_SITE_CHECK_IN_CUSTOMER_NAME = "site_check_in_customer_name";

	/**
	 * Child table for WFM check-ins, at most one row per base row.
	 */
	private static final String TABLE_WFM_SITE_CHECK_INS = "wfm_site_check_ins";

	/**
	 * Holds the _id of the base row. It is not autoincremented here; insertWfmSiteCheckIn sets it
	 * explicitly.
	 */
	private static final String COLUMN_WFM_SITE_CHECK_IN_ID = "wfm_site_check_in_id";

	private static final String COLUMN_WFM_SITE_CHECK_IN_NOC_REF_ID = "wfm_site_check_in_noc_ref_id";

	private static final String COLUMN_WFM_SITE_CHECK_IN_JEOPARDY = "wfm_site_check_in_jeopardy";

	private static final String COLUMN_WFM_SITE_CHECK_IN_PRIORITY = "wfm_site_check_in_priority";

	private static final String COLUMN_WFM_SITE_CHECK_IN_EQUIPMENT = "wfm_site_check_in_equipment";

	private static final String COLUMN_WFM_SITE_CHECK_IN_SITE_ADDRESS = "wfm_site_check_in_site_address";

	private static final String COLUMN_WFM_SITE_CHECK_IN_START = "wfm_site_check_in_start";

	private static final String COLUMN_WFM_SITE_CHECK_IN_DURATION = "wfm_site_check_in_duration";

	private static final String COLUMN_WFM_SITE_CHECK_IN_POSTCODE = "wfm_site_check_in_postcode";

	private static final String COLUMN_WFM_SITE_CHECK_IN_TITLE = "wfm_site_check_in_title";

	private static final String COLUMN_WFM_SITE_CHECK_IN_ACTIVITY = "wfm_site_check_in_activity";

	private static final String COLUMN_WFM_SITE_CHECK_IN_COMBINED_DUE_DATE = "wfm_site_check_in_combined_due_date";

	private static final String COLUMN_WFM_SITE_CHECK_IN_PINNED = "wfm_site_check_in_pinned";

	/**
	 * Child table for manual check-ins, at most one row per base row.
	 */
	private static final String TABLE_MANUAL_SITE_CHECK_INS = "manual_site_check_ins";

	/**
	 * Holds the _id of the base row, set explicitly by insertManualSiteCheckIn rather than
	 * generated.
	 */
	private static final String COLUMN_MANUAL_SITE_CHECK_IN_ID = "manual_site_check_in_id";

	private static final String COLUMN_MANUAL_SITE_CHECK_IN_TICKET = "manual_site_check_inticket";

	private static final String COLUMN_MANUAL_SITE_CHECK_IN_WORK_ORDER = "manual_site_check_inwork_order";

	private static final String COLUMN_MANUAL_SITE_CHECK_IN_ACCESS_REQUEST = "manual_site_check_in_access_request";

	/**
	 * Lazily set by getInstance and then kept for the life of the process.
	 */
	private static SiteCheckInDao instance = null;

	/**
	 * Synchronized so two threads calling at once cannot each build an instance. Only the first
	 * call's context is used; later calls ignore their argument and get the same object.
	 */
	public static synchronized SiteCheckInDao getInstance(final Context context)
	{
		if(instance == null)
		{
			instance = new SiteCheckInDaoImpl(context);
		}

		return instance;
	}

	private SiteCheckInDaoImpl(final Context context)
	{
		super(context, DATABASE_NAME, DATABASE_VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase db)
	{
		// Creates all the database tables

		// base table needed for all inheriting table, so created first
		db.execSQL("CREATE TABLE if not exists " + TABLE_SITE_CHECK_INS + " (" + NEW_LINE +
		// _id is primary key to JOIN with these to inheriting tables
				COLUMN_SITE_CHECK_IN_ID + " integer PRIMARY KEY autoincrement, " + NEW_LINE +
				// site check in type
				COLUMN_SITE_CHECK_IN_TYPE + " text not null, " + NEW_LINE +
				// site check in archived, as an integer
				COLUMN_SITE_CHECK_IN_ARCHIVED + " integer not null, " + NEW_LINE +
				// site check in username
				COLUMN_SITE_CHECK_IN_USERNAME + " text not null, " + NEW_LINE +
				// site check in created on
				COLUMN_SITE_CHECK_IN_CREATED_ON + " datetime not null, " + NEW_LINE +
				// site check in site
				COLUMN_SITE_CHECK_IN_SITE + " text not null, " + NEW_LINE +
				// reference type as string
				COLUMN_SITE_CHECK_IN_REFERENCE_TYPE + " text not null, " + NEW_LINE +
				// site check in zone
				COLUMN_SITE_CHECK_IN_ZONE + " text not null, " + NEW_LINE +
				// site check in duration
				COLUMN_SITE_CHECK_IN_DURATION + " text not null, " + NEW_LINE +
				// site check in description
				COLUMN_SITE_CHECK_IN_DESCRIPTION + " text not null, " + NEW_LINE +
				// site check in customer id
				COLUMN_SITE_CHECK_IN_CUSTOMER_ID + " integer not null, " + NEW_LINE +
				// site check in customer name
				COLUMN_SITE_CHECK_IN_CUSTOMER_NAME + " text not null" + NEW_LINE + ");");
		// used in the selection of the archiving update, that's why, it's indexed
		db.execSQL("CREATE INDEX idx_" + TABLE_SITE_CHECK_INS + "_" + COLUMN_SITE_CHECK_IN_TYPE + " ON " +
				TABLE_SITE_CHECK_INS + "(" + COLUMN_SITE_CHECK_IN_TYPE + ")");
		// index on the archived flag
		db.execSQL("CREATE INDEX idx_" + TABLE_SITE_CHECK_INS + "_" + COLUMN_SITE_CHECK_IN_ARCHIVED + " ON " +
				TABLE_SITE_CHECK_INS + "(" + COLUMN_SITE_CHECK_IN_ARCHIVED + ")");
		// used in the list selection and the archiving update, that's why, it's indexed
		db.execSQL("CREATE INDEX idx_" + TABLE_SITE_CHECK_INS + "_" + COLUMN_SITE_CHECK_IN_USERNAME + " ON " +
				TABLE_SITE_CHECK_INS + "(" + COLUMN_SITE_CHECK_IN_USERNAME + ")");
		// we use this for ordering the list, that's why, it's indexed
		db.execSQL("CREATE INDEX idx_" + TABLE_SITE_CHECK_INS + "_" + COLUMN_SITE_CHECK_IN_CREATED_ON + " ON " +
				TABLE_SITE_CHECK_INS + "(" + COLUMN_SITE_CHECK_IN_CREATED_ON + ")");

		// Child tables are created after the base table because their FOREIGN KEY clause names it.
		db.execSQL("CREATE TABLE if not exists " + TABLE_MANUAL_SITE_CHECK_INS + " (" + NEW_LINE +
				// site check in parent table ID
				COLUMN_MANUAL_SITE_CHECK_IN_ID + " integer PRIMARY KEY, " + NEW_LINE +
				// site check ticket
				COLUMN_MANUAL_SITE_CHECK_IN_TICKET + " text, " + NEW_LINE +
				// site check work order
				COLUMN_MANUAL_SITE_CHECK_IN_WORK_ORDER + " text, " + NEW_LINE +
				// site check access request
				COLUMN_MANUAL_SITE_CHECK_IN_ACCESS_REQUEST + " text, " + NEW_LINE +
				// site check parent table
				"FOREIGN KEY(" + COLUMN_MANUAL_SITE_CHECK_IN_ID + ") REFERENCES " + TABLE_SITE_CHECK_INS + "(" +
				COLUMN_SITE_CHECK_IN_ID + ")" + ");");

		// The NOC reference id is the only not-null column in this table, and insertWfmSiteCheckIn
		// does not validate it. A check-in with a null NOC reference id therefore fails in
		// insertOrThrow, and the whole insert is rolled back.
		db.execSQL("CREATE TABLE if not exists " + TABLE_WFM_SITE_CHECK_INS + " (" + NEW_LINE +
		// site check in parent table ID
				COLUMN_WFM_SITE_CHECK_IN_ID + " integer PRIMARY KEY, " + NEW_LINE +
				// site check NOC reference Id
				COLUMN_WFM_SITE_CHECK_IN_NOC_REF_ID + " text not null, " + NEW_LINE +
				// site check jeopardy
				COLUMN_WFM_SITE_CHECK_IN_JEOPARDY + " text, " + NEW_LINE +
				// site check in priority
				COLUMN_WFM_SITE_CHECK_IN_PRIORITY + " text, " + NEW_LINE +
				// site check equipment
				COLUMN_WFM_SITE_CHECK_IN_EQUIPMENT + " text, " + NEW_LINE +
				// site check site address
				COLUMN_WFM_SITE_CHECK_IN_SITE_ADDRESS + " text, " + NEW_LINE +
				// site check wfm start
				COLUMN_WFM_SITE_CHECK_IN_START + " text, " + NEW_LINE +
				// site check wfm duration
				COLUMN_WFM_SITE_CHECK_IN_DURATION + " text, " + NEW_LINE +
				// site check in postcode
				COLUMN_WFM_SITE_CHECK_IN_POSTCODE + " text, " + NEW_LINE +
				// site check in title
				COLUMN_WFM_SITE_CHECK_IN_TITLE + " text, " + NEW_LINE +
				// site check in activity
				COLUMN_WFM_SITE_CHECK_IN_ACTIVITY + " text, " + NEW_LINE +
				// site check in combined due date
				COLUMN_WFM_SITE_CHECK_IN_COMBINED_DUE_DATE + " text, " + NEW_LINE +
				// site check in pinned
				COLUMN_WFM_SITE_CHECK_IN_PINNED + " text, " + NEW_LINE +
				// site check reference parent table
				"FOREIGN KEY(" + COLUMN_WFM_SITE_CHECK_IN_ID + ") REFERENCES " + TABLE_SITE_CHECK_INS + "(" +
				COLUMN_SITE_CHECK_IN_ID + ")" + ");");
		db.execSQL("CREATE TABLE if not exists " + TABLE_MANUAL_SITE_CHECK_INS + " (" + NEW_LINE +
				// site check in parent table ID
				COLUMN_MANUAL_SITE_CHECK_IN_ID + " integer PRIMARY KEY, " + NEW_LINE +
				// site check ticket
				COLUMN_MANUAL_SITE_CHECK_IN_TICKET + " text, " + NEW_LINE +
				// site check work order
				COLUMN_MANUAL_SITE_CHECK_IN_WORK_ORDER + " text, " + NEW_LINE +
				// site check access request
				COLUMN_MANUAL_SITE_CHECK_IN_ACCESS_REQUEST + " text, " + NEW_LINE +
				// site check parent table
				"FOREIGN KEY(" + COLUMN_MANUAL_SITE_CHECK_IN_ID + ") REFERENCES " + TABLE_SITE_CHECK_INS + "(" +
				COLUMN_SITE_CHECK_IN_ID + ")" + ");");
	}

	/**
	 * Ignores both version numbers: whatever the old version, the tables are dropped and rebuilt
	 * empty, so stored check-ins are not migrated.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
	{
		// Children are dropped before the base table that their foreign keys reference.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_WFM_SITE_CHECK_INS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MANUAL_SITE_CHECK_INS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SITE_CHECK_INS);

		// Rebuilds the tables and indexes with the current schema on the same database handle.
		onCreate(db);
	}

	/**
	 * Archives the user's previous WFM check-ins at the same site for the same customer, then
	 * stores this one as the single unarchived one among them. Everything happens in one
	 * transaction, so either both steps apply or neither does.
	 */
	@Override
	public void insertWfmSiteCheckIn(final WfmSiteCheckIn wfmSiteCheckIn)
	{
		// Validate.notEmpty throws NullPointerException for null and IllegalArgumentException for
		// an empty value, and isTrue throws IllegalArgumentException. Each checked field matches a
		// not-null base column, so bad input fails here before any database work.
		Validate.notNull(wfmSiteCheckIn);
		Validate.notEmpty(wfmSiteCheckIn.getUsername());
		Validate.notNull(wfmSiteCheckIn.getCreatedOn());
		Validate.notEmpty(wfmSiteCheckIn.getSite());
		Validate.notNull(wfmSiteCheckIn.getReferenceType());
		Validate.notEmpty(wfmSiteCheckIn.getZone());
		Validate.notEmpty(wfmSiteCheckIn.getDuration());
		Validate.notEmpty(wfmSiteCheckIn.getDescription());
		Validate.notEmpty(wfmSiteCheckIn.getCustomerName());
		// Only zero is rejected; a negative customer id passes and is stored as given.
		Validate.isTrue(wfmSiteCheckIn.getCustomerId() != 0);

		if(LOGGER.isInfoEnabled())
		{
			LOGGER.info("Marking all wfmSiteCheckIn as disabled site: {}, customerId: {}", wfmSiteCheckIn.getSite(),
					wfmSiteCheckIn.getCustomerId());
		}

		final SQLiteDatabase writable = getWritableDatabase();

		// Without setTransactionSuccessful, endTransaction rolls back the archive update and both
		// inserts together.
		writable.beginTransaction();
		try
		{
			final ContentValues values = new ContentValues();
			values.put(COLUMN_SITE_CHECK_IN_ARCHIVED, TRUE_BOOLEAN);

			// Matching on type keeps a WFM insert from archiving manual check-ins, even for the
			// same site, customer and user.
			final String whereClause = COLUMN_SITE_CHECK_IN_TYPE + "=? AND " + COLUMN_SITE_CHECK_IN_SITE + "=? AND " +
					COLUMN_SITE_CHECK_IN_CUSTOMER_ID + "=? AND " + COLUMN_SITE_CHECK_IN_USERNAME + "=?";

			// The username is upper-cased to match how it is stored. For example, earlier rows
			// saved for "jsmith" are stored as "JSMITH" and are found by this filter.
			final String[] whereArgs =
			{ SiteCheckInTypeEnum.NORMAL_WFM.getValue(), wfmSiteCheckIn.getSite(),
					String.valueOf(wfmSiteCheckIn.getCustomerId()), wfmSiteCheckIn.getUsername().toUpperCase() };

			// Updating zero rows is normal for a first check-in and is not an error.
			writable.update(TABLE_SITE_CHECK_INS, values, whereClause, whereArgs);

			if(LOGGER.isInfoEnabled())
			{
				LOGGER.info("Inserting a wfmSiteCheckIn: {}", wfmSiteCheckIn);
			}

			// The same ContentValues object is reused, so it must be cleared or the archived flag
			// and earlier keys would carry into the insert.
			values.clear();
			values.put(COLUMN_SITE_CHECK_IN_TYPE, SiteCheckInTypeEnum.NORMAL_WFM.getValue());
			values.put(COLUMN_SITE_CHECK_IN_ARCHIVED, FALSE_BOOLEAN);
			values.put(COLUMN_SITE_CHECK_IN_USERNAME, wfmSiteCheckIn.getUsername().toUpperCase());
			values.put(COLUMN_SITE_CHECK_IN_CREATED_ON, SQL_DATETIME_FORMATTER.print(wfmSiteCheckIn.getCreatedOn()
					.getTime()));
			values.put(COLUMN_SITE_CHECK_IN_SITE, wfmSiteCheckIn.getSite());
			// The enum name is stored so that the ReferenceType.valueOf call in
			// getAllSiteCheckInList can read it back.
			values.put(COLUMN_SITE_CHECK_IN_REFERENCE_TYPE, wfmSiteCheckIn.getReferenceType().name());
			values.put(COLUMN_SITE_CHECK_IN_ZONE, wfmSiteCheckIn.getZone());
			values.put(COLUMN_SITE_CHECK_IN_DURATION, wfmSiteCheckIn.getDuration());
			values.put(COLUMN_SITE_CHECK_IN_DESCRIPTION, wfmSiteCheckIn.getDescription());
			values.put(COLUMN_SITE_CHECK_IN_CUSTOMER_ID, wfmSiteCheckIn.getCustomerId());
			values.put(COLUMN_SITE_CHECK_IN_CUSTOMER_NAME, wfmSiteCheckIn.getCustomerName());
			// insertOrThrow raises an exception on a constraint failure instead of returning -1,
			// which skips setTransactionSuccessful and rolls back the archive update too. The
			// returned row id becomes the child's key.
			final long siteCheckInId = writable.insertOrThrow(TABLE_SITE_CHECK_INS, null, values);

			values.clear();
			// Links the child row to the base row just inserted; this shared id is what the
			// listing joins on and what the delete methods take.
			values.put(COLUMN_WFM_SITE_CHECK_IN_ID, siteCheckInId);
			values.put(COLUMN_WFM_SITE_CHECK_IN_NOC_REF_ID, wfmSiteCheckIn.getNocRefId());
			values.put(COLUMN_WFM_SITE_CHECK_IN_JEOPARDY, wfmSiteCheckIn.getJeopardy());
			values.put(COLUMN_WFM_SITE_CHECK_IN_PRIORITY, wfmSiteCheckIn.getPriority());
			values.put(COLUMN_WFM_SITE_CHECK_IN_EQUIPMENT, wfmSiteCheckIn.getEquipment());
			values.put(COLUMN_WFM_SITE_CHECK_IN_SITE_ADDRESS, wfmSiteCheckIn.getSiteAddress());
			values.put(COLUMN_WFM_SITE_CHECK_IN_START, wfmSiteCheckIn.getStart());
			values.put(COLUMN_WFM_SITE_CHECK_IN_DURATION, wfmSiteCheckIn.getWfmDuration());
			values.put(COLUMN_WFM_SITE_CHECK_IN_POSTCODE, wfmSiteCheckIn.getPostcode());
			values.put(COLUMN_WFM_SITE_CHECK_IN_TITLE, wfmSiteCheckIn.getTitle());
			values.put(COLUMN_WFM_SITE_CHECK_IN_ACTIVITY, wfmSiteCheckIn.getActivity());
			values.put(COLUMN_WFM_SITE_CHECK_IN_COMBINED_DUE_DATE, wfmSiteCheckIn.getCombinedDueDate());
			values.put(COLUMN_WFM_SITE_CHECK_IN_PINNED, wfmSiteCheckIn.getPinned());
			writable.insertOrThrow(TABLE_WFM_SITE_CHECK_INS, null, values);

			// Must be the last step inside try: any exception thrown before it leaves the
			// transaction unmarked, so endTransaction discards every change.
			writable.setTransactionSuccessful();
		}
		finally
		{
			// Runs on success and on failure, so the transaction is never left open.
			writable.endTransaction();
		}
	}

	/**
	 * Same flow as insertWfmSiteCheckIn, with the MANUAL type and the manual child table; it
	 * archives only earlier manual check-ins of the same site, customer and user.
	 */
	@Override
	public void insertManualSiteCheckIn(final ManualSiteCheckIn manualSiteCheckIn)
	{
		Validate.notNull(manualSiteCheckIn);
		Validate.notEmpty(manualSiteCheckIn.getUsername());
		Validate.notNull(manualSiteCheckIn.getCreatedOn());
		Validate.notEmpty(manualSiteCheckIn.getSite());
		Validate.notNull(manualSiteCheckIn.getReferenceType());
		Validate.notEmpty(manualSiteCheckIn.getZone());
		Validate.notEmpty(manualSiteCheckIn.getDuration());
		Validate.notEmpty(manualSiteCheckIn.getDescription());
		Validate.notEmpty(manualSiteCheckIn.getCustomerName());
		Validate.isTrue(manualSiteCheckIn.getCustomerId() != 0);
		// At least one reference must have text. StringUtils.hasText is false for null, empty or
		// whitespace-only strings, so a ticket of "   " with no work order or access request is
		// rejected.
		Validate.isTrue(StringUtils	.hasText(manualSiteCheckIn.getTicket())
				|| StringUtils.hasText(manualSiteCheckIn.getWorkOrder())
				|| StringUtils.hasText(manualSiteCheckIn.getAccessRequest()));

		if(LOGGER.isInfoEnabled())
		{
			LOGGER.info("Marking all manualSiteCheckIn as disabled site: {}, customerId: {}", manualSiteCheckIn
					.getSite(), manualSiteCheckIn.getCustomerId());
		}

		final SQLiteDatabase writable = getWritableDatabase();

		writable.beginTransaction();
		try
		{
			final ContentValues values = new ContentValues();
			values.put(COLUMN_SITE_CHECK_IN_ARCHIVED, TRUE_BOOLEAN);

			final String whereClause = COLUMN_SITE_CHECK_IN_TYPE + "=? AND " + COLUMN_SITE_CHECK_IN_SITE + "=? AND " +
					COLUMN_SITE_CHECK_IN_CUSTOMER_ID + "=? AND " + COLUMN_SITE_CHECK_IN_USERNAME + "=?";

			final String[] whereArgs =
			{ SiteCheckInTypeEnum.MANUAL.getValue(), manualSiteCheckIn.getSite(),
					String.valueOf(manualSiteCheckIn.getCustomerId()), manualSiteCheckIn.getUsername().toUpperCase() };

			// The filter uses the MANUAL type value, so the user's WFM check-ins at the same site
			// stay unarchived.
			writable.update(TABLE_SITE_CHECK_INS, values, whereClause, whereArgs);

			if(LOGGER.isInfoEnabled())
			{
				LOGGER.info("Inserting a manualSiteCheckIn: {}", manualSiteCheckIn);
			}

			values.clear();
			values.put(COLUMN_SITE_CHECK_IN_TYPE, SiteCheckInTypeEnum.MANUAL.getValue());
			values.put(COLUMN_SITE_CHECK_IN_ARCHIVED, FALSE_BOOLEAN);
			values.put(COLUMN_SITE_CHECK_IN_USERNAME, manualSiteCheckIn.getUsername().toUpperCase());
			values.put(COLUMN_SITE_CHECK_IN_CREATED_ON, SQL_DATETIME_FORMATTER.print(manualSiteCheckIn.getCreatedOn()
					.getTime()));
			values.put(COLUMN_SITE_CHECK_IN_SITE, manualSiteCheckIn.getSite());
			values.put(COLUMN_SITE_CHECK_IN_REFERENCE_TYPE, manualSiteCheckIn.getReferenceType().name());
			values.put(COLUMN_SITE_CHECK_IN_ZONE, manualSiteCheckIn.getZone());
			values.put(COLUMN_SITE_CHECK_IN_DURATION, manualSiteCheckIn.getDuration());
			values.put(COLUMN_SITE_CHECK_IN_DESCRIPTION, manualSiteCheckIn.getDescription());
			values.put(COLUMN_SITE_CHECK_IN_CUSTOMER_ID, manualSiteCheckIn.getCustomerId());
			values.put(COLUMN_SITE_CHECK_IN_CUSTOMER_NAME, manualSiteCheckIn.getCustomerName());
			// If this insert or the child insert throws, the archive update above is rolled back
			// with it.
			final long siteCheckInId = writable.insertOrThrow(TABLE_SITE_CHECK_INS, null, values);

			values.clear();
			// Ticket, work order and access request may each be null here; only one of them was
			// required to have text.
			values.put(COLUMN_MANUAL_SITE_CHECK_IN_ID, siteCheckInId);
			values.put(COLUMN_MANUAL_SITE_CHECK_IN_TICKET, manualSiteCheckIn.getTicket());
			values.put(COLUMN_MANUAL_SITE_CHECK_IN_WORK_ORDER, manualSiteCheckIn.getWorkOrder());
			values.put(COLUMN_MANUAL_SITE_CHECK_IN_ACCESS_REQUEST, manualSiteCheckIn.getAccessRequest());
			writable.insertOrThrow(TABLE_MANUAL_SITE_CHECK_INS, null, values);

			writable.setTransactionSuccessful();
		}
		finally
		{
			writable.endTransaction();
		}
	}

	/**
	 * Returns every check-in, archived or not, that is stored under this username in upper case,
	 * newest first. An unknown user yields an empty list.
	 */
	@Override
	public List<SiteCheckIn> getAllSiteCheckInList(final String username)
	{
		Validate.notEmpty(username);

		final SQLiteDatabase readable = getReadableDatabase();

		// The LEFT JOINs keep each base row even when it has no child row in a table. A manual row
		// comes back with null WFM columns, and the reverse; each branch below reads only its own
		// child's columns. The column prefixes keep names distinct across the tables, so
		// getColumnIndex finds each column by name without ambiguity.
		final String rawQuery = "SELECT * FROM " + TABLE_SITE_CHECK_INS + NEW_LINE + "LEFT JOIN " +
				TABLE_MANUAL_SITE_CHECK_INS + NEW_LINE + "ON " + TABLE_SITE_CHECK_INS + "." + COLUMN_SITE_CHECK_IN_ID +
				" = " + TABLE_MANUAL_SITE_CHECK_INS + "." + COLUMN_MANUAL_SITE_CHECK_IN_ID + NEW_LINE + "LEFT JOIN " +
				TABLE_WFM_SITE_CHECK_INS + NEW_LINE + "ON " + TABLE_SITE_CHECK_INS + "." + COLUMN_SITE_CHECK_IN_ID +
				" = " + TABLE_WFM_SITE_CHECK_INS + "." + COLUMN_WFM_SITE_CHECK_IN_ID + NEW_LINE + "WHERE " +
				COLUMN_SITE_CHECK_IN_USERNAME + "=?" + NEW_LINE + "ORDER BY " + COLUMN_SITE_CHECK_IN_CREATED_ON +
				" DESC, " + COLUMN_SITE_CHECK_IN_ID + " DESC";

		// Upper-casing the argument makes the lookup ignore the caller's letter case, because
		// inserts store usernames upper-cased.
		final String[] selectionArgs =
		{ username.toUpperCase() };

		final Cursor rawQueryCursor = readable.rawQuery(rawQuery, selectionArgs);

		final List<SiteCheckIn> siteCheckInList = new ArrayList<SiteCheckIn>();
		// moveToFirst returns false for an empty result, which leaves the list empty.
		if(rawQueryCursor.moveToFirst())
		{
			while(!rawQueryCursor.isAfterLast())
			{
				// The stored type string decides which subtype is built. Rows inserted by this
				// class carry only MANUAL or NORMAL_WFM values.
				final SiteCheckInTypeEnum siteCheckInTypeEnum = SiteCheckInTypeEnum.fromString(rawQueryCursor
						.getString(rawQueryCursor.getColumnIndex(COLUMN_SITE_CHECK_IN_TYPE)));

				switch(siteCheckInTypeEnum)
				{
					case MANUAL:
						final ManualSiteCheckIn manualSiteCheckIn;

						manualSiteCheckIn = new ManualSiteCheckIn();

						// _id is read from the base table. It equals the child's id, and it is the
						// value the delete methods expect.
						manualSiteCheckIn.setId(rawQueryCursor.getInt(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_ID)));
						// The flag is stored as an integer, so only a value equal to TRUE_BOOLEAN
						// reads back as archived.
						manualSiteCheckIn.setArchived(rawQueryCursor.getInt(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_ARCHIVED)) == TRUE_BOOLEAN);
						manualSiteCheckIn.setUsername(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_USERNAME)));
						manualSiteCheckIn.setCreatedOn(parseDate(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_CREATED_ON))));
						// valueOf throws IllegalArgumentException if the stored text is not an
						// exact ReferenceType constant name, which aborts the whole listing.
						manualSiteCheckIn.setReferenceType(ReferenceType.valueOf(rawQueryCursor
								.getString(rawQueryCursor.getColumnIndex(COLUMN_SITE_CHECK_IN_REFERENCE_TYPE))));
						manualSiteCheckIn.setSite(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_SITE)));
						manualSiteCheckIn.setZone(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_ZONE)));
						manualSiteCheckIn.setDescription(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_DESCRIPTION)));
						manualSiteCheckIn.setDuration(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_DURATION)));
						manualSiteCheckIn.setCustomerId(rawQueryCursor.getInt(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_CUSTOMER_ID)));
						manualSiteCheckIn.setCustomerName(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_CUSTOMER_NAME)));
						// These three columns come from the manual child table through the LEFT
						// JOIN. Any of them can be null, because inserts require only one to have
						// text.
						manualSiteCheckIn.setTicket(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_MANUAL_SITE_CHECK_IN_TICKET)));
						manualSiteCheckIn.setWorkOrder(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_MANUAL_SITE_CHECK_IN_WORK_ORDER)));
						manualSiteCheckIn.setAccessRequest(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_MANUAL_SITE_CHECK_IN_ACCESS_REQUEST)));

						siteCheckInList.add(manualSiteCheckIn);
						break;

					case NORMAL_WFM:
						final WfmSiteCheckIn wfmSiteCheckIn;

						wfmSiteCheckIn = new WfmSiteCheckIn();

						wfmSiteCheckIn.setId(rawQueryCursor.getInt(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_ID)));
						wfmSiteCheckIn.setArchived(rawQueryCursor.getInt(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_ARCHIVED)) == TRUE_BOOLEAN);
						wfmSiteCheckIn.setUsername(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_USERNAME)));
						wfmSiteCheckIn.setCreatedOn(parseDate(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_CREATED_ON))));
						wfmSiteCheckIn.setReferenceType(ReferenceType.valueOf(rawQueryCursor
								.getString(rawQueryCursor.getColumnIndex(COLUMN_SITE_CHECK_IN_REFERENCE_TYPE))));
						wfmSiteCheckIn.setSite(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_SITE)));
						wfmSiteCheckIn.setZone(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_ZONE)));
						wfmSiteCheckIn.setDescription(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_DESCRIPTION)));
						wfmSiteCheckIn.setDuration(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_DURATION)));
						wfmSiteCheckIn.setCustomerId(rawQueryCursor.getInt(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_CUSTOMER_ID)));
						wfmSiteCheckIn.setCustomerName(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_SITE_CHECK_IN_CUSTOMER_NAME)));
						// The WFM child columns are read by their prefixed names, which do not
						// clash with the base table's duration column.
						wfmSiteCheckIn.setNocRefId(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_WFM_SITE_CHECK_IN_NOC_REF_ID)));
						wfmSiteCheckIn.setJeopardy(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_WFM_SITE_CHECK_IN_JEOPARDY)));
						wfmSiteCheckIn.setPriority(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_WFM_SITE_CHECK_IN_PRIORITY)));
						wfmSiteCheckIn.setEquipment(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_WFM_SITE_CHECK_IN_EQUIPMENT)));
						wfmSiteCheckIn.setSiteAddress(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_WFM_SITE_CHECK_IN_SITE_ADDRESS)));
						wfmSiteCheckIn.setStart(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_WFM_SITE_CHECK_IN_START)));
						wfmSiteCheckIn.setWfmDuration(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_WFM_SITE_CHECK_IN_DURATION)));
						wfmSiteCheckIn.setPostcode(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_WFM_SITE_CHECK_IN_POSTCODE)));
						wfmSiteCheckIn.setTitle(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_WFM_SITE_CHECK_IN_TITLE)));
						wfmSiteCheckIn.setActivity(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_WFM_SITE_CHECK_IN_ACTIVITY)));
						wfmSiteCheckIn
								.setCombinedDueDate(rawQueryCursor.getString(rawQueryCursor
										.getColumnIndex(COLUMN_WFM_SITE_CHECK_IN_COMBINED_DUE_DATE)));
						wfmSiteCheckIn.setPinned(rawQueryCursor.getString(rawQueryCursor
								.getColumnIndex(COLUMN_WFM_SITE_CHECK_IN_PINNED)));

						siteCheckInList.add(wfmSiteCheckIn);
						break;

					// Reached for any enum constant other than MANUAL and NORMAL_WFM, since no
					// other type has a mapping to a child table here.
					default:
						throw new IllegalStateException("Unknown siteCheckInTypeEnum: " + siteCheckInTypeEnum);
				}

				// Advancing before the isAfterLast check ends the loop after the last row has been
				// handled.
				rawQueryCursor.moveToNext();
			}
		}
		// Closed only after the loop, so an exception thrown while mapping a row leaves this
		// cursor open.
		rawQueryCursor.close();

		return siteCheckInList;
	}

	/**
	 * The id is the shared base and child id, as returned in the listing. Deleting an id that does
	 * not exist removes zero rows and raises no error.
	 */
	@Override
	public void deleteWfmSiteCheckIn(final int wfmSiteCheckInId)
	{
		if(LOGGER.isInfoEnabled())
		{
			LOGGER.info("Deleting wfmSiteCheckIn with id: {}", wfmSiteCheckInId);
		}

		final SQLiteDatabase readable = getReadableDatabase();

		readable.beginTransaction();
		try
		{
			String whereClause = COLUMN_WFM_SITE_CHECK_IN_ID + "=?";

			String[] whereArgs =
			{ String.valueOf(wfmSiteCheckInId) };

			// The child row goes first so that its foreign key never points at a removed base row.
			readable.delete(TABLE_WFM_SITE_CHECK_INS, whereClause, whereArgs);

			whereClause = COLUMN_SITE_CHECK_IN_ID + "=?";

			whereArgs = new String[]
			{ String.valueOf(wfmSiteCheckInId) };

			// Removes the base row under the same id, inside the same transaction as the child
			// delete.
			readable.delete(TABLE_SITE_CHECK_INS, whereClause, whereArgs);

			readable.setTransactionSuccessful();
		}
		finally
		{
			readable.endTransaction();
		}
	}

	/**
	 * Same order as deleteWfmSiteCheckIn: the manual child row first, then the base row, both or
	 * neither.
	 */
	@Override
	public void deleteManualSiteCheckIn(final int manualSiteCheckInId)
	{
		if(LOGGER.isInfoEnabled())
		{
			LOGGER.info("Deleting manualSiteCheckIn with id: {}", manualSiteCheckInId);
		}

		final SQLiteDatabase readable = getReadableDatabase();

		readable.beginTransaction();
		try
		{
			String whereClause = COLUMN_MANUAL_SITE_CHECK_IN_ID + "=?";

			// One array serves both deletes, because the child key and the base _id hold the same
			// value.
			final String[] whereArgs =
			{ String.valueOf(manualSiteCheckInId) };

			readable.delete(TABLE_MANUAL_SITE_CHECK_INS, whereClause, whereArgs);

			whereClause = COLUMN_SITE_CHECK_IN_ID + "=?";

			// The where clause now targets _id, while whereArgs still holds the same id as the
			// child delete.
			readable.delete(TABLE_SITE_CHECK_INS, whereClause, whereArgs);

			readable.setTransactionSuccessful();
		}
		finally
		{
			readable.endTransaction();
		}
	}
}
