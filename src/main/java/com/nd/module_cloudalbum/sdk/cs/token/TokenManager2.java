/*
 * Process-wide holder for the storage path and entry point for token requests. The token methods
 * create a fresh DAO per call and post the request to the upload or download endpoint, returning
 * the parsed TokenInfo. getCsPath fetches the storage path once and caches it for later calls.
 */
package com.nd.module_cloudalbum.sdk.cs.token;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Token 管理类
 * 用于云盘相关校验功能
 */
public class TokenManager2 {


    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TokenManager2 instance = null;

    private String csPath;

    public static TokenManager2 getInstance() {
        if (instance == null) {
            synchronized (TokenManager2.class) {
                if (instance == null) {
                    instance = new TokenManager2();
                }
            }
        }
        return instance;
    }

    private TokenManager2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public TokenInfo requestUploadToken(TokenRequest request) throws DaoException {
        UploadTokenDao tokenDao = new UploadTokenDao();
        // Server or parsing failures reach the caller as DaoException.
        return tokenDao.post(request, null, TokenInfo.class);
    }

    public TokenInfo requestDownloadToken(TokenRequest request) throws DaoException {
        DownloadTokenDao tokenDao = new DownloadTokenDao();
        return tokenDao.post(request, null, TokenInfo.class);
    }


    public String getCsPath() {
        // The path is fetched again on every call while the cached value is null or empty, so a
        // failed request is retried next time.
        if (TextUtils.isEmpty(csPath)) {
            CsPathDao csPathDao = new CsPathDao();
            CsPathResponse response;

            try {
                response = csPathDao.get(null);
                csPath = response.path;
            } catch (DaoException e) {
                // On failure the cached value is left as it was and may be returned as null.
                e.printStackTrace();
            }
        }

        return csPath;
    }

}
