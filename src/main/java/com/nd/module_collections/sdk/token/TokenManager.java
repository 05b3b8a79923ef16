/*
 * Process-wide singleton that resolves the content service path and requests upload and download
 * tokens from the server. Each token call builds a new DAO and sends the given RequestTokenBody.
 */
package com.nd.module_collections.sdk.token;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

public class TokenManager {

    private static volatile TokenManager instance;

    private String mPath;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static TokenManager getInstance(){
        if(instance == null){
            synchronized (TokenManager.class){
                if( instance == null ){
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    private TokenManager(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * cs路径
     */
    public String getPath(){
        // The path is cached only once a non-empty value arrives; after a DaoException it stays
        // empty, so the next call tries again.
        if(TextUtils.isEmpty(mPath)) {
            GetCsPathDao dao = new GetCsPathDao();
            try {
                CsPath csPath = dao.get(null);
                mPath = csPath.path;
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }
        return mPath;
    }

    /**
     * 获取上传token
     */
    public TokenInfo getUploadToken(RequestTokenBody requestTokenBody) throws DaoException {
        GetUploadTokenDao dao = new GetUploadTokenDao();
        // No caching: each call posts a fresh request, and a DaoException reaches the caller.
        TokenInfo tokenInfo = dao.post(requestTokenBody, null, TokenInfo.class);
        return tokenInfo;
    }

    /**
     * 获取下载token
     */
    public TokenInfo getDownloadToken(RequestTokenBody requestTokenBody) throws DaoException {
        GetDownloadTokenDao dao = new GetDownloadTokenDao();
        TokenInfo tokenInfo = dao.post(requestTokenBody, null, TokenInfo.class);
        return tokenInfo;
    }
}
