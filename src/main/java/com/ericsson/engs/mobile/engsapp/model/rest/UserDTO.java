package com.ericsson.engs.mobile.engsapp.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user as returned by the backend. Jackson reads it from the server and Gson keeps
 * it in the session preferences, so the field names are the JSON names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The user name.
     */
    private String id;
    private String name;
    private List<String> grantedAuthorities;
    private boolean ericssonEmployee;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getGrantedAuthorities() {
        return grantedAuthorities;
    }

    public void setGrantedAuthorities(List<String> grantedAuthorities) {
        this.grantedAuthorities = grantedAuthorities;
    }

    public boolean isEricssonEmployee() {
        return ericssonEmployee;
    }

    public void setEricssonEmployee(boolean ericssonEmployee) {
        this.ericssonEmployee = ericssonEmployee;
    }
}
