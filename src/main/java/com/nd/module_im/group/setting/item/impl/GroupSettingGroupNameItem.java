/*
 * A settings row showing the group's name. When the row is operable, a click opens a text input
 * dialog prefilled with the current name and sends a changed name to the group server. The edit
 * runs as an Rx chain: the request goes out on the network scheduler, its result is handled on the
 * main thread, and a pending indicator covers the wait. Each chain is held in one composite
 * subscription, so destroy can drop a request still in flight.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.item.GroupSettingTextItem;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群名称：显示群名，可编辑时点击弹出输入框修改
 */
public class GroupSettingGroupNameItem extends GroupSettingTextItem {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Mirrors the value passed to setOperable so a click can be ignored when the row is read-only.
     * It starts true, so the row is editable until told otherwise.
     */
    private boolean mOperable = true;

    public GroupSettingGroupNameItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_name);
        mTvText.setText(mGroupName);
    }

    @Override
    public void setOperable(boolean canOperate) {
        super.setOperable(canOperate);
        mOperable = canOperate;
    }

    @Override
    public void onClick(View v) {
        if (!mOperable) {
            return;
        }
        EventAspect.triggerEvent("IM_group_set_1", "修改群名称");
        new MaterialDialog.Builder(mContext)
                .title(R.string.im_chat_group_name)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(mContext.getString(R.string.im_chat_group_name_hint), mGroupName, false,
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                String name = input.toString().trim();
                                // Input is trimmed first, so an entry of only spaces counts as
                                // empty and sends nothing. An unchanged name also sends nothing:
                                // "Team " against the current "Team" is skipped.
                                if (!TextUtils.isEmpty(name) && !name.equals(mGroupName)) {
                                    modifyName(name);
                                }
                            }
                        })
                .negativeText(R.string.im_chat_cancel)
                .show();
    }

    private void modifyName(final String name) {
        // The pending indicator is dismissed in both onCompleted and onError, so it goes away
        // whether the request succeeds or fails.
        showPending(R.string.im_chat_requesting_now);
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                try {
                    // The group is read from the local cache by id. If none is cached, the call
                    // below throws and the catch passes it to onError, so the user sees the
                    // failure toast.
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
                    Map<String, Object> param = new HashMap<>();
                    param.put("gname", name);
                    // Only the gname key is put in the map, so the change request carries no other
                    // group field.
                    subscriber.onNext(group.modifyGroupDetail(param));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {
                    @Override
                    public void onCompleted() {
                        dismissPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPending();
                        toast(GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_modify_group_name_failed));
                    }

                    @Override
                    public void onNext(Map<String, Object> detail) {
                        // The cached name and the row's text change only after the server answers,
                        // so a failed request leaves the old name on both.
                        mGroupName = name;
                        mTvText.setText(name);
                    }
                }));
    }

    @Override
    public void destroy() {
        super.destroy();
        // clear unsubscribes any pending edit, so its callbacks are not delivered to a destroyed
        // row, while the composite itself stays usable.
        mSubscriptions.clear();
    }
}
