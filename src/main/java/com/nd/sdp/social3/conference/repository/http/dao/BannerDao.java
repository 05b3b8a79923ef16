/*
 * Pages through banners via the cached DAO base; query maps offset, limit and the count flag onto
 * the matching placeholders of the path and passes them, with the force flag and business-context
 * options, to the inherited list.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerDao extends BasicCacheDao<BannerEntity> {

    public BannerDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/banners?$offset=${offset}&$limit=${limit}&$count=${count}";
    }

    /**
     * offset and limit are passed on as given, with no range check here.
     */
    public List<BannerEntity> query(final String bizContextId, final int offset, final int limit,
            final boolean needCount, final boolean force) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", needCount);
        Map<String, Object> options = getOptions(bizContextId);
        return list(params, force, options);
    }

}
