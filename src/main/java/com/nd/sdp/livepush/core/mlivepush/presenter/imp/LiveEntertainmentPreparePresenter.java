/*
 * Loads the prepare page data: first the live category list, then the broadcast for the given bid.
 * The two requests are chained with flatMap, so the broadcast request starts only after the
 * categories arrive. The categories and two clones of the broadcast are kept in fields. The
 * getters return these fields, and isDataChange compares the edited copy with the untouched one.
 * The broadcast fields stay null until a load succeeds.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter.imp;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.liveinfo.dao.GetLiveCategoryDao;
import com.nd.sdp.livepush.core.liveinfo.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.livepush.core.mlivepush.dao.GetBroadcastInfoDao;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.core.mlivepush.presenter.LiveEntertainmentPrepareContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveEntertainmentPreparePresenter implements LiveEntertainmentPrepareContract.Presenter {
    LiveEntertainmentPrepareContract.View callback;
    private Broadcast currentBroadcast;
    private Broadcast initBroadcast;
    private LiveCategoryRspEntity categoryRspEntity;

    public LiveEntertainmentPreparePresenter(LiveEntertainmentPrepareContract.View callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void requestPageData(final String bid) {
        // What the 0 argument to get means is left to the dao. The work is subscribed on io, and
        // results are observed on the main thread.
        new GetLiveCategoryDao().get(0)
                .flatMap(new Func1<LiveCategoryRspEntity, Observable<Broadcast>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Broadcast> call(LiveCategoryRspEntity liveCategoryRspEntity) {
                        // Stored here so that the success callback can read the items. If the
                        // broadcast request then fails, this field stays set while the broadcast
                        // fields do not.
                        categoryRspEntity = liveCategoryRspEntity;
                        return new GetBroadcastInfoDao(bid).getObservable(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Broadcast>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Broadcast broadcast) {
                // Two separate clones: currentBroadcast goes to the view and may be edited, while
                // initBroadcast keeps the loaded state. Because they are separate objects, edits
                // to one do not show in the other.
                currentBroadcast = (Broadcast) broadcast.clone();
                initBroadcast = (Broadcast) broadcast.clone();
                if (callback != null) {
                    // categoryRspEntity was set in flatMap before the broadcast request ran, so it
                    // is present whenever this callback runs.
                    callback.initPageInfoSuccess(currentBroadcast, categoryRspEntity.getItems());
                }
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                if (callback != null) {
                    callback.initPageInfoFail(throwable);
                }
            }
        });
    }

    @Override
    public LiveCategoryRspEntity getLiveCategoryRspEntity() {
        return categoryRspEntity;
    }

    @Override
    public Broadcast getCurrentBroadcast() {
        return currentBroadcast;
    }

    @Override
    public Broadcast getInitBroadcast() {
        return initBroadcast;
    }

    @Override
    public boolean isDataChange(String localPicPath) {
        // Reports a change when either broadcast is missing, when the edited copy differs from the
        // loaded one, or when a local picture path is given. For example, before any load both
        // fields are null, so it returns true. After a load with no edits and an empty path, it
        // returns false.
        return (currentBroadcast == null
                || initBroadcast == null
                || !currentBroadcast.isEqual(initBroadcast)
                || !TextUtils.isEmpty(localPicPath));
    }

    @Override
    public void destroy() {

    }
}
