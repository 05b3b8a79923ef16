/*
 * Public entry point for tag lookups. Each method creates a fresh package-private DAO, forwards
 * its arguments, and returns the response's items, or null when the DAO returns null. Tag and
 * tag-dimension pages go through the cached DAOs, while increase strategies are posted through
 * GetIncreaseStrategyDao. A new DAO per call matters for GetTagsDao, whose URL template grows with
 * each filter it adds.
 */
package com.nd.social3.org.internal.http_dao.tag;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.InstTag;
import com.nd.social3.org.internal.bean.InstTagDimensionInternal;
import com.nd.social3.org.internal.bean.response.ResponseIncreaseStrategy;
import com.nd.social3.org.internal.bean.response.ResponseIncreaseStrategyList;
import com.nd.social3.org.internal.bean.response.ResponseInstTagDimensionList;
import com.nd.social3.org.internal.bean.response.ResponseInstTagList;

import java.util.List;

public class TagDao {
    public TagDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<? extends InstTag> getTags(long instId, long tagDimensionId, int type,
                                           int visibleStatus, int queryStatus,
                                           int offset, int limit, boolean forceNet) throws DaoException {


        // A new GetTagsDao each time keeps filters from an earlier call out of this request's URL.
        GetTagsDao dao = new GetTagsDao();
        ResponseInstTagList responseList = dao.get(instId, tagDimensionId, type, visibleStatus, queryStatus, offset, limit, forceNet);
        return responseList != null ? responseList.getItems() : null;
    }



    /**
     * Unfiltered page: tagDimensionId 0 and -1 for type, visibleStatus and queryStatus fail every
     * filter check in GetTagsDao, and forceNet is always true here.
     */
    public List<? extends InstTag> getTags(long instId, int offset, int limit) throws DaoException {

        return getTags(instId, 0, -1, -1, -1, offset, limit, true);

    }


    /**
     * updateTime is sent as the update_time query value and orgIds as the request body. A null
     * response becomes null.
     */
    public List<ResponseIncreaseStrategy> getIncreaseStrategy(long instId, List<Long> orgIds, long updateTime) throws DaoException {
        GetIncreaseStrategyDao dao = new GetIncreaseStrategyDao();

        ResponseIncreaseStrategyList responseList = dao.get(instId, orgIds, updateTime);
        return responseList != null ? responseList.getItems() : null;

    }

    /**
     * offset and limit are bound into the $offset and $limit query values, and forceNet is passed
     * through unchanged.
     */
    public List<InstTagDimensionInternal> getTagDimensions(long instId, int offset, int limit, boolean forceNet) throws DaoException {
        GetTagDimensionsDao dao = new GetTagDimensionsDao();
        ResponseInstTagDimensionList responseList = dao.get(instId, offset, limit, forceNet);
        return responseList != null ? responseList.getItems() : null;
    }
}
