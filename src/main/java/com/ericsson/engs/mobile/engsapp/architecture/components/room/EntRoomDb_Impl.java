/*
 * Implements EntRoomDb on Room's open-helper machinery for four tables: customers, incidents,
 * incident notifications and notifications. createOpenHelper supplies a delegate that Room calls
 * at schema version 10 to create, drop and check those tables when the file is created, migrated
 * or opened. The delegate's onOpen records the connection and starts table-change tracking, then
 * runs the registered callbacks, which is where EntRoomDb's clear-on-open task begins.
 * createInvalidationTracker names the same four tables for observers. clearAllTables empties them
 * in one transaction, and entCommonDao lazily builds the single DAO bound to this instance.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ericsson.engs.mobile.engsapp.architecture.components.room.dao.EntCommonDao;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.dao.EntCommonDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EntRoomDb_Impl extends EntRoomDb {
  // Lazily created by entCommonDao and shared by every caller of this database instance. Volatile,
  // so the unlocked read there never sees a half-constructed DAO.
  private volatile EntCommonDao _entCommonDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 10. The first of the two strings passed after it is the
    // same value createAllTables writes into room_master_table, so the helper can compare what is
    // on disk with what this code expects.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Ten columns, keyed on id. Only project_id and disabled are NOT NULL besides the key. IF
        // NOT EXISTS lets this statement run again, for example after dropAllTables, without
        // failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ent_customers_table` (`id` INTEGER NOT NULL, `project_id` INTEGER NOT NULL, `customer_name` TEXT, `network_code` TEXT, `address` TEXT, `city` TEXT, `email` TEXT, `phone` TEXT, `description` TEXT, `disabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Thirty-seven columns keyed on incident_id. The time fields are stored as nullable
        // INTEGER. Only emergency, business_continuity_plan, security and service_affecting are
        // NOT NULL apart from the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `incidents_table` (`incident_id` INTEGER NOT NULL, `slogan` TEXT, `customer_name` TEXT, `third_party` TEXT, `incident_manager_name` TEXT, `incident_manager_id` TEXT, `severity` TEXT, `severity_type` TEXT, `status` TEXT, `alarm_start_time` INTEGER, `start_time` INTEGER, `end_time` INTEGER, `tt_no` TEXT, `tt_start_time` INTEGER, `im_involvement_time` INTEGER, `expected_resolution_time` INTEGER, `sla_type` TEXT, `affected_services` TEXT, `affected_customers` TEXT, `affected_nodes` TEXT, `details` TEXT, `timeline` TEXT, `handover_notes` TEXT, `executive_summary` TEXT, `emergency` INTEGER NOT NULL, `business_continuity_plan` INTEGER NOT NULL, `business_continuity_plan_measures` TEXT, `security` INTEGER NOT NULL, `service_affecting` INTEGER NOT NULL, `next_notification_time` INTEGER, `next_notification_save_date` INTEGER, `alternate_status` TEXT, `estimated_time_to_travel` INTEGER, `estimated_time_to_restore` INTEGER, `distribution_list` TEXT, `sla_exceeded_reason` TEXT, `timezone` TEXT, PRIMARY KEY(`incident_id`))");
        // Repeats every incidents_table column and adds status_reason, notifications and
        // last_update_time, giving 37 + 3 = 40 columns. Any column change to incidents_table has
        // to be mirrored here and in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `incident_notifications_table` (`incident_id` INTEGER NOT NULL, `slogan` TEXT, `customer_name` TEXT, `third_party` TEXT, `incident_manager_name` TEXT, `incident_manager_id` TEXT, `severity` TEXT, `severity_type` TEXT, `status` TEXT, `alarm_start_time` INTEGER, `start_time` INTEGER, `end_time` INTEGER, `tt_no` TEXT, `tt_start_time` INTEGER, `im_involvement_time` INTEGER, `expected_resolution_time` INTEGER, `sla_type` TEXT, `affected_services` TEXT, `affected_customers` TEXT, `affected_nodes` TEXT, `details` TEXT, `timeline` TEXT, `handover_notes` TEXT, `executive_summary` TEXT, `emergency` INTEGER NOT NULL, `business_continuity_plan` INTEGER NOT NULL, `business_continuity_plan_measures` TEXT, `security` INTEGER NOT NULL, `service_affecting` INTEGER NOT NULL, `next_notification_time` INTEGER, `next_notification_save_date` INTEGER, `alternate_status` TEXT, `estimated_time_to_travel` INTEGER, `estimated_time_to_restore` INTEGER, `distribution_list` TEXT, `sla_exceeded_reason` TEXT, `timezone` TEXT, `status_reason` TEXT, `notifications` TEXT, `last_update_time` INTEGER, PRIMARY KEY(`incident_id`))");
        // incident_id here is a plain nullable INTEGER with no foreign key. Deleting an incident
        // therefore leaves its notification rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications_table` (`id` INTEGER NOT NULL, `incident_id` INTEGER, `text` TEXT, `sent_time` INTEGER, `sent_by` TEXT, `push_notification_body` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row in room_master_table. Recreating
        // the tables overwrites that row rather than adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6a7f1e45195369c789731b40268dd6b1\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; room_master_table stays. Under the destructive
        // fallback set in EntRoomDb.getDatabase, Room calls this and then createAllTables, which
        // discards all stored data.
        _db.execSQL("DROP TABLE IF EXISTS `ent_customers_table`");
        _db.execSQL("DROP TABLE IF EXISTS `incidents_table`");
        _db.execSQL("DROP TABLE IF EXISTS `incident_notifications_table`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder registered no callbacks. Each registered callback
        // receives the new database in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker and callbacks run. The callbacks, including
        // the one from EntRoomDb that queues the clear task, therefore find the database already
        // open.
        mDatabase = _db;
        // Sets up change tracking on this connection before any callback can write. Deletes made
        // by the clear task then reach observers of the tables listed in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // The list holds the callback added in EntRoomDb.getDatabase, so each open of the file
            // queues another background delete of all the data.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after a migration. It rebuilds the expected description of each table and compares
        // it with what TableInfo.read finds on disk. Each Column takes a name, type affinity,
        // not-null flag and primary-key position: 1 for the key, 0 otherwise. The map capacity of
        // 10 matches the column count.
        final HashMap<String, TableInfo.Column> _columnsEntCustomersTable = new HashMap<String, TableInfo.Column>(10);
        _columnsEntCustomersTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEntCustomersTable.put("project_id", new TableInfo.Column("project_id", "INTEGER", true, 0));
        _columnsEntCustomersTable.put("customer_name", new TableInfo.Column("customer_name", "TEXT", false, 0));
        _columnsEntCustomersTable.put("network_code", new TableInfo.Column("network_code", "TEXT", false, 0));
        _columnsEntCustomersTable.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsEntCustomersTable.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsEntCustomersTable.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsEntCustomersTable.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsEntCustomersTable.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsEntCustomersTable.put("disabled", new TableInfo.Column("disabled", "INTEGER", true, 0));
        // Both sets are empty, so a table that gained an index or a foreign key on disk no longer
        // equals this description and fails the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntCustomersTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntCustomersTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntCustomersTable = new TableInfo("ent_customers_table", _columnsEntCustomersTable, _foreignKeysEntCustomersTable, _indicesEntCustomersTable);
        final TableInfo _existingEntCustomersTable = TableInfo.read(_db, "ent_customers_table");
        // A mismatch throws IllegalStateException and stops the database from opening. The message
        // prints the expected and found descriptions so the two can be compared.
        if (! _infoEntCustomersTable.equals(_existingEntCustomersTable)) {
          throw new IllegalStateException("Migration didn't properly handle ent_customers_table(com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.EntCustomer).\n"
                  + " Expected:\n" + _infoEntCustomersTable + "\n"
                  + " Found:\n" + _existingEntCustomersTable);
        }
        // Capacity 37, one entry per incidents_table column. The not-null flags must match the NOT
        // NULL clauses in createAllTables, or a freshly migrated file would fail this check.
        final HashMap<String, TableInfo.Column> _columnsIncidentsTable = new HashMap<String, TableInfo.Column>(37);
        _columnsIncidentsTable.put("incident_id", new TableInfo.Column("incident_id", "INTEGER", true, 1));
        _columnsIncidentsTable.put("slogan", new TableInfo.Column("slogan", "TEXT", false, 0));
        _columnsIncidentsTable.put("customer_name", new TableInfo.Column("customer_name", "TEXT", false, 0));
        _columnsIncidentsTable.put("third_party", new TableInfo.Column("third_party", "TEXT", false, 0));
        _columnsIncidentsTable.put("incident_manager_name", new TableInfo.Column("incident_manager_name", "TEXT", false, 0));
        _columnsIncidentsTable.put("incident_manager_id", new TableInfo.Column("incident_manager_id", "TEXT", false, 0));
        _columnsIncidentsTable.put("severity", new TableInfo.Column("severity", "TEXT", false, 0));
        _columnsIncidentsTable.put("severity_type", new TableInfo.Column("severity_type", "TEXT", false, 0));
        _columnsIncidentsTable.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsIncidentsTable.put("alarm_start_time", new TableInfo.Column("alarm_start_time", "INTEGER", false, 0));
        _columnsIncidentsTable.put("start_time", new TableInfo.Column("start_time", "INTEGER", false, 0));
        _columnsIncidentsTable.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0));
        _columnsIncidentsTable.put("tt_no", new TableInfo.Column("tt_no", "TEXT", false, 0));
        _columnsIncidentsTable.put("tt_start_time", new TableInfo.Column("tt_start_time", "INTEGER", false, 0));
        _columnsIncidentsTable.put("im_involvement_time", new TableInfo.Column("im_involvement_time", "INTEGER", false, 0));
        _columnsIncidentsTable.put("expected_resolution_time", new TableInfo.Column("expected_resolution_time", "INTEGER", false, 0));
        _columnsIncidentsTable.put("sla_type", new TableInfo.Column("sla_type", "TEXT", false, 0));
        _columnsIncidentsTable.put("affected_services", new TableInfo.Column("affected_services", "TEXT", false, 0));
        _columnsIncidentsTable.put("affected_customers", new TableInfo.Column("affected_customers", "TEXT", false, 0));
        _columnsIncidentsTable.put("affected_nodes", new TableInfo.Column("affected_nodes", "TEXT", false, 0));
        _columnsIncidentsTable.put("details", new TableInfo.Column("details", "TEXT", false, 0));
        _columnsIncidentsTable.put("timeline", new TableInfo.Column("timeline", "TEXT", false, 0));
        _columnsIncidentsTable.put("handover_notes", new TableInfo.Column("handover_notes", "TEXT", false, 0));
        _columnsIncidentsTable.put("executive_summary", new TableInfo.Column("executive_summary", "TEXT", false, 0));
        // These four integer columns are the only non-key ones declared NOT NULL, matching the
        // CREATE statement for incidents_table.
        _columnsIncidentsTable.put("emergency", new TableInfo.Column("emergency", "INTEGER", true, 0));
        _columnsIncidentsTable.put("business_continuity_plan", new TableInfo.Column("business_continuity_plan", "INTEGER", true, 0));
        _columnsIncidentsTable.put("business_continuity_plan_measures", new TableInfo.Column("business_continuity_plan_measures", "TEXT", false, 0));
        _columnsIncidentsTable.put("security", new TableInfo.Column("security", "INTEGER", true, 0));
        _columnsIncidentsTable.put("service_affecting", new TableInfo.Column("service_affecting", "INTEGER", true, 0));
        _columnsIncidentsTable.put("next_notification_time", new TableInfo.Column("next_notification_time", "INTEGER", false, 0));
        _columnsIncidentsTable.put("next_notification_save_date", new TableInfo.Column("next_notification_save_date", "INTEGER", false, 0));
        _columnsIncidentsTable.put("alternate_status", new TableInfo.Column("alternate_status", "TEXT", false, 0));
        _columnsIncidentsTable.put("estimated_time_to_travel", new TableInfo.Column("estimated_time_to_travel", "INTEGER", false, 0));
        _columnsIncidentsTable.put("estimated_time_to_restore", new TableInfo.Column("estimated_time_to_restore", "INTEGER", false, 0));
        _columnsIncidentsTable.put("distribution_list", new TableInfo.Column("distribution_list", "TEXT", false, 0));
        _columnsIncidentsTable.put("sla_exceeded_reason", new TableInfo.Column("sla_exceeded_reason", "TEXT", false, 0));
        _columnsIncidentsTable.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIncidentsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIncidentsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIncidentsTable = new TableInfo("incidents_table", _columnsIncidentsTable, _foreignKeysIncidentsTable, _indicesIncidentsTable);
        final TableInfo _existingIncidentsTable = TableInfo.read(_db, "incidents_table");
        if (! _infoIncidentsTable.equals(_existingIncidentsTable)) {
          throw new IllegalStateException("Migration didn't properly handle incidents_table(com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Incident).\n"
                  + " Expected:\n" + _infoIncidentsTable + "\n"
                  + " Found:\n" + _existingIncidentsTable);
        }
        // Capacity 40: the 37 incident columns plus status_reason, notifications and
        // last_update_time added at the end.
        final HashMap<String, TableInfo.Column> _columnsIncidentNotificationsTable = new HashMap<String, TableInfo.Column>(40);
        _columnsIncidentNotificationsTable.put("incident_id", new TableInfo.Column("incident_id", "INTEGER", true, 1));
        _columnsIncidentNotificationsTable.put("slogan", new TableInfo.Column("slogan", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("customer_name", new TableInfo.Column("customer_name", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("third_party", new TableInfo.Column("third_party", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("incident_manager_name", new TableInfo.Column("incident_manager_name", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("incident_manager_id", new TableInfo.Column("incident_manager_id", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("severity", new TableInfo.Column("severity", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("severity_type", new TableInfo.Column("severity_type", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("alarm_start_time", new TableInfo.Column("alarm_start_time", "INTEGER", false, 0));
        _columnsIncidentNotificationsTable.put("start_time", new TableInfo.Column("start_time", "INTEGER", false, 0));
        _columnsIncidentNotificationsTable.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0));
        _columnsIncidentNotificationsTable.put("tt_no", new TableInfo.Column("tt_no", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("tt_start_time", new TableInfo.Column("tt_start_time", "INTEGER", false, 0));
        _columnsIncidentNotificationsTable.put("im_involvement_time", new TableInfo.Column("im_involvement_time", "INTEGER", false, 0));
        _columnsIncidentNotificationsTable.put("expected_resolution_time", new TableInfo.Column("expected_resolution_time", "INTEGER", false, 0));
        _columnsIncidentNotificationsTable.put("sla_type", new TableInfo.Column("sla_type", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("affected_services", new TableInfo.Column("affected_services", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("affected_customers", new TableInfo.Column("affected_customers", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("affected_nodes", new TableInfo.Column("affected_nodes", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("details", new TableInfo.Column("details", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("timeline", new TableInfo.Column("timeline", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("handover_notes", new TableInfo.Column("handover_notes", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("executive_summary", new TableInfo.Column("executive_summary", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("emergency", new TableInfo.Column("emergency", "INTEGER", true, 0));
        _columnsIncidentNotificationsTable.put("business_continuity_plan", new TableInfo.Column("business_continuity_plan", "INTEGER", true, 0));
        _columnsIncidentNotificationsTable.put("business_continuity_plan_measures", new TableInfo.Column("business_continuity_plan_measures", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("security", new TableInfo.Column("security", "INTEGER", true, 0));
        _columnsIncidentNotificationsTable.put("service_affecting", new TableInfo.Column("service_affecting", "INTEGER", true, 0));
        _columnsIncidentNotificationsTable.put("next_notification_time", new TableInfo.Column("next_notification_time", "INTEGER", false, 0));
        _columnsIncidentNotificationsTable.put("next_notification_save_date", new TableInfo.Column("next_notification_save_date", "INTEGER", false, 0));
        _columnsIncidentNotificationsTable.put("alternate_status", new TableInfo.Column("alternate_status", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("estimated_time_to_travel", new TableInfo.Column("estimated_time_to_travel", "INTEGER", false, 0));
        _columnsIncidentNotificationsTable.put("estimated_time_to_restore", new TableInfo.Column("estimated_time_to_restore", "INTEGER", false, 0));
        _columnsIncidentNotificationsTable.put("distribution_list", new TableInfo.Column("distribution_list", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("sla_exceeded_reason", new TableInfo.Column("sla_exceeded_reason", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("status_reason", new TableInfo.Column("status_reason", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("notifications", new TableInfo.Column("notifications", "TEXT", false, 0));
        _columnsIncidentNotificationsTable.put("last_update_time", new TableInfo.Column("last_update_time", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIncidentNotificationsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIncidentNotificationsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIncidentNotificationsTable = new TableInfo("incident_notifications_table", _columnsIncidentNotificationsTable, _foreignKeysIncidentNotificationsTable, _indicesIncidentNotificationsTable);
        final TableInfo _existingIncidentNotificationsTable = TableInfo.read(_db, "incident_notifications_table");
        if (! _infoIncidentNotificationsTable.equals(_existingIncidentNotificationsTable)) {
          throw new IllegalStateException("Migration didn't properly handle incident_notifications_table(com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.IncidentWithNotifications).\n"
                  + " Expected:\n" + _infoIncidentNotificationsTable + "\n"
                  + " Found:\n" + _existingIncidentNotificationsTable);
        }
        // Capacity 6. id is the key at position 1, and incident_id is nullable, as in the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsNotificationsTable = new HashMap<String, TableInfo.Column>(6);
        _columnsNotificationsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNotificationsTable.put("incident_id", new TableInfo.Column("incident_id", "INTEGER", false, 0));
        _columnsNotificationsTable.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsNotificationsTable.put("sent_time", new TableInfo.Column("sent_time", "INTEGER", false, 0));
        _columnsNotificationsTable.put("sent_by", new TableInfo.Column("sent_by", "TEXT", false, 0));
        _columnsNotificationsTable.put("push_notification_body", new TableInfo.Column("push_notification_body", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationsTable = new TableInfo("notifications_table", _columnsNotificationsTable, _foreignKeysNotificationsTable, _indicesNotificationsTable);
        final TableInfo _existingNotificationsTable = TableInfo.read(_db, "notifications_table");
        if (! _infoNotificationsTable.equals(_existingNotificationsTable)) {
          throw new IllegalStateException("Migration didn't properly handle notifications_table(com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Notification).\n"
                  + " Expected:\n" + _infoNotificationsTable + "\n"
                  + " Found:\n" + _existingNotificationsTable);
        }
      }
    }, "6a7f1e45195369c789731b40268dd6b1", "d67ebb6f57d43eaae53c0bb3cf60abec");
    // The file name comes from the DatabaseConfiguration, which is ent_database when the database
    // was built through EntRoomDb.getDatabase. The callback wired in here is what triggers create,
    // migrate and open on the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so whichever SQLite helper factory the builder was
    // given produces the actual connection.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers and queries watching any of these four tables are notified when they change. A
    // table missing from this list would never trigger a refresh.
    return new InvalidationTracker(this, "ent_customers_table","incidents_table","incident_notifications_table","notifications_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries. The
    // deletes, checkpoint and VACUUM below can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or, if a
      // statement throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ent_customers_table`");
      _db.execSQL("DELETE FROM `incidents_table`");
      _db.execSQL("DELETE FROM `incident_notifications_table`");
      _db.execSQL("DELETE FROM `notifications_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even after a failed delete. A FULL checkpoint copies the
      // write-ahead log back into the main file, and the cursor is closed at once because no rows
      // are needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If clearAllTables was called while an outer
      // transaction is still open, the space is not reclaimed here.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EntCommonDao entCommonDao() {
    // Double-checked creation locked on this database instance. Concurrent first calls therefore
    // produce a single EntCommonDao_Impl, and later calls return it without locking.
    if (_entCommonDao != null) {
      return _entCommonDao;
    } else {
      synchronized(this) {
        if(_entCommonDao == null) {
          _entCommonDao = new EntCommonDao_Impl(this);
        }
        return _entCommonDao;
      }
    }
  }
}
