// Stand-in for the cloud album SDK's upload session resource (com.nd.module_cloudalbum.sdk.session): the content
// service session the album server hands out for uploading photos, GET {base}/upload_session.
package com.nd.module_cloudalbum.sdk.session;

import com.nd.module_cloudalbum.sdk.bean.session.Session;
import com.nd.module_cloudalbum.sdk.http.CloudalbumConfig;
import com.nd.smartcan.frame.dao.RestDao;

public class SessionDao2 extends RestDao<Session> {

    @Override
    protected String getResourceUri() {
        return CloudalbumConfig.INSTANCE.getBaseUrl() + "/upload_session";
    }
}
