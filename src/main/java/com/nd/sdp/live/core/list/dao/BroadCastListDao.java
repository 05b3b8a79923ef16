/*
 * Builds the paged query for the broadcast list and issues a GET on the broadcasts path. get turns
 * offset, page size, catalog and sort choice into query parameters and adds scope_type for one
 * product type. It then picks the request variant from the org quarantine setting.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.bean.VideoBroadcastList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * 直播广播列表
 */
public class BroadCastListDao extends RxDao<VideoBroadcastList> {
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_SORT ="sort";
    public static final String GET_QUERY_IF_COUNT ="if_count";
    public static final String GET_QUERY_CATALOG_ID ="catalog_id";
    public static final String GET_QUERY_SCOPE_TYPE ="scope_type";
    public static final String SORT_DESC="desc";
    public static final String SORT_LATEST="latest";
    public static final String SORT_STAR ="star";

    @Override
    protected String getResourceUri(){
        return SmartLiveEnvironment.getLiveServerHost()+ "/api/broadcasts";
    }
    public Observable<VideoBroadcastList> get(long offset, long pagesize,long catalog_id,boolean isSortByCreateTime) {
        AppDebugUtils.logd(getClass().getSimpleName(), "catalog_id=" + catalog_id);
        ArrayMap<String, String> query = new ArrayMap<>();
        query.put(GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(GET_QUERY_LIMIT, String.valueOf(pagesize));
        if (isSortByCreateTime) {
            // The literal "sort" is the same key as GET_QUERY_SORT. isSortByCreateTime picks
            // latest; otherwise desc is sent.
            query.put("sort", SORT_LATEST);
        } else {
            query.put("sort", SORT_DESC);
        }
        // if_count=true is sent on every request.
        query.put(GET_QUERY_IF_COUNT, "true");
        // Zero and negative ids, including -999, send no catalog_id, so the list is not narrowed
        // by catalog.
        if(catalog_id > 0 ){
            query.put(GET_QUERY_CATALOG_ID, String.valueOf(catalog_id));
        }
            if (GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 3) {// 获取广播列表时需要添加一个scope_type 查询条件, 0 代表机构内，1 代表机构外
            // With product type 3, catalog -999 sends scope_type 1. Any other id, such as 0 or 12,
            // sends 0.
            if (catalog_id == -999L) {
                query.put(GET_QUERY_SCOPE_TYPE, "1");
            }else{
                query.put(GET_QUERY_SCOPE_TYPE, "0");
            }
        }
        // getAppendOrgid is used when org quarantine support is on; otherwise plain get is used
        // with the same query.
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query) : get(query);
    }
}
