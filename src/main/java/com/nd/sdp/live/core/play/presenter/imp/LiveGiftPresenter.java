/*
 * Serves the gift panel: loads the goods list, the viewer's consumption and profit totals, and
 * sends gifts either during a live broadcast or during a replay. Each request creates its own DAO,
 * subscribes with an anonymous Subscriber observing on the main thread, and reports to a matching
 * view method with the result and a null error, or a null result and a BaseException carrying the
 * error message. Every delivery is skipped when the view is null or canOperateView is false.
 * Subscriptions are not stored, so destroy cancels nothing and calls may overlap.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import android.content.Context;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.play.dao.GiftSendLiveDao;
import com.nd.sdp.live.core.play.dao.GiftSendReplayDao;
import com.nd.sdp.live.core.play.dao.LiveGiftConsumeDao;
import com.nd.sdp.live.core.play.dao.LiveGiftGetDao;
import com.nd.sdp.live.core.play.dao.LiveGiftProfitDao;
import com.nd.sdp.live.core.play.dao.resp.GiftSendResp;
import com.nd.sdp.live.core.play.entity.GoodsInfoEntity;
import com.nd.sdp.live.core.play.entity.GoodsInfoItems;
import com.nd.sdp.live.core.play.entity.LiveConsumeOrProfitEntity;
import com.nd.sdp.live.core.play.presenter.ILiveGiftContract;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class LiveGiftPresenter implements ILiveGiftContract.Presenter{
    private String TAG = getClass().getSimpleName();

    private Context context;
    private ILiveGiftContract.View callback;

    public LiveGiftPresenter(Context context, ILiveGiftContract.View callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void destroy() {
    }

    /**
     * offset and limit are passed straight to the DAO for paging; the whole page goes to
     * refreshGoodsList in one call.
     */
    @Override
    public void requestGoodsList(int offset, int limit) {
        LiveGiftGetDao liveGiftDao = new LiveGiftGetDao();
        liveGiftDao.getObservalble(offset, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsInfoEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null && callback.canOperateView()) {
                    // A failed load sends a null list with the error, so the view can tell the two
                    // outcomes apart by which argument is null.
                    callback.refreshGoodsList(null, new BaseException(e.getMessage()));
                }
                onCompleted();
            }

            @Override
            public void onNext(GoodsInfoEntity goodsInfoList) {
                if (callback != null && callback.canOperateView()) {
                    callback.refreshGoodsList(goodsInfoList, null);
                }
                onCompleted();
            }
        });
    }

    /**
     * Same flow as the consumption request in LiveGiftConsumePresenter: the entity or the error
     * goes to refreshConsume.
     */
    @Override
    public void requestConsume() {
        LiveGiftConsumeDao liveGiftConsumeDao = new LiveGiftConsumeDao();
        liveGiftConsumeDao.getObservalble()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveConsumeOrProfitEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null && callback.canOperateView()) {
                    callback.refreshConsume(null, new BaseException(e.getMessage()));
                }
                onCompleted();
            }

            @Override
            public void onNext(LiveConsumeOrProfitEntity liveConsumeOrProfitEntity) {
                if (callback != null && callback.canOperateView()) {
                    callback.refreshConsume(liveConsumeOrProfitEntity, null);
                }
                onCompleted();
            }
        });
    }

    /**
     * Consumption and profit share the LiveConsumeOrProfitEntity type; they differ only in the DAO
     * used and in calling refreshProfit instead of refreshConsume.
     */
    @Override
    public void requestProfit() {
        LiveGiftProfitDao liveGiftProfitDao = new LiveGiftProfitDao();
        liveGiftProfitDao.getObservalble()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveConsumeOrProfitEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null && callback.canOperateView()) {
                    callback.refreshProfit(null, new BaseException(e.getMessage()));
                }
                // Calling onCompleted by hand only runs the empty method above; it has no effect
                // on the subscription.
                onCompleted();
            }

            @Override
            public void onNext(LiveConsumeOrProfitEntity liveConsumeOrProfitEntity) {
                if (callback != null && callback.canOperateView()) {
                    callback.refreshProfit(liveConsumeOrProfitEntity, null);
                }
                onCompleted();
            }
        });
    }

    /**
     * Sends quantity units of the given goods to receiverId in the live broadcast bid; the
     * response or error goes to refreshLiveSendGift.
     */
    @Override
    public void requestLiveSendGift(String bid, long receiverId, GoodsInfoItems goodsInfoItems, int quantity) {
        GiftSendLiveDao liveGiftSendDao = new GiftSendLiveDao();
        // Only observeOn is applied, so the send runs on the thread the DAO's observable chooses
        // or the caller's thread, with the result delivered on the main thread.
        liveGiftSendDao.sendGiftObservalble(bid, receiverId, goodsInfoItems, quantity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GiftSendResp>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null && callback.canOperateView()) {
                    callback.refreshLiveSendGift(null, new BaseException(e.getMessage()));
                }
                onCompleted();
            }

            @Override
            public void onNext(GiftSendResp giftSendResp) {
                if (callback != null && callback.canOperateView()) {
                    callback.refreshLiveSendGift(giftSendResp, null);
                }
                // The view receives the raw GiftSendResp; no check of its contents happens here.
                onCompleted();
            }
        });
    }

    /**
     * Replay gifts take a replay id and no receiver, and report to refreshReplaySendGift, so live
     * and replay sends never share a callback.
     */
    @Override
    public void requestRepalySendGift(String rid, GoodsInfoItems goodsInfoItems, int quantity) {
        GiftSendReplayDao giftSendReplayDao = new GiftSendReplayDao();
        giftSendReplayDao.sendGiftObservalble(rid, goodsInfoItems, quantity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GiftSendResp>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null && callback.canOperateView()) {
                    callback.refreshReplaySendGift(null, new BaseException(e.getMessage()));
                }
                onCompleted();
            }

            @Override
            public void onNext(GiftSendResp giftSendResp) {
                if (callback != null && callback.canOperateView()) {
                    callback.refreshReplaySendGift(giftSendResp, null);
                }
                onCompleted();
            }
        });
    }
}
