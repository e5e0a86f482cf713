/*
 * Stores per-user app notifications in a local SQLite database, keeping the columns every
 * notification has in app_notifications and the extra fields of three notification kinds in child
 * tables. Each child row's primary key is the _id of its parent row, so a parent has at most one
 * row in each child table. Inserts that need a child row write the parent first and reuse its
 * generated id inside one transaction, so a failure leaves neither row. Reads left-join all three
 * child tables onto the parent, and usernames are upper-cased both when written and when queried,
 * so callers may pass any letter case. A single helper instance per process is handed out by
 * getInstance.
 */
package com.ericsson.engs.mobile.engsapp.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ericsson.engs.mobile.engsapp.dao.api.AppNotificationDao;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.Direction;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.Status;
import com.ericsson.engs.mobile.engsapp.util.AppNotificationTypeEnum;

import java.util.Date;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppNotificationDaoImpl extends AppDAOImpl implements AppNotificationDao {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(AppNotificationDaoImpl.class);
	
	private static final String DATABASE_NAME = "enss_app_db";
	/**
	 * Changing this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops
	 * every table and so discards all stored notifications.
	 */
	private static final int DATABASE_VERSION = 5;
	
	private static final String TABLE_APP_NOTIFICATIONS = "app_notifications";
	
	private static final String TABLE_INCIDENT_NOTIFICATIONS = "incident_notifications";
	
	private static final String TABLE_SITE_ACCESS_REQUEST_NOTIFICATIONS = "site_access_request_notifications";
	
	private static final String TABLE_SITE_CHECK_OUT_REMINDER_NOTIFICATIONS =
			"site_check_out_reminder_notifications";
	
	/**
	 * Shared helper for the whole process; created on the first getInstance call from whatever
	 * context that call passes.
	 */
	private static AppNotificationDao instance;
	
	/**
	 * Synchronized so two threads racing on the first call cannot each build a helper; later calls
	 * return the existing instance and ignore their context argument.
	 */
	public synchronized static AppNotificationDao getInstance(final Context context) {
		if (instance == null) {
			instance = new AppNotificationDaoImpl(context);
		}
		return instance;
	}
	
	/**
	 * Private, so the only way to obtain a helper is through getInstance.
	 */
	private AppNotificationDaoImpl(final Context context) {
		super(context, DATABASE_NAME, DATABASE_VERSION);
	}
	
	/**
	 * Run by SQLiteOpenHelper when the database file is first created; the uuid column is unique,
	 * so inserting a second notification with the same uuid makes insertOrThrow throw.
	 */
	@Override
	public void onCreate(final SQLiteDatabase db) {
		String sql = "CREATE TABLE if not exists app_notifications (" + NEW_LINE;
		sql += "_id integer PRIMARY KEY autoincrement, " + NEW_LINE;
		sql += "app_notification_type text not null, " + NEW_LINE;
		sql += "app_notification_username text not null, " + NEW_LINE;
		sql += "app_notification_uuid text not null unique, " + NEW_LINE;
		sql += "app_notification_created_on datetime not null, " + NEW_LINE;
		sql += "app_notification_title text not null, " + NEW_LINE;
		sql += "app_notification_body text);";
		db.execSQL(sql);
		// Indexes back the per-user filter and the newest-first ordering used by
		// getAppNotificationCursor.
		db.execSQL(
				"CREATE INDEX idx_app_notifications_app_notification_type ON app_notifications(app_notification_type)");
		db.execSQL(
				"CREATE INDEX idx_app_notifications_app_notification_username ON app_notifications(app_notification_username)");
		db.execSQL(
				"CREATE INDEX idx_app_notifications_app_notification_created_on ON app_notifications(app_notification_created_on)");
		
		// Child table keyed by the parent _id rather than its own autoincrement, which ties each
		// incident row one-to-one to its parent notification.
		sql = "CREATE TABLE if not exists incident_notifications (" + NEW_LINE;
		sql += "incident_notification_id integer PRIMARY KEY, " + NEW_LINE;
		sql += "incident_notification_incident_id integer not null, " + NEW_LINE;
		sql += "incident_notification_tt_no integer not null, " + NEW_LINE;
		sql += "incident_notification_customer_name text not null, " + NEW_LINE;
		sql +=
				"FOREIGN KEY(incident_notification_id) REFERENCES app_notifications(_id));";
		db.execSQL(sql);
		
		// Work order, ticket, access request, description and conclusion are nullable here,
		// matching the fields the insert method leaves unvalidated.
		sql = "CREATE TABLE if not exists site_access_request_notifications (" + NEW_LINE;
		sql += "site_access_notification_id integer PRIMARY KEY, " + NEW_LINE;
		sql += "site_access_notification_site text not null, " + NEW_LINE;
		sql += "site_access_notification_direction text not null, " + NEW_LINE;
		sql += "site_access_notification_status text not null, " + NEW_LINE;
		sql += "site_access_notification_work_order text, " + NEW_LINE;
		sql += "site_access_notification_ticket text, " + NEW_LINE;
		sql += "site_access_notification_access_request text, " + NEW_LINE;
		sql += "site_access_notification_description text, " + NEW_LINE;
		sql += "site_access_notification_conclusion text, " + NEW_LINE;
		sql += "site_access_notification_customer_name text not null, " + NEW_LINE;
		sql += "FOREIGN KEY(site_access_notification_id) REFERENCES app_notifications(_id));";
		db.execSQL(sql);
		
		// The reminder kind has no body of its own in this table; its parent row is also written
		// without a body.
		sql = "CREATE TABLE if not exists site_check_out_reminder_notifications (" + NEW_LINE;
		sql += "site_check_out_reminder_notification_id integer PRIMARY KEY, " + NEW_LINE;
		sql += "site_check_out_reminder_notification_site text not null, " + NEW_LINE;
		sql += "site_check_out_reminder_notification_customer_name text not null, " +
				NEW_LINE;
		sql +=
				"FOREIGN KEY(site_check_out_reminder_notification_id) REFERENCES app_notifications(_id));";
		db.execSQL(sql);
		
	}
	
	/**
	 * Ignores both version numbers and rebuilds from scratch; child tables are dropped before
	 * app_notifications, the table their foreign keys reference.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_INCIDENT_NOTIFICATIONS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SITE_CHECK_OUT_REMINDER_NOTIFICATIONS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SITE_ACCESS_REQUEST_NOTIFICATIONS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_APP_NOTIFICATIONS);
		onCreate(db);
	}
	
	/**
	 * Validate throws before any database work if a string is null or empty or the date is null.
	 * Only one row is written here, so no explicit transaction is used, and insertOrThrow raises
	 * an SQLException on a constraint failure such as a duplicate uuid.
	 */
	@Override
	public void insertNewsNotification(final String username, final String uuid,
			final Date createdOn, final String title, final String body) {
		Validate.notEmpty(username);
		Validate.notEmpty(uuid);
		Validate.notNull(createdOn);
		Validate.notEmpty(title);
		Validate.notEmpty(body);
		
		if (LOGGER.isInfoEnabled()) {
			LOGGER.info(
					"Inserting a new NewsNotification username: {}, uuid: {}, createdOn: {}, title: {}, body: {}",
					username, uuid, createdOn, title, body);
		}
		
		final SQLiteDatabase db = getWritableDatabase();
		
		ContentValues contentValues = new ContentValues();
		contentValues.put("app_notification_type",
				AppNotificationTypeEnum.NEWS_NOTIFICATION.getValue());
		contentValues.put("app_notification_uuid", uuid);
		// Upper-cased so that the username lookups in getAppNotificationCursor and
		// deleteAllAppNotifications, which upper-case their argument too, match regardless of the
		// case the caller used.
		contentValues.put("app_notification_username", username.toUpperCase());
		// Stored as zero-padded 24-hour text in the formatter's default time zone, so string order
		// equals time order and the ORDER BY on this column sorts newest first correctly.
		contentValues.put("app_notification_created_on",
				SQL_DATETIME_FORMATTER.print(createdOn.getTime()));
		contentValues.put("app_notification_title", title);
		contentValues.put("app_notification_body", body);
		db.insertOrThrow(TABLE_APP_NOTIFICATIONS, null, contentValues);
	}
	
	/**
	 * Same validation and single-row write as insertNewsNotification, differing only in the stored
	 * type value.
	 */
	@Override
	public void insertRequiredUpdateNotification(final String username, final String uuid,
			final Date createdOn, final String title, final String body) {
		Validate.notEmpty(username);
		Validate.notEmpty(uuid);
		Validate.notNull(createdOn);
		Validate.notEmpty(title);
		Validate.notEmpty(body);
		
		if (LOGGER.isInfoEnabled()) {
			LOGGER.info(
					"Inserting a new RequiredUpdateNotification username: {}, uuid: {}, createdOn: {}, title: {}, body: {}",
					username, uuid, createdOn, title, body);
		}
		
		final SQLiteDatabase db = getWritableDatabase();
		
		ContentValues contentValues = new ContentValues();
		contentValues.put("app_notification_type",
				AppNotificationTypeEnum.REQUIRED_UPDATE_NOTIFICATION.getValue());
		contentValues.put("app_notification_uuid", uuid);
		contentValues.put("app_notification_username", username.toUpperCase());
		contentValues.put("app_notification_created_on",
				SQL_DATETIME_FORMATTER.print(createdOn.getTime()));
		contentValues.put("app_notification_title", title);
		contentValues.put("app_notification_body", body);
		db.insertOrThrow(TABLE_APP_NOTIFICATIONS, null, contentValues);
		
	}
	
	/**
	 * Unlike the news and update inserts, body is not validated here and may be null, which the
	 * nullable body column accepts.
	 */
	@Override
	public void insertIncidentNotification(final String username, final String uuid,
			final Date createdOn, final String title, final String body, final int incidentId,
			final String ttNo, final String customerName) {
		Validate.notEmpty(username);
		Validate.notEmpty(uuid);
		Validate.notNull(createdOn);
		Validate.notEmpty(title);
		Validate.notEmpty(ttNo);
		Validate.notEmpty(customerName);
		
		if (LOGGER.isInfoEnabled()) {
			LOGGER.info(
					"Inserting a new ReceivedIncidentNotification username: {}, uuid: {}, createdOn: {}, title: {}, body: {}, incidentId: {}, ttNo: {}, customerName: {}",
					username, uuid, createdOn, title, body, incidentId, ttNo, customerName);
		}
		
		final SQLiteDatabase db = getWritableDatabase();
		
		// Opens a transaction so the parent and child inserts commit together.
		db.beginTransaction();
		
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("app_notification_type",
					AppNotificationTypeEnum.INCIDENT_NOTIFICATION.getValue());
			contentValues.put("app_notification_uuid", uuid);
			contentValues.put("app_notification_username", username.toUpperCase());
			contentValues.put("app_notification_created_on",
					SQL_DATETIME_FORMATTER.print(createdOn.getTime()));
			contentValues.put("app_notification_title", title);
			contentValues.put("app_notification_body", body);
			// The rowid returned for the parent becomes the child's primary key below, linking the
			// two rows.
			final long appNotificationId =
					db.insertOrThrow(TABLE_APP_NOTIFICATIONS, null, contentValues);
			
			// Reuses the same ContentValues object; clearing it prevents parent columns from being
			// sent to the child table, where they do not exist and would make the insert fail.
			contentValues.clear();
			
			contentValues.put("incident_notification_id", appNotificationId);
			contentValues.put("incident_notification_incident_id", incidentId);
			contentValues.put("incident_notification_tt_no", ttNo);
			contentValues.put("incident_notification_customer_name", customerName);
			
			db.insertOrThrow(TABLE_INCIDENT_NOTIFICATIONS, null, contentValues);
			
			// Marks the work to commit; if either insert throws, this line is skipped and
			// endTransaction rolls back, so a parent row is never left without its incident row.
			db.setTransactionSuccessful();
		} finally {
			// Always runs, committing only when setTransactionSuccessful was reached and rolling
			// back otherwise.
			db.endTransaction();
		}
		
	}
	
	/**
	 * Site, direction, status and customer name are required, while work order, ticket, access
	 * request, description, conclusion and body may be null and are stored as null.
	 */
	@Override
	public void insertSiteAccessRequestNotification(final String username, final String uuid,
			final Date createdOn, final String title, final String body, final String site,
			final Direction direction, final Status status, final String workOrder,
			final String ticket, final String accessRequest, final String description,
			final String conclusion, final String customerName) {
		
		Validate.notEmpty(username);
		Validate.notEmpty(uuid);
		Validate.notNull(createdOn);
		Validate.notEmpty(title);
		Validate.notEmpty(site);
		Validate.notNull(direction);
		Validate.notNull(status);
		Validate.notEmpty(customerName);
		
		if (LOGGER.isInfoEnabled()) {
			LOGGER.info(
					"Inserting a new SiteAccessRequestNotification username: {}, uuid: {}, createdOn: {}, title: {}, body: {}, site: {}, direction: {}, status: {}, workOrder: {}, ticket: {}, accessRequest: {}, description: {}, conclusion: {}, customerName: {}",
					username, uuid, createdOn, title, body, site, direction, status, workOrder,
					ticket, accessRequest, description, conclusion, customerName);
		}
		
		final SQLiteDatabase db = getWritableDatabase();
		
		db.beginTransaction();
		
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("app_notification_type",
					AppNotificationTypeEnum.SITE_ACCESS_REQUEST_NOTIFICATION.getValue());
			contentValues.put("app_notification_uuid", uuid);
			contentValues.put("app_notification_username", username.toUpperCase());
			contentValues.put("app_notification_created_on",
					SQL_DATETIME_FORMATTER.print(createdOn.getTime()));
			contentValues.put("app_notification_title", title);
			contentValues.put("app_notification_body", body);
			final long appNotificationId =
					db.insertOrThrow(TABLE_APP_NOTIFICATIONS, null, contentValues);
			
			contentValues.clear();
			
			contentValues.put("site_access_notification_id", appNotificationId);
			contentValues.put("site_access_notification_site", site);
			// Enums are stored by constant name, so renaming a constant would leave already stored
			// rows holding the old text.
			contentValues.put("site_access_notification_direction", direction.name());
			contentValues.put("site_access_notification_status", status.name());
			contentValues.put("site_access_notification_work_order", workOrder);
			contentValues.put("site_access_notification_ticket", ticket);
			contentValues.put("site_access_notification_access_request", accessRequest);
			contentValues.put("site_access_notification_description", description);
			contentValues.put("site_access_notification_conclusion", conclusion);
			contentValues.put("site_access_notification_customer_name", customerName);
			
			db.insertOrThrow(TABLE_SITE_ACCESS_REQUEST_NOTIFICATIONS, null, contentValues);
			
			// Reached only after both inserts succeed; an exception from either skips it and the
			// parent insert is rolled back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Takes no body, so the parent row is written with a null body.
	 */
	@Override
	public void insertSiteCheckOutReminderNotification(final String username, final String uuid,
			final Date createdOn, final String title, final String site,
			final String customerName) {
		Validate.notEmpty(username);
		Validate.notEmpty(uuid);
		Validate.notNull(createdOn);
		Validate.notEmpty(title);
		Validate.notEmpty(site);
		Validate.notEmpty(customerName);
		
		if (LOGGER.isInfoEnabled()) {
			LOGGER.info(
					"Inserting a new SiteCheckOutReminderNotification username: {}, uuid: {}, createdOn: {}, title: {}, site: {}, customerName: {}",
					username, uuid, createdOn, title, site, customerName);
		}
		
		final SQLiteDatabase db = getWritableDatabase();
		
		db.beginTransaction();
		
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("app_notification_type",
					AppNotificationTypeEnum.SITE_CHECK_OUT_REMINDER_NOTIFICATION.getValue());
			contentValues.put("app_notification_uuid", uuid);
			contentValues.put("app_notification_username", username.toUpperCase());
			contentValues.put("app_notification_created_on",
					SQL_DATETIME_FORMATTER.print(createdOn.getTime()));
			contentValues.put("app_notification_title", title);
			final long appNotificationId =
					db.insertOrThrow(TABLE_APP_NOTIFICATIONS, null, contentValues);
			
			contentValues.clear();
			
			contentValues.put("site_check_out_reminder_notification_id", appNotificationId);
			contentValues.put("site_check_out_reminder_notification_site", site);
			contentValues.put("site_check_out_reminder_notification_customer_name", customerName);
			
			db.insertOrThrow(TABLE_SITE_CHECK_OUT_REMINDER_NOTIFICATIONS, null, contentValues);
			
			// Commits the parent and reminder rows together; any earlier exception skips this and
			// rolls both back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		
	}
	
	/**
	 * Returns every notification of the user, newest first, with later inserts first when two
	 * share a created time, since the higher _id sorts first. Each row carries its own kind's
	 * child columns and nulls for the other two kinds. The distinct column prefixes keep names
	 * unique across the joined tables. The caller takes ownership of the cursor and must close it.
	 */
	@Override
	public Cursor getAppNotificationCursor(final String username) {
		Validate.notEmpty(username);
		
		final SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM app_notifications" + NEW_LINE +
				"LEFT JOIN incident_notifications" + NEW_LINE +
				"ON app_notifications._id = incident_notifications.incident_notification_id" +
				NEW_LINE +
				"LEFT JOIN site_access_request_notifications" + NEW_LINE +
				"ON app_notifications._id = site_access_request_notifications.site_access_notification_id" +
				NEW_LINE + "LEFT JOIN site_check_out_reminder_notifications" + NEW_LINE +
				"ON app_notifications._id = site_check_out_reminder_notifications.site_check_out_reminder_notification_id" +
				NEW_LINE +
				"WHERE app_notification_username=?" + NEW_LINE +
				"ORDER BY app_notification_created_on DESC, _id DESC", new String[] { username.toUpperCase() });
		
		// Positions the cursor on its first row before returning; for a user with no notifications
		// moveToFirst returns false and the cursor holds no rows.
		if (cursor != null) {
			cursor.moveToFirst();
		}
		
		return cursor;
	}
	
	/**
	 * Removes every notification of the user inside one transaction, so either all of them go or,
	 * on failure, none do.
	 */
	@Override
	public void deleteAllAppNotifications(String username) {
		Validate.notEmpty(username);
		
		if (LOGGER.isInfoEnabled()) {
			LOGGER.info("Deleting all app notifications of username: {}", username);
		}
		
		final SQLiteDatabase db = getReadableDatabase();
		
		db.beginTransaction();
		
		try {
			// Child rows are deleted first because they are found through a subquery on the parent
			// rows; deleting the parents first would make these subqueries match nothing and leave
			// orphaned child rows.
			db.execSQL("DELETE FROM incident_notifications" + NEW_LINE +
					"WHERE incident_notification_id IN ( " + NEW_LINE +
					"SELECT _id" + NEW_LINE +
					"FROM app_notifications" + NEW_LINE +
					"WHERE app_notification_username=?)", new Object[] { username.toUpperCase() });
			
			db.execSQL("DELETE FROM site_access_request_notifications" + NEW_LINE +
					"WHERE site_access_notification_id IN ( " + NEW_LINE +
					"SELECT _id" + NEW_LINE +
					"FROM app_notifications" + NEW_LINE +
					"WHERE app_notification_username=?)", new Object[] { username.toUpperCase() });
			
			db.execSQL("DELETE FROM site_check_out_reminder_notifications" + NEW_LINE +
					"WHERE site_check_out_reminder_notification_id IN ( " + NEW_LINE +
					"SELECT _id" + NEW_LINE +
					"FROM app_notifications" + NEW_LINE +
					"WHERE app_notification_username=?)", new Object[] { username.toUpperCase() });
			
			// Parent rows go last, once no child row of this user still refers to them.
			db.delete(TABLE_APP_NOTIFICATIONS, "app_notification_username=?",
					new String[] { username.toUpperCase() });
			
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
}
