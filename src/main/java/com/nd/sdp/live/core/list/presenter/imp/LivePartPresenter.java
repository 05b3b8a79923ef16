/*
 * Loads live categories for a view and caches them. Each request is resubscribed on failure
 * according to a Retry(5) policy. On success the items go to the view, and the response is saved
 * as JSON in shared preferences under KEY_LIVE_CATEGORY. A subscription field keeps more than one
 * request from running at a time, and destroy cancels the running one.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import android.content.Context;
import android.support.annotation.NonNull;

import com.torsavio.smartbaseutils.utils.SPUtils;
import com.nd.sdp.live.core.config.dao.GetLiveCategoryDao;
import com.nd.sdp.live.core.config.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.live.core.list.presenter.ILivePartContract;
import com.nd.sdp.live.host.core.alarm.dao.Retry;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LivePartPresenter implements ILivePartContract.Presenter {

    private Context context;
    /**
     * The preference key under which the latest category response is stored, replacing the value
     * stored before.
     */
    private final String KEY_LIVE_CATEGORY = "KEY_LIVE_CATEGORY";
    private ILivePartContract.View callback;

    private Subscription getLiveCategorySubscription = null;
    private GetLiveCategoryDao getLiveCategoryDao = new GetLiveCategoryDao();

    public LivePartPresenter(Context context, ILivePartContract.View callback) {

        this.callback = callback;
        this.context = context;
    }

    private void saveLiveCategory(LiveCategoryRspEntity datas) {
        // Stores the response's JSON form, so each successful load overwrites the previous cache.
        SPUtils.put(context, KEY_LIVE_CATEGORY, datas.toJson());
    }

    @Override
    public void getPagerData(@NonNull int offset) {

        // Calls made while a request is running are ignored, even when they pass a different
        // offset.
        if(getLiveCategorySubscription == null){
            // Retry policy, subscribe and observe schedulers: the retry resubscribes to the
            // category request on the io thread, and results are delivered on the main thread.
            getLiveCategorySubscription = getLiveCategoryDao.get(offset)
                    .retry(new Retry(5))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<LiveCategoryRspEntity>() {
                        @Override
                        public void call(LiveCategoryRspEntity datas) {
                            if (null != callback) {
                                callback.loadFragmentSuccess(datas.getItems());
                            }
                            // The response is saved even when there is no view to notify.
                            saveLiveCategory(datas);
                            getLiveCategorySubscription = null;
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            if (null != callback) {
                                // A null error message is replaced with an empty string before it
                                // reaches the view.
                                callback.loadFragmentFail((throwable.getMessage() != null) ? throwable.getMessage() : "");
                            }
                            getLiveCategorySubscription = null;
                        }
                    });
        }
    }

    @Override
    public void destroy() {
        // The field keeps its reference after unsubscribing, so getPagerData calls made after
        // destroy do not start a new request.
        if (getLiveCategorySubscription != null && !getLiveCategorySubscription.isUnsubscribed()) {
            getLiveCategorySubscription.unsubscribe();
        }
    }

}
