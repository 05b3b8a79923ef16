/*
 * Pages through the user's CHANNEL_EMONEY profit records on the gift-profit search endpoint. It
 * reuses the query key names defined by LiveGiftConsumeListDao and leaves the request to
 * RxDao.get.
 */
package com.nd.sdp.live.core.play.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.play.entity.LiveProfitListEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * 分页查询用户收益列表
 */
public class LiveGiftProfitListDao extends RxDao<LiveProfitListEntity>{

    private String TAG = "LiveGiftProfitListDao";

    @Override
    protected String getResourceUri() {
        return  SmartLiveEnvironment.getLiveGiftProfitServerHost() +
            "/api/userprofit/actions/search";
    }

    public Observable<LiveProfitListEntity> getObservalble(int offset, int pagesize){
        ArrayMap<String, String> query = new ArrayMap<>();
        // Sharing these keys means both search endpoints receive $offset, $limit and currency
        // under identical names; offset 0 and pagesize 10 send $offset=0 and $limit=10.
        query.put(LiveGiftConsumeListDao.GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(LiveGiftConsumeListDao.GET_QUERY_LIMIT, String.valueOf(pagesize));
        query.put(LiveGiftConsumeListDao.GET_QUERY_CURRENCY, "CHANNEL_EMONEY");
        return get(query);
    }

}
