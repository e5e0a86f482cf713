/*
 * Fetches all customers from the site access REST service with a GET through the inherited
 * exchange call. Callers get the single shared instance from getInstance and pass a session to
 * getCustomers, which wraps the returned array as a list.
 */
package com.ericsson.engs.mobile.engsapp.facade.impl.siteaccess;

import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.api.siteaccess.CustomerRestFacade;
import com.ericsson.engs.mobile.engsapp.facade.impl.RestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.CustomerDTO;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.springframework.http.HttpMethod;

public class CustomerRestFacadeImpl extends RestFacadeImpl implements CustomerRestFacade {
    private static final String URL = "https://siteaccess.example/site-access/rest/external/customers";

    private static CustomerRestFacade instance = null;

    /**
     * Synchronized so that two threads calling this for the first time cannot each create an
     * instance. The private constructor leaves this as the only way to obtain one.
     */
    public static synchronized CustomerRestFacade getInstance() {
        if (instance == null) {
            instance = new CustomerRestFacadeImpl();
        }
        return instance;
    }

    private CustomerRestFacadeImpl() {
    }

    @Override
    public List<CustomerDTO> getCustomers(ImmutableSessionContent sessionContent) {
        Validate.notNull(sessionContent);

        CustomerDTO[] customers = exchange(URL, HttpMethod.GET, CustomerDTO[].class,
                sessionContent);

        // A null response stays null rather than becoming an empty list. Otherwise Arrays.asList
        // returns a fixed-size view of the array, so add or remove on the result throws
        // UnsupportedOperationException.
        return customers == null ? null : Arrays.asList(customers);

    }
}
