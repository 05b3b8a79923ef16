/*
 * Submits a check-in through one shared instance: signs posts the request entity and reads the
 * reply as ActResultSigns. The URL is rebuilt from ActSdkCfg's base URL on each call, so a changed
 * base URL applies to the next request.
 */
package com.nd.sdp.entiprise.activity.sdk.sign.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class ActSignDao extends RestDao<Object> {

    /**
     * Joined to the base URL with no separator, so the base URL must end with its own slash.
     */
    private static final String POST_SIGN = "signs";

    private static volatile ActSignDao instance = null;

    private ActSignDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Double-checked locking builds at most one instance under the class lock, and the field is
     * volatile.
     */
    public static ActSignDao getInstance() {
        if (instance == null) {
            synchronized (ActSignDao.class) {
                if (instance == null) {
                    instance = new ActSignDao();
                }
            }
        }
        return instance;
    }

    public ActResultSigns signs(ActParamActivitySings params) throws DaoException {
        // A DaoException from the request is not caught here and reaches the caller.
        return post(getResourceUri() + POST_SIGN, params, null, ActResultSigns.class);
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }
}
