/*
 * Fetches the live category catalog from the live server's /api/catalogs endpoint as an Rx
 * Observable. get builds the paging query. Depending on the org-quarantine config flag, it sends
 * that query through the base DAO's getAppendOrgid or through the plain get.
 */
package com.nd.sdp.live.core.config.dao;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.config.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * 直播分类接口
 */
public class GetLiveCategoryDao extends RxDao<LiveCategoryRspEntity> {

    public GetLiveCategoryDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The host is read each time the URI is built, so a changed host applies to the next
        // request.
        return SmartLiveEnvironment.getLiveServerHost() + "/api/catalogs";
    }

    /**
     * The annotation has no effect on a primitive long; start becomes the $offset value of the
     * first category to return.
     */
    public Observable<LiveCategoryRspEntity> get(@NonNull long start) {
        ArrayMap<String, String> query = new ArrayMap<>();

        query.put("$offset", String.valueOf(start));
        // Long.MAX_VALUE as the limit, sent as 9223372036854775807, asks for every category from
        // start onward in one page.
        query.put("$limit", String.valueOf(Long.MAX_VALUE));
        // getAppendOrgid is used only while the quarantine flag is set; otherwise the same query
        // goes through the plain get.
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? super.getAppendOrgid(query)
                : super.get(query);
    }
}
