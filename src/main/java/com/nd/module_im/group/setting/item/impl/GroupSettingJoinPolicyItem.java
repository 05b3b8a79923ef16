/*
 * Shows and edits the group's join-request policy. initData reads the GroupJoinRequestPolicy
 * stored under request_policy in the detail map and keeps it in mGroupJoinRequestPolicy. When
 * CompPage_GroupDetail reports advanced verification, the row shows no text. In that mode a tap
 * opens GroupJoinSettingActivity with the stored policy, and an OK result switches the stored
 * policy to NEW_POLICY_NEED. Otherwise the row shows a policy description, and a tap opens a
 * three-choice dialog whose pick is sent to the server; the server's returned value then redraws
 * the row. destroy clears outstanding requests.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupJoinSettingActivity;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.callback.GroupSettingCallback;
import com.nd.module_im.group.setting.item.GroupSettingTextItem;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.Map;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 申请加群策略
 */
public class GroupSettingJoinPolicyItem extends GroupSettingTextItem implements GroupSettingCallback {

    /**
     * Last known policy: handed to the advanced settings screen, and replaced both by server
     * replies and by an OK result from that screen.
     */
    private GroupJoinRequestPolicy mGroupJoinRequestPolicy;

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public GroupSettingJoinPolicyItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_join_policy);
        setRequestJoinPolicy((GroupJoinRequestPolicy) mDetail.get("request_policy"));
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "请求加入群策略");
        //是否使用新版的入群验证管理
        if (CompPage_GroupDetail.isUseAdvancedGroupVerification()) {
            // 4099 is the code onActivityResult checks, so the two values must stay equal or the
            // OK result is never recorded.
            GroupJoinSettingActivity.start(mActivity, mGroupId,
                    mGroupJoinRequestPolicy, 4099);
        } else {
            // The order of these strings fixes the indexes handled below: 0 is automatic grant, 1
            // is manager approval, 2 is reject.
            String[] arrays = new String[]{mContext.getString(R.string.im_chat_agree_to_join),
                    mContext.getString(R.string.im_chat_administrator_grant),
                    mContext.getString(R.string.im_chat_reject_request)};
            new MaterialDialog.Builder(mContext)
                    .title(R.string.im_chat_group_join_policy)
                    .items(arrays)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                            // Each branch overwrites this default; any index other than 0 or 1,
                            // such as the third entry's 2, ends up as AUTOMATIC_REJECT.
                            GroupJoinRequestPolicy policy = GroupJoinRequestPolicy.AUTOMATIC_REJECT;
                            switch (i) {
                                case 0:
                                    EventAspect.triggerEvent("IM_group_set_2", "同意加入");
                                    policy = GroupJoinRequestPolicy.AUTOMATIC_GRANT;
                                    break;
                                case 1:
                                    EventAspect.triggerEvent("IM_group_set_2", "管理员审批");
                                    policy = GroupJoinRequestPolicy.MANUAL_GRANT;
                                    break;
                                default:
                                    EventAspect.triggerEvent("IM_group_set_2", "拒绝请求");
                                    policy = GroupJoinRequestPolicy.AUTOMATIC_REJECT;
                                    break;
                            }
                            modifyJoinPolicy(policy);
                        }
                    })
                    .show();
        }
    }

    private void modifyJoinPolicy(final GroupJoinRequestPolicy policy) {
        // The policy goes to the server as its numeric value in string form under request_policy,
        // and the reply is handled on the main thread.
        mCompositeSubscription.add(MyGroups.INSTANCE.
                getModificationObservable(mGroupId,
                        "request_policy", String.valueOf(policy.getValue()))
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
                                R.string.im_chat_group_modify_request_policy_failed);
                        toast(errorStr);
                    }

                    @Override
                    public void onNext(Map<String, Object> map) {
                        toast(R.string.im_chat_modify_success);
                        GroupJoinRequestPolicy policy =
                                GroupJoinRequestPolicy.forValue((int) map.get("request_policy"));
                        setRequestJoinPolicy(policy);
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4099:
                // Only an OK result changes the stored policy; a cancelled screen leaves the
                // stored policy as it was.
                if (resultCode == Activity.RESULT_OK) {
                    //入群设置保存后，改用新版验证策略
                    mGroupJoinRequestPolicy = GroupJoinRequestPolicy.NEW_POLICY_NEED;
                }
                break;
            default:
                break;
        }
    }

    private void setRequestJoinPolicy(GroupJoinRequestPolicy requestPolicy) {
        // Stored in every mode, so the advanced screen receives the current policy even though the
        // row shows no text for it.
        mGroupJoinRequestPolicy = requestPolicy;
        //请求加入群组策略
        if (CompPage_GroupDetail.isUseAdvancedGroupVerification()) {
            // In advanced mode the policy is edited on its own screen, so the row carries no
            // summary text.
            mTvText.setText("");
        } else {
            String str = GroupUtil.getGroupJoinPolicyString(requestPolicy, mContext);
            mTvText.setText(str);
        }
    }


    @Override
    public void destroy() {
        super.destroy();
        mCompositeSubscription.clear();
    }
}
