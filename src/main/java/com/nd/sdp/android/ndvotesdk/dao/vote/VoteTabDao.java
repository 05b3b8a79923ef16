/*
 * Reads the vote tab configuration from configs/tabs through CacheDao. getDefaultDetailDefine
 * points the default detail data source at that URI, and get reads through the default detail data
 * layer with the business context in its options.
 */
package com.nd.sdp.android.ndvotesdk.dao.vote;

import com.nd.sdp.android.ndvotesdk.VoteRequireUrl;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategoryResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

public class VoteTabDao extends CacheDao<VoteCategoryResult> {

    public VoteTabDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return VoteRequireUrl.getResourceUri("configs/tabs");
    }

    /**
     * Unlike BasicRestDao.getOptions, this always sends _maf_biz_context, even when biz_context is
     * null or blank.
     */
    public VoteCategoryResult get(String biz_context) throws DaoException {
        Map<String, Object> options = new HashMap<>();
        options.put("_maf_biz_context", biz_context);
        return super.get(getDefaultDetailDataLayer(),null, false, options);
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi(getResourceUri());
    }

}
