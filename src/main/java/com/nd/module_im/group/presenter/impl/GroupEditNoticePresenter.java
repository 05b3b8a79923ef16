/*
 * Shows and publishes a group's notice. get reads the local group, asks it for a page of notices,
 * and shows the first item's text. It shows an empty string when there is no group, no result or
 * an empty list. modify posts the content as a new notice and shows the returned notice's text, or
 * the content itself when nothing comes back. Both run on the network scheduler, report on the
 * main thread, and turn failures into toasts. A new call cancels the earlier call of the same
 * kind, and cannelAll cancels both.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;

import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 群公告：显示最新一条公告，修改时发布新公告
 */
public class GroupEditNoticePresenter implements IGroupMessagePresenter {

    private final Context mContext;
    private final View mView;
    private final long mGroupId;
    /**
     * A get and a modify can run at the same time; each field is replaced only by a call of its
     * own kind.
     */
    private Subscription mGetSub;
    private Subscription mModifySub;

    public GroupEditNoticePresenter(Context context, View view, long groupId) {
        mContext = context;
        mView = view;
        mGroupId = groupId;
    }

    @Override
    public void get() {
        // Cancelling the previous get keeps an older reply from reaching the view after a newer
        // request.
        if (mGetSub != null) {
            mGetSub.unsubscribe();
        }
        mGetSub = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
                    // A missing group gives a null result instead of throwing, so the chain below
                    // ends in "" rather than the error toast.
                    ResultGetGroupNoticeList result = group == null ? null : group.getNoticebyPage(0, 1);
                    List<GroupNotice> notices = result == null ? null : result.getItems();
                    // Only item 0 of the returned list is shown. A null or empty list shows "",
                    // for example when the group has no notices yet.
                    subscriber.onNext(notices == null || notices.isEmpty() ? "" : notices.get(0).getNotice());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String notice) {
                        mView.onGetSuccess(notice);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.toast(GroupExceptionUtil.getExceptionMessage(throwable, R.string.im_chat_fetch_group_detail_failed));
                    }
                });
    }

    @Override
    public void modify(final String content) {
        if (mModifySub != null) {
            mModifySub.unsubscribe();
        }
        mModifySub = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // If the local group is null, postNotice throws inside the try and the user
                    // sees the publish-failed toast.
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
                    GroupNotice notice = group.postNotice(content);
                    // When postNotice returns null, the submitted text is echoed. For example,
                    // posting "meeting at 3" shows "meeting at 3".
                    subscriber.onNext(notice == null ? content : notice.getNotice());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String notice) {
                        mView.onModifySuccess(notice);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Publishing uses its own failure string; reading uses the fetch-detail
                        // string.
                        mView.toast(GroupExceptionUtil.getExceptionMessage(throwable, R.string.im_chat_group_notice_publish_failed));
                    }
                });
    }

    @Override
    public void cannelAll() {
        // Unsubscribing a subscription that has already finished does nothing, so cannelAll can be
        // called at any time.
        if (mGetSub != null) {
            mGetSub.unsubscribe();
        }
        if (mModifySub != null) {
            mModifySub.unsubscribe();
        }
    }
}
