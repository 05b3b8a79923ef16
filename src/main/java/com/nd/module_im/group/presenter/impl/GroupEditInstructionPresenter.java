/*
 * Reads and edits a group's introduction, which is the introduction entry of the group detail map.
 * get loads the group through the SDK's group observable and shows that entry, or an empty string
 * when the group, detail or entry is missing. modify submits the new text as a detail change and
 * shows the text that comes back. Both run on the network scheduler, deliver on the main thread,
 * and turn failures into toasts. Each kind keeps its own subscription, so a new call cancels only
 * the earlier call of the same kind. cannelAll cancels both.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 群介绍：从群详情读出，修改时提交群详情的 introduction
 */
public class GroupEditInstructionPresenter implements IGroupMessagePresenter {

    /**
     * The same key is used to read the detail and to build the modify parameter, so both sides
     * address the same entry.
     */
    private static final String KEY_INTRODUCTION = "introduction";

    private final Context mContext;
    private final View mView;
    private final long mGroupId;
    /**
     * Separate subscriptions for get and modify let one of each be in flight at once.
     */
    private Subscription mGetSub;
    private Subscription mModifySub;

    public GroupEditInstructionPresenter(Context context, View view, long groupId) {
        mContext = context;
        mView = view;
        mGroupId = groupId;
    }

    @Override
    public void get() {
        // Cancelling the earlier get means only the latest request reaches the view, so a slow
        // earlier reply cannot overwrite it.
        if (mGetSub != null) {
            mGetSub.unsubscribe();
        }
        mGetSub = _IMManager.instance.getMyGroups().getGroupObservable(mGroupId)
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Group>() {
                    @Override
                    public void call(Group group) {
                        Map<String, Object> detail = group == null ? null : group.getGroupDetail();
                        Object intro = detail == null ? null : detail.get(KEY_INTRODUCTION);
                        // The view never receives null: a missing value becomes "", and any other
                        // value goes through String.valueOf. For example, a detail of
                        // {introduction=123} shows "123".
                        mView.onGetSuccess(intro == null ? "" : String.valueOf(intro));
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
                    // Reads the group from the local store. If it is null, the call on the next
                    // lines throws inside the try and the user sees the modify-failed toast.
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
                    Map<String, Object> param = new HashMap<>();
                    param.put(KEY_INTRODUCTION, content);
                    Map<String, Object> detail = group.modifyGroupDetail(param);
                    Object intro = detail == null ? null : detail.get(KEY_INTRODUCTION);
                    // If the returned detail lacks the entry, the submitted text is shown. For
                    // example, modifying to "hello" with a null result shows "hello".
                    subscriber.onNext(intro == null ? content : String.valueOf(intro));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String intro) {
                        mView.onModifySuccess(intro);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Uses the introduction-specific failure string, which differs from the
                        // fetch-detail string used by get.
                        mView.toast(GroupExceptionUtil.getExceptionMessage(throwable, R.string.im_chat_modify_group_introduction_failed));
                    }
                });
    }

    @Override
    public void cannelAll() {
        // Unsubscribing leaves the fields set; a later get or modify unsubscribes them again,
        // which does nothing on an already cancelled subscription.
        if (mGetSub != null) {
            mGetSub.unsubscribe();
        }
        if (mModifySub != null) {
            mModifySub.unsubscribe();
        }
    }
}
