/*
 * Stores and reads four tables through a RoomDatabase: enterprise customers, incidents, incidents
 * that carry notification data, and notifications. Each write goes through an insertion adapter or
 * a shared DELETE statement and runs in its own transaction. An adapter binds an entity's getters
 * to the numbered placeholders of an INSERT OR REPLACE. Each read binds its SQL once when called
 * and returns LiveData from a ComputableLiveData. That object runs the query on the database query
 * executor, maps cursor rows back to entities, and runs again whenever the InvalidationTracker
 * reports a change to the table it reads. Dates are stored through DataConverters and booleans as
 * the integers 1 and 0.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.EntCustomer;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Incident;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.IncidentWithNotifications;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Notification;
import com.ericsson.engs.mobile.engsapp.util.DataConverters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields use the raw EntityInsertionAdapter type, so calls such as insert(entCustomer)
 * on them are unchecked. This annotation silences those warnings for the whole class rather than
 * at each call site.
 */
@SuppressWarnings("unchecked")
public final class EntCommonDao_Impl implements EntCommonDao {
  /**
   * The one database behind every adapter, shared statement and query here. It opens the
   * transactions, provides the executor that LiveData recomputation runs on, and owns the
   * invalidation tracker that makes the reads run again.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertEntCustomer call. It pairs the INSERT
   * OR REPLACE text for ent_customers_table with the code that binds an EntCustomer's ten getters
   * to its placeholders.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEntCustomer;

  /**
   * Used by insertIncident. Holds the 37-column insert for incidents_table and the matching
   * binding of Incident getters.
   */
  private final EntityInsertionAdapter __insertionAdapterOfIncident;

  /**
   * Used by insertIncidentWithNotifications. Holds the 40-column insert for
   * incident_notifications_table, which repeats the incident columns and adds three more.
   */
  private final EntityInsertionAdapter __insertionAdapterOfIncidentWithNotifications;

