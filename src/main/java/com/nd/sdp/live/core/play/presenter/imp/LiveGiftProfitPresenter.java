/*
 * Loads gift-profit data for a view through two DAO observables and delivers each result on the
 * Android main thread. requestProfit fetches a single profit summary, while requestProfitList
 * fetches one page at a time and uses the offset to decide whether the page replaces or extends
 * the shown list. Every callback first checks that a view is attached and can still be operated,
 * so results that arrive after the view is gone are dropped.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import android.content.Context;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.play.dao.LiveGiftProfitDao;
import com.nd.sdp.live.core.play.dao.LiveGiftProfitListDao;
import com.nd.sdp.live.core.play.entity.LiveConsumeOrProfitEntity;
import com.nd.sdp.live.core.play.entity.LiveProfitListEntity;
import com.nd.sdp.live.core.play.presenter.ILiveGiftProfitContract;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveGiftProfitPresenter implements ILiveGiftProfitContract.Presenter {
	private String TAG = getClass().getSimpleName();
	private ILiveGiftProfitContract.View callback;
	private Context context;

	public LiveGiftProfitPresenter(Context context, ILiveGiftProfitContract.View callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void requestProfit() {
		LiveGiftProfitDao liveGiftProfitDao = new LiveGiftProfitDao();
		// No subscribeOn is set here, so the request runs on whatever scheduler the DAO observable
		// itself uses; only delivery is moved to the main thread.
		liveGiftProfitDao.getObservalble().observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<LiveConsumeOrProfitEntity>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (callback != null && callback.canOperateView()) {
							// The error is rewrapped as a BaseException carrying only the message,
							// and the entity is null so the view can tell failure from success.
							callback.refreshProfit(null, new BaseException(e.getMessage()));
						}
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

	@Override
	public void requestProfitList(final int offset, int pagesize) {
		LiveGiftProfitListDao liveGiftProfitListDao = new LiveGiftProfitListDao();
		liveGiftProfitListDao.getObservalble(offset, pagesize).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LiveProfitListEntity>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				if (callback != null && callback.canOperateView()) {
					callback.onDataChangeError(null);
				}
				onCompleted();
			}

			@Override
			public void onNext(LiveProfitListEntity liveProfitListEntity) {
				if (callback != null && callback.canOperateView()) {
					// Offset 0 marks a first page or a refresh and replaces the list; any other
					// offset appends, e.g. offset 20 with 7 items appends them and then signals
					// the end.
					if (offset == 0) {
						callback.onDataRefresh(liveProfitListEntity.getItems());
					} else {
						// fewer than 10 items means there is nothing more to load
                        if (liveProfitListEntity.getItems().size() < 10) {
							// A short page is passed to onDataLoadMore before the end marker.
							// The cutoff is the literal 10 and does not follow pagesize.
							callback.onDataLoadMore(liveProfitListEntity.getItems());
							callback.onDataLoadEnd();
						}else{
							callback.onDataLoadMore(liveProfitListEntity.getItems());
						}
					}

				}
				onCompleted();
			}
		});
	}

	/**
	 * Nothing is released here: the subscriptions are not stored and the view reference stays set.
	 */
	@Override
	public void destroy() {

	}
}
