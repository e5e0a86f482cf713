/*
 * Maps a customer to a Room table whose column names differ from the Java field names through
 * ColumnInfo. There are no setters, so a row cannot change once built. The customer id is the
 * primary key and is supplied by the caller, not generated.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * ENT customer row of ent_customers_table.
 */
@Entity(tableName = "ent_customers_table")
public class EntCustomer {

    /**
     * No autoGenerate, so two rows with the same id collide on the key; the outcome then depends
     * on the DAO's conflict strategy.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    private int customerId;

    @ColumnInfo(name = "project_id")
    private int projectId;

    @ColumnInfo(name = "customer_name")
    private String entCustomerName;

    /**
     * Renaming this field needs the matching constructor parameter renamed too, or Room can no
     * longer pair the column with a constructor argument.
     */
    @ColumnInfo(name = "network_code")
    private String networkcode;

    @ColumnInfo(name = "address")
    private String address;

    @ColumnInfo(name = "city")
    private String city;

    @ColumnInfo(name = "email")
    private String email;

    @ColumnInfo(name = "phone")
    private String phone;

    @ColumnInfo(name = "description")
    private String description;

    /**
     * Room stores a boolean column as an integer, 0 for false and 1 for true.
     */
    @ColumnInfo(name = "disabled")
    private boolean disabled;

    /**
     * The DAO builds rows through this constructor, in column order; each parameter name matches
     * its field name.
     */
    public EntCustomer(int customerId, int projectId, String entCustomerName, String networkcode, String address,
                       String city, String email, String phone, String description, boolean disabled) {
        this.customerId = customerId;
        this.projectId = projectId;
        this.entCustomerName = entCustomerName;
        this.networkcode = networkcode;
        this.address = address;
        this.city = city;
        this.email = email;
        this.phone = phone;
        this.description = description;
        this.disabled = disabled;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getEntCustomerName() {
        return entCustomerName;
    }

    public String getNetworkcode() {
        return networkcode;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getDescription() {
        return description;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
