/*
 * Binds a switch to the group's invite policy: checked means all members may invite, unchecked
 * means only managers. initData sets the switch from the boolean invite_policy entry in the detail
 * map, which is true for managers only. A user toggle sends the new policy to the server through
 * MyGroups. The request runs on the network scheduler with a ten-second timeout, and results come
 * back on the main thread. Success redraws the switch from the value the server returns; failure
 * shows a message and flips the switch back. destroy clears outstanding requests.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.item.GroupSettingSwitchItem;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 邀请加群策略
 */
public class GroupSettingInvitePolicyItem extends GroupSettingSwitchItem {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public GroupSettingInvitePolicyItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_invite_policy);
        setInviteJoinPolicy((Boolean) mDetail.get("invite_policy"));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch has already moved, so its current state is the wanted one: checked sends
        // ALL_MEMBER, unchecked sends ONLY_MANAGER.
        modifyInvitePolicy(mScSwitch.isChecked() ?
                GroupInvitePolicy.ALL_MEMBER : GroupInvitePolicy.ONLY_MANAGER);
    }

    private void modifyInvitePolicy(final GroupInvitePolicy policy) {
        // The pending indicator is closed in both onCompleted and onError, so each way the request
        // ends dismisses it.
        showPending(R.string.im_chat_dealing);

        mCompositeSubscription.add(MyGroups.getInstance().
                getModificationObservable(mGroupId,
                        "invite_policy", String.valueOf(policy.getValue()))
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {
                    @Override
                    public void onCompleted() {
                        dismissPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPending();
                        String errorStr = GroupExceptionUtil.getExceptionMessage(e,
                                R.string.im_chat_group_modify_invite_policy_failed);
                        toast(errorStr);
                        // Restores the switch to where it was before the user's toggle, since the
                        // server kept the old policy.
                        reverseInviteCheck();
                    }

                    @Override
                    public void onNext(Map<String, Object> map) {
                        toast(R.string.im_chat_modify_success);
                        // The server's reply, not the requested value, decides the shown state:
                        // the switch ends up on unless the returned policy is ONLY_MANAGER.
                        int value = (Integer)map.get("invite_policy");
                        setInviteJoinPolicy(GroupInvitePolicy.forValue(value) == GroupInvitePolicy.ONLY_MANAGER);
                    }
                }));
    }

    private void reverseInviteCheck() {
        mScSwitch.setCheckedFromCode(!mScSwitch.isChecked());
    }

    /**
     * 设置群邀请加入策略按钮状态
     *
     * @param isOnlyManager 只允许管理员添加成员，是-true，否-false
     */
    private void setInviteJoinPolicy(Boolean isOnlyManager) {
        // Inverted because the parameter means managers only: true gives an unchecked switch. The
        // event that follows reports the resulting state.
        mScSwitch.setCheckedFromCode(!isOnlyManager);
        if(mScSwitch.isChecked()){
            EventAspect.triggerEvent("IM_group_set_2","允许所有人添加成员—关到开");
        }else{
            EventAspect.triggerEvent("IM_group_set_2","允许所有人添加成员—开到关");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        mCompositeSubscription.clear();
    }
}
