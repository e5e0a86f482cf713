/*
 * Adds a shared newline string, used by subclasses to lay out multi-line SQL, on top of the SQLite
 * helper base.
 */
package com.ericsson.engs.mobile.engsapp.dao.impl;

import android.content.Context;

public abstract class AppDAOImpl extends DAOImpl {
	
	protected String NEW_LINE = "\n";
	
	protected AppDAOImpl(final Context context, final String databaseName, final int databaseVersion) {
		super(context, databaseName, databaseVersion);
	}
	
}
