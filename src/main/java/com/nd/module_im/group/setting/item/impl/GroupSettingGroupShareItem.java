/*
 * Shows the group-share row and opens group share for this group. Title suppliers are found once
 * per class load through the annotation service loader. The first supplier that accepts the group
 * id names the row, and the default string is used otherwise. A click checks that a group
 * conversation exists, loads the local group on the IO scheduler and opens group share with its
 * gid on the main thread.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.im.groupshareapi.IGroupShareTitleSupplier;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.GroupSettingItem;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 群共享
 */
@Keep
public class GroupSettingGroupShareItem extends GroupSettingItem {

    /**
     * Filled once in the static block and shared by all instances; it is only read afterwards.
     */
    private final static List<IGroupShareTitleSupplier> mSuppliers = new ArrayList<>();

    // Collect the registered title suppliers
    static {
        // The loader's iterator and each entry are null-checked, so a missing or empty
        // registration simply leaves the list empty.
        Iterator<IGroupShareTitleSupplier> iterator = AnnotationServiceLoader.load(IGroupShareTitleSupplier.class).iterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                IGroupShareTitleSupplier provider = iterator.next();
                if (provider != null) {
                    mSuppliers.add(provider);
                }
            }
        }
    }

    @Nullable
    private String getTitle(long gid, @NonNull Context context) {
        if (mSuppliers.isEmpty()) {
            return context.getString(R.string.im_chat_group_share);
        }
        for (IGroupShareTitleSupplier supplier : mSuppliers) {
            if (supplier.isValid(gid)) {
                return supplier.getTitle(context);
            }
        }

        return context.getString(R.string.im_chat_group_share);
    }

    public GroupSettingGroupShareItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        String title = getTitle(mGroupId, mContext);
        // A supplier may return null or an empty title, and in that case the default string is
        // shown instead.
        if (TextUtils.isEmpty(title)) {
            mTvLabel.setText(R.string.im_chat_group_share);
        } else {
            mTvLabel.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_1","群共享");
        // Without a group conversation the click does nothing.
        IConversation conversation= _IMManager.instance.getConversation( String.valueOf(mGroupId), EntityGroupType.GROUP);
        if (conversation!=null) {
            conversation.getConversationId();
            rx.Observable.create(new Observable.OnSubscribe<Group>() {
                @Override
                public void call(Subscriber<? super Group> subscriber) {
                    try {
                        // The group is read from local data only; a null result is passed through
                        // and filtered in navigateToGroupShare.
                        subscriber.onNext(MyGroups.INSTANCE.getLocalGroupByGid(mGroupId));
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            })
                    .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Group>() {
                        @Override
                        public void onNext(Group group) {
                            navigateToGroupShare(group);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        // Load errors are dropped silently, so a failed lookup leaves the user on
                        // the settings screen with no message.
                        @Override
                        public void onError(Throwable e) {
                        }

                        void navigateToGroupShare(Group group) {
                            // A group that is not found locally produces no navigation.
                            if (group != null) {
                                GroupManager.getInstance().goToGroupShare(group.getGid());
                            }
                        }
                    });
        }
    }
}
