/*
 * Fetches the nations list through the caching data layer. get sends an empty parameter map, and
 * the detail data source is pointed at areas/nations under the configured base URL, so the
 * response is read into GetNationsResult.
 */
package com.nd.sdp.entiprise.activity.sdk.area.nations;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

public class GetNations extends CacheDao<GetNationsResult> {


    public GetNationsResult get() throws DaoException {
        final Map<String, Object> param = new HashMap<>();
        return super.get(getDefaultDetailDataLayer(), param);
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Changes only the API of the inherited definition and keeps its other settings.
        return super.getDefaultDetailDefine().withApi(getResourceUri());
    }


    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "areas/nations";
    }
}
