/*
 * Loads one page of the goods list from the shop server. getObservalble stores offset and limit in
 * fields, and getResourceUri formats them into the query string. The page is emitted once on the
 * io scheduler.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.entity.GoodsInfoEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 获取礼品列表
 */
public class LiveGiftGetDao extends BaseDao<GoodsInfoEntity>{
    int offset;
    int limit;
    private String TAG = "LiveGiftGetDao";

    @Override
    protected String getResourceUri() {
        // offset and limit fill the $offset and $limit slots: offset 0 and limit 20 give
        // $offset=0&$limit=20. The count flag and hot ascending order are fixed.
        return String.format(SmartLiveEnvironment.getLiveShopServerHost() +
            "/goods/android/100000000?shop_id=4" +
            "&$offset=%s&$limit=%s&$count=true&$orderby=hot asc",offset, limit);
    }

    public Observable<GoodsInfoEntity> getObservalble(final int offset,final int limit){
        // Stored before the Observable is built because getResourceUri reads the fields rather
        // than taking parameters.
        this.offset = offset;
        this.limit = limit;
        return Observable.create(new Observable.OnSubscribe<GoodsInfoEntity>() {
            @Override
            public void call(Subscriber<? super GoodsInfoEntity> subscriber) {
                GoodsInfoEntity mGoodsInfoEntity;
                try {
                    // A DaoException from this GET reaches the subscriber through onError.
                    mGoodsInfoEntity = get();
                    subscriber.onNext(mGoodsInfoEntity);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }
}
