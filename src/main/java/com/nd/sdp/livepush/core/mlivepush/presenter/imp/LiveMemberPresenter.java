/*
 * Fetches the online member count for one broadcast and passes each result's real number to the
 * view through refreshLiveMember. startRequestMember issues one immediate request and then
 * subscribes to a polling stream. Only the polling subscription is kept, and that field is the
 * only guard against starting a second poll: start does nothing while it is non-null, and
 * stopRequestMember cancels it and clears it. An error on either stream ends that stream without
 * notifying the view, so the view keeps showing the last count.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter.imp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.mlivepush.dao.GetOnlineMemberDao;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.OnlineMemberResp;
import com.nd.sdp.livepush.core.mlivepush.presenter.LiveMemberContract;

import rx.Subscription;
import rx.functions.Action1;

public class LiveMemberPresenter implements LiveMemberContract.Presenter{

    private final String TAG = "LiveMemberPresenter";

    private LiveMemberContract.View callback;

    private Subscription subscription;

    private GetOnlineMemberDao dao;

    private String beginTime;

    private long slotTime;

    private String bid;


    public LiveMemberPresenter(LiveMemberContract.View callback, String bid, String beginTime, long slotTime) {
        this.callback = callback;
        this.bid = bid;
        this.beginTime = beginTime;
        this.slotTime = slotTime;
        // The DAO is bound to this presenter's bid, so every request here queries that one
        // broadcast.
        dao = new GetOnlineMemberDao(bid);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * The one-shot request makes a count appear without waiting a full polling period; its
     * subscription is not stored, so stopRequestMember cannot cancel it.
     */
    @Override
    public void startRequestMember() {
        //防止重复订阅,当前没有停止操作,则认定为正在进行中,不在请求
        if(subscription==null) {
            //先执行一次
            dao.getObservable(null).subscribe(new Action1<OnlineMemberResp>() {
                @Override
                public void call(OnlineMemberResp onlineMemberResp) {
                    // A callback that has been cleared, or a null response, is skipped without any
                    // other effect.
                    if(callback!=null&&onlineMemberResp!=null){
                        callback.refreshLiveMember(onlineMemberResp.getRealNum());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
            // 1000 * 60 = 60000 is the polling period argument; the returned subscription is
            // stored, so later start calls return early until stop clears it.
            subscription = dao.getObservableByPolling(1000 * 60, null)
                    .subscribe(new Action1<OnlineMemberResp>() {
                        @Override
                        public void call(OnlineMemberResp onlineMemberResp) {
                            if(callback!=null&&onlineMemberResp!=null){
                                callback.refreshLiveMember(onlineMemberResp.getRealNum());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    @Override
    public void stopRequestMember() {
        // The isUnsubscribed test skips subscriptions that already ended through completion or
        // error.
        if(subscription!=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        // Clearing the field is what lets a later startRequestMember subscribe again, also after a
        // failed poll has already ended the subscription.
        subscription = null;

    }

}
