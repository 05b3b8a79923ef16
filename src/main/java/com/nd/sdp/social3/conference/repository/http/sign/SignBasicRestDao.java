/*
 * Base for the sign-in service DAOs: subclasses supply only getPath. getResourceUri prefixes that
 * path with the sign service base URI from ComponentHostManager instead of the host used by
 * BasicRestDao.
 */
package com.nd.sdp.social3.conference.repository.http.sign;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;

/**
 * 签到服务 域名基础 Dao
 */

public abstract class SignBasicRestDao<T> extends BasicRestDao<T> {

    private static final String TAG = "SignBasicRestDao";

    public SignBasicRestDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        String path = getPath();
        // An empty path is only logged, so the bare sign base URI is returned; a path without a
        // leading "/" gets one, e.g. "clock/x" becomes "/clock/x".
        if (isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return ComponentHostManager.getManager().getResourceSignUri() + path;
    }

}
