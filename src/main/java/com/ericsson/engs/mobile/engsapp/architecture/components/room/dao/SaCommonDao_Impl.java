/*
 * Stores and reads three SQLite tables through Room: rows of sar_table map to Sar, rows of
 * sa_cust_table map to SaCustomer, and rows of sa_alarms_table map to Alarm. The constructor
 * builds insert adapters and shared delete statements once, and each write method runs one of them
 * inside its own transaction on the shared RoomDatabase. Each read method binds its arguments once
 * and returns a LiveData. That LiveData computes its value on the database query executor and, on
 * its first run, registers an invalidation observer on its table. A later committed write to that
 * table makes it query again while it has active observers.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.room.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Alarm;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.SaCustomer;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Sar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements SaCommonDao against one RoomDatabase. Every write and every LiveData built here goes
 * through that same database, so all of them share its transactions, its query executor and its
 * invalidation tracker.
 */
public final class SaCommonDao_Impl implements SaCommonDao {
  /**
   * The database behind every statement, transaction and invalidation observer in this class. Each
   * write method wraps its work in a transaction on it, and each LiveData runs its compute step on
   * its query executor.
   */
  private final RoomDatabase __db;

  /**
   * Prepared insert for Sar rows. It is built once in the constructor and reused by insertSar, so
   * the SQL text and the bind order in its bind method must stay in step with each other.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSar;

  /**
   * Prepared insert for SaCustomer rows, reused by insertSaCustomer. It binds only the two columns
   * id and name.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSaCustomer;

  /**
   * Statement that empties sar_table. It is acquired and released around each deleteAllSars call
   * so the compiled statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSars;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSaCustomers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAlarms;

  /**
   * Parameterised delete on the completed flag. deleteSarsByStatus binds the single placeholder as
   * 1 or 0 before each run.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSarsByStatus;

  /**
   * Builds every write statement up front from the given database. The read methods build their
   * queries per call instead, because their arguments differ from call to call.
   */
  public SaCommonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter for Sar: createQuery supplies the SQL and bind fills its 26 placeholders from
    // one entity. EntityInsertionAdapter.insert acquires the statement, binds it and executes it.
    this.__insertionAdapterOfSar = new EntityInsertionAdapter<Sar>(__db) {
      @Override
      public String createQuery() {
        // Lists 26 columns and 26 placeholders, and bind fills them by position 1 to 26 in exactly
        // this column order. OR REPLACE means a row that collides on a primary key or unique
        // constraint replaces the stored row instead of failing the insert.
        return "INSERT OR REPLACE INTO `sar_table`(`sar_id`,`sard_id`,`created_at`,`direction`,`status`,`description`,`company`,`conclusion`,`site_id`,`customer_id`,`customer_name`,`network`,`reason`,`extra_field`,`zone`,`reference_type`,`ticket_number`,`duration`,`completed`,`check_in_approved`,`check_out_requested`,`abandoned_after_approved_check_in`,`auto_approved_as_wo_exists`,`auto_comment_wfm_as_wo_exists`,`marked_completed_after_denied_check_in`,`collapsed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one Sar into the statement by position. Nullable object fields become SQL NULL. The
      // int customer id and the eight boolean flags are always bound as numbers.
      @Override
      public void bind(SupportSQLiteStatement stmt, Sar value) {
        // sar_id, sard_id and created_at come from Long getters, so each is checked for null
        // before being bound. Unboxing a null here would throw a NullPointerException.
        if (value.getSarId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSarId());
        }
        if (value.getSarDetailsId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSarDetailsId());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCreatedAt());
        }
        // The text columns from direction through duration follow the same null-or-string pattern,
        // so a null Java field is stored as SQL NULL rather than as text.
        if (value.getDirection() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDirection());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCompany());
        }
        if (value.getConclusion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getConclusion());
        }
        if (value.getSiteId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSiteId());
        }
        // Position 10 takes the customer id from a primitive int getter, so it needs no null check
        // and is always stored as a number.
        stmt.bindLong(10, value.getCustomerID());
        if (value.getCustomerName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCustomerName());
        }
        if (value.getNetwork() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNetwork());
        }
        if (value.getReason() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReason());
        }
        if (value.getExtraField() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtraField());
        }
        if (value.getZone() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getZone());
        }
        if (value.getReferenceType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getReferenceType());
        }
        if (value.getTicketNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTicketNumber());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDuration());
        }
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. For
        // example, a completed Sar binds 1 at position 19. These 1 and 0 values are what
        // deleteSarsByStatus and getSarsByStatus compare against.
        final int _tmp;
        _tmp = value.isCompleted() ? 1 : 0;
        stmt.bindLong(19, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCheckInApproved() ? 1 : 0;
        stmt.bindLong(20, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isCheckOutRequested() ? 1 : 0;
        stmt.bindLong(21, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isAbandonedAfterApprovedCheckIn() ? 1 : 0;
        stmt.bindLong(22, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isAutoApprovedAsWoExists() ? 1 : 0;
        stmt.bindLong(23, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAutoCommentWfmAsWoExists() ? 1 : 0;
        stmt.bindLong(24, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isMarkedCompletedAfterDeniedCheckIn() ? 1 : 0;
        stmt.bindLong(25, _tmp_6);
        // collapsed is bound last, at position 26. The read paths do not pass it to the Sar
        // constructor; they restore it afterwards through setCollapsed.
        final int _tmp_7;
        _tmp_7 = value.isCollapsed() ? 1 : 0;
        stmt.bindLong(26, _tmp_7);
      }
    };
    // Insert adapter for SaCustomer. Like the Sar adapter it uses INSERT OR REPLACE, so inserting
    // a customer whose id already exists replaces the stored name if id is the conflicting key.
    this.__insertionAdapterOfSaCustomer = new EntityInsertionAdapter<SaCustomer>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sa_cust_table`(`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaCustomer value) {
        // The customer id comes from an int getter and is bound as a long. Only the name can
        // become SQL NULL.
        stmt.bindLong(1, value.getCustomerId());
        if (value.getCustomerName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomerName());
        }
      }
    };
    // Has no parameters, so nothing is bound before a run. Executing it removes every row of
    // sar_table.
    this.__preparedStmtOfDeleteAllSars = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sar_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllSaCustomers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sa_cust_table";
        return _query;
      }
    };
    // Empties sa_alarms_table. Of the writes built here, only this one touches alarms.
    this.__preparedStmtOfDeleteAllAlarms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sa_alarms_table";
        return _query;
      }
    };
    // The single placeholder is compared against the stored 1 or 0 flag. Any other stored value
    // matches neither true nor false.
    this.__preparedStmtOfDeleteSarsByStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sar_table WHERE completed = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one Sar in its own transaction. When the transaction ends, observers of
   * sar_table are notified, so the LiveData from getAllSars, getSarsByStatus and getSarById
   * recompute.
   */
  @Override
  public void insertSar(Sar sar) {
    // A transaction is opened even for a single statement. Room uses the transaction end to detect
    // table changes, and a failure can then roll back cleanly.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSar.insert(sar);
      // Reached only when insert did not throw. Without this mark, endTransaction rolls the insert
      // back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is always closed. An exception
      // from insert still reaches the caller after the rollback.
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insertSar, for sa_cust_table. Its commit refreshes the LiveData
   * from getAllSaCustomers and getSaCustomerById.
   */
  @Override
  public void insertSaCustomer(SaCustomer saCustomer) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSaCustomer.insert(saCustomer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes all Sar rows. The shared statement is borrowed for the call and always handed back,
   * even if the delete throws.
   */
  @Override
  public void deleteAllSars() {
    // Acquired before the transaction begins and released only after it ends. Acquire and release
    // must be paired, or the shared statement cannot be reused cleanly.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSars.acquire();
    __db.beginTransaction();
    try {
      // Runs the DELETE. The count of removed rows is discarded, so an already empty table is not
      // reported in any way.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction first and returns the statement second. On an exception the delete is
      // rolled back, because the success mark was never set.
      __db.endTransaction();
      __preparedStmtOfDeleteAllSars.release(_stmt);
    }
  }

  /**
   * Same acquire, transaction and release pattern as deleteAllSars, applied to sa_cust_table.
   */
  @Override
  public void deleteAllSaCustomers() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSaCustomers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSaCustomers.release(_stmt);
    }
  }

  /**
   * Same pattern again, for sa_alarms_table. Its commit makes all three alarm LiveData queries
   * recompute.
   */
  @Override
  public void deleteAllAlarms() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAlarms.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAlarms.release(_stmt);
    }
  }

  /**
   * Deletes the Sar rows whose completed flag matches the argument. The rows with the other flag
   * value stay.
   */
  @Override
  public void deleteSarsByStatus(boolean completed) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSarsByStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // The boolean is converted the same way bind converts it on insert. For example, false binds
      // 0 and deletes only rows stored with completed = 0.
      _tmp = completed ? 1 : 0;
      // Binding happens inside the try, after acquire. The shared statement therefore carries this
      // call's value only until it is released in finally.
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSarsByStatus.release(_stmt);
    }
  }

  /**
   * Returns every Sar, newest id first. For example, stored ids 3, 7 and 5 come back as 7, 5, 3.
   * The list is re-read whenever sar_table changes.
   */
  @Override
  public LiveData<List<Sar>> getAllSars() {
    final String _sql = "SELECT * from sar_table ORDER BY sar_id DESC";
    // A pooled query with zero bind arguments. The anonymous LiveData below keeps it and releases
    // it back to the pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on the query executor, not on the calling thread.
    // getLiveData exposes the result to observers.
    return new ComputableLiveData<List<Sar>>(__db.getQueryExecutor()) {
      // Keeps a strong reference to the observer. The invalidation tracker holds it only weakly,
      // so without this field it could be garbage collected and updates would stop.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Sar> compute() {
        // The observer is created and registered on the first compute only. Later recomputations
        // reuse it instead of registering a second one.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("sar_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Marks the LiveData stale, which makes ComputableLiveData schedule compute again
              // and post the new list.
              invalidate();
            }
          };
          // A weak registration lets this LiveData be collected once nothing references it,
          // without an explicit unregister call.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the query on the database. The returned cursor must be closed, which the finally
        // block below does.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Resolves each column position by name once per query, which makes the result
          // independent of the physical column order of SELECT *. A missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfSarId = _cursor.getColumnIndexOrThrow("sar_id");
          final int _cursorIndexOfSarDetailsId = _cursor.getColumnIndexOrThrow("sard_id");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
          final int _cursorIndexOfConclusion = _cursor.getColumnIndexOrThrow("conclusion");
          final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("site_id");
          final int _cursorIndexOfCustomerID = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
          final int _cursorIndexOfNetwork = _cursor.getColumnIndexOrThrow("network");
          final int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
          final int _cursorIndexOfExtraField = _cursor.getColumnIndexOrThrow("extra_field");
          final int _cursorIndexOfZone = _cursor.getColumnIndexOrThrow("zone");
          final int _cursorIndexOfReferenceType = _cursor.getColumnIndexOrThrow("reference_type");
          final int _cursorIndexOfTicketNumber = _cursor.getColumnIndexOrThrow("ticket_number");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
          final int _cursorIndexOfCheckInApproved = _cursor.getColumnIndexOrThrow("check_in_approved");
          final int _cursorIndexOfCheckOutRequested = _cursor.getColumnIndexOrThrow("check_out_requested");
          final int _cursorIndexOfAbandonedAfterApprovedCheckIn = _cursor.getColumnIndexOrThrow("abandoned_after_approved_check_in");
          final int _cursorIndexOfAutoApprovedAsWoExists = _cursor.getColumnIndexOrThrow("auto_approved_as_wo_exists");
          final int _cursorIndexOfAutoCommentWfmAsWoExists = _cursor.getColumnIndexOrThrow("auto_comment_wfm_as_wo_exists");
          final int _cursorIndexOfMarkedCompletedAfterDeniedCheckIn = _cursor.getColumnIndexOrThrow("marked_completed_after_denied_check_in");
          final int _cursorIndexOfCollapsed = _cursor.getColumnIndexOrThrow("collapsed");
          // Sized from the cursor's row count, so the list does not have to grow while rows are
          // added. An empty table yields an empty list, never null.
          final List<Sar> _result = new ArrayList<Sar>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Sar _item;
            final Long _tmpSarId;
            // The three Long columns are checked with isNull first, so a NULL id, details id or
            // creation time becomes a Java null rather than a number.
            if (_cursor.isNull(_cursorIndexOfSarId)) {
              _tmpSarId = null;
            } else {
              _tmpSarId = _cursor.getLong(_cursorIndexOfSarId);
            }
            final Long _tmpSarDetailsId;
            if (_cursor.isNull(_cursorIndexOfSarDetailsId)) {
              _tmpSarDetailsId = null;
            } else {
              _tmpSarDetailsId = _cursor.getLong(_cursorIndexOfSarDetailsId);
            }
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final String _tmpDirection;
            // The text columns are read with getString without a null check, so a NULL in the
            // database is passed on as it is read.
            _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpCompany;
            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            final String _tmpConclusion;
            _tmpConclusion = _cursor.getString(_cursorIndexOfConclusion);
            final String _tmpSiteId;
            _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
            final int _tmpCustomerID;
            // customer_id is read into a primitive int with no isNull check, matching how the
            // insert stores it.
            _tmpCustomerID = _cursor.getInt(_cursorIndexOfCustomerID);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            final String _tmpNetwork;
            _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork);
            final String _tmpReason;
            _tmpReason = _cursor.getString(_cursorIndexOfReason);
            final String _tmpExtraField;
            _tmpExtraField = _cursor.getString(_cursorIndexOfExtraField);
            final String _tmpZone;
            _tmpZone = _cursor.getString(_cursorIndexOfZone);
            final String _tmpReferenceType;
            _tmpReferenceType = _cursor.getString(_cursorIndexOfReferenceType);
            final String _tmpTicketNumber;
            _tmpTicketNumber = _cursor.getString(_cursorIndexOfTicketNumber);
            final String _tmpDuration;
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            final boolean _tmpCompleted;
            final int _tmp;
            // Each flag reads back as true for any non-zero value. For example, a stored 1 gives
            // true and a stored 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfCompleted);
            _tmpCompleted = _tmp != 0;
            final boolean _tmpCheckInApproved;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCheckInApproved);
            _tmpCheckInApproved = _tmp_1 != 0;
            final boolean _tmpCheckOutRequested;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCheckOutRequested);
            _tmpCheckOutRequested = _tmp_2 != 0;
            final boolean _tmpAbandonedAfterApprovedCheckIn;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAbandonedAfterApprovedCheckIn);
            _tmpAbandonedAfterApprovedCheckIn = _tmp_3 != 0;
            final boolean _tmpAutoApprovedAsWoExists;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAutoApprovedAsWoExists);
            _tmpAutoApprovedAsWoExists = _tmp_4 != 0;
            final boolean _tmpAutoCommentWfmAsWoExists;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAutoCommentWfmAsWoExists);
            _tmpAutoCommentWfmAsWoExists = _tmp_5 != 0;
            final boolean _tmpMarkedCompletedAfterDeniedCheckIn;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfMarkedCompletedAfterDeniedCheckIn);
            _tmpMarkedCompletedAfterDeniedCheckIn = _tmp_6 != 0;
            // The constructor takes 25 values; collapsed is not among them. Argument order must
            // match the Sar constructor's parameters exactly.
            _item = new Sar(_tmpSarId,_tmpSarDetailsId,_tmpCreatedAt,_tmpDirection,_tmpStatus,_tmpDescription,_tmpCompany,_tmpConclusion,_tmpSiteId,_tmpCustomerID,_tmpCustomerName,_tmpNetwork,_tmpReason,_tmpExtraField,_tmpZone,_tmpReferenceType,_tmpTicketNumber,_tmpDuration,_tmpCompleted,_tmpCheckInApproved,_tmpCheckOutRequested,_tmpAbandonedAfterApprovedCheckIn,_tmpAutoApprovedAsWoExists,_tmpAutoCommentWfmAsWoExists,_tmpMarkedCompletedAfterDeniedCheckIn);
            final boolean _tmpCollapsed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfCollapsed);
            _tmpCollapsed = _tmp_7 != 0;
            // collapsed is restored through the setter after construction, so it round-trips with
            // the value bound at position 26.
            _item.setCollapsed(_tmpCollapsed);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor even if mapping a row throws, so a failing read does not leave the
          // cursor open.
          _cursor.close();
        }
      }

      // Returns the pooled query when this LiveData is garbage collected. Until then the same
      // bound statement is reused on every compute.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns only the Sar rows whose completed flag equals the argument, newest id first. Like
   * getAllSars, it updates whenever sar_table changes.
   */
  @Override
  public LiveData<List<Sar>> getSarsByStatus(boolean completed) {
    final String _sql = "SELECT * from sar_table WHERE completed = ? ORDER BY sar_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = completed ? 1 : 0;
    // The flag is bound once, here, as 1 or 0. Every later recomputation reruns the query with
    // this same value, so a different status needs a new call.
    _statement.bindLong(_argIndex, _tmp);
    return new ComputableLiveData<List<Sar>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Sar> compute() {
        if (_observer == null) {
          // Observes the whole of sar_table, not just the matching rows. A change to a row with
          // the other status also triggers a re-read, which may return the same list.
          _observer = new InvalidationTracker.Observer("sar_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the filtered query; the mapping below matches getAllSars column by column.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfSarId = _cursor.getColumnIndexOrThrow("sar_id");
          final int _cursorIndexOfSarDetailsId = _cursor.getColumnIndexOrThrow("sard_id");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
          final int _cursorIndexOfConclusion = _cursor.getColumnIndexOrThrow("conclusion");
          final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("site_id");
          final int _cursorIndexOfCustomerID = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
          final int _cursorIndexOfNetwork = _cursor.getColumnIndexOrThrow("network");
          final int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
          final int _cursorIndexOfExtraField = _cursor.getColumnIndexOrThrow("extra_field");
          final int _cursorIndexOfZone = _cursor.getColumnIndexOrThrow("zone");
          final int _cursorIndexOfReferenceType = _cursor.getColumnIndexOrThrow("reference_type");
          final int _cursorIndexOfTicketNumber = _cursor.getColumnIndexOrThrow("ticket_number");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
          final int _cursorIndexOfCheckInApproved = _cursor.getColumnIndexOrThrow("check_in_approved");
          final int _cursorIndexOfCheckOutRequested = _cursor.getColumnIndexOrThrow("check_out_requested");
          final int _cursorIndexOfAbandonedAfterApprovedCheckIn = _cursor.getColumnIndexOrThrow("abandoned_after_approved_check_in");
          final int _cursorIndexOfAutoApprovedAsWoExists = _cursor.getColumnIndexOrThrow("auto_approved_as_wo_exists");
          final int _cursorIndexOfAutoCommentWfmAsWoExists = _cursor.getColumnIndexOrThrow("auto_comment_wfm_as_wo_exists");
          final int _cursorIndexOfMarkedCompletedAfterDeniedCheckIn = _cursor.getColumnIndexOrThrow("marked_completed_after_denied_check_in");
          final int _cursorIndexOfCollapsed = _cursor.getColumnIndexOrThrow("collapsed");
          // Empty when no row has the requested status, for example after deleteSarsByStatus was
          // called with the same value.
          final List<Sar> _result = new ArrayList<Sar>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Sar _item;
            final Long _tmpSarId;
            if (_cursor.isNull(_cursorIndexOfSarId)) {
              _tmpSarId = null;
            } else {
              _tmpSarId = _cursor.getLong(_cursorIndexOfSarId);
            }
            final Long _tmpSarDetailsId;
            if (_cursor.isNull(_cursorIndexOfSarDetailsId)) {
              _tmpSarDetailsId = null;
            } else {
              _tmpSarDetailsId = _cursor.getLong(_cursorIndexOfSarDetailsId);
            }
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final String _tmpDirection;
            _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpCompany;
            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            final String _tmpConclusion;
            _tmpConclusion = _cursor.getString(_cursorIndexOfConclusion);
            final String _tmpSiteId;
            _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
            final int _tmpCustomerID;
            _tmpCustomerID = _cursor.getInt(_cursorIndexOfCustomerID);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            final String _tmpNetwork;
            _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork);
            final String _tmpReason;
            _tmpReason = _cursor.getString(_cursorIndexOfReason);
            final String _tmpExtraField;
            _tmpExtraField = _cursor.getString(_cursorIndexOfExtraField);
            final String _tmpZone;
            _tmpZone = _cursor.getString(_cursorIndexOfZone);
            final String _tmpReferenceType;
            _tmpReferenceType = _cursor.getString(_cursorIndexOfReferenceType);
            final String _tmpTicketNumber;
            _tmpTicketNumber = _cursor.getString(_cursorIndexOfTicketNumber);
            final String _tmpDuration;
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            final boolean _tmpCompleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
            _tmpCompleted = _tmp_1 != 0;
            final boolean _tmpCheckInApproved;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCheckInApproved);
            _tmpCheckInApproved = _tmp_2 != 0;
            final boolean _tmpCheckOutRequested;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCheckOutRequested);
            _tmpCheckOutRequested = _tmp_3 != 0;
            final boolean _tmpAbandonedAfterApprovedCheckIn;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAbandonedAfterApprovedCheckIn);
            _tmpAbandonedAfterApprovedCheckIn = _tmp_4 != 0;
            final boolean _tmpAutoApprovedAsWoExists;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAutoApprovedAsWoExists);
            _tmpAutoApprovedAsWoExists = _tmp_5 != 0;
            final boolean _tmpAutoCommentWfmAsWoExists;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfAutoCommentWfmAsWoExists);
            _tmpAutoCommentWfmAsWoExists = _tmp_6 != 0;
            final boolean _tmpMarkedCompletedAfterDeniedCheckIn;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfMarkedCompletedAfterDeniedCheckIn);
            _tmpMarkedCompletedAfterDeniedCheckIn = _tmp_7 != 0;
            _item = new Sar(_tmpSarId,_tmpSarDetailsId,_tmpCreatedAt,_tmpDirection,_tmpStatus,_tmpDescription,_tmpCompany,_tmpConclusion,_tmpSiteId,_tmpCustomerID,_tmpCustomerName,_tmpNetwork,_tmpReason,_tmpExtraField,_tmpZone,_tmpReferenceType,_tmpTicketNumber,_tmpDuration,_tmpCompleted,_tmpCheckInApproved,_tmpCheckOutRequested,_tmpAbandonedAfterApprovedCheckIn,_tmpAutoApprovedAsWoExists,_tmpAutoCommentWfmAsWoExists,_tmpMarkedCompletedAfterDeniedCheckIn);
            final boolean _tmpCollapsed;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfCollapsed);
            _tmpCollapsed = _tmp_8 != 0;
            // collapsed is again applied after construction, as in getAllSars.
            _item.setCollapsed(_tmpCollapsed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Looks up one Sar by id and emits null when no row matches. The value updates whenever
   * sar_table changes.
   */
  @Override
  public LiveData<Sar> getSarById(Long sarId) {
    final String _sql = "SELECT * FROM sar_table WHERE sar_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Under SQL rules sar_id = NULL never matches, so the LiveData
    // then emits null.
    if (sarId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, sarId);
    }
    return new ComputableLiveData<Sar>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Sar compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("sar_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfSarId = _cursor.getColumnIndexOrThrow("sar_id");
          final int _cursorIndexOfSarDetailsId = _cursor.getColumnIndexOrThrow("sard_id");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
          final int _cursorIndexOfConclusion = _cursor.getColumnIndexOrThrow("conclusion");
          final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("site_id");
          final int _cursorIndexOfCustomerID = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
          final int _cursorIndexOfNetwork = _cursor.getColumnIndexOrThrow("network");
          final int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
          final int _cursorIndexOfExtraField = _cursor.getColumnIndexOrThrow("extra_field");
          final int _cursorIndexOfZone = _cursor.getColumnIndexOrThrow("zone");
          final int _cursorIndexOfReferenceType = _cursor.getColumnIndexOrThrow("reference_type");
          final int _cursorIndexOfTicketNumber = _cursor.getColumnIndexOrThrow("ticket_number");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
          final int _cursorIndexOfCheckInApproved = _cursor.getColumnIndexOrThrow("check_in_approved");
          final int _cursorIndexOfCheckOutRequested = _cursor.getColumnIndexOrThrow("check_out_requested");
          final int _cursorIndexOfAbandonedAfterApprovedCheckIn = _cursor.getColumnIndexOrThrow("abandoned_after_approved_check_in");
          final int _cursorIndexOfAutoApprovedAsWoExists = _cursor.getColumnIndexOrThrow("auto_approved_as_wo_exists");
          final int _cursorIndexOfAutoCommentWfmAsWoExists = _cursor.getColumnIndexOrThrow("auto_comment_wfm_as_wo_exists");
          final int _cursorIndexOfMarkedCompletedAfterDeniedCheckIn = _cursor.getColumnIndexOrThrow("marked_completed_after_denied_check_in");
          final int _cursorIndexOfCollapsed = _cursor.getColumnIndexOrThrow("collapsed");
          final Sar _result;
          // Only the first row is mapped. Any further rows with the same sar_id would be ignored.
          if(_cursor.moveToFirst()) {
            final Long _tmpSarId;
            if (_cursor.isNull(_cursorIndexOfSarId)) {
              _tmpSarId = null;
            } else {
              _tmpSarId = _cursor.getLong(_cursorIndexOfSarId);
            }
            final Long _tmpSarDetailsId;
            if (_cursor.isNull(_cursorIndexOfSarDetailsId)) {
              _tmpSarDetailsId = null;
            } else {
              _tmpSarDetailsId = _cursor.getLong(_cursorIndexOfSarDetailsId);
            }
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final String _tmpDirection;
            _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpCompany;
            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            final String _tmpConclusion;
            _tmpConclusion = _cursor.getString(_cursorIndexOfConclusion);
            final String _tmpSiteId;
            _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
            final int _tmpCustomerID;
            _tmpCustomerID = _cursor.getInt(_cursorIndexOfCustomerID);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            final String _tmpNetwork;
            _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork);
            final String _tmpReason;
            _tmpReason = _cursor.getString(_cursorIndexOfReason);
            final String _tmpExtraField;
            _tmpExtraField = _cursor.getString(_cursorIndexOfExtraField);
            final String _tmpZone;
            _tmpZone = _cursor.getString(_cursorIndexOfZone);
            final String _tmpReferenceType;
            _tmpReferenceType = _cursor.getString(_cursorIndexOfReferenceType);
            final String _tmpTicketNumber;
            _tmpTicketNumber = _cursor.getString(_cursorIndexOfTicketNumber);
            final String _tmpDuration;
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            final boolean _tmpCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCompleted);
            _tmpCompleted = _tmp != 0;
            final boolean _tmpCheckInApproved;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCheckInApproved);
            _tmpCheckInApproved = _tmp_1 != 0;
            final boolean _tmpCheckOutRequested;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCheckOutRequested);
            _tmpCheckOutRequested = _tmp_2 != 0;
            final boolean _tmpAbandonedAfterApprovedCheckIn;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAbandonedAfterApprovedCheckIn);
            _tmpAbandonedAfterApprovedCheckIn = _tmp_3 != 0;
            final boolean _tmpAutoApprovedAsWoExists;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAutoApprovedAsWoExists);
            _tmpAutoApprovedAsWoExists = _tmp_4 != 0;
            final boolean _tmpAutoCommentWfmAsWoExists;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAutoCommentWfmAsWoExists);
            _tmpAutoCommentWfmAsWoExists = _tmp_5 != 0;
            final boolean _tmpMarkedCompletedAfterDeniedCheckIn;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfMarkedCompletedAfterDeniedCheckIn);
            _tmpMarkedCompletedAfterDeniedCheckIn = _tmp_6 != 0;
            _result = new Sar(_tmpSarId,_tmpSarDetailsId,_tmpCreatedAt,_tmpDirection,_tmpStatus,_tmpDescription,_tmpCompany,_tmpConclusion,_tmpSiteId,_tmpCustomerID,_tmpCustomerName,_tmpNetwork,_tmpReason,_tmpExtraField,_tmpZone,_tmpReferenceType,_tmpTicketNumber,_tmpDuration,_tmpCompleted,_tmpCheckInApproved,_tmpCheckOutRequested,_tmpAbandonedAfterApprovedCheckIn,_tmpAutoApprovedAsWoExists,_tmpAutoCommentWfmAsWoExists,_tmpMarkedCompletedAfterDeniedCheckIn);
            final boolean _tmpCollapsed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfCollapsed);
            _tmpCollapsed = _tmp_7 != 0;
            _result.setCollapsed(_tmpCollapsed);
          } else {
            // No matching row, for example after deleteAllSars, gives a null value rather than an
            // exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns every SaCustomer, highest id first, re-read whenever sa_cust_table changes.
   */
  @Override
  public LiveData<List<SaCustomer>> getAllSaCustomers() {
    final String _sql = "SELECT * from sa_cust_table ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<SaCustomer>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<SaCustomer> compute() {
        if (_observer == null) {
          // Watches sa_cust_table, so insertSaCustomer and deleteAllSaCustomers both refresh this
          // list.
          _observer = new InvalidationTracker.Observer("sa_cust_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("name");
          final List<SaCustomer> _result = new ArrayList<SaCustomer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SaCustomer _item;
            final int _tmpCustomerId;
            // The id is read as a primitive int, and the name through getString without a null
            // check, mirroring how the insert binds them.
            _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            _item = new SaCustomer(_tmpCustomerId,_tmpCustomerName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Looks up one customer by id, emits null when absent, and refreshes on any change to
   * sa_cust_table.
   */
  @Override
  public LiveData<SaCustomer> getSaCustomerById(final int customerId) {
    final String _sql = "SELECT * from sa_cust_table WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound once here; each recomputation reuses it.
    _statement.bindLong(_argIndex, customerId);
    return new ComputableLiveData<SaCustomer>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected SaCustomer compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("sa_cust_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("name");
          final SaCustomer _result;
          // Only the first matching row is mapped into the result.
          if(_cursor.moveToFirst()) {
            final int _tmpCustomerId;
            _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            _result = new SaCustomer(_tmpCustomerId,_tmpCustomerName);
          } else {
            // No row for the id gives a null value, for example after deleteAllSaCustomers.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns every Alarm, highest id first.
   */
  @Override
  public LiveData<List<Alarm>> getAllAlarms() {
    final String _sql = "Select * from sa_alarms_table ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Alarm>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Alarm> compute() {
        if (_observer == null) {
          // Watches sa_alarms_table, so any alarm write recomputes and re-reads the rows.
          _observer = new InvalidationTracker.Observer("sa_alarms_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Alarm columns are resolved by name, as in the Sar reads. A missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfAlarmId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfClientCode = _cursor.getColumnIndexOrThrow("client_code");
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("site_id");
          final int _cursorIndexOfFirstOccurence = _cursor.getColumnIndexOrThrow("first_occurence");
          final int _cursorIndexOfSpecificProblem = _cursor.getColumnIndexOrThrow("specific_problem");
          final int _cursorIndexOfNode = _cursor.getColumnIndexOrThrow("node");
          final int _cursorIndexOfAgent = _cursor.getColumnIndexOrThrow("agent");
          final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfDeviceModel = _cursor.getColumnIndexOrThrow("device_model");
          final int _cursorIndexOfLastJournalEntry = _cursor.getColumnIndexOrThrow("last_journal_entry");
          final int _cursorIndexOfServerSerial = _cursor.getColumnIndexOrThrow("server_serial");
          final int _cursorIndexOfTtId = _cursor.getColumnIndexOrThrow("tt_id");
          final int _cursorIndexOfIsCleared = _cursor.getColumnIndexOrThrow("is_cleared");
          final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("history");
          final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _tmpAlarmId;
            // The alarm id is nullable: a NULL column becomes a Java null Long.
            if (_cursor.isNull(_cursorIndexOfAlarmId)) {
              _tmpAlarmId = null;
            } else {
              _tmpAlarmId = _cursor.getLong(_cursorIndexOfAlarmId);
            }
            final String _tmpClientCode;
            _tmpClientCode = _cursor.getString(_cursorIndexOfClientCode);
            final Integer _tmpCustomerId;
            // Unlike the Sar customer id, this customer_id is read into an Integer after an isNull
            // check, so a NULL stays null.
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmpCustomerId = null;
            } else {
              _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            }
            final String _tmpSiteId;
            _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
            final Long _tmpFirstOccurence;
            // first_occurence uses the same null-preserving Long pattern as the alarm id.
            if (_cursor.isNull(_cursorIndexOfFirstOccurence)) {
              _tmpFirstOccurence = null;
            } else {
              _tmpFirstOccurence = _cursor.getLong(_cursorIndexOfFirstOccurence);
            }
            final String _tmpSpecificProblem;
            _tmpSpecificProblem = _cursor.getString(_cursorIndexOfSpecificProblem);
            final String _tmpNode;
            _tmpNode = _cursor.getString(_cursorIndexOfNode);
            final String _tmpAgent;
            _tmpAgent = _cursor.getString(_cursorIndexOfAgent);
            final String _tmpSummary;
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final String _tmpDeviceModel;
            _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            final String _tmpLastJournalEntry;
            _tmpLastJournalEntry = _cursor.getString(_cursorIndexOfLastJournalEntry);
            final String _tmpServerSerial;
            _tmpServerSerial = _cursor.getString(_cursorIndexOfServerSerial);
            final String _tmpTtId;
            _tmpTtId = _cursor.getString(_cursorIndexOfTtId);
            final boolean _tmpIsCleared;
            final int _tmp;
            // is_cleared decodes like the Sar flags: any non-zero value reads as true.
            _tmp = _cursor.getInt(_cursorIndexOfIsCleared);
            _tmpIsCleared = _tmp != 0;
            final String _tmpHistory;
            _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
            // Alarm is built in one constructor call with all 16 values, in this exact order; it
            // has no follow-up setter step.
            _result.add(new Alarm(_tmpAlarmId,_tmpClientCode,_tmpCustomerId,_tmpSiteId,_tmpFirstOccurence,_tmpSpecificProblem,_tmpNode,_tmpAgent,_tmpSummary,_tmpLocation,_tmpDeviceModel,_tmpLastJournalEntry,_tmpServerSerial,_tmpTtId,_tmpIsCleared,_tmpHistory));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns the alarms whose client_code equals the argument. With no ORDER BY in the SQL, the row
   * order is not defined.
   */
  @Override
  public LiveData<List<Alarm>> getAllAlarms(final String clientCode) {
    final String _sql = "Select * from SA_ALARMS_TABLE WHERE client_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null client code is bound as SQL NULL. Because client_code = NULL matches no row, the list
    // is then empty.
    if (clientCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientCode);
    }
    return new ComputableLiveData<List<Alarm>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Alarm> compute() {
        if (_observer == null) {
          // Registers on the table name written in upper case, as it appears in this query's SQL.
          _observer = new InvalidationTracker.Observer("SA_ALARMS_TABLE") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfAlarmId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfClientCode = _cursor.getColumnIndexOrThrow("client_code");
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("site_id");
          final int _cursorIndexOfFirstOccurence = _cursor.getColumnIndexOrThrow("first_occurence");
          final int _cursorIndexOfSpecificProblem = _cursor.getColumnIndexOrThrow("specific_problem");
          final int _cursorIndexOfNode = _cursor.getColumnIndexOrThrow("node");
          final int _cursorIndexOfAgent = _cursor.getColumnIndexOrThrow("agent");
          final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfDeviceModel = _cursor.getColumnIndexOrThrow("device_model");
          final int _cursorIndexOfLastJournalEntry = _cursor.getColumnIndexOrThrow("last_journal_entry");
          final int _cursorIndexOfServerSerial = _cursor.getColumnIndexOrThrow("server_serial");
          final int _cursorIndexOfTtId = _cursor.getColumnIndexOrThrow("tt_id");
          final int _cursorIndexOfIsCleared = _cursor.getColumnIndexOrThrow("is_cleared");
          final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("history");
          // Presized from the row count; empty when no alarm has this client code.
          final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _tmpAlarmId;
            if (_cursor.isNull(_cursorIndexOfAlarmId)) {
              _tmpAlarmId = null;
            } else {
              _tmpAlarmId = _cursor.getLong(_cursorIndexOfAlarmId);
            }
            final String _tmpClientCode;
            _tmpClientCode = _cursor.getString(_cursorIndexOfClientCode);
            final Integer _tmpCustomerId;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmpCustomerId = null;
            } else {
              _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            }
            final String _tmpSiteId;
            _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
            final Long _tmpFirstOccurence;
            if (_cursor.isNull(_cursorIndexOfFirstOccurence)) {
              _tmpFirstOccurence = null;
            } else {
              _tmpFirstOccurence = _cursor.getLong(_cursorIndexOfFirstOccurence);
            }
            final String _tmpSpecificProblem;
            _tmpSpecificProblem = _cursor.getString(_cursorIndexOfSpecificProblem);
            final String _tmpNode;
            _tmpNode = _cursor.getString(_cursorIndexOfNode);
            final String _tmpAgent;
            _tmpAgent = _cursor.getString(_cursorIndexOfAgent);
            final String _tmpSummary;
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final String _tmpDeviceModel;
            _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            final String _tmpLastJournalEntry;
            _tmpLastJournalEntry = _cursor.getString(_cursorIndexOfLastJournalEntry);
            final String _tmpServerSerial;
            _tmpServerSerial = _cursor.getString(_cursorIndexOfServerSerial);
            final String _tmpTtId;
            _tmpTtId = _cursor.getString(_cursorIndexOfTtId);
            final boolean _tmpIsCleared;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCleared);
            // is_cleared is decoded as 1 or 0, as in getAllAlarms.
            _tmpIsCleared = _tmp != 0;
            final String _tmpHistory;
            _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
            _result.add(new Alarm(_tmpAlarmId,_tmpClientCode,_tmpCustomerId,_tmpSiteId,_tmpFirstOccurence,_tmpSpecificProblem,_tmpNode,_tmpAgent,_tmpSummary,_tmpLocation,_tmpDeviceModel,_tmpLastJournalEntry,_tmpServerSerial,_tmpTtId,_tmpIsCleared,_tmpHistory));
          }
          // Each mapped row has been added in cursor order, and the list goes to the LiveData's
          // observers.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns the alarms that match both the client code and the site id, highest id first.
   */
  @Override
  public LiveData<List<Alarm>> getAlarmsByClientAndSiteId(final String clientCode, final String siteId) {
    final String _sql = "Select * from sa_alarms_table WHERE client_code = ? and site_id = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Arguments bind by position: the client code fills placeholder 1 and the site id fills
    // placeholder 2, in the order they appear in the WHERE clause.
    int _argIndex = 1;
    if (clientCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientCode);
    }
    _argIndex = 2;
    // A null site id binds SQL NULL, which makes site_id = NULL false for every row, so the list
    // comes back empty.
    if (siteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, siteId);
    }
    return new ComputableLiveData<List<Alarm>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Alarm> compute() {
        if (_observer == null) {
          // Any change to sa_alarms_table re-runs this query, including changes to other clients'
          // or sites' rows.
          _observer = new InvalidationTracker.Observer("sa_alarms_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfAlarmId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfClientCode = _cursor.getColumnIndexOrThrow("client_code");
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("site_id");
          final int _cursorIndexOfFirstOccurence = _cursor.getColumnIndexOrThrow("first_occurence");
          final int _cursorIndexOfSpecificProblem = _cursor.getColumnIndexOrThrow("specific_problem");
          final int _cursorIndexOfNode = _cursor.getColumnIndexOrThrow("node");
          final int _cursorIndexOfAgent = _cursor.getColumnIndexOrThrow("agent");
          final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfDeviceModel = _cursor.getColumnIndexOrThrow("device_model");
          final int _cursorIndexOfLastJournalEntry = _cursor.getColumnIndexOrThrow("last_journal_entry");
          final int _cursorIndexOfServerSerial = _cursor.getColumnIndexOrThrow("server_serial");
          final int _cursorIndexOfTtId = _cursor.getColumnIndexOrThrow("tt_id");
          final int _cursorIndexOfIsCleared = _cursor.getColumnIndexOrThrow("is_cleared");
          final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("history");
          final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
          // As in the other alarm reads, every row is mapped. Because of ORDER BY id DESC, the
          // newest alarm by id comes first.
          while(_cursor.moveToNext()) {
            final Long _tmpAlarmId;
            if (_cursor.isNull(_cursorIndexOfAlarmId)) {
              _tmpAlarmId = null;
            } else {
              _tmpAlarmId = _cursor.getLong(_cursorIndexOfAlarmId);
            }
            final String _tmpClientCode;
            _tmpClientCode = _cursor.getString(_cursorIndexOfClientCode);
            final Integer _tmpCustomerId;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmpCustomerId = null;
            } else {
              _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            }
            final String _tmpSiteId;
            _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
            final Long _tmpFirstOccurence;
            if (_cursor.isNull(_cursorIndexOfFirstOccurence)) {
              _tmpFirstOccurence = null;
            } else {
              _tmpFirstOccurence = _cursor.getLong(_cursorIndexOfFirstOccurence);
            }
            final String _tmpSpecificProblem;
            _tmpSpecificProblem = _cursor.getString(_cursorIndexOfSpecificProblem);
            final String _tmpNode;
            _tmpNode = _cursor.getString(_cursorIndexOfNode);
            final String _tmpAgent;
            _tmpAgent = _cursor.getString(_cursorIndexOfAgent);
            final String _tmpSummary;
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final String _tmpDeviceModel;
            _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            final String _tmpLastJournalEntry;
            _tmpLastJournalEntry = _cursor.getString(_cursorIndexOfLastJournalEntry);
            final String _tmpServerSerial;
            _tmpServerSerial = _cursor.getString(_cursorIndexOfServerSerial);
            final String _tmpTtId;
            _tmpTtId = _cursor.getString(_cursorIndexOfTtId);
            final boolean _tmpIsCleared;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCleared);
            _tmpIsCleared = _tmp != 0;
            final String _tmpHistory;
            _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
            // Each matching row becomes one Alarm, with the same column mapping as the two other
            // alarm reads.
            _result.add(new Alarm(_tmpAlarmId,_tmpClientCode,_tmpCustomerId,_tmpSiteId,_tmpFirstOccurence,_tmpSpecificProblem,_tmpNode,_tmpAgent,_tmpSummary,_tmpLocation,_tmpDeviceModel,_tmpLastJournalEntry,_tmpServerSerial,_tmpTtId,_tmpIsCleared,_tmpHistory));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the two-argument pooled query once this LiveData is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
