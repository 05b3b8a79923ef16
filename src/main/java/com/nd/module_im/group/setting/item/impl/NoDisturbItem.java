/*
 * Switch row that mutes notifications for the group's conversation. initData registers this row as
 * a NoDisturbManager observer and, if the group has a conversation, shows its local mute state.
 * Toggling calls setNoDisturb on the network scheduler with a ten-second timeout and shows the
 * result on the main thread. On failure it shows a toast and flips the switch back. Changes made
 * elsewhere arrive through onNoDisturbStatusChanged and are applied only for the conversation id
 * cached in initData. destroy cancels the request and unregisters the observer.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.SwitchSettingItem;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 消息免打扰
 */
public class NoDisturbItem extends SwitchSettingItem implements INoDisturbObserver {

	private CompositeSubscription subscriptions = new CompositeSubscription();
	/**
	 * Set in initData; it stays null when the group has no conversation, and status callbacks are
	 * then ignored.
	 */
	private String conversationId;

	public NoDisturbItem(Activity activity) {
		super(activity);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void initData() {
		mTvLabel.setText(R.string.im_chat_friend_detail_no_disturb);

		// 首先显示本地的状态
		NoDisturbManager.INSTANCE.addNoDisturbObserver(this);
		IConversation conversation = _IMManager.instance.getConversation(String.valueOf(mGroupId), EntityGroupType.GROUP);
		if (conversation != null) {
			conversationId = conversation.getConversationId();
			boolean isNoDisturb = ConversationUtils.isNoDisturb(conversationId);
			showNoDisturbState(isNoDisturb);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		updateNoDisturb(isChecked);
	}

	/**
	 * 修改会话免打扰
	 *
	 * @param noDisturb 是否免打扰
	 */
	private void updateNoDisturb(final boolean noDisturb) {
		showPending(R.string.im_chat_friend_detail_setting_no_disturb);
		Subscription subscription = Observable
				.create(new Observable.OnSubscribe<Boolean>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void call(Subscriber<? super Boolean> subscriber) {
						// The conversation is looked up again inside the task. Both a missing
						// conversation and a false return from setNoDisturb end in onError with a
						// bare Throwable, which the error action turns into a toast and a revert.
						IConversation iConversation = _IMManager.instance.getConversation(String.valueOf(mGroupId), EntityGroupType.GROUP);
						if (iConversation == null) {
							subscriber.onError(new Throwable());
							return;
						}

						String conversationId = iConversation.getConversationId();
						boolean success = NoDisturbManager.INSTANCE.setNoDisturb(conversationId, noDisturb);
						if (!success) {
							subscriber.onError(new Throwable());
							return;
						}
						subscriber.onNext(noDisturb);
						subscriber.onCompleted();
					}
				})
				.timeout(10L, TimeUnit.SECONDS)
				.subscribeOn(ImComExecutor.getInstance().getNetScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Boolean>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void call(Boolean aBoolean) {
						// On success the requested value is shown; it equals the switch's current
						// state, so this mainly fires the analytics event and resets the switch
						// from code.
						showResult(aBoolean);
					}

					private void showResult(boolean isNoDisturb) {
						showNoDisturbState(isNoDisturb);
					}
				}, new Action1<Throwable>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void call(Throwable throwable) {
						handleError(throwable);
					}

					private void handleError(Throwable throwable) {
						// The switch is reverted because it already shows the user's choice, which
						// did not take effect.
						dismissPending();
						toast(R.string.im_chat_friend_detail_setting_no_disturb_fail);
						revertNoDisturbCheck();
					}
				}, new Action0() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void call() {
						dismissPending();
					}
				});
		subscriptions.add(subscription);
	}

	/**
	 * 显示免打扰状态
	 *
	 * @param isNoDisturb 是否免打扰
	 */
	private void showNoDisturbState(boolean isNoDisturb) {
		// The analytics label follows the state being shown, so it also fires when the state is
		// loaded or changed elsewhere.
		if (isNoDisturb) {
			EventAspect.triggerEvent("IM_group_set_2", "消息免打扰—关到开");
		} else {
			EventAspect.triggerEvent("IM_group_set_2", "消息免打扰—开到关");
		}
		mSwitch.setCheckedFromCode(isNoDisturb);
	}

	/**
	 * 恢复原先状态
	 */
	private void revertNoDisturbCheck() {
		// Correct only while the switch still holds the user's failed choice; inverting it
		// restores the previous value.
		mSwitch.setCheckedFromCode(!mSwitch.isChecked());
	}

	@Override
	public void onNoDisturbStatusChanged(String convId, boolean isNoDisturb) {
		// The null check guards equals; while conversationId is null, no non-null convId matches,
		// so nothing is applied.
		if (convId != null && convId.equals(conversationId)) {
			showNoDisturbState(isNoDisturb);
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		subscriptions.clear();
		// Unregistering stops status changes from reaching this row after destroy.
		NoDisturbManager.INSTANCE.removeNoDisturbObserver(this);
	}

}
