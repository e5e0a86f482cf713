/*
 * Declares the Room reads and writes for the incidents, notifications and ent_customers tables,
 * and Room generates the implementation at build time. Every read returns LiveData, so Room runs
 * it off the main thread and emits the result again whenever a table it reads changes. The void
 * inserts and deletes run on the caller's thread, which by default Room will not allow to be the
 * main thread. Incident and customer inserts keep the stored row when the key already exists,
 * while notification inserts replace it.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.EntCustomer;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Incident;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.IncidentWithNotifications;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Notification;

import java.util.List;

@Dao
public interface EntCommonDao {

    // Incident

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertIncident(Incident incident);

    @Query("SELECT * FROM incidents ORDER BY id")
    LiveData<List<Incident>> getAllIncidents();

    /**
     * The LiveData emits null while no row has this id, and emits again once one is inserted.
     */
    @Query("SELECT * FROM incidents WHERE id == :id")
    LiveData<Incident> getIncidentById(Integer id);

    @Query("DELETE FROM incidents")
    void deleteAllIncidents();

    /**
     * The list expands to one placeholder per element, so an empty list matches no rows, and
     * results come newest start_time first.
     */
    @Query("SELECT * FROM incidents WHERE status IN (:status) ORDER BY start_time DESC")
    LiveData<List<Incident>> getIncidentByStatus(List<String> status);

    // IncidentWithNotifications

    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertIncidentWithNotifications(IncidentWithNotifications incidentWithNotifications);

    @Query("SELECT * FROM incidents WHERE status IN (:status) ORDER BY start_time DESC")
    LiveData<List<IncidentWithNotifications>> getIncidentsWithNotificationsByStatusList(List<String> status);

    /**
     * With days = 7 the concatenation yields '-7 days', so datetime(CURRENT_TIMESTAMP, '-7 days')
     * is the UTC moment one week ago, and only incidents with that status and an alarm_start_time
     * at or after it are returned.
     */
    @Query("SELECT * FROM incidents WHERE status IN (:status) AND alarm_start_time >= datetime(CURRENT_TIMESTAMP,'-' || :days || ' days') ORDER BY start_time DESC")
    LiveData<List<IncidentWithNotifications>> getIncidentsWithNotificationsForLastDaysList(List<String> status, Integer days);

    /**
     * This runs the same statement as deleteAllIncidents, and it clears only the incidents table.
     */
    @Query("DELETE FROM incidents")
    void deleteAllIncidentsWithNotifications();

    // Notification

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNotification(Notification notification);

    /**
     * Sorting by incident_id and then created keeps each incident's notifications together, in
     * creation order.
     */
    @Query("SELECT * FROM notifications ORDER BY incident_id, created")
    LiveData<List<Notification>> getAllNotifications();

    @Query("DELETE FROM notifications")
    void deleteAllNotifications();

    // EntCustomer

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertEntCustomer(EntCustomer customer);

    @Query("SELECT * FROM ent_customers ORDER BY customer_id")
    LiveData<List<EntCustomer>> getAllEntCustomers();

    @Query("SELECT * FROM ent_customers WHERE customer_id == :id")
    LiveData<EntCustomer> getEntCustomerById(int id);

    @Query("DELETE FROM ent_customers")
    void deleteAllEntCustomers();

}
