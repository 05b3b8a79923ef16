/*
 * Loads an audience member's gift consumption for the view: a single consumption summary and a
 * paged list of consumed gifts. Each call builds a fresh DAO, subscribes once, and forwards either
 * the data or a BaseException built from the error message to the view, only while the view is
 * non-null and reports canOperateView. No subscription is kept, so destroy has nothing to cancel.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import android.content.Context;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.play.dao.LiveGiftConsumeDao;
import com.nd.sdp.live.core.play.dao.LiveGiftConsumeListDao;
import com.nd.sdp.live.core.play.entity.LiveConsumeListEntity;
import com.nd.sdp.live.core.play.entity.LiveConsumeOrProfitEntity;
import com.nd.sdp.live.core.play.presenter.ILiveGiftConsumeContract;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveGiftConsumePresenter implements ILiveGiftConsumeContract.Presenter{
    private String TAG = getClass().getSimpleName();

    private Context context;
    private ILiveGiftConsumeContract.View callback;

    public LiveGiftConsumePresenter(Context context, ILiveGiftConsumeContract.View callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void destroy() {
    }

    /**
     * 请求观众消费数据
     */
    @Override
    public void requestConsume() {
        LiveGiftConsumeDao liveGiftConsumeDao = new LiveGiftConsumeDao();
        // Only observeOn is set here, so the request runs on whatever thread the DAO's observable
        // uses or the calling one; the result is delivered on the main thread.
        liveGiftConsumeDao.getObservalble()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveConsumeOrProfitEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null && callback.canOperateView()) {
                    // On failure the view gets a null entity with the error, so one callback
                    // handles both outcomes.
                    callback.refreshConsume(null, new BaseException(e.getMessage()));
                }
                // This calls the empty onCompleted above directly; it does nothing and does not
                // unsubscribe.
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
     * 观众加载礼物清单列表
     */
    @Override
    public void requestConsumeList(final int offset, int pagesize) {
        LiveGiftConsumeListDao liveGiftConsumeListDao = new LiveGiftConsumeListDao();
        // Unlike requestConsume, this moves the request onto an io thread with subscribeOn.
        liveGiftConsumeListDao.getObservalble(offset, pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveConsumeListEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null && callback.canOperateView()) {
                            // A list failure goes to onDataChangeError rather than a refresh or
                            // load-more call, whatever the offset.
                            callback.onDataChangeError(new BaseException(e.getMessage()));
                        }
                        onCompleted();
                    }

                    @Override
                    public void onNext(LiveConsumeListEntity liveConsumeListEntity) {
                        if (callback != null && callback.canOperateView()) {
                            // An offset of 0 is the first page and replaces the list. A later page
                            // goes to onDataLoadMore; one with fewer than 10 items is followed by
                            // onDataLoadEnd. The threshold is 10 whatever pagesize is.
                            if (offset == 0) {
                                callback.onDataRefresh(liveConsumeListEntity.getItems());
                            } else if (liveConsumeListEntity.getItems().size() < 10) {
                                callback.onDataLoadMore(liveConsumeListEntity.getItems());
                                callback.onDataLoadEnd();
                            } else {
                                callback.onDataLoadMore(liveConsumeListEntity.getItems());
                            }
                        }
                        onCompleted();
                    }
                });
    }
}
