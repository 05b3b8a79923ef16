/*
 * Sends a gift inside a live room. sendGiftObservalble first stores the broadcast id and receiver
 * id in fields, which getResourceUri formats into "/api/gift/{bid}/{receiver}". It then returns an
 * Observable that, once subscribed on an io thread, builds a GiftSendRequest from the goods' first
 * SKU and first price and posts it through BaseDao.post. The URI is read at subscription time, so
 * a later call to sendGiftObservalble retargets an observable that has not yet been subscribed.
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

/**
 * 直播间发送礼物接口
 */

public class GiftSendLiveDao extends BaseDao<GiftSendResp> {

    private String TAG = "GiftSendLiveDao";

    /**
     * Set by sendGiftObservalble and read by getResourceUri.
     */
    String bid;
    long receiver_id;

    public GiftSendLiveDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        //将需要传递的参数携带
        return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/gift/%s/%s", bid,
                receiver_id);
    }

    public Observable<GiftSendResp> sendGiftObservalble(final String bid, long receiver_id, final GoodsInfoItems goodsInfoItems, final int num) {
        this.bid = bid;
        this.receiver_id = receiver_id;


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
                    // Item id joins goods id and sku id with an underscore, e.g. 12 and 34 give
                    // "12_34". An empty sku or price list throws here, outside the DaoException
                    // catch.
                    request.setItem_id(goodsInfoItems.getSku().get(0).getPrice().get(0).getGoods_id() + "_" + goodsInfoItems.getSku().get(0).getPrice().get(0).getSku_id());
                    request.setQuantity(num);

                    GiftSendRequestExtInfo giftSendRequestExtInfo = new GiftSendRequestExtInfo();
                    giftSendRequestExtInfo.setPrice((int) goodsInfoItems.getSku().get(0).getPrice().get(0).getNew_price());
                    giftSendRequestExtInfo.setVip_price((int) goodsInfoItems.getSku().get(0).getPrice().get(0).getVip_price());
                    // Worth amount reuses the current price, not the VIP price.
                    giftSendRequestExtInfo.setWorth_amount((int) goodsInfoItems.getSku().get(0).getPrice().get(0).getNew_price());
                    giftSendRequestExtInfo.setSignature(goodsInfoItems.getSku().get(0).getSign());

                    request.setExt_info(giftSendRequestExtInfo);

                    GiftSendResp resp = GiftSendLiveDao.this.post(request);
                    subscriber.onNext(resp);
                } catch (DaoException de) {
                    subscriber.onError(de);
                }
                // Called after onError as well as after onNext.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
        return observable;
    }

}
