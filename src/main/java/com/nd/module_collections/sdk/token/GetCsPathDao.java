package com.nd.module_collections.sdk.token;

import com.nd.module_collections.sdk.http.CollectionsConfig;
import com.nd.smartcan.frame.dao.RestDao;

/**
 * GET the user's content-service folder from the collection service.
 */
public class GetCsPathDao extends RestDao<CsPath> {

    @Override
    protected String getResourceUri() {
        return CollectionsConfig.INSTANCE.getBaseUrl() + "/cs_path";
    }
}
