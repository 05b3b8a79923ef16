/*
 * Pages through the user's CHANNEL_EMONEY consumption records by sending offset, limit and
 * currency as query parameters to the gift-order search endpoint. The request and its Observable
 * come from RxDao.get.
 */
package com.nd.sdp.live.core.play.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.play.entity.LiveConsumeListEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * 分页查询用户礼币消费列表
 */
public class LiveGiftConsumeListDao extends RxDao<LiveConsumeListEntity>{



    /**
     * These query keys are public so the profit list DAO can send the same parameter names.
     */
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_CURRENCY = "currency";
    private String TAG = "LiveGiftConsumeListDao";

    @Override
    protected String getResourceUri() {
        return  SmartLiveEnvironment.getLiveGiftOrderServerHost() +
            "/api/userconsume/actions/search";
    }

    public Observable<LiveConsumeListEntity> getObservalble(int offset, int pagesize){
        ArrayMap<String, String> query = new ArrayMap<>();
        // For offset 20 and pagesize 10, the query holds $offset=20, $limit=10 and
        // currency=CHANNEL_EMONEY.
        query.put(GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(GET_QUERY_LIMIT, String.valueOf(pagesize));
        query.put(GET_QUERY_CURRENCY, "CHANNEL_EMONEY");
        return get(query);

    }

}
