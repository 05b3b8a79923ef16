/*
 * Lazily created singleton that gives CSHelper its auth info. getToken asks ActivityOperator for a
 * token for the given request, while the session, auth type and scope are fixed answers.
 */
package com.nd.sdf.activityui.utils;

import android.util.Log;

import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.IHelperGetAuthInfo;
import com.nd.social3.cshelper.TokenRequestEntity;

public class CSHelperGetTokenAuth implements IHelperGetAuthInfo {
    private static final String TAG = "CSHelperGetTokenAuth";
    private static volatile CSHelperGetTokenAuth instance;
    public static CSHelperGetTokenAuth getInstance(){
        // Double-checked locking on a volatile field, so concurrent first calls create only one
        // instance.
        if(instance == null){
            synchronized (CSHelperGetTokenAuth.class){
                if(instance == null){
                    instance = new CSHelperGetTokenAuth();
                }
            }
        }

        return instance;
    }

    private CSHelperGetTokenAuth(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getToken(TokenRequestEntity requestEntity) {
        String token = null;

        try {
            // A DaoException from ActivityOperator is logged and turns into a null token, so
            // callers must handle null.
            token = ActivityOperator.instance().getToken(requestEntity);
        } catch (DaoException ex) {
            Log.e(TAG, ex.getMessage(), ex);
        }

        return token;
    }

    @Override
    public String getSession() {
        return null;
    }

    @Override
    public int getAuthType() {
        return 1;
    }

    @Override
    public int getScope() {
        return 1;
    }
}
