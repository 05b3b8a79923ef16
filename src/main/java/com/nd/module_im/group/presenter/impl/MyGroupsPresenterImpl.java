/*
 * Loads the user's groups as plain Group objects and passes them to the view. The list holds
 * either every joined group or only groups that have a recent conversation. Both loads read SDK
 * data on the IO scheduler and deliver to mView on the Android main thread. Each load keeps its
 * own subscription, so a repeat request cancels the older one. quit must be called when the view
 * goes away to stop pending deliveries.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter.IMyGroupsPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MyGroupsPresenterImpl implements IMyGroupsPresenter {

    private IMyGroupsView mView;

    /**
     * Held only to cancel an in-flight load of that kind. It is null until the first request,
     * which is why every use is null-checked.
     */
    private Subscription mGetMyGroupListSub;
    private Subscription mGetRecentGroupListSub;

    public MyGroupsPresenterImpl(IMyGroupsView view) {
        mView = view;
    }

    @Override
    public void getMyGroupsList() {
        if (mGetMyGroupListSub != null) {
            mGetMyGroupListSub.unsubscribe();
        }
        mGetMyGroupListSub = Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                // The SDK's list is handed to the view as returned, with no filtering here.
                List<Group> groups = _IMManager.instance.getMyGroups().getGroupList();
                subscriber.onNext(groups);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Group>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are printed only. setMyGroupsData is not called, so the view
                        // keeps its previous list.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<Group> result) {
                        mView.setMyGroupsData(result);
                    }
                });

    }

    @Override
    public void getRecentGroupList() {
        if (mGetRecentGroupListSub != null) {
            mGetRecentGroupListSub.unsubscribe();
        }
        mGetRecentGroupListSub = Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                // The chatter URI of each group conversation is parsed as the gid and looked up in
                // the local store. For example, a conversation for gid 1001 whose group is not in
                // the local store is logged and skipped.
                List<IConversation> conversationList = _IMManager.instance.getAllConversations();
                List<Group> groups = new ArrayList<>();
                for (IConversation conv : conversationList) {
                    if (conv.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue()) {
                        long gid = StringUtils.getLong(conv.getChatterURI());
                        Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
                        if (group != null) {
                            groups.add(group);
                        } else {
                            Logger.e("getRecentGroupList ", "group not exist when conv has it " + gid);
                        }
                    }
                }

                // An empty conversation list still produces a call with an empty list.
                subscriber.onNext(groups);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Group>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<Group> result) {
                        mView.setMyGroupsData(result);
                    }
                });
    }


    @Override
    public void quit() {
        // Both checks cover quit being called before either load was ever requested.
        if (mGetMyGroupListSub != null) {
            mGetMyGroupListSub.unsubscribe();
        }
        if (mGetRecentGroupListSub != null) {
            mGetRecentGroupListSub.unsubscribe();
        }
    }

}
