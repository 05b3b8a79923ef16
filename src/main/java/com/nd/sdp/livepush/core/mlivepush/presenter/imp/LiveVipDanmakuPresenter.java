/*
 * Sends one VIP danmaku message through a DAO keyed by businessid and reports either the response
 * or the error to the view. Results are delivered only while the callback is set and the view
 * reports that it can be operated. The subscription of the latest send is kept so destroy can
 * cancel it, and it is cleared when that send finishes.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter.imp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.mlivepush.dao.LiveVipDanmakuSendDao;
import com.nd.sdp.livepush.core.mlivepush.dao.req.LiveVipDanmakuSendRequest;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.LiveVipDanmakuSendResp;
import com.nd.sdp.livepush.core.mlivepush.presenter.LiveVipDanmakuContract;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Subscription;
import rx.functions.Action1;

public class LiveVipDanmakuPresenter implements LiveVipDanmakuContract.Presenter{

    //vip弹幕发送接口回调
    private LiveVipDanmakuContract.View callback;

    /**
     * Holds only the most recent send. Starting another send replaces it, so destroy can cancel
     * only that last one.
     */
    private Subscription vipDanmakuSendSubscription = null;

    public LiveVipDanmakuPresenter(LiveVipDanmakuContract.View view){
        callback = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendVipDanmaku(CharSequence content, String businessid) {
        LiveVipDanmakuSendDao dao = new LiveVipDanmakuSendDao(businessid);
        // content must be non-null because toString is called on it; its text goes into the
        // request along with the fixed value 1L.
        LiveVipDanmakuSendRequest request = new LiveVipDanmakuSendRequest(1L,content.toString());
        vipDanmakuSendSubscription = dao.getObservable(request).subscribe(new Action1<LiveVipDanmakuSendResp>() {
            @Override
            public void call(LiveVipDanmakuSendResp liveVipDanmakuSendResp) {
                if(callback != null && callback.canOperateView()){
                    callback.refreshVipDanmakuSend(liveVipDanmakuSendResp,null);
                }
                // Cleared once the send has finished, so destroy has nothing left to cancel.
                vipDanmakuSendSubscription = null;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A DaoException is passed on unchanged so the view can read its details; any
                // other throwable is wrapped in a new Exception that keeps only its message.
                if(callback != null && callback.canOperateView()&&throwable != null){
                    if(throwable instanceof DaoException){
                        DaoException exp = (DaoException)throwable;
                        callback.refreshVipDanmakuSend(null,exp);
                    }else{
                        callback.refreshVipDanmakuSend(null,new Exception(throwable.getMessage()));
                    }
                }
                vipDanmakuSendSubscription = null;
            }
        });
    }

    @Override
    public void destroy() {
        // Clearing the callback first means a result that still arrives fails the null checks and
        // is dropped.
        callback = null;
        if (vipDanmakuSendSubscription != null) {
            vipDanmakuSendSubscription.unsubscribe();
            vipDanmakuSendSubscription = null;
        }
    }
}
