/*
 * Declares the Room reads and writes for the sars, alarms and sa_customers tables. Reads return
 * LiveData that Room refreshes when those tables change, and the void writes run on the caller's
 * thread. Alarms are only read and cleared here, filtered by the client_id and site_id columns
 * that Alarm maps.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Alarm;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.SaCustomer;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Sar;

import java.util.List;

@Dao
public interface SaCommonDao {

    // Sar

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertSar(Sar sar);

    @Query("SELECT * FROM sars ORDER BY id DESC")
    LiveData<List<Sar>> getAllSars();

    /**
     * Room binds the boolean as 1 or 0, and IN with one value acts as equality, so this returns
     * either the active or the inactive sars, highest id first.
     */
    @Query("SELECT * FROM sars WHERE status_is_active IN (:status) ORDER BY id DESC")
    LiveData<List<Sar>> getSarsByStatus(boolean status);

    /**
     * IN over a single id behaves like =, and the LiveData carries null while no sar has that id.
     */
    @Query("SELECT * FROM sars WHERE id in (:id)")
    LiveData<Sar> getSarById(Long id);

    @Query("DELETE FROM sars")
    void deleteAllSars();

    /**
     * Only rows whose flag equals the argument are removed; for example, false clears the inactive
     * sars and leaves the active ones.
     */
    @Query("DELETE FROM sars WHERE status_is_active in (:status)")
    void deleteSarsByStatus(boolean status);

    // Alarm

    @Query("SELECT * FROM alarms")
    LiveData<List<Alarm>> getAllAlarms();

    /**
     * This overload narrows the alarms to one client_id; a null clientCode matches nothing,
     * because a comparison with NULL is never true in SQL.
     */
    @Query("SELECT * FROM alarms WHERE client_id in (:clientCode)")
    LiveData<List<Alarm>> getAllAlarms(String clientCode);

    @Query("SELECT * FROM alarms WHERE client_id in (:clientCode) AND site_id in (:siteId)")
    LiveData<List<Alarm>> getAlarmsByClientAndSiteId(String clientCode, String siteId);

    @Query("DELETE FROM alarms")
    void deleteAllAlarms();

    // SaCustomer

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertSaCustomer(SaCustomer customer);

    @Query("SELECT * FROM sa_customers ORDER BY customer_id")
    LiveData<List<SaCustomer>> getAllSaCustomers();

    @Query("SELECT * FROM sa_customers WHERE customer_id == :id")
    LiveData<SaCustomer> getSaCustomerById(int id);

    @Query("DELETE FROM sa_customers")
    void deleteAllSaCustomers();

}
