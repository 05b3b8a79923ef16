/*
 * Text row that shows and changes how requests to join the group are handled. initData shows the
 * policy from mDetail. onClick either opens GroupJoinSettingActivity when advanced verification is
 * enabled, or shows a three-option dialog whose choice is sent to the server. After a successful
 * save, the policy value returned by the server is displayed. The policy field tracks the last
 * shown policy and is passed to the advanced screen, and onActivityResult replaces it when that
 * screen returns RESULT_OK. In advanced mode the value text is left empty.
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
import com.nd.module_im.group.setting.callback.GroupSettingOperateCallback;
import com.nd.module_im.group.setting.item.GroupSettingTextItem;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 加群策略
 */
public class JoinPolicyItem extends GroupSettingTextItem implements GroupSettingOperateCallback {

    /**
     * Request code given to the advanced join settings screen and matched in onActivityResult to
     * recognise its result.
     */
    private static final int REQUEST_CODE_JOIN_POLICY_ADV = 0x1003;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Last policy shown, or NEW_POLICY_NEED after the advanced screen returns OK; it stays null
     * until showJoinPolicy first runs.
     */
    private GroupJoinRequestPolicy policy;

    public JoinPolicyItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_join_policy);
        // This local shadows the field; showJoinPolicy copies it into the field.
        GroupJoinRequestPolicy policy = (GroupJoinRequestPolicy) mDetail.get("request_policy");
        showJoinPolicy(policy);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "请求加入群策略");
        if (CompPage_GroupDetail.isUseAdvancedGroupVerification()) {// 高级身份验证
            // The current policy and the request code travel to the advanced screen; its outcome
            // comes back through onActivityResult.
            GroupJoinSettingActivity.start(mActivity, mGroupId, policy, REQUEST_CODE_JOIN_POLICY_ADV);
        } else {
            String[] items = {
                    mContext.getString(R.string.im_chat_agree_to_join),
                    mContext.getString(R.string.im_chat_administrator_grant),
                    mContext.getString(R.string.im_chat_reject_request),
            };

            new MaterialDialog.Builder(mContext)
                    .title(R.string.im_chat_group_join_policy)
                    .items(items)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // Positions follow the items array order: 0 is automatic grant, 1 is
                            // manager approval, and any other position, including 2, is automatic
                            // reject.
                            switch (position) {
                                case 0:
                                    EventAspect.triggerEvent("IM_group_set_2", "同意加入");
                                    updateJoinPolicy(GroupJoinRequestPolicy.AUTOMATIC_GRANT);
                                    break;
                                case 1:
                                    EventAspect.triggerEvent("IM_group_set_2", "管理员审批");
                                    updateJoinPolicy(GroupJoinRequestPolicy.MANUAL_GRANT);
                                    break;
                                default:
                                    EventAspect.triggerEvent("IM_group_set_2", "拒绝请求");
                                    updateJoinPolicy(GroupJoinRequestPolicy.AUTOMATIC_REJECT);
                                    break;
                            }

                        }
                    })
                    .show();
        }

    }

    /**
     * 修改加群策略
     *
     * @param policy 新策略
     */
    private void updateJoinPolicy(GroupJoinRequestPolicy policy) {
        // The policy's numeric value is sent as a string under "request_policy". The call runs on
        // the network scheduler and reports on the main thread so the text view can be updated.
        Subscription subscription = MyGroups.INSTANCE
                .getModificationObservable(mGroupId, "request_policy", String.valueOf(policy.getValue()))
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
                        // The message is taken from the exception, with the request-policy failure
                        // string as the fallback; the displayed policy is left as it was.
                        String msg = GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_group_modify_request_policy_failed);
                        toast(msg);
                    }

                    @Override
                    public void onNext(Object o) {
                        onModified((Map<String, Object>) o);
                    }

                    private void onModified(Map<String, Object> response) {
                        toast(R.string.im_chat_modify_success);
                        // The value echoed by the server, not the one chosen, decides what is
                        // shown; a missing key would fail when the null is unboxed to int.
                        int policy = (int) response.get("request_policy");
                        GroupJoinRequestPolicy requestPolicy = GroupJoinRequestPolicy.forValue(policy);
                        showJoinPolicy(requestPolicy);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_JOIN_POLICY_ADV:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the field changes and the text is not refreshed, so the next advanced
                    // open passes NEW_POLICY_NEED; other request codes and non-OK results are
                    // ignored.
                    policy = GroupJoinRequestPolicy.NEW_POLICY_NEED;
                }

                break;
        }
    }

    /**
     * 显示加群策略
     *
     * @param policy 加群策略
     */
    private void showJoinPolicy(GroupJoinRequestPolicy policy) {
        // The policy is stored before the mode check so the field stays current even in advanced
        // mode, where the text is cleared.
        this.policy = policy;
        if (CompPage_GroupDetail.isUseAdvancedGroupVerification()) {// 高级身份验证
            mTvText.setText("");
        } else {
            // GroupUtil maps the policy to its localized label.
            String text = GroupUtil.getGroupJoinPolicyString(policy, mContext);
            mTvText.setText(text);
        }

    }

    @Override
    public void destroy() {
        super.destroy();
        subscriptions.clear();
    }

}
