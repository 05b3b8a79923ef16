/*
 * Fetches one page of the gifts received by a live broadcast, as an Observable of
 * LiveGiftReceiveEntity, through the RxDao base class. getListData stores the broadcast id in a
 * field before it issues the request, and getResourceUri reads that field to build the path. The
 * id must therefore be set by getListData before the base class asks for the URI.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.RxDao;
import com.nd.sdp.livepush.core.base.model.SmartLivePushComConfig;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.mlivepush.entity.LiveGiftReceiveEntity;

import rx.Observable;

/**
 * 礼物列表加载dao
 */
public class LiveGiftReceiveListDao extends RxDao<LiveGiftReceiveEntity> {

    private String TAG = "LiveGiftReceiveListDao";
    public final static String GET_QUERY_OFFSET = "$offset";
    public final static String GET_QUERY_LIMIT = "$limit";
    private String bid;

    public LiveGiftReceiveListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Example: a bid of "abc" gives the host followed by "/api/gift/abc"; a null bid is
        // formatted by String.format as the text "null".
        return String.format(SmartLivePushEnvironment.getLiveServerHost() + "/api/gift/%s", bid);
    }

    public Observable<LiveGiftReceiveEntity> getListData(String bid, long startPageSize) {
        this.bid = bid;
        ArrayMap<String, String> query = new ArrayMap<>();
        // startPageSize is sent as the $offset value and the page size is fixed at 10, so an
        // offset of 20 sends $offset=20 and $limit=10 together with if_new=0.
        query.put(GET_QUERY_OFFSET, String.valueOf(startPageSize));
        query.put(GET_QUERY_LIMIT, String.valueOf(10));
        query.put("if_new", "0");

        // When org quarantine support is on, the same query goes through getAppendOrgid; otherwise
        // it goes through plain get.
        if (SmartLivePushComConfig.issSmartLiveSupportOrgQuarantine()){
            return super.getAppendOrgid(query);
        }

        return super.get(query);
    }
}
