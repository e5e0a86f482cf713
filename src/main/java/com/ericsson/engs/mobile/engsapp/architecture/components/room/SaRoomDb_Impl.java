/*
 * Defines the SQLite schema behind SaRoomDb as three tables: sa_cust_table, sar_table and
 * sa_alarms_table. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and checks
 * those tables. Its open step stores the database handle and starts the invalidation tracker,
 * which watches the same three table names. clearAllTables empties all three in one transaction
 * and then compacts the file. saCommonDao lazily builds one DAO bound to this instance. Table
 * names, column definitions and the hash string are repeated in several places below and must be
 * changed together.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ericsson.engs.mobile.engsapp.architecture.components.room.dao.SaCommonDao;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.dao.SaCommonDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class SaRoomDb_Impl extends SaRoomDb {
  /**
   * Cached DAO, set once in saCommonDao; volatile so a value written under the lock is seen by
   * threads that read it on the unlocked fast path.
   */
  private volatile SaCommonDao _saCommonDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 4. The first string after it must equal the hash
    // inserted into room_master_table in createAllTables, because RoomOpenHelper compares the
    // stored hash with it when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes each statement a no-op when the table is already there. Column types
        // and NOT NULL flags here must match what validateMigration expects, or a fresh install
        // and a migrated one would differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sa_cust_table` (`id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sar_table` (`sar_id` INTEGER NOT NULL, `sard_id` INTEGER, `created_at` INTEGER, `direction` TEXT, `status` TEXT, `description` TEXT, `company` TEXT, `conclusion` TEXT, `site_id` TEXT NOT NULL, `customer_id` INTEGER NOT NULL, `customer_name` TEXT, `network` TEXT, `reason` TEXT, `extra_field` TEXT, `zone` TEXT, `reference_type` TEXT, `ticket_number` TEXT, `duration` TEXT, `completed` INTEGER NOT NULL, `check_in_approved` INTEGER NOT NULL, `check_out_requested` INTEGER NOT NULL, `abandoned_after_approved_check_in` INTEGER NOT NULL, `auto_approved_as_wo_exists` INTEGER NOT NULL, `auto_comment_wfm_as_wo_exists` INTEGER NOT NULL, `marked_completed_after_denied_check_in` INTEGER NOT NULL, `collapsed` INTEGER NOT NULL, PRIMARY KEY(`sar_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sa_alarms_table` (`id` INTEGER NOT NULL, `client_code` TEXT, `customer_id` INTEGER, `site_id` TEXT, `first_occurence` INTEGER, `specific_problem` TEXT, `node` TEXT, `agent` TEXT, `summary` TEXT, `location` TEXT, `device_model` TEXT, `last_journal_entry` TEXT, `server_serial` TEXT, `tt_id` TEXT, `is_cleared` INTEGER NOT NULL, `history` TEXT, PRIMARY KEY(`id`))");
        // room_master_table holds the single row with id 42; INSERT OR REPLACE overwrites that row
        // instead of adding a second one if creation runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"01c4b3f85a350697ba6f777388f9a797\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table and its hash row stay in
        // place.
        _db.execSQL("DROP TABLE IF EXISTS `sa_cust_table`");
        _db.execSQL("DROP TABLE IF EXISTS `sar_table`");
        _db.execSQL("DROP TABLE IF EXISTS `sa_alarms_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Registered callbacks are optional, so a null list just skips forwarding; otherwise each
        // one gets onCreate in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker set up before any user callback runs,
        // so callbacks that query or observe the database find it ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of sa_cust_table. Column takes name, type, notNull and primary
        // key position: "id" is NOT NULL and first in the key (1), while "name" is nullable and
        // outside the key (0).
        final HashMap<String, TableInfo.Column> _columnsSaCustTable = new HashMap<String, TableInfo.Column>(2);
        _columnsSaCustTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSaCustTable.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSaCustTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSaCustTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSaCustTable = new TableInfo("sa_cust_table", _columnsSaCustTable, _foreignKeysSaCustTable, _indicesSaCustTable);
        // TableInfo.read inspects the real table after a migration; any difference in columns,
        // foreign keys or indices from the expected shape throws, printing both so the gap can be
        // seen.
        final TableInfo _existingSaCustTable = TableInfo.read(_db, "sa_cust_table");
        if (! _infoSaCustTable.equals(_existingSaCustTable)) {
          throw new IllegalStateException("Migration didn't properly handle sa_cust_table(com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.SaCustomer).\n"
                  + " Expected:\n" + _infoSaCustTable + "\n"
                  + " Found:\n" + _existingSaCustTable);
        }
        // Capacity 26 matches the 26 columns put below. The flag-like columns from "completed"
        // onward are INTEGER NOT NULL, as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSarTable = new HashMap<String, TableInfo.Column>(26);
        _columnsSarTable.put("sar_id", new TableInfo.Column("sar_id", "INTEGER", true, 1));
        _columnsSarTable.put("sard_id", new TableInfo.Column("sard_id", "INTEGER", false, 0));
        _columnsSarTable.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0));
        _columnsSarTable.put("direction", new TableInfo.Column("direction", "TEXT", false, 0));
        _columnsSarTable.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsSarTable.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsSarTable.put("company", new TableInfo.Column("company", "TEXT", false, 0));
        _columnsSarTable.put("conclusion", new TableInfo.Column("conclusion", "TEXT", false, 0));
        // site_id and customer_id are the only NOT NULL columns here besides the key and the
        // flags; a migration that leaves them nullable fails this check.
        _columnsSarTable.put("site_id", new TableInfo.Column("site_id", "TEXT", true, 0));
        _columnsSarTable.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", true, 0));
        _columnsSarTable.put("customer_name", new TableInfo.Column("customer_name", "TEXT", false, 0));
        _columnsSarTable.put("network", new TableInfo.Column("network", "TEXT", false, 0));
        _columnsSarTable.put("reason", new TableInfo.Column("reason", "TEXT", false, 0));
        _columnsSarTable.put("extra_field", new TableInfo.Column("extra_field", "TEXT", false, 0));
        _columnsSarTable.put("zone", new TableInfo.Column("zone", "TEXT", false, 0));
        _columnsSarTable.put("reference_type", new TableInfo.Column("reference_type", "TEXT", false, 0));
        _columnsSarTable.put("ticket_number", new TableInfo.Column("ticket_number", "TEXT", false, 0));
        _columnsSarTable.put("duration", new TableInfo.Column("duration", "TEXT", false, 0));
        _columnsSarTable.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0));
        _columnsSarTable.put("check_in_approved", new TableInfo.Column("check_in_approved", "INTEGER", true, 0));
        _columnsSarTable.put("check_out_requested", new TableInfo.Column("check_out_requested", "INTEGER", true, 0));
        _columnsSarTable.put("abandoned_after_approved_check_in", new TableInfo.Column("abandoned_after_approved_check_in", "INTEGER", true, 0));
        _columnsSarTable.put("auto_approved_as_wo_exists", new TableInfo.Column("auto_approved_as_wo_exists", "INTEGER", true, 0));
        _columnsSarTable.put("auto_comment_wfm_as_wo_exists", new TableInfo.Column("auto_comment_wfm_as_wo_exists", "INTEGER", true, 0));
        _columnsSarTable.put("marked_completed_after_denied_check_in", new TableInfo.Column("marked_completed_after_denied_check_in", "INTEGER", true, 0));
        _columnsSarTable.put("collapsed", new TableInfo.Column("collapsed", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSarTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSarTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSarTable = new TableInfo("sar_table", _columnsSarTable, _foreignKeysSarTable, _indicesSarTable);
        final TableInfo _existingSarTable = TableInfo.read(_db, "sar_table");
        if (! _infoSarTable.equals(_existingSarTable)) {
          throw new IllegalStateException("Migration didn't properly handle sar_table(com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Sar).\n"
                  + " Expected:\n" + _infoSarTable + "\n"
                  + " Found:\n" + _existingSarTable);
        }
        // Sixteen columns. Apart from the key "id", only is_cleared is NOT NULL; customer_id here
        // is nullable, unlike customer_id in sar_table.
        final HashMap<String, TableInfo.Column> _columnsSaAlarmsTable = new HashMap<String, TableInfo.Column>(16);
        _columnsSaAlarmsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSaAlarmsTable.put("client_code", new TableInfo.Column("client_code", "TEXT", false, 0));
        _columnsSaAlarmsTable.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", false, 0));
        _columnsSaAlarmsTable.put("site_id", new TableInfo.Column("site_id", "TEXT", false, 0));
        _columnsSaAlarmsTable.put("first_occurence", new TableInfo.Column("first_occurence", "INTEGER", false, 0));
        _columnsSaAlarmsTable.put("specific_problem", new TableInfo.Column("specific_problem", "TEXT", false, 0));
        _columnsSaAlarmsTable.put("node", new TableInfo.Column("node", "TEXT", false, 0));
        _columnsSaAlarmsTable.put("agent", new TableInfo.Column("agent", "TEXT", false, 0));
        _columnsSaAlarmsTable.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
        _columnsSaAlarmsTable.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsSaAlarmsTable.put("device_model", new TableInfo.Column("device_model", "TEXT", false, 0));
        _columnsSaAlarmsTable.put("last_journal_entry", new TableInfo.Column("last_journal_entry", "TEXT", false, 0));
        _columnsSaAlarmsTable.put("server_serial", new TableInfo.Column("server_serial", "TEXT", false, 0));
        _columnsSaAlarmsTable.put("tt_id", new TableInfo.Column("tt_id", "TEXT", false, 0));
        _columnsSaAlarmsTable.put("is_cleared", new TableInfo.Column("is_cleared", "INTEGER", true, 0));
        _columnsSaAlarmsTable.put("history", new TableInfo.Column("history", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSaAlarmsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSaAlarmsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSaAlarmsTable = new TableInfo("sa_alarms_table", _columnsSaAlarmsTable, _foreignKeysSaAlarmsTable, _indicesSaAlarmsTable);
        final TableInfo _existingSaAlarmsTable = TableInfo.read(_db, "sa_alarms_table");
        if (! _infoSaAlarmsTable.equals(_existingSaAlarmsTable)) {
          throw new IllegalStateException("Migration didn't properly handle sa_alarms_table(com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Alarm).\n"
                  + " Expected:\n" + _infoSaAlarmsTable + "\n"
                  + " Found:\n" + _existingSaAlarmsTable);
        }
      }
    }, "01c4b3f85a350697ba6f777388f9a797", "21f8f940bf115e1af54b5e48bd4e00aa");
    // The database file name comes from the caller's configuration, and the helper factory in that
    // configuration decides which SQLite open helper is used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker only reports changes to the tables named here, so a new table left out of this
    // list would change without notifying observers.
    return new InvalidationTracker(this, "sa_cust_table", "sar_table", "sa_alarms_table");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, because the deletes, checkpoint and VACUUM below do
    // blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction means all three tables are emptied together, or none are if a delete
      // fails.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sa_cust_table`");
      _db.execSQL("DELETE FROM `sar_table`");
      _db.execSQL("DELETE FROM `sa_alarms_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even on failure, so the write-ahead log is folded back
      // into the main file; the returned cursor is closed at once since only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so compaction is skipped while an enclosing
      // transaction, such as one opened by the caller, is still active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SaCommonDao saCommonDao() {
    // Fast path with no lock once the DAO exists.
    if (_saCommonDao != null) {
      return _saCommonDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both passed the first check still
        // create only one DAO.
        if(_saCommonDao == null) {
          _saCommonDao = new SaCommonDao_Impl(this);
        }
        return _saCommonDao;
      }
    }
  }
}
