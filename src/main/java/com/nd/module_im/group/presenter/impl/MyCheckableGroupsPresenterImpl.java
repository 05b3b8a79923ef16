/*
 * Loads the user's groups for a selectable list and hands them to the view as CheckableGroupItem
 * rows. The list holds either all joined groups or only groups that appear in recent
 * conversations. Each load reads SDK data on the IO scheduler, converts it with the base class's
 * getCheckableGroupInfo, and delivers the result to mView on the Android main thread. The mode,
 * initial selection and add-new-task flag go to BaseSelGroupPresenter. quit cancels both pending
 * loads.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.bean.CheckableGroupItem;
import com.nd.module_im.group.presenter.ICheckableMyGroupsPresenter;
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

/**
 * 我的群组 presenter实现
 * @see ICheckableMyGroupsPresenter
 */
public class MyCheckableGroupsPresenterImpl extends BaseSelGroupPresenter implements ICheckableMyGroupsPresenter {

    private IMyGroupsView mView;

    /**
     * One subscription per load kind. A new request of the same kind cancels the previous one, so
     * a slower earlier load cannot overwrite newer data in the view.
     */
    private Subscription mGetMyGroupListSub;
    private Subscription mGetRecentGroupListSub;

    public MyCheckableGroupsPresenterImpl(IMyGroupsView view, int mode, String initialSelectedList, boolean isShowAddNewTask) {
        super(mode, initialSelectedList, isShowAddNewTask);
        mView = view;
    }

    @Override
    public void getMyGroupsList() {
        if (mGetMyGroupListSub != null) {
            mGetMyGroupListSub.unsubscribe();
        }
        mGetMyGroupListSub = Observable.create(new Observable.OnSubscribe<List<CheckableGroupItem>>() {
            @Override
            public void call(Subscriber<? super List<CheckableGroupItem>> subscriber) {
                // Runs on the IO scheduler. The result is converted before switching threads, so
                // the main thread only sets data.
                List<Group> groups = _IMManager.instance.getMyGroups().getGroupList();
                subscriber.onNext(getCheckableGroupInfo(groups));
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CheckableGroupItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed; the view keeps whatever it showed before.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<CheckableGroupItem> checkableGroupItems) {
                        mView.setMyGroupsData(checkableGroupItems);
                    }
                });

    }

    @Override
    public void getRecentGroupList() {
        if (mGetRecentGroupListSub != null) {
            mGetRecentGroupListSub.unsubscribe();
        }
        mGetRecentGroupListSub = Observable.create(new Observable.OnSubscribe<List<CheckableGroupItem>>() {
            @Override
            public void call(Subscriber<? super List<CheckableGroupItem>> subscriber) {
                // Recent groups come from conversations, and only group-type ones count. The
                // conversation's chatter URI is read as the gid. A conversation whose group is
                // missing from the local store is logged and left out, so the list can be shorter
                // than the number of group conversations.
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

                // Order follows getAllConversations, and an empty list is still delivered to the
                // view.
                subscriber.onNext(getCheckableGroupInfo(groups));
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CheckableGroupItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<CheckableGroupItem> checkableGroupItems) {
                        mView.setMyGroupsData(checkableGroupItems);
                    }
                });
    }


    /**
     * Call this when the screen goes away so neither load delivers to mView afterwards. Calling it
     * twice is harmless, since unsubscribing again has no effect.
     */
    @Override
    public void quit() {
        if (mGetMyGroupListSub != null) {
            mGetMyGroupListSub.unsubscribe();
        }
        if (mGetRecentGroupListSub != null) {
            mGetRecentGroupListSub.unsubscribe();
        }
    }

}
