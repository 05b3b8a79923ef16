/*
 * Prepares the page's banners and live categories with one sequential chain: org config first,
 * then banners, then categories. The org config response is not read, so that call only sets the
 * order. Banners are cached in banners as soon as they arrive, and categories in categorys at the
 * end. The view is then notified on the main thread if it can still be operated. mDataSubscription
 * is non-null while a load runs, which makes repeated getPageData calls no-ops, and destroy
 * cancels the load and resets both caches.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import com.nd.sdp.live.core.config.dao.GetLiveCategoryDao;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.config.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.config.entity.LiveCategoryEntity;
import com.nd.sdp.live.core.list.bean.BannerEntityList;
import com.nd.sdp.live.core.list.dao.GetBannerDao;
import com.nd.sdp.live.core.list.presenter.ILivePartAddBannerContract;
import com.nd.sdp.live.core.play.entity.BannerEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LivePartAddBannerPresenter implements ILivePartAddBannerContract.Presenter {
    private Subscription mDataSubscription;

    /**
     * getBannerData returns this list itself, so callers see whatever the last load or destroy
     * assigned.
     */
    private List<BannerEntity> banners = new ArrayList<>();

    /**
     * callRefresh treats an empty or null value here as "not loaded yet".
     */
    private List<LiveCategoryEntity> categorys = new ArrayList<>();

    private ILivePartAddBannerContract.View view;


    public LivePartAddBannerPresenter(ILivePartAddBannerContract.View view){
        this.view = view;
    }

    @Override
    public void destroy() {
        if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
        }
        mDataSubscription = null;
        // Replacing both lists with empty ones makes the next callRefresh load the page again.
        banners = new ArrayList<>();
        categorys = new ArrayList<>();
    }

    @Override
    public void getPageData() {
        // Starts a load only when none is running. A load that ended in success or failure has
        // already cleared the field.
        if (mDataSubscription == null) {
            mDataSubscription = new GetOrgConfigDao().getObservable(null)
                    .flatMap(new Func1<OrgConfigResp, Observable<BannerEntityList>>() {
                        @Override
                        public Observable<BannerEntityList> call(OrgConfigResp orgConfigResp) {
                            return new GetBannerDao().getObservable(null)
                                    .subscribeOn(Schedulers.io());
                        }
                    }).flatMap(new Func1<BannerEntityList, Observable<LiveCategoryRspEntity>>() {
                        @Override
                        public Observable<LiveCategoryRspEntity> call(BannerEntityList bannerEntityList) {
                            // Banners are stored before the category request, so getBannerData can
                            // return them while categories are still loading.
                            banners = bannerEntityList.items;
                            return new GetLiveCategoryDao().get(0L)
                                    .subscribeOn(Schedulers.io());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<LiveCategoryRspEntity>() {
                        @Override
                        public void call(LiveCategoryRspEntity liveCategoryRspEntity) {
                            categorys = liveCategoryRspEntity.getItems();
                            // The view is not called when it reports it can't be operated, but the
                            // field is still cleared so a later load can run.
                            if (view != null && view.canOperateView()) {
                                view.onPagePreparedSuccess(banners, categorys);
                            }
                            mDataSubscription = null;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (view != null && view.canOperateView()) {
                                view.onPagePreparedFail(throwable.getMessage());
                            }
                            mDataSubscription = null;
                        }
                    });
        }
    }

    @Override
    public List<BannerEntity> getBannerData() {
        return banners;
    }

    @Override
    public void callRefresh() {
        // Reloads only while no categories are held, for example after destroy or a failed load. A
        // load that is already running is still blocked by getPageData.
        if (categorys == null || categorys.size() == 0) {
            getPageData();
        }
    }
}
