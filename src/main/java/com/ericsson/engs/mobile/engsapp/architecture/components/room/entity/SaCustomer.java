package com.ericsson.engs.mobile.engsapp.architecture.components.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Site access customer row of sa_cust_table.
 */
@Entity(tableName = "sa_cust_table")
public class SaCustomer {

    @PrimaryKey
    @ColumnInfo(name = "id")
    private int customerId;

    @ColumnInfo(name = "name")
    private String customerName;

    /**
     * The DAO builds rows through this constructor; each parameter name matches its field name.
     */
    public SaCustomer(int customerId, String customerName) {
        this.customerId = customerId;
        this.customerName = customerName;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }
}
