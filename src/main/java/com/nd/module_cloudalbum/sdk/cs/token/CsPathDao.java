/*
 * REST access object for the "/cs_path" endpoint under the configured base URL, read by
 * TokenManager2 to learn the storage path.
 */
package com.nd.module_cloudalbum.sdk.cs.token;

import com.nd.module_cloudalbum.sdk.http.CloudalbumConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

public class CsPathDao extends RestDao<CsPathResponse> {

    public CsPathDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return CloudalbumConfig.INSTANCE.getBaseUrl() + "/cs_path";
    }
}
