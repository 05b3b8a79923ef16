/*
 * Switch row controlling who may invite new members. The switch is on when every member may invite
 * and off when only managers may, so it always shows the inverse of the only-manager flag.
 * Toggling sends the new value through MyGroups on the network scheduler with a ten-second
 * timeout, and the result is handled on the main thread. On success the switch is set from the
 * server's response. On failure a message is shown and the switch is flipped back. A pending
 * indicator covers the request and is dismissed on completion or error.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.item.SwitchSettingItem;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 邀请策略
 */
public class InvitePolicyItem extends SwitchSettingItem {

	private CompositeSubscription subscriptions = new CompositeSubscription();

	public InvitePolicyItem(Activity activity) {
		super(activity);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void initData() {
		mTvLabel.setText(R.string.im_chat_group_invite_policy);
		// The detail value is cast to Boolean and handed unchanged to applyCheckedState, which
		// inverts it for the switch.
		boolean isAllMember = (Boolean) mDetail.get("invite_policy");
		applyCheckedState(isAllMember);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 保存新策略
		GroupInvitePolicy policy = mSwitch.isChecked() ?
				GroupInvitePolicy.ALL_MEMBER : GroupInvitePolicy.ONLY_MANAGER;
		updateInvitePolicy(policy);
	}

	/**
	 * 修改群邀请策略
	 *
	 * @param policy 群邀请策略
	 */
	private void updateInvitePolicy(GroupInvitePolicy policy) {
		showPending(R.string.im_chat_dealing);
		Subscription subscription = MyGroups.getInstance()
				.getModificationObservable(mGroupId, "invite_policy",
						String.valueOf(policy.getValue()))
				.timeout(10L, TimeUnit.SECONDS)
				.subscribeOn(ImComExecutor.getInstance().getNetScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Object>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onCompleted() {
						dismissPending();
					}

					@Override
					public void onError(Throwable e) {
						dismissPending();
						String msg = GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_group_modify_invite_policy_failed);
						toast(msg);
						// The switch has already moved to the user's choice, so a failed save must
						// flip it back to match the server.
						revertCheckedState();
					}

					@Override
					public void onNext(Object o) {
						onModified((Map<String, Object>) o);
					}

					private void onModified(Map<String, Object> response) {
						toast(R.string.im_chat_modify_success);
						int policy = (int) response.get("invite_policy");
						// A response whose invite_policy maps to ONLY_MANAGER gives
						// applyCheckedState(true), which turns the switch off; any other value
						// turns it on.
						applyCheckedState(GroupInvitePolicy.forValue(policy) == GroupInvitePolicy.ONLY_MANAGER);
					}
				});
		subscriptions.add(subscription);
	}

	/**
	 * 恢复原先状态
	 */
	private void revertCheckedState() {
		// Correct only while the switch still holds the value the user just chose; inverting it
		// restores the value it had before.
		mSwitch.setCheckedFromCode(!mSwitch.isChecked());
	}

	/**
	 * 应用选中状态
	 *
	 * @param isOnlyManager 是否只有群主或群管理员可以邀请联系人成为群成员
	 */
	private void applyCheckedState(Boolean isOnlyManager) {
		// The flag is inverted because the switch means "everyone may invite", while the argument
		// means "only managers may".
		mSwitch.setCheckedFromCode(!isOnlyManager); // Hint: 与界面显示相反

		// The analytics label is chosen from the resulting switch state, and the event fires on
		// every apply, including the initial load.
		if (mSwitch.isChecked()) {
			EventAspect.triggerEvent("IM_group_set_2", "允许所有人添加成员—关到开");
		} else {
			EventAspect.triggerEvent("IM_group_set_2", "允许所有人添加成员—开到关");
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		subscriptions.clear();
	}

}
