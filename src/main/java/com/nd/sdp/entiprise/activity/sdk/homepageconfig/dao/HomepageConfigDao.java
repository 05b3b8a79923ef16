/*
 * Fetches one page of homepage banner configuration from the SDK base URL. The offset and limit
 * fixed at construction go into the parameters of get(), whose keys match the ${offset} and
 * ${limit} placeholders of the resource URI. The URI also sets $count=true to request a total
 * count.
 */
package com.nd.sdp.entiprise.activity.sdk.homepageconfig.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.homepageconfig.model.HomepageConfigResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

public class HomepageConfigDao extends RestDao<HomepageConfigResult> {
    private final int mOffset;
    private final int mLimit;

    public HomepageConfigDao(int pOffset, int pLimit) {
        super();
        mOffset = pOffset;
        mLimit = pLimit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HomepageConfigResult get() throws DaoException {
        HashMap<String, Object> param = new HashMap<>();
        param.put("limit", mLimit);
        param.put("offset", mOffset);
        return super.get(param);
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl()+ "banners?$offset=${offset}&$limit=${limit}&$count=true";
    }
}
