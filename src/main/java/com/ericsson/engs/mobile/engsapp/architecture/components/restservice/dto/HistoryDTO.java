package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * One history entry of an alarm, held in AlarmDTO.history. All values are kept as text, so no date
 * parsing happens here.
 */
public class HistoryDTO {
    private String lastOccurrence;
    private String clearTime;
    private String alarmStatus;
    /**
     * @return the lastOccurrence
     */
    public String getLastOccurrence() {
        return lastOccurrence;
    }

    /**
     * @param lastOccurrence the lastOccurrence to set
     */
    public void setLastOccurrence(String lastOccurrence) {
        this.lastOccurrence = lastOccurrence;
    }

    /**
     * @return the clearTime
     */
    public String getClearTime() {
        return clearTime;
    }

    /**
     * @param clearTime the clearTime to set
     */
    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    /**
     * @return the alarmStatus
     */
    public String getAlarmStatus() {
        return alarmStatus;
    }

    /**
     * @param alarmStatus the alarmStatus to set
     */
    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }
    /**
     * Prints all three fields by reflection, for example
     * HistoryDTO[lastOccurrence=...,clearTime=...,alarmStatus=...].
     */
    @Override
    public String toString() {

        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
