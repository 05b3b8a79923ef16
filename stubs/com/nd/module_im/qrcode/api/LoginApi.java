// Stand-in for the IM module's QR code pieces (com.nd.module_im.qrcode, absent from the sources): the QR login server (QRCODE_LOGIN_URL of the IM component): the app a code is for, and the
// confirmation of the sign-in with the current user's id.
package com.nd.module_im.qrcode.api;

import com.nd.module_im.qrcode.ResultGetApps;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.EnvironmentConfig;

public class LoginApi {
    private static final RestDao<String> DAO = new RestDao<String>() {
        @Override
        protected String getResourceUri() {
            return EnvironmentConfig.getQrcodeLoginUrl() + "/qrcodes/";
        }
    };

    public static ResultGetApps getApps(String token) throws DaoException {
        return DAO.get(EnvironmentConfig.getQrcodeLoginUrl() + "/qrcodes/" + token + "/apps", null, ResultGetApps.class);
    }

    /** What the confirmation tells the server: the current user's id. */
    public static Map<String, Object> getLoginParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UCManager.getInstance().getCurrentUserId());
        return params;
    }

    public static void postLogin(String token, Map<String, Object> params) throws DaoException {
        DAO.post(EnvironmentConfig.getQrcodeLoginUrl() + "/qrcodes/" + token + "/actions/login", params, null, Void.class);
    }
}
