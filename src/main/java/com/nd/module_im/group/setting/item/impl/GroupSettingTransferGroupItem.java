/*
 * Transfers group ownership to a member picked in a separate screen. A click starts the member
 * chooser for a result with request code 4097. When onActivityResult gets an OK result for that
 * code with a chosen uid, transferGroup calls the SDK on the network scheduler with a pending
 * indicator shown. On success it shows a toast and notifies the item callback. Failures show an
 * error toast.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.group.activity.GroupMemberChooseActivity;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.callback.GroupSettingOperateCallback;
import com.nd.module_im.group.setting.callback.IOnItemOperateCallback;
import com.nd.module_im.group.setting.item.GroupSettingItem;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

@Keep
public class GroupSettingTransferGroupItem extends GroupSettingItem implements GroupSettingOperateCallback {

    /**
     * Holds the running transfer so destroy() can cancel it.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Optional listener that is told when the transfer succeeds; null means nobody is notified.
     */
    private IOnItemOperateCallback mOnItemOperateCallback;

    public GroupSettingTransferGroupItem(Activity activity, IOnItemOperateCallback onItemOperateCallback) {
        super(activity);
        mOnItemOperateCallback = onItemOperateCallback;
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_transfer_group);
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_1","转让群");
        // 4097 must match the case in onActivityResult, or the chosen member is never handled.
        GroupMemberChooseActivity.startActivity(mActivity, mGroupId, 4097, 12);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 4097 with RESULT_OK and a RESULT_KEY_UID extra leads to a transfer;
        // any other result is ignored.
        switch (requestCode) {
            case 4097:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle.containsKey("RESULT_KEY_UID")) {
                        String uid = bundle.getString("RESULT_KEY_UID");
                        transferGroup(uid);
                    }
                }
                break;
        }
    }

    private void transferGroup(String uid) {
        // The indicator is hidden in onCompleted or onError.
        showPending(R.string.im_chat_dealing);

        mCompositeSubscription.add(
                rx.Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        boolean result = false;
                        try {
                            Log.e("timecost","start:" + System.currentTimeMillis());
                                // The group is looked up through ContactSdkUtil; if it is not
                                // found, result stays false and the failure path is taken.
                                final Group g = ContactSdkUtil.getGroupByGid(mGroupId);
                                if(g != null){
                                    // A false return and a ResourceException are both sent to
                                    // onError, so both lead to the failure toast.
                                    result = g.transferGroupOwner(uid);
                                }
                                if (!result) {
                                    subscriber.onError(new Throwable());
                                }
                        } catch (ResourceException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                        Log.e("timecost","trans ok:" + System.currentTimeMillis());
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean result) {
                                handleTransferResult(result);
                            }

                            @Override
                            public void onCompleted() {
                                dismissPending();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                dismissPending();
                                // An SDK exception message is shown when GroupExceptionUtil finds
                                // one, and the transfer-failed string otherwise.
                                String errorMsg = GroupExceptionUtil.getExceptionMessage(throwable, R.string.im_chat_transfer_group_failed);
                                toast(errorMsg);
                            }

                            private void handleTransferResult(Boolean result) {
                                toast(R.string.im_chat_transfer_group_successfully);
                                if(mOnItemOperateCallback != null){
                                    Log.e("timecost","onOperateSuccess ok:" + System.currentTimeMillis());
                                    // The host gets this item as the argument, so it can tell
                                    // which setting changed and refresh that part of its state.
                                    mOnItemOperateCallback.onOperateSuccess(GroupSettingTransferGroupItem.this);
                                }
                            }
                        })
        );
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cancels an unfinished transfer so its callbacks cannot run after the item is destroyed.
        mCompositeSubscription.clear();
    }
}
