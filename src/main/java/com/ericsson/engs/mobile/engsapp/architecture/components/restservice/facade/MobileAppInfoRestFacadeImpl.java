/*
 * Posts an app info DTO as the request body through the inherited exchange helper and returns the
 * response, decoded as the same type. A private constructor and synchronized getInstance keep one
 * lazily created instance.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade;

import android.util.Log;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.MobileAppInfoDTO;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.RestFacadeImpl;

import org.apache.commons.lang3.Validate;
import org.springframework.http.HttpMethod;

public class MobileAppInfoRestFacadeImpl extends RestFacadeImpl implements MobileAppInfoRestFacade {
    private static final String LOG_TAG = "#### RestFacImpl";
    private static MobileAppInfoRestFacade instance = null;

    private MobileAppInfoDTO mobileAppInfoDTO;

    public synchronized static MobileAppInfoRestFacade getInstance(){
        if (null == instance){
            instance = new MobileAppInfoRestFacadeImpl();
        }
        return instance;
    }

    private MobileAppInfoRestFacadeImpl(){
    }

    @Override
    public MobileAppInfoDTO sendAppInfo(ImmutableSessionContent sessionContent, MobileAppInfoDTO mobileAppInfoDTO) {
        // Commons Lang 3 Validate throws NullPointerException for a null session before anything
        // is logged or sent; the DTO argument is not checked.
        Validate.notNull(sessionContent);
        Log.d(LOG_TAG, "rest mobileAppInfoDTO = " + mobileAppInfoDTO);
        String url = "https://backend.example/site-access/rest/external/mobile-app-info";
        // A POST with the parameter DTO as body; MobileAppInfoDTO.class sets the type the response
        // is read into.
        return exchange(url, HttpMethod.POST, null, mobileAppInfoDTO, MobileAppInfoDTO.class, sessionContent);
    }
}
