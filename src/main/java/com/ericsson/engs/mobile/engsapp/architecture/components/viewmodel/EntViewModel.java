/*
 * Exposes incident and customer data from an EntRepository to UI code as LiveData, and forwards
 * writes to that repository. The constructor builds the repository from the Application and reads
 * each LiveData stream from it once. The getters then return those same stored instances, so all
 * observers share one stream per query for the life of the view model. Inserts and the delete pass
 * straight through, and observers see their effect only through whatever the repository's LiveData
 * emits.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.ericsson.engs.mobile.engsapp.architecture.components.repository.EntRepository;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.EntCustomer;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Incident;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.IncidentWithNotifications;

import java.util.List;

public class EntViewModel extends AndroidViewModel {

    /**
     * Built in the constructor from the Application, so it belongs to this view model instance;
     * getEntRepository hands it out directly.
     */
    private EntRepository entRepository;
    private LiveData<List<Incident>> allIncidentListLiveData;
    private LiveData<List<Incident>> ongoingIncidentListLiveData;
    private LiveData<List<Incident>> waitingIncidentListLiveData;
    private LiveData<List<Incident>> finishedIncidentListLiveData;
    private LiveData<Incident> incidentLiveData;
    private LiveData<List<IncidentWithNotifications>> ongoingIncidentsWithNotificationsLiveData;
    private LiveData<List<IncidentWithNotifications>> waitingIncidentsWithNotificationsLiveData;
    private LiveData<List<IncidentWithNotifications>> finishedIncidentsWithNotificationsLiveData;
    private LiveData<List<EntCustomer>> entCustomerListLiveData;
    private LiveData<EntCustomer> entCustomer;

    /**
     * The repository must exist before any stream is read from it. Each stream field is assigned
     * here and nowhere else, so a getter returns null only if the repository returned null for
     * that stream.
     */
    public EntViewModel(Application application) {
        super(application);
        entRepository = new EntRepository(application);

        allIncidentListLiveData = entRepository.getAllIncidentLiveData();
        ongoingIncidentListLiveData = entRepository.getOngoingIncidentListLiveData();
        waitingIncidentListLiveData = entRepository.getWaitingIncidentListLiveData();
        finishedIncidentListLiveData = entRepository.getFinishedIncidentListLiveData();
        incidentLiveData = entRepository.getIncidentLiveData();
        ongoingIncidentsWithNotificationsLiveData = entRepository.getOngoingIncidentsWithNotificationsLiveData();
        waitingIncidentsWithNotificationsLiveData = entRepository.getWaitingIncidentsWithNotificationsLiveData();
        // Filled from the repository's last-days query, so this field holds only what that query
        // covers; its getter is the one named ForLastDays.
        finishedIncidentsWithNotificationsLiveData = entRepository.getFinishedIncidentsWithNotificationsForLastDaysList();
        entCustomerListLiveData = entRepository.getEntCustomerListLiveData();
        entCustomer = entRepository.getEntCustomerLiveData();
    }

    /**
     * Lets callers reach repository methods that this view model does not wrap, bypassing the
     * forwarding methods below.
     */
    public EntRepository getEntRepository() {
        return entRepository;
    }

    public LiveData<List<Incident>> getAllIncidentListLiveData() {
        return allIncidentListLiveData;
    }

    public LiveData<List<Incident>> getOngoingIncidentListLiveData() {
        return ongoingIncidentListLiveData;
    }

    public LiveData<List<Incident>> getWaitingIncidentListLiveData() {
        return waitingIncidentListLiveData;
    }

    public LiveData<List<Incident>> getFinishedIncidentListLiveData() {
        return finishedIncidentListLiveData;
    }

    public LiveData<Incident> getIncidentLiveData() {
        return incidentLiveData;
    }

    public LiveData<List<EntCustomer>> getEntCustomerListLiveData() {
        return entCustomerListLiveData;
    }

    public LiveData<EntCustomer> getEntCustomer() {
        return entCustomer;
    }

    public LiveData<List<IncidentWithNotifications>> getOngoingIncidentsWithNotificationsLiveData() {
        return ongoingIncidentsWithNotificationsLiveData;
    }

    public LiveData<List<IncidentWithNotifications>> getWaitingIncidentsWithNotificationsLiveData() {
        return waitingIncidentsWithNotificationsLiveData;
    }

    public LiveData<List<IncidentWithNotifications>> getFinishedIncidentsWithNotificationsForLastDaysLiveData() {
        return finishedIncidentsWithNotificationsLiveData;
    }

    /**
     * Plain pass-through: no checks or threading are added here, so the repository's handling of
     * null or duplicate incidents applies unchanged.
     */
    public void insertIncident(Incident incident) {
        entRepository.insertIncident(incident);
    }

    public void insertIncidentWithNotifications(IncidentWithNotifications incidentWithNotifications) {
        entRepository.insertIncidentWithNotifications(incidentWithNotifications);
    }

    public void insertEntCustomer(EntCustomer entCustomer) {
        entRepository.insertEntCustomer(entCustomer);
    }

    /**
     * Which incidents count as active is decided by the repository, not here.
     */
    public void deleteActiveIncidents() {
        entRepository.deleteActiveIncidents();
    }
}
