/*
 * Reads incident and customer data from a Room database as LiveData and writes to it off the main
 * thread. The constructor builds three status lists, uses them to create each LiveData query once,
 * and reads a day count from shared preferences that only the finished
 * incidents-with-notifications query takes. The getters then hand out those same LiveData objects.
 * Each insert or delete starts a new AsyncTask that makes one DAO call on a background thread, so
 * the caller returns before the write happens and gets no result or error back.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.repository;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.ericsson.engs.mobile.engsapp.architecture.components.room.EntRoomDb;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.dao.EntCommonDao;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.dao.SaCommonDao;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.EntCustomer;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Incident;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.IncidentWithNotifications;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class EntRepository {

    private static final String LOG_TAG = "#### EntRepo";

    private SaCommonDao saCommonDao;
    private EntCommonDao entCommonDao;

    /**
     * Status strings passed as lists to the DAO queries that take a status list; the values are
     * filled in by the constructor.
     */
    private List<String> ongoingIncidentStatusList;
    private List<String> waitingIncidentStatusList;
    private List<String> finishedIncidentStatusList;
    /**
     * Day count from shared preferences, read once in the constructor and used only by the
     * finished incidents-with-notifications query.
     */
    private Integer daysHistory;
    private int customerId;
    private Integer incidentId;

    /**
     * Each LiveData field is assigned once in the constructor; Room LiveData re-runs its query
     * when the underlying tables change, so observers get updates without calling the repository
     * again.
     */
    private LiveData<List<Incident>> allIncidentLiveData;
    private LiveData<List<Incident>> ongoingIncidentListLiveData;
    private LiveData<List<Incident>> waitingIncidentListLiveData;
    private LiveData<List<Incident>> finishedIncidentListLiveData;
    private LiveData<Incident> incidentLiveData;
    private LiveData<List<IncidentWithNotifications>> ongoingIncidentsWithNotificationsLiveData;
    private LiveData<List<IncidentWithNotifications>> waitingIncidentsWithNotificationsLiveData;
    private LiveData<List<IncidentWithNotifications>> finishedIncidentsWithNotificationsLiveData;
    private LiveData<List<EntCustomer>> entCustomerListLiveData;
    private LiveData<EntCustomer> entCustomerLiveData;

    public EntRepository(Application application){
        Log.d(LOG_TAG, "constructor");

        // Only the DAO is taken from this database, and all queries are built right after, so
        // constructing the repository creates every query at once.
        EntRoomDb entRoomDb = EntRoomDb.getDatabase(application);

        //---------------------------
        //build status lists
        //---------------------------
        ongoingIncidentStatusList = new ArrayList<>();
        waitingIncidentStatusList = new ArrayList<>();
        finishedIncidentStatusList = new ArrayList<>();

        // Ongoing is Open and Clear, waiting is Wait and On Hold, finished is Cancelled, Closed
        // and Finished.
        ongoingIncidentStatusList.add("Open");
        ongoingIncidentStatusList.add("Clear");

        waitingIncidentStatusList.add("Wait");
        waitingIncidentStatusList.add("On Hold");

        finishedIncidentStatusList.add("Cancelled");
        finishedIncidentStatusList.add("Closed");
        finishedIncidentStatusList.add("Finished");

        //---------------------------
        //Instantiate all core objects from room db
        //---------------------------

        entCommonDao = entRoomDb.entCommonDao();

        // Each getIncidentByStatus call gets its own list, so the three status views are separate
        // LiveData objects.
        allIncidentLiveData = entCommonDao.getAllIncidents();
        ongoingIncidentListLiveData = entCommonDao.getIncidentByStatus(ongoingIncidentStatusList);
        waitingIncidentListLiveData = entCommonDao.getIncidentByStatus(waitingIncidentStatusList);
        finishedIncidentListLiveData = entCommonDao.getIncidentByStatus(finishedIncidentStatusList);

        incidentLiveData = entCommonDao.getIncidentById(incidentId);

        //---------------------------
        //get user incident history interval preference
        //---------------------------
        String sharedPrefFileName = "com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs";
        String keyName = "incidentHistoryInterval";
        int defaultValue = 10;
        // The preference file name and key select the stored value, and 10 is passed as the
        // default for the read.
        daysHistory = SharedPrefs.retrieveIntPreference(sharedPrefFileName, keyName,
                defaultValue);



        Log.d(LOG_TAG, "days history: " + daysHistory);

        ongoingIncidentsWithNotificationsLiveData = entCommonDao.getIncidentsWithNotificationsByStatusList(ongoingIncidentStatusList);
        waitingIncidentsWithNotificationsLiveData = entCommonDao.getIncidentsWithNotificationsByStatusList(waitingIncidentStatusList);
        // Unlike the ongoing and waiting queries, the finished one also takes daysHistory. A
        // preference changed after construction does not reach this repository, because the value
        // is read only here.
        finishedIncidentsWithNotificationsLiveData = entCommonDao.getIncidentsWithNotificationsForLastDaysList(finishedIncidentStatusList, daysHistory);
        entCustomerListLiveData = entCommonDao.getAllEntCustomers();
        entCustomerLiveData = entCommonDao.getEntCustomerById(customerId);
    }




    //***********************************************************************************
    //Getters Section
    //***********************************************************************************

    public LiveData<List<Incident>> getAllIncidentLiveData() { return allIncidentLiveData; }
    public LiveData<List<Incident>> getOngoingIncidentListLiveData() { return ongoingIncidentListLiveData; }
    public LiveData<List<Incident>> getWaitingIncidentListLiveData() {return waitingIncidentListLiveData; }
    public LiveData<List<Incident>> getFinishedIncidentListLiveData() { return finishedIncidentListLiveData; }
    public LiveData<Incident> getIncidentLiveData() { return incidentLiveData; }
    public LiveData<List<EntCustomer>> getEntCustomerListLiveData() { return entCustomerListLiveData; }
    public LiveData<EntCustomer> getEntCustomerLiveData() { return entCustomerLiveData; }

    public int getCustomerId(){ return customerId; }
    public Integer getIncidentId() {
        return incidentId;
    }
    /**
     * These return the lists held by this repository rather than copies, so a caller that edits
     * one changes what later calls return.
     */
    public List<String> getOngoingIncidentStatusList() { return ongoingIncidentStatusList; }
    public List<String> getWaitingIncidentStatusList() { return waitingIncidentStatusList; }
    public List<String> getFinishedIncidentStatusList() { return finishedIncidentStatusList;}
    public LiveData<List<IncidentWithNotifications>> getOngoingIncidentsWithNotificationsLiveData(
    ) {
        return ongoingIncidentsWithNotificationsLiveData;
    }

    public LiveData<List<IncidentWithNotifications>> getWaitingIncidentsWithNotificationsLiveData() {
        return waitingIncidentsWithNotificationsLiveData;
    }

    /**
     * Returns the query built with daysHistory in the constructor.
     */
    public LiveData<List<IncidentWithNotifications>> getFinishedIncidentsWithNotificationsForLastDaysList() {
        return finishedIncidentsWithNotificationsLiveData;
    }

    //***********************************************************************************
    //CRUD Section
    //***********************************************************************************

    //Create methods

    public void insertIncident(Incident incident){
        // execute runs doInBackground on a background thread; this method returns at once and the
        // insert's outcome is not reported.
        new IncidentInsertAsyncTask(entCommonDao).execute(incident);
    }

    public void insertEntCustomer(EntCustomer entCustomer) {
        new EntCustomerInsertAsyncTask(entCommonDao).execute(entCustomer);
    }

    public void insertIncidentWithNotifications(IncidentWithNotifications incidentWithNotifications) {
        new IncidentWithNotificationsInsertAsyncTask(entCommonDao).execute(incidentWithNotifications);
    }

    //Delete methods
    public void deleteActiveIncidents() {
        // Runs the DAO's deleteAllIncidents in the background; incidents with notifications are
        // deleted by the separate call below.
        new DeleteActiveIncidentsAsyncTask(entCommonDao).execute();
    }

    public void deleteIncidentsWithNotifications() {
        new DeleteIncidentsWithNotificationsAsyncTask(entCommonDao).execute();
    }


    //***********************************************************************************
    //Async Tasks
    //***********************************************************************************

    private static class IncidentInsertAsyncTask extends AsyncTask<Incident, Void, Void> {
        /**
         * The task is static and holds only the DAO, with no reference to the repository.
         */
        private EntCommonDao entCommonDao;

        public IncidentInsertAsyncTask(EntCommonDao entCommonDao){
            this.entCommonDao = entCommonDao;
        }

        @Override
        protected Void doInBackground(Incident... incidents) {
            // Only the first element is inserted; insertIncident always passes exactly one, and
            // execute with none would throw ArrayIndexOutOfBoundsException here.
            entCommonDao.insertIncident(incidents[0]);
            return null;
        }
    }

    private static class EntCustomerInsertAsyncTask extends AsyncTask<EntCustomer, Void, Void> {
        private EntCommonDao entCommonDao;

        public EntCustomerInsertAsyncTask(EntCommonDao entCommonDao){
            this.entCommonDao = entCommonDao;
        }

        @Override
        protected Void doInBackground(EntCustomer... entCustomers) {
            // Only the first element is inserted; insertEntCustomer passes exactly one.
            entCommonDao.insertEntCustomer(entCustomers[0]);
            return null;
        }
    }

    private static class IncidentWithNotificationsInsertAsyncTask extends AsyncTask<IncidentWithNotifications, Void, Void> {
        private EntCommonDao entCommonDao;

        public IncidentWithNotificationsInsertAsyncTask(EntCommonDao entCommonDao) {
            this.entCommonDao = entCommonDao;
        }

        @Override
        protected Void doInBackground(IncidentWithNotifications... incidentWithNotifications) {
            // Only the first element is inserted; insertIncidentWithNotifications passes exactly
            // one.
            entCommonDao.insertIncidentWithNotifications(incidentWithNotifications[0]);
            return null;
        }
    }

    private static class DeleteActiveIncidentsAsyncTask extends AsyncTask<Void, Void, Void> {
        private EntCommonDao entCommonDao;

        DeleteActiveIncidentsAsyncTask (EntCommonDao entCommonDao) {
            this.entCommonDao = entCommonDao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Needs no parameters, so deleteActiveIncidents calls execute with none.
            entCommonDao.deleteAllIncidents();
            return null;
        }
    }

    private static class DeleteIncidentsWithNotificationsAsyncTask extends AsyncTask<Void, Void, Void> {

        private EntCommonDao entCommonDao;

        DeleteIncidentsWithNotificationsAsyncTask (EntCommonDao entCommonDao) {
            this.entCommonDao = entCommonDao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            entCommonDao.deleteAllIncidentsWithNotifications();
            return null;
        }
    }

}
