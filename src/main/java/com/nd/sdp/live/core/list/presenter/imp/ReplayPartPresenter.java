/*
 * Fetches the live category list for a view. It first requests the org config, whose result is not
 * read, and then at the given offset requests categories through GetLiveCategoryDao, applying a
 * Retry policy built with 3. Items or an error message reach the view on the main thread. A single
 * subscription field keeps two requests from running at once.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.live.core.config.dao.GetLiveCategoryDao;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.config.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.list.presenter.IReplayPartContract;
import com.nd.sdp.live.host.core.alarm.dao.Retry;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 点播Part
 */
public class ReplayPartPresenter implements IReplayPartContract.Presenter {

    /**
     * Can be null; each callback checks it before use.
     */
    private IReplayPartContract.View callback;

    private final String KEY_LIVE_CATEGORY = "KEY_LIVE_CATEGORY";
    /**
     * Non-null while a request is running; both result handlers reset it so a later call can start
     * again.
     */
    private Subscription getLiveCategorySubscription = null;
    private GetLiveCategoryDao getLiveCategoryDao = new GetLiveCategoryDao();
    private Context context;

    public ReplayPartPresenter(Context ctx, IReplayPartContract.View cb) {
        this.callback = cb;
        this.context = ctx;
    }

    @Override
    public void getLiveCategory(@NonNull final int offset) {
        // A call made while a request is pending returns at once, and its offset is dropped.
        if (getLiveCategorySubscription != null) {
            return;
        }
        // The category request runs through flatMap for each org-config emission; if the
        // org-config request fails, no category request is made and the error goes to
        // loadFragmentFail.
        getLiveCategorySubscription = new GetOrgConfigDao().getObservable(null)
                .flatMap(new Func1<OrgConfigResp, Observable<LiveCategoryRspEntity>>() {
                    @Override
                    public Observable<LiveCategoryRspEntity> call(OrgConfigResp orgConfigResp) {
                        return getLiveCategoryDao.get(offset).retry(new Retry(3)).subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveCategoryRspEntity>() {
                    @Override
                    public void call(LiveCategoryRspEntity datas) {
                        if (callback != null) {
                            callback.loadFragmentSuccess(datas.getItems());
                        }
                        getLiveCategorySubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null) {
                            // A throwable without a message is reported as an empty string.
                            callback.loadFragmentFail(throwable.getMessage() != null ? throwable.getMessage() : "");
                        }
                        getLiveCategorySubscription = null;
                    }
                });
    }

    @Override
    public void destroy() {
        // Only cancels the running request; the callback and the field stay as they are.
        if (getLiveCategorySubscription != null && !getLiveCategorySubscription.isUnsubscribed()) {
            getLiveCategorySubscription.unsubscribe();
        }
    }
}
