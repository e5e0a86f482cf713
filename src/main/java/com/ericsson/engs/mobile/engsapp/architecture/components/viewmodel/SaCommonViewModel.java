/*
 * Gives UI code LiveData views of SAR and site-access customer data from a SaCommonRepository, and
 * forwards inserts and the active-SAR delete to it. Each stream is fetched once in the constructor
 * and returned unchanged by its getter, so repeated calls yield the same instance; unlike
 * EntViewModel, the repository itself is not exposed.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.ericsson.engs.mobile.engsapp.architecture.components.repository.SaCommonRepository;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.SaCustomer;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Sar;

import java.util.List;

public class SaCommonViewModel extends AndroidViewModel {

    /**
     * Private with no getter, so every write from UI code goes through the three forwarding
     * methods below.
     */
    private SaCommonRepository saCommonRepository;
    private LiveData<List<Sar>> allSarListLiveData;
    private LiveData<List<Sar>> activeSarListLiveData;
    private LiveData<List<Sar>> completedSarListLiveData;
    private LiveData<Sar> sarLiveData;
    private LiveData<List<SaCustomer>> saCustomerListLiveData;
    private LiveData<SaCustomer> saCustomer;

    /**
     * All stream fields are assigned only here, after the repository has been built from the
     * Application.
     */
    public SaCommonViewModel(Application application) {
        super(application);
        saCommonRepository = new SaCommonRepository(application);

        allSarListLiveData = saCommonRepository.getAllSarListLiveData();
        activeSarListLiveData = saCommonRepository.getActiveSarListLiveData();
        completedSarListLiveData = saCommonRepository.getCompletedSarListLiveData();
        sarLiveData = saCommonRepository.getSarLiveData();
        saCustomerListLiveData = saCommonRepository.getSaCustomerListLiveData();
        // A single-customer stream, kept next to the customer list stream above.
        saCustomer = saCommonRepository.getSaCustomer();
    }

    public LiveData<List<Sar>> getAllSarListLiveData() {
        return allSarListLiveData;
    }

    public LiveData<List<Sar>> getActiveSarListLiveData() {
        return activeSarListLiveData;
    }

    public LiveData<List<Sar>> getCompletedSarListLiveData() {
        return completedSarListLiveData;
    }

    public LiveData<Sar> getSarLiveData() {
        return sarLiveData;
    }

    public LiveData<List<SaCustomer>> getSaCustomerListLiveData() {
        return saCustomerListLiveData;
    }

    public LiveData<SaCustomer> getSaCustomer() {
        return saCustomer;
    }

    public void insertSar(Sar sar) {
        saCommonRepository.insertSar(sar);
    }

    public void insertSaCustomer(SaCustomer saCustomer) {
        saCommonRepository.insertSaCustomer(saCustomer);
    }

    /**
     * The repository decides which SARs are active; observers learn of the deletion only through
     * the repository's streams.
     */
    public void deleteActiveSars() {
        saCommonRepository.deleteActiveSars();
    }
}
