/*
 * Fetches the gift count for a bid and an organization id, and hands it to the view on the main
 * thread. Each call to refreshGiftCount starts a new request. The view receives either the entity
 * with a null error, or a null entity with a BaseException that carries the original message.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter.imp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.BaseException;
import com.nd.sdp.livepush.core.mlivepush.dao.LiveGiftCountDao;
import com.nd.sdp.livepush.core.mlivepush.entity.LiveGiftCountEntity;
import com.nd.sdp.livepush.core.mlivepush.presenter.ILiveGiftCountContract;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class LiveGiftCountPresenter implements ILiveGiftCountContract.Presenter {
    private String TAG = getClass().getSimpleName();

    private ILiveGiftCountContract.View callback;

    public LiveGiftCountPresenter(ILiveGiftCountContract.View callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * No subscribeOn is applied, so the request runs on whatever thread the dao's observable uses.
     * Only delivery is moved to the main thread.
     */
    @Override
    public void refreshGiftCount(String bid, String sorgId) {
        //礼物数量
        new LiveGiftCountDao(bid, sorgId).getObservable(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveGiftCountEntity>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // Only the message is wrapped, so the original exception type and its
                            // stack trace are not passed on.
                            callback.refreshGiftCount(null, new BaseException(e.getMessage()));
                        }
                        onCompleted();
                    }

                    @Override
                    public void onNext(LiveGiftCountEntity liveGiftCountEntity) {
                        // The entity is passed with a null error, so the view can tell success
                        // apart by the null second argument.
                        if (callback != null) {
                            callback.refreshGiftCount(liveGiftCountEntity, null);
                        }
                        onCompleted();
                    }
                });
    }
}
