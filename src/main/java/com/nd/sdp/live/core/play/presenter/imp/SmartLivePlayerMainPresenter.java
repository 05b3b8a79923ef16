/*
 * Decides through two RBAC permission checks which flags the chat fragment is created with, then
 * asks the view to create it. Both checks run on the IO scheduler, are combined by zip and are
 * retried under the Retry policy before any error reaches the handler. The subscription is kept so
 * destroy can cancel a pending check and detach the view, after which no fragment is created.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Pair;

import com.nd.sdp.live.core.play.presenter.ISmartLivePlayerMainContract;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.host.core.alarm.dao.Retry;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class SmartLivePlayerMainPresenter implements ISmartLivePlayerMainContract.Presenter {
	private String TAG = getClass().getSimpleName();
	private ISmartLivePlayerMainContract.View callback;
	private Subscription subscription;

	public SmartLivePlayerMainPresenter(ISmartLivePlayerMainContract.View callback) {
		this.callback = callback;
	}

	@Override
	public void rbacChatFragment(final Bundle savedInstanceState) {
		Observable<Boolean> setTalkRbac = RbacFactory.Instance.check("close_send_message");
		Observable<Boolean> isTalkRbac = RbacFactory.Instance.check("close_receive_message");

		// zip emits only when both checks have produced a value, pairing the close_send_message
		// result first and the close_receive_message result second.
		subscription = Observable.zip(setTalkRbac, isTalkRbac, new Func2<Boolean, Boolean, Pair<Boolean, Boolean>>() {
			@RequiresApi(api = Build.VERSION_CODES.ECLAIR)
			@Override
			public Pair<Boolean, Boolean> call(Boolean aBoolean, Boolean aBoolean2) {
				return new Pair<>(aBoolean, aBoolean2);
			}
		}).retry(new Retry(3))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Pair<Boolean, Boolean>>() {
					@Override
					public void call(Pair<Boolean, Boolean> booleanBooleanPair) {
						// Pair needs API level 5, matching the RequiresApi annotation above; below
						// that level the fragment is not created.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
							RbacFactory.Instance.log("rbacChatFragment " + booleanBooleanPair.first + "--" + booleanBooleanPair.second);
							if (callback != null) {
								callback.onCreateChatFragment(savedInstanceState, booleanBooleanPair.first, booleanBooleanPair.second);
							}
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						RbacFactory.Instance.log("rbacChatFragment " + (throwable != null ? throwable.getMessage() : ""));
						if(callback!=null){
							// If the checks still fail after retrying, the chat fragment is
							// created with both flags false.
							callback.onCreateChatFragment(savedInstanceState, false, false);
						}
					}
				});

	}

	@Override
	public void destroy() {
		if (subscription != null) {
			subscription.unsubscribe();
			subscription = null;
		}
		callback = null;

	}
}
