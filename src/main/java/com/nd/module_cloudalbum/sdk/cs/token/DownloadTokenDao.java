/*
 * REST access object for the "/download_token" endpoint under the configured base URL, posted by
 * TokenManager2 with a TokenRequest body to obtain download tokens.
 */
package com.nd.module_cloudalbum.sdk.cs.token;

import com.nd.module_cloudalbum.sdk.http.CloudalbumConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

public class DownloadTokenDao extends RestDao<TokenRequest> {

    public DownloadTokenDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return CloudalbumConfig.INSTANCE.getBaseUrl() + "/download_token";
    }
}
