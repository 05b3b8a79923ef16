package com.nd.module_collections.sdk.token;

import com.nd.module_collections.sdk.http.CollectionsConfig;
import com.nd.smartcan.frame.dao.RestDao;

/**
 * POST a RequestTokenBody for an upload token from the collection service.
 */
public class GetUploadTokenDao extends RestDao<RequestTokenBody> {

    @Override
    protected String getResourceUri() {
        return CollectionsConfig.INSTANCE.getBaseUrl() + "/upload_token";
    }
}
