/*
 * Fetches one page of activity tags as a GetActivityTagResult. The constructor fixes the paging
 * values, and get places them in a map whose keys match the ${offset}, ${limit} and ${count} names
 * in the URI template, for the inherited RestDao get to fill in.
 */
package com.nd.sdp.entiprise.activity.sdk.tags.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.tags.model.GetActivityTagResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

public class GetActivityTagDao extends RestDao<GetActivityTagResult> {
    private final boolean mCount;
    private final int mOffset;
    private final int mLimit;

    public GetActivityTagDao(boolean pCount, int pOffset, int pLimit) {
        mCount = pCount;
        mOffset = pOffset;
        mLimit = pLimit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GetActivityTagResult get() throws DaoException {
        HashMap<String, Object> param = new HashMap<>();
        param.put("limit", mLimit);
        param.put("offset", mOffset);
        param.put("count", mCount);
        // Calls the inherited get with the map, not this no-argument method, so there is no
        // recursion.
        return super.get(param);
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "activityTags?$offset=${offset}&$limit=${limit}&$count=${count}";
    }
}
