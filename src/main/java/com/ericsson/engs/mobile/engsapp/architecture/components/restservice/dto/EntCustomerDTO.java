package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Transfer object that represents an ENT customer from backend. Gson also keeps the list in the
 * session preferences.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EntCustomerDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
