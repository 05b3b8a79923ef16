/*
 * Sends a VIP danmaku message for the room given by bid and reports the server response or the
 * failure back to the view on the main thread. Results are dropped once destroy has cleared the
 * view or the view says it can no longer be operated.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import com.nd.sdp.live.core.play.dao.LiveVipDanmakuSendDao;
import com.nd.sdp.live.core.play.dao.resp.LiveVipDanmakuSendResp;
import com.nd.sdp.live.core.play.presenter.LiveVipDanmakuContract;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class LiveVipDanmakuPresenter implements LiveVipDanmakuContract.Presenter {
	/**
	 * Each instance holds its own view, and destroy clears only that instance's view.
	 */
	private LiveVipDanmakuContract.View callback;

	public LiveVipDanmakuPresenter(LiveVipDanmakuContract.View view) {
		callback = view;
	}

	@Override
	public void sendVipDanmaku(CharSequence s, String bid, long servetime) {
		LiveVipDanmakuSendDao liveVipDanmakuSendDao = new LiveVipDanmakuSendDao();
		// The text is converted with toString and passed to the DAO together with the room id and
		// servetime.
		liveVipDanmakuSendDao.sendVipDanmakuObservalble(bid, s.toString(), servetime).
				observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LiveVipDanmakuSendResp>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable throwable) {
				if (callback != null && callback.canOperateView() && throwable != null) {
					// A DaoException is passed through unchanged so the view keeps its details;
					// any other throwable is reduced to a plain Exception holding only its
					// message.
					if (throwable instanceof DaoException) {
						DaoException daoException = (DaoException) throwable;
						callback.refreshVipDanmakuSend(null, daoException);
					} else {
						callback.refreshVipDanmakuSend(null, new Exception(throwable.getMessage()));
					}
				}
				onCompleted();
			}

			@Override
			public void onNext(LiveVipDanmakuSendResp liveVipDanmakuSendResp) {
				if (callback != null && callback.canOperateView()) {
					callback.refreshVipDanmakuSend(liveVipDanmakuSendResp, null);
				}
				onCompleted();
			}
		});
	}

	@Override
	public void destroy() {
		callback = null;
	}
}
