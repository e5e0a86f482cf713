package com.ericsson.engs.mobile.engsapp.dao.impl;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class DAOImpl extends SQLiteOpenHelper {
	
	/**
	 * Zero-padded 24-hour pattern, so 2:03:09 PM is written as 14:03:09 and stored strings sort in
	 * time order.
	 */
	public static final DateTimeFormatter SQL_DATETIME_FORMATTER =
			DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
	
	public static final int TRUE_BOOLEAN = 1;
	public static final int FALSE_BOOLEAN = 0;
	
	protected DAOImpl(final Context context, final String databaseName, final int databaseVersion) {
		super(context, databaseName, null, databaseVersion);
	}
	
	/**
	 * Returns null for a null column value; text not matching the pattern makes Joda throw
	 * IllegalArgumentException, and parsing uses the same default time zone that printing with
	 * this formatter used.
	 */
	protected Date parseDate(final String dateString) {
		if (dateString == null) {
			return null;
		}
		
		return SQL_DATETIME_FORMATTER.parseDateTime(dateString).toDate();
	}
	
}
