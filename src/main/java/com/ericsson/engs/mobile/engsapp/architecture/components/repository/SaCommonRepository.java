/*
 * Wraps the SAR Room database. The constructor takes the DAO once and builds each LiveData query,
 * and the getters return those same objects. Each write starts a new AsyncTask that makes one DAO
 * call on a background thread, so callers return before it finishes. Active and completed SARs
 * come from the same status query with false and true, and deleting active SARs passes false as
 * well.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.repository;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.ericsson.engs.mobile.engsapp.architecture.components.room.SaRoomDb;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.dao.SaCommonDao;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.SaCustomer;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Sar;

import java.util.List;

public class SaCommonRepository {
    private SaCommonDao saCommonDao;

    private static final String TAG = "### SaRepository";

    private LiveData<List<Sar>> allSarListLiveData;
    private LiveData<List<Sar>> activeSarListLiveData;
    private LiveData<List<Sar>> completedSarListLiveData;
    private LiveData<Sar> sarLiveData;
    private LiveData<List<SaCustomer>> saCustomerListLiveData;

    private LiveData<SaCustomer> saCustomer;

    private int customerId;
    private Long sarId;

    public SaCommonRepository(Application application){

        //---------------
        //Constructor
        //---------------

        Log.d(TAG, "constructor");

        // Only the DAO is kept; the database object is not stored.
        this.saCommonDao = SaRoomDb.getDatabase(application).saCommonDao();

        allSarListLiveData = saCommonDao.getAllSars();
        // false selects active and true completed; deleteActiveSars passes the same false to
        // deleteSarsByStatus.
        activeSarListLiveData = saCommonDao.getSarsByStatus(false);
        completedSarListLiveData = saCommonDao.getSarsByStatus(true);
        sarLiveData = saCommonDao.getSarById(sarId);
        saCustomerListLiveData = saCommonDao.getAllSaCustomers();
        saCustomer = saCommonDao.getSaCustomerById(customerId);

    }

    //---------------
    //Getters
    //---------------

    public LiveData<List<Sar>> getAllSarListLiveData(){
        return allSarListLiveData;
    }
    public LiveData<List<Sar>> getActiveSarListLiveData(){ return activeSarListLiveData; }
    public LiveData<List<Sar>> getCompletedSarListLiveData() { return completedSarListLiveData; }


    public LiveData<Sar> getSarLiveData() {
        return sarLiveData;
    }
    public LiveData<List<SaCustomer>> getSaCustomerListLiveData() { return saCustomerListLiveData; }
    public LiveData<SaCustomer> getSaCustomer(){
        return saCustomer;
    }

    public int getCustomerId(){
        return customerId;
    }


    //---------------
    //CRUD Methods
    //---------------

    public void insertSar(Sar sar){
        // Returns at once; the insert runs on a background thread and its outcome is not reported
        // to the caller.
        new SarInsertAsyncTask(saCommonDao).execute(sar);
    }
    public void insertSaCustomer(SaCustomer saCustomer){
        new SaCustomerInsertAsyncTask(saCommonDao).execute(saCustomer);
    }
    public void deleteActiveSars(){
        new DeleteActiveSarsAsyncTask(saCommonDao).execute();
    }

    //---------------
    //Async Tasks
    //---------------



    private static class SarInsertAsyncTask extends AsyncTask<Sar, Void, Void>{
        private SaCommonDao saCommonDao;

        public SarInsertAsyncTask(SaCommonDao saCommonDao){
            this.saCommonDao = saCommonDao;
        }

        @Override
        protected Void doInBackground(Sar... sars) {
            // Only sars[0] is inserted; insertSar always passes exactly one element.
            saCommonDao.insertSar(sars[0]);
            return null;
        }
    }

    private static class SaCustomerInsertAsyncTask extends AsyncTask<SaCustomer, Void, Void>{
        private SaCommonDao saCommonDao;

        public SaCustomerInsertAsyncTask(SaCommonDao saCommonDao){
            this.saCommonDao = saCommonDao;
        }

        @Override
        protected Void doInBackground(SaCustomer... saCustomers) {
            // Only the first element is inserted; insertSaCustomer passes exactly one.
            saCommonDao.insertSaCustomer(saCustomers[0]);
            return null;
        }

    }

    private static class DeleteActiveSarsAsyncTask extends AsyncTask<Void, Void, Void>{
        private SaCommonDao saCommonDao;

        DeleteActiveSarsAsyncTask(SaCommonDao saCommonDao) {
            this.saCommonDao = saCommonDao;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Deletes by status false, the same value activeSarListLiveData is built with.
            saCommonDao.deleteSarsByStatus(false);
            return null;
        }
    }

}
