/*
 * Sends a gift while a replay is watched, mirroring the live-room version. The replay id is stored
 * first and formatted into "/api/gift/{replayId}" on the replay host, with no receiver in the
 * path. The returned Observable runs on an io thread when subscribed. It builds the request from
 * the first SKU's first price and signature and posts it through BaseDao.post.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.play.dao.request.GiftSendRequest;
import com.nd.sdp.live.core.play.dao.request.GiftSendRequestExtInfo;
import com.nd.sdp.live.core.play.dao.resp.GiftSendResp;
import com.nd.sdp.live.core.play.entity.GoodsInfoItems;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class GiftSendReplayDao extends BaseDao<GiftSendResp> {

    private String TAG = "GiftSendLiveDao";

    /**
     * Set by sendGiftObservalble before the request is built, because getResourceUri reads it.
     */
    String replayId;

    public GiftSendReplayDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {

        //将需要传递的参数携带
        return String.format(SmartLiveEnvironment.getReplayServerHost() + "/api/gift/%s", replayId);
    }

    public Observable<GiftSendResp> sendGiftObservalble(final String rid, final GoodsInfoItems goodsInfoItems, final int num) {


        this.replayId = rid;

        Observable<GiftSendResp> observable = Observable.create(new Observable.OnSubscribe<GiftSendResp>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super GiftSendResp> subscriber) {

                try {
                    GiftSendRequest request = new GiftSendRequest();
                    request.setDouble_hit(0);
                    // Same goods-id_sku-id format as the live-room request, and it also assumes at
                    // least one SKU and one price.
                    request.setItem_id(goodsInfoItems.getSku().get(0).getPrice().get(0).getGoods_id() + "_" + goodsInfoItems.getSku().get(0).getPrice().get(0).getSku_id());
                    request.setQuantity(num);

                    GiftSendRequestExtInfo giftSendRequestExtInfo = new GiftSendRequestExtInfo();
                    giftSendRequestExtInfo.setPrice((int) goodsInfoItems.getSku().get(0).getPrice().get(0).getNew_price());
                    giftSendRequestExtInfo.setVip_price((int) goodsInfoItems.getSku().get(0).getPrice().get(0).getVip_price());
                    giftSendRequestExtInfo.setWorth_amount((int) goodsInfoItems.getSku().get(0).getPrice().get(0).getNew_price());
                    giftSendRequestExtInfo.setSignature(goodsInfoItems.getSku().get(0).getSign());

                    request.setExt_info(giftSendRequestExtInfo);

                    // Posting refreshes the token if needed and may throw DaoException, which is
                    // passed to onError.
                    GiftSendResp resp = GiftSendReplayDao.this.post(request);

                    subscriber.onNext(resp);
                } catch (DaoException de) {
                    subscriber.onError(de);
                }
                // onCompleted follows both the success and the error path.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
        return observable;
    }

}
