/*
 * Fetches the gift count for a bid and sid pair and passes the entity, or a BaseException built
 * from the error message, to the view on the main thread. Results are dropped when the view is
 * null or canOperateView is false, and no subscription is kept, so destroy does nothing.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.play.dao.LiveGiftCountDao;
import com.nd.sdp.live.core.play.entity.LiveGiftCountEntity;
import com.nd.sdp.live.core.play.presenter.ILiveGiftCountContract;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class LiveGiftCountPresenter implements ILiveGiftCountContract.Presenter{
    private String TAG = getClass().getSimpleName();

    private ILiveGiftCountContract.View callback;

    public LiveGiftCountPresenter(ILiveGiftCountContract.View callback) {
        this.callback = callback;
    }

    @Override
    public void destroy() {

    }

    /**
     * 刷新礼物数
     */
    @Override
    public void refreshGiftCount(String bid, String sid) {
        LiveGiftCountDao liveGiftDao = new LiveGiftCountDao();
        // Without subscribeOn, the work runs on the thread the DAO's observable uses or on the
        // caller's thread; only delivery is moved to the main thread.
        liveGiftDao.getObservalble(bid, sid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveGiftCountEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null && callback.canOperateView()) {
                    callback.refreshGiftCount(null, new BaseException(e.getMessage()));
                }
                onCompleted();
            }

            @Override
            public void onNext(LiveGiftCountEntity liveGiftCountEntity) {
                if (callback != null && callback.canOperateView()) {
                    callback.refreshGiftCount(liveGiftCountEntity, null);
                }
                onCompleted();
            }
        });
    }

}