  /**
   * Used by insertNotification. Holds the six-column insert for notifications_table.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNotification;

  /**
   * A reusable DELETE statement for ent_customers_table. deleteAllEntCustomers acquires it and
   * releases it afterward so that the next call can reuse the same statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEntCustomers;

  /**
   * Shared DELETE for incidents_table, used only by deleteAllIncidents with the same acquire and
   * release pairing.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllIncidents;

  /**
   * Shared DELETE for incident_notifications_table, used only by
   * deleteAllIncidentsWithNotifications.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllIncidentsWithNotifications;

  /**
   * Shared DELETE for notifications_table, used only by deleteAllNotifications.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNotifications;

  /**
   * Only creates the adapters and shared statements, each tied to the same __db. No SQL runs here.
   * Each statement's text comes from createQuery when the adapter or shared statement first needs
   * a compiled statement.
   */
  public EntCommonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntCustomer = new EntityInsertionAdapter<EntCustomer>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that collides with an existing unique key is removed and
        // the new row is written, so inserting a customer whose id already exists overwrites it
        // instead of failing. The order of this column list fixes the placeholder positions that
        // bind uses below.
        return "INSERT OR REPLACE INTO `ent_customers_table`(`id`,`project_id`,`customer_name`,`network_code`,`address`,`city`,`email`,`phone`,`description`,`disabled`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntCustomer value) {
        // The customer id and project id go straight to bindLong at positions 1 and 2 with no null
        // branch. The text fields that follow each have an explicit null branch.
        stmt.bindLong(1, value.getCustomerId());
        stmt.bindLong(2, value.getProjectId());
        // Each text field is tested for null first. A null value is written as SQL NULL with
        // bindNull, and bindString only ever receives non-null text. For example, a customer with
        // no email leaves position 7 as NULL.
        if (value.getEntCustomerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEntCustomerName());
        }
        if (value.getNetworkcode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNetworkcode());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCity());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhone());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        // The disabled flag is stored as an integer, 1 for true and 0 for false.
        // getAllEntCustomers and getEntCustomerById turn it back into a boolean with != 0.
        final int _tmp;
        _tmp = value.isDisabled() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    this.__insertionAdapterOfIncident = new EntityInsertionAdapter<Incident>(__db) {
      @Override
      public String createQuery() {
        // There are thirty-seven columns, and their order here matches the numbered binds in the
        // method below. Adding or moving a column means renumbering every later bind in this
        // adapter and the matching constructor calls in the readers. A replaced row is written
        // whole, so a field left null on the new Incident becomes NULL in the table.
        return "INSERT OR REPLACE INTO `incidents_table`(`incident_id`,`slogan`,`customer_name`,`third_party`,`incident_manager_name`,`incident_manager_id`,`severity`,`severity_type`,`status`,`alarm_start_time`,`start_time`,`end_time`,`tt_no`,`tt_start_time`,`im_involvement_time`,`expected_resolution_time`,`sla_type`,`affected_services`,`affected_customers`,`affected_nodes`,`details`,`timeline`,`handover_notes`,`executive_summary`,`emergency`,`business_continuity_plan`,`business_continuity_plan_measures`,`security`,`service_affecting`,`next_notification_time`,`next_notification_save_date`,`alternate_status`,`estimated_time_to_travel`,`estimated_time_to_restore`,`distribution_list`,`sla_exceeded_reason`,`timezone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Incident value) {
        // The incident id is a nullable wrapper here. A null id is written as SQL NULL at position
        // 1 instead of being passed to bindLong.
        if (value.getIncidentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIncidentId());
        }
        if (value.getSlogan() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSlogan());
        }
        if (value.getCustomerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomerName());
        }
        if (value.getThirdParty() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThirdParty());
        }
        if (value.getIncidentManagerName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIncidentManagerName());
        }
        if (value.getIncidentManagerId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIncidentManagerId());
        }
        if (value.getSeverity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSeverity());
        }
        // The value from getServiceType is written to the `severity_type` column at position 8.
        // The readers below fill the constructor's service-type argument from that same column, so
        // writing and reading stay paired through the column name.
        if (value.getServiceType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getServiceType());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        // Each Date field goes through DataConverters.dateToTimestamp. When the resulting Long is
        // null the position gets SQL NULL, and otherwise the number is bound with bindLong. The
        // alarm start time lands at position 10.
        final Long _tmp;
        _tmp = DataConverters.dateToTimestamp(value.getAlarmStartTime());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        // The start and end times at positions 11 and 12 follow the same Date-to-Long route as the
        // alarm start time.
        final Long _tmp_1;
        _tmp_1 = DataConverters.dateToTimestamp(value.getStartTime());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = DataConverters.dateToTimestamp(value.getEndTime());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        if (value.getTtNo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTtNo());
        }
        // The ticket start time, the involvement time and the expected resolution time at
        // positions 14 to 16 are all converted the same way and are nullable in the same sense.
        final Long _tmp_3;
        _tmp_3 = DataConverters.dateToTimestamp(value.getTtStartTime());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = DataConverters.dateToTimestamp(value.getImInvolvementTime());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = DataConverters.dateToTimestamp(value.getExpectedResolutionTime());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_5);
        }
        if (value.getSlaType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSlaType());
        }
        if (value.getAffectedServices() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAffectedServices());
        }
        if (value.getAffectedCustomers() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAffectedCustomers());
        }
        if (value.getAffectedNodes() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAffectedNodes());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDetails());
        }
        if (value.getTimeline() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTimeline());
        }
        if (value.getHandoverNotes() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getHandoverNotes());
        }
        if (value.getExecutiveSummary() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getExecutiveSummary());
        }
        // The flags at positions 25, 26, 28 and 29 are primitive booleans, so they have no null
        // branch. Each is written as 1 or 0.
        final int _tmp_6;
        _tmp_6 = value.isEmergency() ? 1 : 0;
        stmt.bindLong(25, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isBusinessContinuityPlan() ? 1 : 0;
        stmt.bindLong(26, _tmp_7);
        if (value.getBusinessContinuityPlanMeasures() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getBusinessContinuityPlanMeasures());
        }
        final int _tmp_8;
        _tmp_8 = value.isSecurity() ? 1 : 0;
        stmt.bindLong(28, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isServiceAffecting() ? 1 : 0;
        stmt.bindLong(29, _tmp_9);
        // The next-notification time and save date at positions 30 and 31 use the same timestamp
        // conversion as the earlier dates.
        final Long _tmp_10;
        _tmp_10 = DataConverters.dateToTimestamp(value.getNextNotificationTime());
        if (_tmp_10 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp_10);
        }
        final Long _tmp_11;
        _tmp_11 = DataConverters.dateToTimestamp(value.getNextNotificationSaveDate());
        if (_tmp_11 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_11);
        }
        if (value.getAlternateStatus() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getAlternateStatus());
        }
        // The estimated travel and restore times at positions 33 and 34 are stored as converted
        // timestamps too, not as durations in text.
        final Long _tmp_12;
        _tmp_12 = DataConverters.dateToTimestamp(value.getEstimatedTimeToTravel());
        if (_tmp_12 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_12);
        }
        final Long _tmp_13;
        _tmp_13 = DataConverters.dateToTimestamp(value.getEstimatedTimeToRestore());
        if (_tmp_13 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_13);
        }
        if (value.getDistributionList() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getDistributionList());
        }
        if (value.getSlaExceededReason() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getSlaExceededReason());
        }
        // The timezone at position 37 is the last column of incidents_table. Nothing is bound
        // after it, which matches the 37 placeholders.
        if (value.getTimezone() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getTimezone());
        }
      }
    };
    this.__insertionAdapterOfIncidentWithNotifications = new EntityInsertionAdapter<IncidentWithNotifications>(__db) {
      @Override
      public String createQuery() {
        // Holds the same 37 columns as incidents_table plus status_reason, notifications and
        // last_update_time, for 40 placeholders. This is a separate table, so writing here does
        // not wake observers of incidents_table, and writing there does not wake observers of this
        // table.
        return "INSERT OR REPLACE INTO `incident_notifications_table`(`incident_id`,`slogan`,`customer_name`,`third_party`,`incident_manager_name`,`incident_manager_id`,`severity`,`severity_type`,`status`,`alarm_start_time`,`start_time`,`end_time`,`tt_no`,`tt_start_time`,`im_involvement_time`,`expected_resolution_time`,`sla_type`,`affected_services`,`affected_customers`,`affected_nodes`,`details`,`timeline`,`handover_notes`,`executive_summary`,`emergency`,`business_continuity_plan`,`business_continuity_plan_measures`,`security`,`service_affecting`,`next_notification_time`,`next_notification_save_date`,`alternate_status`,`estimated_time_to_travel`,`estimated_time_to_restore`,`distribution_list`,`sla_exceeded_reason`,`timezone`,`status_reason`,`notifications`,`last_update_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IncidentWithNotifications value) {
        // Positions 1 to 37 repeat the Incident adapter's mapping exactly. Keeping the two in step
        // is what keeps the shared columns in the same positions in both tables.
        if (value.getIncidentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIncidentId());
        }
        if (value.getSlogan() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSlogan());
        }
        if (value.getCustomerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomerName());
        }
        if (value.getThirdParty() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThirdParty());
        }
        if (value.getIncidentManagerName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIncidentManagerName());
        }
        if (value.getIncidentManagerId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIncidentManagerId());
        }
        if (value.getSeverity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSeverity());
        }
        // As in the Incident adapter, getServiceType goes to `severity_type` at position 8, and
        // the reader for this table reads it back from that column.
        if (value.getServiceType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getServiceType());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        final Long _tmp;
        _tmp = DataConverters.dateToTimestamp(value.getAlarmStartTime());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DataConverters.dateToTimestamp(value.getStartTime());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = DataConverters.dateToTimestamp(value.getEndTime());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        if (value.getTtNo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTtNo());
        }
        final Long _tmp_3;
        _tmp_3 = DataConverters.dateToTimestamp(value.getTtStartTime());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = DataConverters.dateToTimestamp(value.getImInvolvementTime());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = DataConverters.dateToTimestamp(value.getExpectedResolutionTime());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_5);
        }
        if (value.getSlaType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSlaType());
        }
        if (value.getAffectedServices() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAffectedServices());
        }
        if (value.getAffectedCustomers() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAffectedCustomers());
        }
        if (value.getAffectedNodes() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAffectedNodes());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDetails());
        }
        if (value.getTimeline() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTimeline());
        }
        if (value.getHandoverNotes() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getHandoverNotes());
        }
        if (value.getExecutiveSummary() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getExecutiveSummary());
        }
        // The same four flags, stored as 1 or 0 at positions 25, 26, 28 and 29.
        final int _tmp_6;
        _tmp_6 = value.isEmergency() ? 1 : 0;
        stmt.bindLong(25, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isBusinessContinuityPlan() ? 1 : 0;
        stmt.bindLong(26, _tmp_7);
        if (value.getBusinessContinuityPlanMeasures() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getBusinessContinuityPlanMeasures());
        }
        final int _tmp_8;
        _tmp_8 = value.isSecurity() ? 1 : 0;
        stmt.bindLong(28, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isServiceAffecting() ? 1 : 0;
        stmt.bindLong(29, _tmp_9);
        final Long _tmp_10;
        _tmp_10 = DataConverters.dateToTimestamp(value.getNextNotificationTime());
        if (_tmp_10 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp_10);
        }
        final Long _tmp_11;
        _tmp_11 = DataConverters.dateToTimestamp(value.getNextNotificationSaveDate());
        if (_tmp_11 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_11);
        }
        if (value.getAlternateStatus() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getAlternateStatus());
        }
        final Long _tmp_12;
        _tmp_12 = DataConverters.dateToTimestamp(value.getEstimatedTimeToTravel());
        if (_tmp_12 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_12);
        }
        final Long _tmp_13;
        _tmp_13 = DataConverters.dateToTimestamp(value.getEstimatedTimeToRestore());
        if (_tmp_13 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_13);
        }
        if (value.getDistributionList() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getDistributionList());
        }
        if (value.getSlaExceededReason() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getSlaExceededReason());
        }
        if (value.getTimezone() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getTimezone());
        }
        // The three columns incidents_table lacks start here. status_reason at 38 and
        // notifications at 39 are plain text. notifications is kept as one string in this row, not
        // as rows of notifications_table.
        if (value.getStatusReason() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getStatusReason());
        }
        if (value.getNotifications() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getNotifications());
        }
        // last_update_time at position 40 goes through dateToTimestamp like the other dates. Both
        // status-list queries sort on this column in descending order. SQLite orders NULL below
        // any value, so rows with a null update time come last in those lists.
        final Long _tmp_14;
        _tmp_14 = DataConverters.dateToTimestamp(value.getLastUpdateTime());
        if (_tmp_14 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, _tmp_14);
        }
      }
    };
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // Six columns. INSERT OR REPLACE overwrites a notification that collides with an existing
        // key instead of failing.
        return "INSERT OR REPLACE INTO `notifications_table`(`id`,`incident_id`,`text`,`sent_time`,`sent_by`,`push_notification_body`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        // Both ids are nullable wrappers. A null id or incident id is written as SQL NULL at
        // position 1 or 2 rather than passed to bindLong.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIncidentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIncidentId());
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        // sent_time is the only date column in this table. It uses the same DataConverters round
        // trip as the incident times, and a null result is written as NULL at position 4.
        final Long _tmp;
        _tmp = DataConverters.dateToTimestamp(value.getSentTime());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getSentBy() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSentBy());
        }
        if (value.getPushNotificationBody() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPushNotificationBody());
        }
      }
    };
    // A shared statement with no arguments. The same compiled DELETE can be reused on each call
    // without binding anything.
    this.__preparedStmtOfDeleteAllEntCustomers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A DELETE with no WHERE clause removes every row of ent_customers_table.
        final String _query = "DELETE FROM ent_customers_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllIncidents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of incidents_table. incident_notifications_table is a different table
        // and is left untouched.
        final String _query = "DELETE FROM incidents_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllIncidentsWithNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of incident_notifications_table. incidents_table is not affected.
        final String _query = "DELETE FROM incident_notifications_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of notifications_table. The notifications text stored inside
        // incident_notifications_table rows is a separate column in another table and stays in
        // place.
        final String _query = "DELETE FROM notifications_table";
        return _query;
      }
    };
  }

  /**
   * Writes one customer inside its own transaction. If a row with the same key exists it is
   * replaced. After the transaction ends, active LiveData from getAllEntCustomers and
   * getEntCustomerById is invalidated and runs its query again.
   */
  @Override
  public void insertEntCustomer(final EntCustomer entCustomer) {
    // The transaction must be opened before the insert so that a failure inside it can be rolled
    // back.
    __db.beginTransaction();
    try {
      // insert acquires the adapter's statement, calls bind with this customer, executes the
      // statement and releases it.
      __insertionAdapterOfEntCustomer.insert(entCustomer);
      // Must come after the insert and before endTransaction. Without it, endTransaction rolls
      // back and the row is not kept.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike. It commits when the transaction was marked
      // successful and rolls back when the insert threw before that mark, so the transaction never
      // stays open.
      __db.endTransaction();
    }
  }

  /**
   * Writes one incident to incidents_table in its own transaction, replacing any row with the same
   * key. Observers of incidents_table, used by getAllIncidents, getIncidentById and
   * getIncidentByStatus, are then invalidated.
   */
  @Override
  public void insertIncident(final Incident incident) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfIncident.insert(incident);
      // Reached only when the insert returns normally. An exception skips it, and the finally
      // block then rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one incident with notification data to incident_notifications_table in its own
   * transaction. Only the two status-list queries that read that table rerun afterward. Incidents
   * in incidents_table are not touched.
   */
  @Override
  public void insertIncidentWithNotifications(final IncidentWithNotifications incidentWithNotifications) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfIncidentWithNotifications.insert(incidentWithNotifications);
      // Marks the single insert for commit. A thrown insert leaves it unmarked, so endTransaction
      // discards it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one notification row in its own transaction, replacing any row with the same key.
   * Active getAllNotifications LiveData then runs its query again.
   */
  @Override
  public void insertNotification(final Notification notification) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotification.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties ent_customers_table in one transaction. The shared statement is acquired before the
   * transaction opens and released only after it ends, so it is held for the whole operation and
   * then returned for the next call.
   */
  @Override
  public void deleteAllEntCustomers() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEntCustomers.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, and this method discards it. An
      // already empty table simply loses zero rows without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing inside finally returns the statement for reuse even when the delete throws.
      __preparedStmtOfDeleteAllEntCustomers.release(_stmt);
    }
  }

  /**
   * Empties incidents_table with the same acquire, transaction and release order as
   * deleteAllEntCustomers. Active incident LiveData then recomputes to an empty list, or to null
   * for getIncidentById.
   */
  @Override
  public void deleteAllIncidents() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllIncidents.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is not returned while its transaction is
      // still open.
      __preparedStmtOfDeleteAllIncidents.release(_stmt);
    }
  }

  /**
   * Empties incident_notifications_table. Afterward both status-list queries emit empty lists
   * while they are observed.
   */
  @Override
  public void deleteAllIncidentsWithNotifications() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllIncidentsWithNotifications.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllIncidentsWithNotifications.release(_stmt);
    }
  }

  /**
   * Empties notifications_table. An observed getAllNotifications then emits an empty list.
   */
  @Override
  public void deleteAllNotifications() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNotifications.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNotifications.release(_stmt);
    }
  }

  /**
   * Returns a LiveData holding every incident with the highest incident_id first. The list is
   * built on the database query executor, not on the calling thread, and it is rebuilt after each
   * change to incidents_table.
   */
  @Override
  public LiveData<List<Incident>> getAllIncidents() {
    final String _sql = "SELECT * from incidents_table ORDER BY incident_id DESC";
    // Takes a pooled query object that expects zero arguments. It stays with this LiveData and
    // goes back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData calls compute when the LiveData becomes active and again after each
    // invalidate(). getLiveData() at the end hands back the LiveData that callers observe.
    return new ComputableLiveData<List<Incident>>(__db.getQueryExecutor()) {
      // Created on the first compute and then kept in this field. The tracker only holds a weak
      // reference to it, so this field is what keeps the observer alive for as long as the
      // LiveData lives.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Incident> compute() {
        // The null check makes registration happen once. Later recomputations reuse the same
        // observer instead of adding another one each time.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("incidents_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any committed change to incidents_table, including insertIncident and
              // deleteAllIncidents, marks the data stale and schedules another compute, which
              // posts a fresh list.
              invalidate();
            }
          };
          // Registration happens inside compute, on the executor thread. The observer therefore
          // starts listening only once the LiveData has first been computed.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the bound SELECT against the current contents of the table. The finally block below
        // closes the cursor even if mapping a row throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per compute rather than once per row.
          // getColumnIndexOrThrow throws if a column is missing from the result, so a renamed
          // column fails here instead of silently producing empty fields.
          final int _cursorIndexOfIncidentId = _cursor.getColumnIndexOrThrow("incident_id");
          final int _cursorIndexOfSlogan = _cursor.getColumnIndexOrThrow("slogan");
          final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
          final int _cursorIndexOfThirdParty = _cursor.getColumnIndexOrThrow("third_party");
          final int _cursorIndexOfIncidentManagerName = _cursor.getColumnIndexOrThrow("incident_manager_name");
          final int _cursorIndexOfIncidentManagerId = _cursor.getColumnIndexOrThrow("incident_manager_id");
          final int _cursorIndexOfSeverity = _cursor.getColumnIndexOrThrow("severity");
          // The `severity_type` column fills the local named for service type, matching how the
          // Incident adapter writes getServiceType into that column.
          final int _cursorIndexOfServiceType = _cursor.getColumnIndexOrThrow("severity_type");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfAlarmStartTime = _cursor.getColumnIndexOrThrow("alarm_start_time");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
          final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
          final int _cursorIndexOfTtNo = _cursor.getColumnIndexOrThrow("tt_no");
          final int _cursorIndexOfTtStartTime = _cursor.getColumnIndexOrThrow("tt_start_time");
          final int _cursorIndexOfImInvolvementTime = _cursor.getColumnIndexOrThrow("im_involvement_time");
          final int _cursorIndexOfExpectedResolutionTime = _cursor.getColumnIndexOrThrow("expected_resolution_time");
          final int _cursorIndexOfSlaType = _cursor.getColumnIndexOrThrow("sla_type");
          final int _cursorIndexOfAffectedServices = _cursor.getColumnIndexOrThrow("affected_services");
          final int _cursorIndexOfAffectedCustomers = _cursor.getColumnIndexOrThrow("affected_customers");
          final int _cursorIndexOfAffectedNodes = _cursor.getColumnIndexOrThrow("affected_nodes");
          final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
          final int _cursorIndexOfTimeline = _cursor.getColumnIndexOrThrow("timeline");
          final int _cursorIndexOfHandoverNotes = _cursor.getColumnIndexOrThrow("handover_notes");
          final int _cursorIndexOfExecutiveSummary = _cursor.getColumnIndexOrThrow("executive_summary");
          final int _cursorIndexOfEmergency = _cursor.getColumnIndexOrThrow("emergency");
          final int _cursorIndexOfBusinessContinuityPlan = _cursor.getColumnIndexOrThrow("business_continuity_plan");
          final int _cursorIndexOfBusinessContinuityPlanMeasures = _cursor.getColumnIndexOrThrow("business_continuity_plan_measures");
          final int _cursorIndexOfSecurity = _cursor.getColumnIndexOrThrow("security");
          final int _cursorIndexOfServiceAffecting = _cursor.getColumnIndexOrThrow("service_affecting");
          final int _cursorIndexOfNextNotificationTime = _cursor.getColumnIndexOrThrow("next_notification_time");
          final int _cursorIndexOfNextNotificationSaveDate = _cursor.getColumnIndexOrThrow("next_notification_save_date");
          final int _cursorIndexOfAlternateStatus = _cursor.getColumnIndexOrThrow("alternate_status");
          final int _cursorIndexOfEstimatedTimeToTravel = _cursor.getColumnIndexOrThrow("estimated_time_to_travel");
          final int _cursorIndexOfEstimatedTimeToRestore = _cursor.getColumnIndexOrThrow("estimated_time_to_restore");
          final int _cursorIndexOfDistributionList = _cursor.getColumnIndexOrThrow("distribution_list");
          final int _cursorIndexOfSlaExceededReason = _cursor.getColumnIndexOrThrow("sla_exceeded_reason");
          final int _cursorIndexOfTimezone = _cursor.getColumnIndexOrThrow("timezone");
          // Sized to the cursor's row count up front. An empty table gives an empty list, never
          // null.
          final List<Incident> _result = new ArrayList<Incident>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once, in the
          // ORDER BY incident_id DESC order.
          while (_cursor.moveToNext()) {
            final Incident _item;
            final Integer _tmpIncidentId;
            // incident_id is read as a nullable Integer. The isNull test keeps SQL NULL as null
            // instead of turning it into 0.
            if (_cursor.isNull(_cursorIndexOfIncidentId)) {
              _tmpIncidentId = null;
            } else {
              _tmpIncidentId = _cursor.getInt(_cursorIndexOfIncidentId);
            }
            final String _tmpSlogan;
            // Text columns are read with getString and no null check, so a NULL column arrives as
            // a null String in the Incident.
            _tmpSlogan = _cursor.getString(_cursorIndexOfSlogan);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            final String _tmpThirdParty;
            _tmpThirdParty = _cursor.getString(_cursorIndexOfThirdParty);
            final String _tmpIncidentManagerName;
            _tmpIncidentManagerName = _cursor.getString(_cursorIndexOfIncidentManagerName);
            final String _tmpIncidentManagerId;
            _tmpIncidentManagerId = _cursor.getString(_cursorIndexOfIncidentManagerId);
            final String _tmpSeverity;
            _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
            final String _tmpServiceType;
            _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final Date _tmpAlarmStartTime;
            final Long _tmp;
            // Each timestamp column is tested with isNull first, so NULL becomes a null Long
            // rather than 0. The Long then goes to DataConverters.fromTimestamp, which builds the
            // Date that the constructor receives.
            if (_cursor.isNull(_cursorIndexOfAlarmStartTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmStartTime);
            }
            _tmpAlarmStartTime = DataConverters.fromTimestamp(_tmp);
            final Date _tmpStartTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _tmpStartTime = DataConverters.fromTimestamp(_tmp_1);
            final Date _tmpEndTime;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = DataConverters.fromTimestamp(_tmp_2);
            final String _tmpTtNo;
            _tmpTtNo = _cursor.getString(_cursorIndexOfTtNo);
            final Date _tmpTtStartTime;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTtStartTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfTtStartTime);
            }
            _tmpTtStartTime = DataConverters.fromTimestamp(_tmp_3);
            final Date _tmpImInvolvementTime;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImInvolvementTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfImInvolvementTime);
            }
            _tmpImInvolvementTime = DataConverters.fromTimestamp(_tmp_4);
            final Date _tmpExpectedResolutionTime;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfExpectedResolutionTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfExpectedResolutionTime);
            }
            _tmpExpectedResolutionTime = DataConverters.fromTimestamp(_tmp_5);
            final String _tmpSlaType;
            _tmpSlaType = _cursor.getString(_cursorIndexOfSlaType);
            final String _tmpAffectedServices;
            _tmpAffectedServices = _cursor.getString(_cursorIndexOfAffectedServices);
            final String _tmpAffectedCustomers;
            _tmpAffectedCustomers = _cursor.getString(_cursorIndexOfAffectedCustomers);
            final String _tmpAffectedNodes;
            _tmpAffectedNodes = _cursor.getString(_cursorIndexOfAffectedNodes);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            final String _tmpTimeline;
            _tmpTimeline = _cursor.getString(_cursorIndexOfTimeline);
            final String _tmpHandoverNotes;
            _tmpHandoverNotes = _cursor.getString(_cursorIndexOfHandoverNotes);
            final String _tmpExecutiveSummary;
            _tmpExecutiveSummary = _cursor.getString(_cursorIndexOfExecutiveSummary);
            final boolean _tmpEmergency;
            final int _tmp_6;
            // Flags are read as integers and any non-zero value counts as true. For example, a
            // stored 1 gives true and 0 gives false, which mirrors the 1 or 0 the adapter writes.
            _tmp_6 = _cursor.getInt(_cursorIndexOfEmergency);
            _tmpEmergency = _tmp_6 != 0;
            final boolean _tmpBusinessContinuityPlan;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfBusinessContinuityPlan);
            _tmpBusinessContinuityPlan = _tmp_7 != 0;
            final String _tmpBusinessContinuityPlanMeasures;
            _tmpBusinessContinuityPlanMeasures = _cursor.getString(_cursorIndexOfBusinessContinuityPlanMeasures);
            final boolean _tmpSecurity;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfSecurity);
            _tmpSecurity = _tmp_8 != 0;
            final boolean _tmpServiceAffecting;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfServiceAffecting);
            _tmpServiceAffecting = _tmp_9 != 0;
            final Date _tmpNextNotificationTime;
            final Long _tmp_10;
            if (_cursor.isNull(_cursorIndexOfNextNotificationTime)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfNextNotificationTime);
            }
            _tmpNextNotificationTime = DataConverters.fromTimestamp(_tmp_10);
            final Date _tmpNextNotificationSaveDate;
            final Long _tmp_11;
            if (_cursor.isNull(_cursorIndexOfNextNotificationSaveDate)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfNextNotificationSaveDate);
            }
            _tmpNextNotificationSaveDate = DataConverters.fromTimestamp(_tmp_11);
            final String _tmpAlternateStatus;
            _tmpAlternateStatus = _cursor.getString(_cursorIndexOfAlternateStatus);
            final Date _tmpEstimatedTimeToTravel;
            final Long _tmp_12;
            if (_cursor.isNull(_cursorIndexOfEstimatedTimeToTravel)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getLong(_cursorIndexOfEstimatedTimeToTravel);
            }
            _tmpEstimatedTimeToTravel = DataConverters.fromTimestamp(_tmp_12);
            final Date _tmpEstimatedTimeToRestore;
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfEstimatedTimeToRestore)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfEstimatedTimeToRestore);
            }
            _tmpEstimatedTimeToRestore = DataConverters.fromTimestamp(_tmp_13);
            final String _tmpDistributionList;
            _tmpDistributionList = _cursor.getString(_cursorIndexOfDistributionList);
            final String _tmpSlaExceededReason;
            _tmpSlaExceededReason = _cursor.getString(_cursorIndexOfSlaExceededReason);
            final String _tmpTimezone;
            _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
            // The 37 constructor arguments follow the table's column order. Changing the order of
            // the Incident constructor's parameters requires changing this call and the two other
            // Incident readers to match.
            _item = new Incident(_tmpIncidentId,_tmpSlogan,_tmpCustomerName,_tmpThirdParty,_tmpIncidentManagerName,_tmpIncidentManagerId,_tmpSeverity,_tmpServiceType,_tmpStatus,_tmpAlarmStartTime,_tmpStartTime,_tmpEndTime,_tmpTtNo,_tmpTtStartTime,_tmpImInvolvementTime,_tmpExpectedResolutionTime,_tmpSlaType,_tmpAffectedServices,_tmpAffectedCustomers,_tmpAffectedNodes,_tmpDetails,_tmpTimeline,_tmpHandoverNotes,_tmpExecutiveSummary,_tmpEmergency,_tmpBusinessContinuityPlan,_tmpBusinessContinuityPlanMeasures,_tmpSecurity,_tmpServiceAffecting,_tmpNextNotificationTime,_tmpNextNotificationSaveDate,_tmpAlternateStatus,_tmpEstimatedTimeToTravel,_tmpEstimatedTimeToRestore,_tmpDistributionList,_tmpSlaExceededReason,_tmpTimezone);
            _result.add(_item);
          }
          // The cursor is still closed by the finally block after this return.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query to RoomSQLiteQuery's pool once the garbage collector finalizes
      // this object. Until then every recompute reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns a LiveData holding the incident whose incident_id equals id, or null when there is no
   * such row. It recomputes on every change to incidents_table, not only on changes to this row.
   */
  @Override
  public LiveData<Incident> getIncidentById(final Integer id) {
    final String _sql = "SELECT * from incidents_table WHERE incident_id = ?";
    // The pooled query expects exactly one argument, the id bound at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. Because `incident_id = NULL` is never true in SQL, the LiveData
    // then emits null instead of failing.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    return new ComputableLiveData<Incident>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Incident compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("incidents_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same query runs again after each invalidation, so an incident inserted later with
        // this id appears without calling the method again.
        final Cursor _cursor = __db.query(_statement);
        try {
          // The column lookups match getAllIncidents and throw in the same way if a column is
          // missing.
          final int _cursorIndexOfIncidentId = _cursor.getColumnIndexOrThrow("incident_id");
          final int _cursorIndexOfSlogan = _cursor.getColumnIndexOrThrow("slogan");
          final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
          final int _cursorIndexOfThirdParty = _cursor.getColumnIndexOrThrow("third_party");
          final int _cursorIndexOfIncidentManagerName = _cursor.getColumnIndexOrThrow("incident_manager_name");
          final int _cursorIndexOfIncidentManagerId = _cursor.getColumnIndexOrThrow("incident_manager_id");
          final int _cursorIndexOfSeverity = _cursor.getColumnIndexOrThrow("severity");
          final int _cursorIndexOfServiceType = _cursor.getColumnIndexOrThrow("severity_type");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfAlarmStartTime = _cursor.getColumnIndexOrThrow("alarm_start_time");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
          final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
          final int _cursorIndexOfTtNo = _cursor.getColumnIndexOrThrow("tt_no");
          final int _cursorIndexOfTtStartTime = _cursor.getColumnIndexOrThrow("tt_start_time");
          final int _cursorIndexOfImInvolvementTime = _cursor.getColumnIndexOrThrow("im_involvement_time");
          final int _cursorIndexOfExpectedResolutionTime = _cursor.getColumnIndexOrThrow("expected_resolution_time");
          final int _cursorIndexOfSlaType = _cursor.getColumnIndexOrThrow("sla_type");
          final int _cursorIndexOfAffectedServices = _cursor.getColumnIndexOrThrow("affected_services");
          final int _cursorIndexOfAffectedCustomers = _cursor.getColumnIndexOrThrow("affected_customers");
          final int _cursorIndexOfAffectedNodes = _cursor.getColumnIndexOrThrow("affected_nodes");
          final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
          final int _cursorIndexOfTimeline = _cursor.getColumnIndexOrThrow("timeline");
          final int _cursorIndexOfHandoverNotes = _cursor.getColumnIndexOrThrow("handover_notes");
          final int _cursorIndexOfExecutiveSummary = _cursor.getColumnIndexOrThrow("executive_summary");
          final int _cursorIndexOfEmergency = _cursor.getColumnIndexOrThrow("emergency");
          final int _cursorIndexOfBusinessContinuityPlan = _cursor.getColumnIndexOrThrow("business_continuity_plan");
          final int _cursorIndexOfBusinessContinuityPlanMeasures = _cursor.getColumnIndexOrThrow("business_continuity_plan_measures");
          final int _cursorIndexOfSecurity = _cursor.getColumnIndexOrThrow("security");
          final int _cursorIndexOfServiceAffecting = _cursor.getColumnIndexOrThrow("service_affecting");
          final int _cursorIndexOfNextNotificationTime = _cursor.getColumnIndexOrThrow("next_notification_time");
          final int _cursorIndexOfNextNotificationSaveDate = _cursor.getColumnIndexOrThrow("next_notification_save_date");
          final int _cursorIndexOfAlternateStatus = _cursor.getColumnIndexOrThrow("alternate_status");
          final int _cursorIndexOfEstimatedTimeToTravel = _cursor.getColumnIndexOrThrow("estimated_time_to_travel");
          final int _cursorIndexOfEstimatedTimeToRestore = _cursor.getColumnIndexOrThrow("estimated_time_to_restore");
          final int _cursorIndexOfDistributionList = _cursor.getColumnIndexOrThrow("distribution_list");
          final int _cursorIndexOfSlaExceededReason = _cursor.getColumnIndexOrThrow("sla_exceeded_reason");
          final int _cursorIndexOfTimezone = _cursor.getColumnIndexOrThrow("timezone");
          final Incident _result;
          // Only the first row is mapped. When the cursor is empty, moveToFirst returns false and
          // the result is null.
          if (_cursor.moveToFirst()) {
            final Integer _tmpIncidentId;
            if (_cursor.isNull(_cursorIndexOfIncidentId)) {
              _tmpIncidentId = null;
            } else {
              _tmpIncidentId = _cursor.getInt(_cursorIndexOfIncidentId);
            }
            final String _tmpSlogan;
            _tmpSlogan = _cursor.getString(_cursorIndexOfSlogan);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            final String _tmpThirdParty;
            _tmpThirdParty = _cursor.getString(_cursorIndexOfThirdParty);
            final String _tmpIncidentManagerName;
            _tmpIncidentManagerName = _cursor.getString(_cursorIndexOfIncidentManagerName);
            final String _tmpIncidentManagerId;
            _tmpIncidentManagerId = _cursor.getString(_cursorIndexOfIncidentManagerId);
            final String _tmpSeverity;
            _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
            final String _tmpServiceType;
            _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final Date _tmpAlarmStartTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmStartTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmStartTime);
            }
            _tmpAlarmStartTime = DataConverters.fromTimestamp(_tmp);
            final Date _tmpStartTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _tmpStartTime = DataConverters.fromTimestamp(_tmp_1);
            final Date _tmpEndTime;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = DataConverters.fromTimestamp(_tmp_2);
            final String _tmpTtNo;
            _tmpTtNo = _cursor.getString(_cursorIndexOfTtNo);
            final Date _tmpTtStartTime;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTtStartTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfTtStartTime);
            }
            _tmpTtStartTime = DataConverters.fromTimestamp(_tmp_3);
            final Date _tmpImInvolvementTime;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImInvolvementTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfImInvolvementTime);
            }
            _tmpImInvolvementTime = DataConverters.fromTimestamp(_tmp_4);
            final Date _tmpExpectedResolutionTime;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfExpectedResolutionTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfExpectedResolutionTime);
            }
            _tmpExpectedResolutionTime = DataConverters.fromTimestamp(_tmp_5);
            final String _tmpSlaType;
            _tmpSlaType = _cursor.getString(_cursorIndexOfSlaType);
            final String _tmpAffectedServices;
            _tmpAffectedServices = _cursor.getString(_cursorIndexOfAffectedServices);
            final String _tmpAffectedCustomers;
            _tmpAffectedCustomers = _cursor.getString(_cursorIndexOfAffectedCustomers);
            final String _tmpAffectedNodes;
            _tmpAffectedNodes = _cursor.getString(_cursorIndexOfAffectedNodes);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            final String _tmpTimeline;
            _tmpTimeline = _cursor.getString(_cursorIndexOfTimeline);
            final String _tmpHandoverNotes;
            _tmpHandoverNotes = _cursor.getString(_cursorIndexOfHandoverNotes);
            final String _tmpExecutiveSummary;
            _tmpExecutiveSummary = _cursor.getString(_cursorIndexOfExecutiveSummary);
            final boolean _tmpEmergency;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEmergency);
            _tmpEmergency = _tmp_6 != 0;
            final boolean _tmpBusinessContinuityPlan;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfBusinessContinuityPlan);
            _tmpBusinessContinuityPlan = _tmp_7 != 0;
            final String _tmpBusinessContinuityPlanMeasures;
            _tmpBusinessContinuityPlanMeasures = _cursor.getString(_cursorIndexOfBusinessContinuityPlanMeasures);
            final boolean _tmpSecurity;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfSecurity);
            _tmpSecurity = _tmp_8 != 0;
            final boolean _tmpServiceAffecting;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfServiceAffecting);
            _tmpServiceAffecting = _tmp_9 != 0;
            final Date _tmpNextNotificationTime;
            final Long _tmp_10;
            if (_cursor.isNull(_cursorIndexOfNextNotificationTime)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfNextNotificationTime);
            }
            _tmpNextNotificationTime = DataConverters.fromTimestamp(_tmp_10);
            final Date _tmpNextNotificationSaveDate;
            final Long _tmp_11;
            if (_cursor.isNull(_cursorIndexOfNextNotificationSaveDate)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfNextNotificationSaveDate);
            }
            _tmpNextNotificationSaveDate = DataConverters.fromTimestamp(_tmp_11);
            final String _tmpAlternateStatus;
            _tmpAlternateStatus = _cursor.getString(_cursorIndexOfAlternateStatus);
            final Date _tmpEstimatedTimeToTravel;
            final Long _tmp_12;
            if (_cursor.isNull(_cursorIndexOfEstimatedTimeToTravel)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getLong(_cursorIndexOfEstimatedTimeToTravel);
            }
            _tmpEstimatedTimeToTravel = DataConverters.fromTimestamp(_tmp_12);
            final Date _tmpEstimatedTimeToRestore;
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfEstimatedTimeToRestore)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfEstimatedTimeToRestore);
            }
            _tmpEstimatedTimeToRestore = DataConverters.fromTimestamp(_tmp_13);
            final String _tmpDistributionList;
            _tmpDistributionList = _cursor.getString(_cursorIndexOfDistributionList);
            final String _tmpSlaExceededReason;
            _tmpSlaExceededReason = _cursor.getString(_cursorIndexOfSlaExceededReason);
            final String _tmpTimezone;
            _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
            // The constructor call has the same 37 arguments in the same order as in
            // getAllIncidents.
            _result = new Incident(_tmpIncidentId,_tmpSlogan,_tmpCustomerName,_tmpThirdParty,_tmpIncidentManagerName,_tmpIncidentManagerId,_tmpSeverity,_tmpServiceType,_tmpStatus,_tmpAlarmStartTime,_tmpStartTime,_tmpEndTime,_tmpTtNo,_tmpTtStartTime,_tmpImInvolvementTime,_tmpExpectedResolutionTime,_tmpSlaType,_tmpAffectedServices,_tmpAffectedCustomers,_tmpAffectedNodes,_tmpDetails,_tmpTimeline,_tmpHandoverNotes,_tmpExecutiveSummary,_tmpEmergency,_tmpBusinessContinuityPlan,_tmpBusinessContinuityPlanMeasures,_tmpSecurity,_tmpServiceAffecting,_tmpNextNotificationTime,_tmpNextNotificationSaveDate,_tmpAlternateStatus,_tmpEstimatedTimeToTravel,_tmpEstimatedTimeToRestore,_tmpDistributionList,_tmpSlaExceededReason,_tmpTimezone);
          } else {
            // No matching row produces null, so observers must handle a null value as well as an
            // Incident.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the single-argument query back to the pool once this LiveData is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns a LiveData of the incidents whose status is one of the given values. The SQL is built
   * at call time because the number of placeholders depends on the list size. With no ORDER BY,
   * the order is whatever SQLite produces.
   */
  @Override
  public LiveData<List<Incident>> getIncidentByStatus(final List<String> statusList) {
    // StringUtil.newStringBuilder gives the buffer that the IN clause is assembled in before it is
    // turned into the final SQL string.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from incidents_table WHERE status IN (");
    // The list size is read once, when the method is called. A null list throws
    // NullPointerException here, before any query exists. Later changes to the list do not affect
    // the query already bound.
    final int _inputSize = statusList.size();
    // Writes one ? per status, separated by commas. For example, two statuses give `status IN
    // (?,?)`. An empty list writes nothing between the parentheses, SQLite accepts that empty
    // list, and it matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Exactly one argument per status. For example, three statuses give an argument count of 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the statuses in list order starting at index 1. A null entry is bound as NULL, and
    // because `status IN (NULL)` never matches, that entry selects nothing. A repeated status only
    // repeats a placeholder and does not repeat rows.
    for (String _item : statusList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return new ComputableLiveData<List<Incident>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Incident> compute() {
        if (_observer == null) {
          // Watches incidents_table, the one table this query reads, so a status change saved
          // through insertIncident reruns the filter.
          _observer = new InvalidationTracker.Observer("incidents_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs with the statuses bound when the method was called. New statuses require a new call
        // and a new LiveData.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfIncidentId = _cursor.getColumnIndexOrThrow("incident_id");
          final int _cursorIndexOfSlogan = _cursor.getColumnIndexOrThrow("slogan");
          final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
          final int _cursorIndexOfThirdParty = _cursor.getColumnIndexOrThrow("third_party");
          final int _cursorIndexOfIncidentManagerName = _cursor.getColumnIndexOrThrow("incident_manager_name");
          final int _cursorIndexOfIncidentManagerId = _cursor.getColumnIndexOrThrow("incident_manager_id");
          final int _cursorIndexOfSeverity = _cursor.getColumnIndexOrThrow("severity");
          final int _cursorIndexOfServiceType = _cursor.getColumnIndexOrThrow("severity_type");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfAlarmStartTime = _cursor.getColumnIndexOrThrow("alarm_start_time");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
          final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
          final int _cursorIndexOfTtNo = _cursor.getColumnIndexOrThrow("tt_no");
          final int _cursorIndexOfTtStartTime = _cursor.getColumnIndexOrThrow("tt_start_time");
          final int _cursorIndexOfImInvolvementTime = _cursor.getColumnIndexOrThrow("im_involvement_time");
          final int _cursorIndexOfExpectedResolutionTime = _cursor.getColumnIndexOrThrow("expected_resolution_time");
          final int _cursorIndexOfSlaType = _cursor.getColumnIndexOrThrow("sla_type");
          final int _cursorIndexOfAffectedServices = _cursor.getColumnIndexOrThrow("affected_services");
          final int _cursorIndexOfAffectedCustomers = _cursor.getColumnIndexOrThrow("affected_customers");
          final int _cursorIndexOfAffectedNodes = _cursor.getColumnIndexOrThrow("affected_nodes");
          final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
          final int _cursorIndexOfTimeline = _cursor.getColumnIndexOrThrow("timeline");
          final int _cursorIndexOfHandoverNotes = _cursor.getColumnIndexOrThrow("handover_notes");
          final int _cursorIndexOfExecutiveSummary = _cursor.getColumnIndexOrThrow("executive_summary");
          final int _cursorIndexOfEmergency = _cursor.getColumnIndexOrThrow("emergency");
          final int _cursorIndexOfBusinessContinuityPlan = _cursor.getColumnIndexOrThrow("business_continuity_plan");
          final int _cursorIndexOfBusinessContinuityPlanMeasures = _cursor.getColumnIndexOrThrow("business_continuity_plan_measures");
          final int _cursorIndexOfSecurity = _cursor.getColumnIndexOrThrow("security");
          final int _cursorIndexOfServiceAffecting = _cursor.getColumnIndexOrThrow("service_affecting");
          final int _cursorIndexOfNextNotificationTime = _cursor.getColumnIndexOrThrow("next_notification_time");
          final int _cursorIndexOfNextNotificationSaveDate = _cursor.getColumnIndexOrThrow("next_notification_save_date");
          final int _cursorIndexOfAlternateStatus = _cursor.getColumnIndexOrThrow("alternate_status");
          final int _cursorIndexOfEstimatedTimeToTravel = _cursor.getColumnIndexOrThrow("estimated_time_to_travel");
          final int _cursorIndexOfEstimatedTimeToRestore = _cursor.getColumnIndexOrThrow("estimated_time_to_restore");
          final int _cursorIndexOfDistributionList = _cursor.getColumnIndexOrThrow("distribution_list");
          final int _cursorIndexOfSlaExceededReason = _cursor.getColumnIndexOrThrow("sla_exceeded_reason");
          final int _cursorIndexOfTimezone = _cursor.getColumnIndexOrThrow("timezone");
          // Empty when no status matches, including when the status list was empty.
          final List<Incident> _result = new ArrayList<Incident>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Incident _item_1;
            final Integer _tmpIncidentId;
            if (_cursor.isNull(_cursorIndexOfIncidentId)) {
              _tmpIncidentId = null;
            } else {
              _tmpIncidentId = _cursor.getInt(_cursorIndexOfIncidentId);
            }
            final String _tmpSlogan;
            _tmpSlogan = _cursor.getString(_cursorIndexOfSlogan);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            final String _tmpThirdParty;
            _tmpThirdParty = _cursor.getString(_cursorIndexOfThirdParty);
            final String _tmpIncidentManagerName;
            _tmpIncidentManagerName = _cursor.getString(_cursorIndexOfIncidentManagerName);
            final String _tmpIncidentManagerId;
            _tmpIncidentManagerId = _cursor.getString(_cursorIndexOfIncidentManagerId);
            final String _tmpSeverity;
            _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
            final String _tmpServiceType;
            _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final Date _tmpAlarmStartTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmStartTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmStartTime);
            }
            _tmpAlarmStartTime = DataConverters.fromTimestamp(_tmp);
            final Date _tmpStartTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _tmpStartTime = DataConverters.fromTimestamp(_tmp_1);
            final Date _tmpEndTime;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = DataConverters.fromTimestamp(_tmp_2);
            final String _tmpTtNo;
            _tmpTtNo = _cursor.getString(_cursorIndexOfTtNo);
            final Date _tmpTtStartTime;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTtStartTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfTtStartTime);
            }
            _tmpTtStartTime = DataConverters.fromTimestamp(_tmp_3);
            final Date _tmpImInvolvementTime;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImInvolvementTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfImInvolvementTime);
            }
            _tmpImInvolvementTime = DataConverters.fromTimestamp(_tmp_4);
            final Date _tmpExpectedResolutionTime;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfExpectedResolutionTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfExpectedResolutionTime);
            }
            _tmpExpectedResolutionTime = DataConverters.fromTimestamp(_tmp_5);
            final String _tmpSlaType;
            _tmpSlaType = _cursor.getString(_cursorIndexOfSlaType);
            final String _tmpAffectedServices;
            _tmpAffectedServices = _cursor.getString(_cursorIndexOfAffectedServices);
            final String _tmpAffectedCustomers;
            _tmpAffectedCustomers = _cursor.getString(_cursorIndexOfAffectedCustomers);
            final String _tmpAffectedNodes;
            _tmpAffectedNodes = _cursor.getString(_cursorIndexOfAffectedNodes);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            final String _tmpTimeline;
            _tmpTimeline = _cursor.getString(_cursorIndexOfTimeline);
            final String _tmpHandoverNotes;
            _tmpHandoverNotes = _cursor.getString(_cursorIndexOfHandoverNotes);
            final String _tmpExecutiveSummary;
            _tmpExecutiveSummary = _cursor.getString(_cursorIndexOfExecutiveSummary);
            final boolean _tmpEmergency;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEmergency);
            _tmpEmergency = _tmp_6 != 0;
            final boolean _tmpBusinessContinuityPlan;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfBusinessContinuityPlan);
            _tmpBusinessContinuityPlan = _tmp_7 != 0;
            final String _tmpBusinessContinuityPlanMeasures;
            _tmpBusinessContinuityPlanMeasures = _cursor.getString(_cursorIndexOfBusinessContinuityPlanMeasures);
            final boolean _tmpSecurity;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfSecurity);
            _tmpSecurity = _tmp_8 != 0;
            final boolean _tmpServiceAffecting;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfServiceAffecting);
            _tmpServiceAffecting = _tmp_9 != 0;
            final Date _tmpNextNotificationTime;
            final Long _tmp_10;
            if (_cursor.isNull(_cursorIndexOfNextNotificationTime)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfNextNotificationTime);
            }
            _tmpNextNotificationTime = DataConverters.fromTimestamp(_tmp_10);
            final Date _tmpNextNotificationSaveDate;
            final Long _tmp_11;
            if (_cursor.isNull(_cursorIndexOfNextNotificationSaveDate)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfNextNotificationSaveDate);
            }
            _tmpNextNotificationSaveDate = DataConverters.fromTimestamp(_tmp_11);
            final String _tmpAlternateStatus;
            _tmpAlternateStatus = _cursor.getString(_cursorIndexOfAlternateStatus);
            final Date _tmpEstimatedTimeToTravel;
            final Long _tmp_12;
            if (_cursor.isNull(_cursorIndexOfEstimatedTimeToTravel)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getLong(_cursorIndexOfEstimatedTimeToTravel);
            }
            _tmpEstimatedTimeToTravel = DataConverters.fromTimestamp(_tmp_12);
            final Date _tmpEstimatedTimeToRestore;
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfEstimatedTimeToRestore)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfEstimatedTimeToRestore);
            }
            _tmpEstimatedTimeToRestore = DataConverters.fromTimestamp(_tmp_13);
            final String _tmpDistributionList;
            _tmpDistributionList = _cursor.getString(_cursorIndexOfDistributionList);
            final String _tmpSlaExceededReason;
            _tmpSlaExceededReason = _cursor.getString(_cursorIndexOfSlaExceededReason);
            final String _tmpTimezone;
            _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
            // Built with the same 37-argument order as the other Incident readers.
            _item_1 = new Incident(_tmpIncidentId,_tmpSlogan,_tmpCustomerName,_tmpThirdParty,_tmpIncidentManagerName,_tmpIncidentManagerId,_tmpSeverity,_tmpServiceType,_tmpStatus,_tmpAlarmStartTime,_tmpStartTime,_tmpEndTime,_tmpTtNo,_tmpTtStartTime,_tmpImInvolvementTime,_tmpExpectedResolutionTime,_tmpSlaType,_tmpAffectedServices,_tmpAffectedCustomers,_tmpAffectedNodes,_tmpDetails,_tmpTimeline,_tmpHandoverNotes,_tmpExecutiveSummary,_tmpEmergency,_tmpBusinessContinuityPlan,_tmpBusinessContinuityPlanMeasures,_tmpSecurity,_tmpServiceAffecting,_tmpNextNotificationTime,_tmpNextNotificationSaveDate,_tmpAlternateStatus,_tmpEstimatedTimeToTravel,_tmpEstimatedTimeToRestore,_tmpDistributionList,_tmpSlaExceededReason,_tmpTimezone);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Gives the query sized for this call's status count back to the pool once the LiveData is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Uses the same IN-list filter as getIncidentByStatus, but on incident_notifications_table, and
   * sorts the results by last_update_time with the latest first.
   */
  @Override
  public LiveData<List<IncidentWithNotifications>> getIncidentsWithNotificationsByStatusList(
      final List<String> statusList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from incident_notifications_table WHERE status IN (");
    final int _inputSize = statusList.size();
    // Uses the same placeholder expansion. For example, a list of one status gives `status IN
    // (?)`, followed by the ORDER BY clause.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Sorting descending places the most recently updated incidents first. Rows whose
    // last_update_time is NULL come last.
    _stringBuilder.append(") ORDER BY last_update_time DESC");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of statuses, since the ORDER BY clause binds nothing.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Indices run from 1 to the list size in list order. Null entries bind NULL and match nothing.
    for (String _item : statusList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return new ComputableLiveData<List<IncidentWithNotifications>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<IncidentWithNotifications> compute() {
        if (_observer == null) {
          // Watches incident_notifications_table only. Inserts into incidents_table or
          // notifications_table do not rerun this query.
          _observer = new InvalidationTracker.Observer("incident_notifications_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each run reads the table as it is now, so a row whose status changes to one outside the
        // list drops out of the next emission.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfIncidentId = _cursor.getColumnIndexOrThrow("incident_id");
          final int _cursorIndexOfSlogan = _cursor.getColumnIndexOrThrow("slogan");
          final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
          final int _cursorIndexOfThirdParty = _cursor.getColumnIndexOrThrow("third_party");
          final int _cursorIndexOfIncidentManagerName = _cursor.getColumnIndexOrThrow("incident_manager_name");
          final int _cursorIndexOfIncidentManagerId = _cursor.getColumnIndexOrThrow("incident_manager_id");
          final int _cursorIndexOfSeverity = _cursor.getColumnIndexOrThrow("severity");
          final int _cursorIndexOfServiceType = _cursor.getColumnIndexOrThrow("severity_type");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfAlarmStartTime = _cursor.getColumnIndexOrThrow("alarm_start_time");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
          final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
          final int _cursorIndexOfTtNo = _cursor.getColumnIndexOrThrow("tt_no");
          final int _cursorIndexOfTtStartTime = _cursor.getColumnIndexOrThrow("tt_start_time");
          final int _cursorIndexOfImInvolvementTime = _cursor.getColumnIndexOrThrow("im_involvement_time");
          final int _cursorIndexOfExpectedResolutionTime = _cursor.getColumnIndexOrThrow("expected_resolution_time");
          final int _cursorIndexOfSlaType = _cursor.getColumnIndexOrThrow("sla_type");
          final int _cursorIndexOfAffectedServices = _cursor.getColumnIndexOrThrow("affected_services");
          final int _cursorIndexOfAffectedCustomers = _cursor.getColumnIndexOrThrow("affected_customers");
          final int _cursorIndexOfAffectedNodes = _cursor.getColumnIndexOrThrow("affected_nodes");
          final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
          final int _cursorIndexOfTimeline = _cursor.getColumnIndexOrThrow("timeline");
          final int _cursorIndexOfHandoverNotes = _cursor.getColumnIndexOrThrow("handover_notes");
          final int _cursorIndexOfExecutiveSummary = _cursor.getColumnIndexOrThrow("executive_summary");
          final int _cursorIndexOfEmergency = _cursor.getColumnIndexOrThrow("emergency");
          final int _cursorIndexOfBusinessContinuityPlan = _cursor.getColumnIndexOrThrow("business_continuity_plan");
          final int _cursorIndexOfBusinessContinuityPlanMeasures = _cursor.getColumnIndexOrThrow("business_continuity_plan_measures");
          final int _cursorIndexOfSecurity = _cursor.getColumnIndexOrThrow("security");
          final int _cursorIndexOfServiceAffecting = _cursor.getColumnIndexOrThrow("service_affecting");
          final int _cursorIndexOfNextNotificationTime = _cursor.getColumnIndexOrThrow("next_notification_time");
          final int _cursorIndexOfNextNotificationSaveDate = _cursor.getColumnIndexOrThrow("next_notification_save_date");
          final int _cursorIndexOfAlternateStatus = _cursor.getColumnIndexOrThrow("alternate_status");
          final int _cursorIndexOfEstimatedTimeToTravel = _cursor.getColumnIndexOrThrow("estimated_time_to_travel");
          final int _cursorIndexOfEstimatedTimeToRestore = _cursor.getColumnIndexOrThrow("estimated_time_to_restore");
          final int _cursorIndexOfDistributionList = _cursor.getColumnIndexOrThrow("distribution_list");
          final int _cursorIndexOfSlaExceededReason = _cursor.getColumnIndexOrThrow("sla_exceeded_reason");
          final int _cursorIndexOfTimezone = _cursor.getColumnIndexOrThrow("timezone");
          // The three columns this table adds are resolved alongside the 37 shared ones.
          // status_reason and notifications are text, and last_update_time is a timestamp.
          final int _cursorIndexOfStatusReason = _cursor.getColumnIndexOrThrow("status_reason");
          final int _cursorIndexOfNotifications = _cursor.getColumnIndexOrThrow("notifications");
          final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("last_update_time");
          // Presized to the row count and filled in the ORDER BY sequence, so index 0 is the most
          // recently updated row.
          final List<IncidentWithNotifications> _result = new ArrayList<IncidentWithNotifications>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IncidentWithNotifications _item_1;
            final Integer _tmpIncidentId;
            if (_cursor.isNull(_cursorIndexOfIncidentId)) {
              _tmpIncidentId = null;
            } else {
              _tmpIncidentId = _cursor.getInt(_cursorIndexOfIncidentId);
            }
            final String _tmpSlogan;
            _tmpSlogan = _cursor.getString(_cursorIndexOfSlogan);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            final String _tmpThirdParty;
            _tmpThirdParty = _cursor.getString(_cursorIndexOfThirdParty);
            final String _tmpIncidentManagerName;
            _tmpIncidentManagerName = _cursor.getString(_cursorIndexOfIncidentManagerName);
            final String _tmpIncidentManagerId;
            _tmpIncidentManagerId = _cursor.getString(_cursorIndexOfIncidentManagerId);
            final String _tmpSeverity;
            _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
            final String _tmpServiceType;
            _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final Date _tmpAlarmStartTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmStartTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmStartTime);
            }
            _tmpAlarmStartTime = DataConverters.fromTimestamp(_tmp);
            final Date _tmpStartTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _tmpStartTime = DataConverters.fromTimestamp(_tmp_1);
            final Date _tmpEndTime;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = DataConverters.fromTimestamp(_tmp_2);
            final String _tmpTtNo;
            _tmpTtNo = _cursor.getString(_cursorIndexOfTtNo);
            final Date _tmpTtStartTime;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTtStartTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfTtStartTime);
            }
            _tmpTtStartTime = DataConverters.fromTimestamp(_tmp_3);
            final Date _tmpImInvolvementTime;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImInvolvementTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfImInvolvementTime);
            }
            _tmpImInvolvementTime = DataConverters.fromTimestamp(_tmp_4);
            final Date _tmpExpectedResolutionTime;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfExpectedResolutionTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfExpectedResolutionTime);
            }
            _tmpExpectedResolutionTime = DataConverters.fromTimestamp(_tmp_5);
            final String _tmpSlaType;
            _tmpSlaType = _cursor.getString(_cursorIndexOfSlaType);
            final String _tmpAffectedServices;
            _tmpAffectedServices = _cursor.getString(_cursorIndexOfAffectedServices);
            final String _tmpAffectedCustomers;
            _tmpAffectedCustomers = _cursor.getString(_cursorIndexOfAffectedCustomers);
            final String _tmpAffectedNodes;
            _tmpAffectedNodes = _cursor.getString(_cursorIndexOfAffectedNodes);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            final String _tmpTimeline;
            _tmpTimeline = _cursor.getString(_cursorIndexOfTimeline);
            final String _tmpHandoverNotes;
            _tmpHandoverNotes = _cursor.getString(_cursorIndexOfHandoverNotes);
            final String _tmpExecutiveSummary;
            _tmpExecutiveSummary = _cursor.getString(_cursorIndexOfExecutiveSummary);
            final boolean _tmpEmergency;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEmergency);
            _tmpEmergency = _tmp_6 != 0;
            final boolean _tmpBusinessContinuityPlan;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfBusinessContinuityPlan);
            _tmpBusinessContinuityPlan = _tmp_7 != 0;
            final String _tmpBusinessContinuityPlanMeasures;
            _tmpBusinessContinuityPlanMeasures = _cursor.getString(_cursorIndexOfBusinessContinuityPlanMeasures);
            final boolean _tmpSecurity;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfSecurity);
            _tmpSecurity = _tmp_8 != 0;
            final boolean _tmpServiceAffecting;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfServiceAffecting);
            _tmpServiceAffecting = _tmp_9 != 0;
            final Date _tmpNextNotificationTime;
            final Long _tmp_10;
            if (_cursor.isNull(_cursorIndexOfNextNotificationTime)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfNextNotificationTime);
            }
            _tmpNextNotificationTime = DataConverters.fromTimestamp(_tmp_10);
            final Date _tmpNextNotificationSaveDate;
            final Long _tmp_11;
            if (_cursor.isNull(_cursorIndexOfNextNotificationSaveDate)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfNextNotificationSaveDate);
            }
            _tmpNextNotificationSaveDate = DataConverters.fromTimestamp(_tmp_11);
            final String _tmpAlternateStatus;
            _tmpAlternateStatus = _cursor.getString(_cursorIndexOfAlternateStatus);
            final Date _tmpEstimatedTimeToTravel;
            final Long _tmp_12;
            if (_cursor.isNull(_cursorIndexOfEstimatedTimeToTravel)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getLong(_cursorIndexOfEstimatedTimeToTravel);
            }
            _tmpEstimatedTimeToTravel = DataConverters.fromTimestamp(_tmp_12);
            final Date _tmpEstimatedTimeToRestore;
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfEstimatedTimeToRestore)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfEstimatedTimeToRestore);
            }
            _tmpEstimatedTimeToRestore = DataConverters.fromTimestamp(_tmp_13);
            final String _tmpDistributionList;
            _tmpDistributionList = _cursor.getString(_cursorIndexOfDistributionList);
            final String _tmpSlaExceededReason;
            _tmpSlaExceededReason = _cursor.getString(_cursorIndexOfSlaExceededReason);
            final String _tmpTimezone;
            _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
            final String _tmpStatusReason;
            _tmpStatusReason = _cursor.getString(_cursorIndexOfStatusReason);
            final String _tmpNotifications;
            _tmpNotifications = _cursor.getString(_cursorIndexOfNotifications);
            final Date _tmpLastUpdateTime;
            final Long _tmp_14;
            // last_update_time is converted in the same way as the other timestamps. A NULL column
            // passes a null Long to fromTimestamp.
            if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            }
            _tmpLastUpdateTime = DataConverters.fromTimestamp(_tmp_14);
            // Forty arguments in column order: the 37 incident fields first, then status_reason,
            // notifications and the last update time.
            _item_1 = new IncidentWithNotifications(_tmpIncidentId,_tmpSlogan,_tmpCustomerName,_tmpThirdParty,_tmpIncidentManagerName,_tmpIncidentManagerId,_tmpSeverity,_tmpServiceType,_tmpStatus,_tmpAlarmStartTime,_tmpStartTime,_tmpEndTime,_tmpTtNo,_tmpTtStartTime,_tmpImInvolvementTime,_tmpExpectedResolutionTime,_tmpSlaType,_tmpAffectedServices,_tmpAffectedCustomers,_tmpAffectedNodes,_tmpDetails,_tmpTimeline,_tmpHandoverNotes,_tmpExecutiveSummary,_tmpEmergency,_tmpBusinessContinuityPlan,_tmpBusinessContinuityPlanMeasures,_tmpSecurity,_tmpServiceAffecting,_tmpNextNotificationTime,_tmpNextNotificationSaveDate,_tmpAlternateStatus,_tmpEstimatedTimeToTravel,_tmpEstimatedTimeToRestore,_tmpDistributionList,_tmpSlaExceededReason,_tmpTimezone,_tmpStatusReason,_tmpNotifications,_tmpLastUpdateTime);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns this call's pooled query, sized for its status count, once the LiveData is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Applies the status filter and also a time cutoff that SQLite computes from julianday('now').
   * The cutoff therefore moves with the clock each time compute runs, rather than being fixed when
   * the method is called.
   */
  @Override
  public LiveData<List<IncidentWithNotifications>> getIncidentsWithNotificationsForLastDaysList(
      final List<String> statusList, final Integer limitDays) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from incident_notifications_table WHERE status IN (");
    // A null statusList throws NullPointerException here, as in the other status queries.
    final int _inputSize = statusList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The cutoff is (julianday('now') - limitDays) * 86400.0, which is the current Julian day
    // number minus the given days, multiplied by the seconds in a day. For limitDays = 7 it is the
    // Julian day seven days ago expressed in seconds. Only rows whose stored alarm_start_time
    // number is greater than that value are kept.
    _stringBuilder.append(") AND alarm_start_time > (julianday('now') - ");
    // limitDays is a bound placeholder, not text pasted into the SQL, so it goes in as a number at
    // the index worked out below.
    _stringBuilder.append("?");
    _stringBuilder.append(")*86400.0");
    _stringBuilder.append(" ORDER BY last_update_time DESC");
    final String _sql = _stringBuilder.toString();
    // Takes one more argument than there are statuses, for limitDays. For example, two statuses
    // give three arguments.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The statuses fill indices 1 to the list size, with the same null handling as the other
    // status queries.
    for (String _item : statusList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // limitDays comes after every status placeholder, so its index is 1 plus the list size. With
    // two statuses it is bound at index 3. With an empty list it is bound at index 1.
    _argIndex = 1 + _inputSize;
    // A null limitDays binds NULL. That makes the cutoff arithmetic NULL and the comparison never
    // true, so the list comes back empty.
    if (limitDays == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitDays);
    }
    return new ComputableLiveData<List<IncidentWithNotifications>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<IncidentWithNotifications> compute() {
        if (_observer == null) {
          // Watches incident_notifications_table only. The passing of time alone does not trigger
          // a recompute, so rows that age past the cutoff stay in the list until the table changes
          // or the LiveData is computed again.
          _observer = new InvalidationTracker.Observer("incident_notifications_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs with the status list and day count bound at call time. julianday('now') is
        // evaluated fresh on each run.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfIncidentId = _cursor.getColumnIndexOrThrow("incident_id");
          final int _cursorIndexOfSlogan = _cursor.getColumnIndexOrThrow("slogan");
          final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
          final int _cursorIndexOfThirdParty = _cursor.getColumnIndexOrThrow("third_party");
          final int _cursorIndexOfIncidentManagerName = _cursor.getColumnIndexOrThrow("incident_manager_name");
          final int _cursorIndexOfIncidentManagerId = _cursor.getColumnIndexOrThrow("incident_manager_id");
          final int _cursorIndexOfSeverity = _cursor.getColumnIndexOrThrow("severity");
          final int _cursorIndexOfServiceType = _cursor.getColumnIndexOrThrow("severity_type");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfAlarmStartTime = _cursor.getColumnIndexOrThrow("alarm_start_time");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
          final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
          final int _cursorIndexOfTtNo = _cursor.getColumnIndexOrThrow("tt_no");
          final int _cursorIndexOfTtStartTime = _cursor.getColumnIndexOrThrow("tt_start_time");
          final int _cursorIndexOfImInvolvementTime = _cursor.getColumnIndexOrThrow("im_involvement_time");
          final int _cursorIndexOfExpectedResolutionTime = _cursor.getColumnIndexOrThrow("expected_resolution_time");
          final int _cursorIndexOfSlaType = _cursor.getColumnIndexOrThrow("sla_type");
          final int _cursorIndexOfAffectedServices = _cursor.getColumnIndexOrThrow("affected_services");
          final int _cursorIndexOfAffectedCustomers = _cursor.getColumnIndexOrThrow("affected_customers");
          final int _cursorIndexOfAffectedNodes = _cursor.getColumnIndexOrThrow("affected_nodes");
          final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
          final int _cursorIndexOfTimeline = _cursor.getColumnIndexOrThrow("timeline");
          final int _cursorIndexOfHandoverNotes = _cursor.getColumnIndexOrThrow("handover_notes");
          final int _cursorIndexOfExecutiveSummary = _cursor.getColumnIndexOrThrow("executive_summary");
          final int _cursorIndexOfEmergency = _cursor.getColumnIndexOrThrow("emergency");
          final int _cursorIndexOfBusinessContinuityPlan = _cursor.getColumnIndexOrThrow("business_continuity_plan");
          final int _cursorIndexOfBusinessContinuityPlanMeasures = _cursor.getColumnIndexOrThrow("business_continuity_plan_measures");
          final int _cursorIndexOfSecurity = _cursor.getColumnIndexOrThrow("security");
          final int _cursorIndexOfServiceAffecting = _cursor.getColumnIndexOrThrow("service_affecting");
          final int _cursorIndexOfNextNotificationTime = _cursor.getColumnIndexOrThrow("next_notification_time");
          final int _cursorIndexOfNextNotificationSaveDate = _cursor.getColumnIndexOrThrow("next_notification_save_date");
          final int _cursorIndexOfAlternateStatus = _cursor.getColumnIndexOrThrow("alternate_status");
          final int _cursorIndexOfEstimatedTimeToTravel = _cursor.getColumnIndexOrThrow("estimated_time_to_travel");
          final int _cursorIndexOfEstimatedTimeToRestore = _cursor.getColumnIndexOrThrow("estimated_time_to_restore");
          final int _cursorIndexOfDistributionList = _cursor.getColumnIndexOrThrow("distribution_list");
          final int _cursorIndexOfSlaExceededReason = _cursor.getColumnIndexOrThrow("sla_exceeded_reason");
          final int _cursorIndexOfTimezone = _cursor.getColumnIndexOrThrow("timezone");
          final int _cursorIndexOfStatusReason = _cursor.getColumnIndexOrThrow("status_reason");
          final int _cursorIndexOfNotifications = _cursor.getColumnIndexOrThrow("notifications");
          final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("last_update_time");
          // Presized to the row count and ordered by last_update_time, latest first. It is empty
          // when nothing passes both filters.
          final List<IncidentWithNotifications> _result = new ArrayList<IncidentWithNotifications>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IncidentWithNotifications _item_1;
            final Integer _tmpIncidentId;
            if (_cursor.isNull(_cursorIndexOfIncidentId)) {
              _tmpIncidentId = null;
            } else {
              _tmpIncidentId = _cursor.getInt(_cursorIndexOfIncidentId);
            }
            final String _tmpSlogan;
            _tmpSlogan = _cursor.getString(_cursorIndexOfSlogan);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            final String _tmpThirdParty;
            _tmpThirdParty = _cursor.getString(_cursorIndexOfThirdParty);
            final String _tmpIncidentManagerName;
            _tmpIncidentManagerName = _cursor.getString(_cursorIndexOfIncidentManagerName);
            final String _tmpIncidentManagerId;
            _tmpIncidentManagerId = _cursor.getString(_cursorIndexOfIncidentManagerId);
            final String _tmpSeverity;
            _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
            final String _tmpServiceType;
            _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final Date _tmpAlarmStartTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmStartTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmStartTime);
            }
            _tmpAlarmStartTime = DataConverters.fromTimestamp(_tmp);
            final Date _tmpStartTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _tmpStartTime = DataConverters.fromTimestamp(_tmp_1);
            final Date _tmpEndTime;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = DataConverters.fromTimestamp(_tmp_2);
            final String _tmpTtNo;
            _tmpTtNo = _cursor.getString(_cursorIndexOfTtNo);
            final Date _tmpTtStartTime;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTtStartTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfTtStartTime);
            }
            _tmpTtStartTime = DataConverters.fromTimestamp(_tmp_3);
            final Date _tmpImInvolvementTime;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImInvolvementTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfImInvolvementTime);
            }
            _tmpImInvolvementTime = DataConverters.fromTimestamp(_tmp_4);
            final Date _tmpExpectedResolutionTime;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfExpectedResolutionTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfExpectedResolutionTime);
            }
            _tmpExpectedResolutionTime = DataConverters.fromTimestamp(_tmp_5);
            final String _tmpSlaType;
            _tmpSlaType = _cursor.getString(_cursorIndexOfSlaType);
            final String _tmpAffectedServices;
            _tmpAffectedServices = _cursor.getString(_cursorIndexOfAffectedServices);
            final String _tmpAffectedCustomers;
            _tmpAffectedCustomers = _cursor.getString(_cursorIndexOfAffectedCustomers);
            final String _tmpAffectedNodes;
            _tmpAffectedNodes = _cursor.getString(_cursorIndexOfAffectedNodes);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            final String _tmpTimeline;
            _tmpTimeline = _cursor.getString(_cursorIndexOfTimeline);
            final String _tmpHandoverNotes;
            _tmpHandoverNotes = _cursor.getString(_cursorIndexOfHandoverNotes);
            final String _tmpExecutiveSummary;
            _tmpExecutiveSummary = _cursor.getString(_cursorIndexOfExecutiveSummary);
            final boolean _tmpEmergency;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEmergency);
            _tmpEmergency = _tmp_6 != 0;
            final boolean _tmpBusinessContinuityPlan;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfBusinessContinuityPlan);
            _tmpBusinessContinuityPlan = _tmp_7 != 0;
            final String _tmpBusinessContinuityPlanMeasures;
            _tmpBusinessContinuityPlanMeasures = _cursor.getString(_cursorIndexOfBusinessContinuityPlanMeasures);
            final boolean _tmpSecurity;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfSecurity);
            _tmpSecurity = _tmp_8 != 0;
            final boolean _tmpServiceAffecting;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfServiceAffecting);
            _tmpServiceAffecting = _tmp_9 != 0;
            final Date _tmpNextNotificationTime;
            final Long _tmp_10;
            if (_cursor.isNull(_cursorIndexOfNextNotificationTime)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfNextNotificationTime);
            }
            _tmpNextNotificationTime = DataConverters.fromTimestamp(_tmp_10);
            final Date _tmpNextNotificationSaveDate;
            final Long _tmp_11;
            if (_cursor.isNull(_cursorIndexOfNextNotificationSaveDate)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfNextNotificationSaveDate);
            }
            _tmpNextNotificationSaveDate = DataConverters.fromTimestamp(_tmp_11);
            final String _tmpAlternateStatus;
            _tmpAlternateStatus = _cursor.getString(_cursorIndexOfAlternateStatus);
            final Date _tmpEstimatedTimeToTravel;
            final Long _tmp_12;
            if (_cursor.isNull(_cursorIndexOfEstimatedTimeToTravel)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getLong(_cursorIndexOfEstimatedTimeToTravel);
            }
            _tmpEstimatedTimeToTravel = DataConverters.fromTimestamp(_tmp_12);
            final Date _tmpEstimatedTimeToRestore;
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfEstimatedTimeToRestore)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfEstimatedTimeToRestore);
            }
            _tmpEstimatedTimeToRestore = DataConverters.fromTimestamp(_tmp_13);
            final String _tmpDistributionList;
            _tmpDistributionList = _cursor.getString(_cursorIndexOfDistributionList);
            final String _tmpSlaExceededReason;
            _tmpSlaExceededReason = _cursor.getString(_cursorIndexOfSlaExceededReason);
            final String _tmpTimezone;
            _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
            final String _tmpStatusReason;
            _tmpStatusReason = _cursor.getString(_cursorIndexOfStatusReason);
            final String _tmpNotifications;
            _tmpNotifications = _cursor.getString(_cursorIndexOfNotifications);
            final Date _tmpLastUpdateTime;
            final Long _tmp_14;
            if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            }
            _tmpLastUpdateTime = DataConverters.fromTimestamp(_tmp_14);
            // Built with the same 40-argument order as getIncidentsWithNotificationsByStatusList.
            _item_1 = new IncidentWithNotifications(_tmpIncidentId,_tmpSlogan,_tmpCustomerName,_tmpThirdParty,_tmpIncidentManagerName,_tmpIncidentManagerId,_tmpSeverity,_tmpServiceType,_tmpStatus,_tmpAlarmStartTime,_tmpStartTime,_tmpEndTime,_tmpTtNo,_tmpTtStartTime,_tmpImInvolvementTime,_tmpExpectedResolutionTime,_tmpSlaType,_tmpAffectedServices,_tmpAffectedCustomers,_tmpAffectedNodes,_tmpDetails,_tmpTimeline,_tmpHandoverNotes,_tmpExecutiveSummary,_tmpEmergency,_tmpBusinessContinuityPlan,_tmpBusinessContinuityPlanMeasures,_tmpSecurity,_tmpServiceAffecting,_tmpNextNotificationTime,_tmpNextNotificationSaveDate,_tmpAlternateStatus,_tmpEstimatedTimeToTravel,_tmpEstimatedTimeToRestore,_tmpDistributionList,_tmpSlaExceededReason,_tmpTimezone,_tmpStatusReason,_tmpNotifications,_tmpLastUpdateTime);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns this call's pooled query, sized for the statuses plus one, once the LiveData is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns a LiveData of every notification with the highest id first. It recomputes after each
   * committed change to notifications_table.
   */
  @Override
  public LiveData<List<Notification>> getAllNotifications() {
    final String _sql = "SELECT * from notifications_table ORDER BY id DESC";
    // A pooled query that expects no arguments. It is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Notification>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Notification> compute() {
        if (_observer == null) {
          // Watches notifications_table, so insertNotification and deleteAllNotifications both
          // cause a fresh list to be posted.
          _observer = new InvalidationTracker.Observer("notifications_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Reads all six columns of every row. The cursor is closed in finally.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Only six column lookups, resolved once per compute. Each throws if a column is
          // missing.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfIncidentId = _cursor.getColumnIndexOrThrow("incident_id");
          final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
          final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sent_time");
          final int _cursorIndexOfSentBy = _cursor.getColumnIndexOrThrow("sent_by");
          final int _cursorIndexOfPushNotificationBody = _cursor.getColumnIndexOrThrow("push_notification_body");
          // An empty table gives an empty list.
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Notification _item;
            final Long _tmpId;
            // id is read as a nullable Long with getLong, and incident_id below as a nullable
            // Integer, matching the wrapper types the Notification constructor takes.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Integer _tmpIncidentId;
            if (_cursor.isNull(_cursorIndexOfIncidentId)) {
              _tmpIncidentId = null;
            } else {
              _tmpIncidentId = _cursor.getInt(_cursorIndexOfIncidentId);
            }
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final Date _tmpSentTime;
            final Long _tmp;
            // A NULL sent_time becomes a null Long before DataConverters.fromTimestamp rebuilds
            // the Date.
            if (_cursor.isNull(_cursorIndexOfSentTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfSentTime);
            }
            _tmpSentTime = DataConverters.fromTimestamp(_tmp);
            final String _tmpSentBy;
            _tmpSentBy = _cursor.getString(_cursorIndexOfSentBy);
            final String _tmpPushNotificationBody;
            _tmpPushNotificationBody = _cursor.getString(_cursorIndexOfPushNotificationBody);
            // Arguments are in column order: id, incident id, text, sent time, sender, push body.
            _item = new Notification(_tmpId,_tmpIncidentId,_tmpText,_tmpSentTime,_tmpSentBy,_tmpPushNotificationBody);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the argument-free pooled query once this LiveData is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns a LiveData of every enterprise customer with the highest id first. It recomputes after
   * each committed change to ent_customers_table.
   */
  @Override
  public LiveData<List<EntCustomer>> getAllEntCustomers() {
    final String _sql = "SELECT * from ent_customers_table ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<EntCustomer>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EntCustomer> compute() {
        if (_observer == null) {
          // Watches ent_customers_table, so insertEntCustomer and deleteAllEntCustomers both
          // refresh the list.
          _observer = new InvalidationTracker.Observer("ent_customers_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Reads the whole table. The cursor is released in finally even if a row fails to map.
        final Cursor _cursor = __db.query(_statement);
        try {
          // The entity's customer id is read from the `id` column, and its name from
          // `customer_name`.
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
          final int _cursorIndexOfEntCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
          final int _cursorIndexOfNetworkcode = _cursor.getColumnIndexOrThrow("network_code");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfDisabled = _cursor.getColumnIndexOrThrow("disabled");
          // Presized to the row count. No customers gives an empty list.
          final List<EntCustomer> _result = new ArrayList<EntCustomer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntCustomer _item;
            final int _tmpCustomerId;
            // id and project_id go straight into primitive ints with no isNull test, unlike the
            // nullable Integer ids of the incident tables.
            _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            final int _tmpProjectId;
            _tmpProjectId = _cursor.getInt(_cursorIndexOfProjectId);
            final String _tmpEntCustomerName;
            _tmpEntCustomerName = _cursor.getString(_cursorIndexOfEntCustomerName);
            final String _tmpNetworkcode;
            _tmpNetworkcode = _cursor.getString(_cursorIndexOfNetworkcode);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final boolean _tmpDisabled;
            final int _tmp;
            // disabled is read as an integer, and any non-zero value counts as true, matching the
            // 1 or 0 the adapter writes.
            _tmp = _cursor.getInt(_cursorIndexOfDisabled);
            _tmpDisabled = _tmp != 0;
            // Ten arguments in column order, ending with the disabled flag.
            _item = new EntCustomer(_tmpCustomerId,_tmpProjectId,_tmpEntCustomerName,_tmpNetworkcode,_tmpAddress,_tmpCity,_tmpEmail,_tmpPhone,_tmpDescription,_tmpDisabled);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once this LiveData is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns a LiveData holding the customer whose id equals the given int, or null when there is
   * no such row. It recomputes on every change to ent_customers_table.
   */
  @Override
  public LiveData<EntCustomer> getEntCustomerById(final int id) {
    final String _sql = "SELECT * from ent_customers_table WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id is a primitive int, so there is no null branch, and it is bound with bindLong at index 1.
    _statement.bindLong(_argIndex, id);
    return new ComputableLiveData<EntCustomer>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected EntCustomer compute() {
        if (_observer == null) {
          // Watches the whole customers table. Any insert or delete there reruns this lookup, even
          // for a different customer.
          _observer = new InvalidationTracker.Observer("ent_customers_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the single-argument lookup again on each compute, so a customer inserted later with
        // this id appears without another call.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
          final int _cursorIndexOfEntCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
          final int _cursorIndexOfNetworkcode = _cursor.getColumnIndexOrThrow("network_code");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfDisabled = _cursor.getColumnIndexOrThrow("disabled");
          final EntCustomer _result;
          // Only the first row is mapped. An empty cursor leaves the result null.
          if (_cursor.moveToFirst()) {
            final int _tmpCustomerId;
            _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            final int _tmpProjectId;
            _tmpProjectId = _cursor.getInt(_cursorIndexOfProjectId);
            final String _tmpEntCustomerName;
            _tmpEntCustomerName = _cursor.getString(_cursorIndexOfEntCustomerName);
            final String _tmpNetworkcode;
            _tmpNetworkcode = _cursor.getString(_cursorIndexOfNetworkcode);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final boolean _tmpDisabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDisabled);
            _tmpDisabled = _tmp != 0;
            _result = new EntCustomer(_tmpCustomerId,_tmpProjectId,_tmpEntCustomerName,_tmpNetworkcode,_tmpAddress,_tmpCity,_tmpEmail,_tmpPhone,_tmpDescription,_tmpDisabled);
          } else {
            // With no matching row the LiveData emits null, so observers must handle null as well
            // as an EntCustomer.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the single-argument query back to the pool once this LiveData is collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
