/*
 * Fetches one page of activity types as a GetActivityTypeResult, built the same way as the tag
 * query: fixed paging values go into a map keyed by the ${...} names of the URI template, and the
 * inherited get fills them in.
 */
package com.nd.sdp.entiprise.activity.sdk.type.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

public class GetActivityTypeDao extends RestDao<GetActivityTypeResult> {
    private final boolean mCount;
    private final int mOffset;
    private final int mLimit;

    public GetActivityTypeDao(boolean pCount, int pOffset, int pLimit) {
        mCount = pCount;
        mOffset = pOffset;
        mLimit = pLimit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GetActivityTypeResult get() throws DaoException {
        HashMap<String, Object> param = new HashMap<>();
        param.put("limit", mLimit);
        param.put("offset", mOffset);
        param.put("count", mCount);
        return super.get(param);
    }

    @Override
    protected String getResourceUri() {
        // extra=true is a fixed part of every request; only offset, limit and count vary.
        return ActSdkCfg.getInstance().getBaseUrl() + "activityTypes?extra=true&$offset=${offset}&$limit=${limit}&$count=${count}";
    }
}
