/*
 * Supplies a live room's member count to a view, once on request and then repeatedly through a
 * MemberMonitor timer. The presenter hands itself to the monitor as its IMemberChangeCallback, so
 * onMemberChange is where timer results arrive once startRoomMemberAccountPolling has started it,
 * and destroy stops that timer. The number handed to setChatRoomMemberNum is never below 1, and
 * the count is turned into display text through SmartLiveChatUtils.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import android.app.Activity;

import com.torsavio.chatroom.impl.im.utils.SmartLiveChatUtils;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.play.dao.ChatRoomAccountDao;
import com.nd.sdp.live.core.play.monitor.MemberMonitor;
import com.nd.sdp.live.core.play.monitor.callback.IMemberChangeCallback;
import com.nd.sdp.live.core.play.presenter.ILiveMemberContract;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class LiveMemberPresenter implements ILiveMemberContract.Presenter, IMemberChangeCallback {
	private String TAG = getClass().getSimpleName();
	private ILiveMemberContract.View callback;
	private MemberMonitor memberMonitor;
	private Activity act;

	public LiveMemberPresenter(ILiveMemberContract.View view, Activity act) {
		this.callback = view;
		this.act = act;
		memberMonitor = new MemberMonitor(this);
	}

	@Override
	public void requestRoomMemberAccount(String bid, final boolean isDebug) {
		ChatRoomAccountDao chatRoomAccountDao = new ChatRoomAccountDao();
		chatRoomAccountDao.getObservalble0(bid).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Integer>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (callback != null && callback.canOperateView()) {
							callback.refreshChatRoomAccount(null, isDebug, new BaseException(e.getMessage()));
							// On failure the member number still falls back to 1 so the view keeps
							// a usable value.
							callback.setChatRoomMemberNum(1);
						}
						onCompleted();
					}

					@Override
					public void onNext(Integer count) {
						if (callback != null && callback.canOperateView()) {
							// A reported count of 0 or less is raised to 1, so e.g. 0 becomes the
							// translated text for 1 and member number 1.
							if (count < 1) {
								count = 1;
							}
							callback.refreshChatRoomAccount(SmartLiveChatUtils.INSTANCE.translate(act, count), isDebug, null);
							callback.setChatRoomMemberNum(count);
						}
						onCompleted();
					}
				});
	}

	@Override
	public void startRoomMemberAccountPolling(String bid) {
		memberMonitor.startAccountTimer(bid);
	}

	@Override
	public void destroy() {
		if (memberMonitor != null) {
			memberMonitor.stopAccountTimer();
		}
	}

	@Override
	public void onMemberChange(int count) {
		if (callback != null && callback.canOperateView()) {
			// This path uses the overload without isDebug; a count of 0 or below is reported as an
			// error instead of being clamped, though the member number still becomes 1.
			if (count > 0) {
				callback.refreshChatRoomAccount(SmartLiveChatUtils.INSTANCE.translate(act, count), null);
				callback.setChatRoomMemberNum(count);
			} else {
				callback.refreshChatRoomAccount(null, new BaseException("member sum error..."));
				callback.setChatRoomMemberNum(1);
			}
		}
	}
}
