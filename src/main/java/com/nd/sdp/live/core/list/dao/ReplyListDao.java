/*
 * Fetches a page of replays from the replay server as an Observable of ReplayList. getListData
 * turns paging, sort order and category into query parameters and adds a scope flag for one
 * product type. It then hands the query to the inherited RxDao request against the fixed /replays
 * address.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.bean.ReplayList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

public class ReplyListDao extends RxDao<ReplayList> {
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_SORT = "sort";
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_CATALOG_ID = "catalog_id";
    public static final String GET_QUERY_COUNT = "count";
    public static final String GET_QUERY_TAG = "tag";
    public static final String GET_QUERY_SCOPE_TYPE = "scope_type";
    public static final String SORT_LATEST = "latest";
    public static final String SORT_DESC = "desc";
    public static final String SORT_STAR = "star";


    public ReplyListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getReplayServerHost() + "/replays";
    }

    /**
     * @param offset 上一页取的那一页的offset,第一页是0
     * @param pagesize 页面大小,
     */
    public Observable<ReplayList> getListData(int offset, long pagesize, String tagName, long categoryId, boolean latest) {
        ArrayMap<String, String> query = new ArrayMap<>();
        query.put(ReplyListDao.GET_QUERY_OFFSET, String.valueOf(offset));

        query.put(ReplyListDao.GET_QUERY_LIMIT, String.valueOf(pagesize));


        // latest selects sort=latest and otherwise sort=desc, so a sort parameter is always
        // present.
        if (latest) {
            query.put(ReplyListDao.GET_QUERY_SORT, ReplyListDao.SORT_LATEST);
        } else {
            query.put(ReplyListDao.GET_QUERY_SORT, ReplyListDao.SORT_DESC);
        }
        // Only positive ids filter by catalog. Zero, negative values and the -999 value checked
        // below send no catalog_id.
        if (categoryId > 0) {
            query.put(ReplyListDao.GET_QUERY_CATALOG_ID, "" + categoryId);
        }

        // scope_type is sent only when the org product type is 3: -999 gives scope_type=1 and any
        // other id gives 0. For example, categoryId 12 sends catalog_id=12 and scope_type=0, while
        // categoryId -999 sends scope_type=1 and no catalog_id.
        if(GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 3L) {
            if (categoryId == -999L) {
                query.put(ReplyListDao.GET_QUERY_SCOPE_TYPE, "1");
            } else {
                query.put(ReplyListDao.GET_QUERY_SCOPE_TYPE, "0");
            }
        }

        // The query goes through getAppendOrgid when org quarantine is supported, otherwise
        // through plain get.
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query) : get(query);
    }

}
