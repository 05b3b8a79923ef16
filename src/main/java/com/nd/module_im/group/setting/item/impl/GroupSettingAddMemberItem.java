/*
 * Adds members to the group behind this settings row. A click shows a progress dialog and then
 * loads the locally stored group and all of its members on the network scheduler. The result comes
 * back on the main thread and opens the member picker with the current members passed in as
 * already chosen. The join strategy decides whether picked users are invited or added directly.
 * Every pending load is held in a composite subscription, which is cleared in destroy.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.util.Pair;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.GroupJoinStrategy;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.group.invitation.MemberInvitationAction;
import com.nd.module_im.group.setting.item.GroupSettingItem;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupSettingAddMemberItem extends GroupSettingItem {

    /**
     * Holds the in-flight member load so destroy() can unsubscribe it and no callback reaches a
     * dead screen.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public GroupSettingAddMemberItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_add_group_member);
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_1","添加群成员");
        // The dialog is dismissed in onNext, onCompleted and onError, so it closes whether the
        // load succeeds or fails.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.im_chat_loading_group_member_info));
        progressDialog.show();

        // The load runs on the network scheduler no matter where subscribeOn sits in the chain,
        // and observeOn moves the callbacks to the main thread so they can touch the dialog and
        // start an activity.
        mSubscriptions.add(
                loadGroupWithMembers()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                        .subscribe(new Subscriber<Pair<Group, List<GroupMember>>>() {
                            @Override
                            public void onNext(Pair<Group, List<GroupMember>> groupListPair) {
                                handleGroupWithMembers(groupListPair);
                            }

                            private void handleGroupWithMembers(Pair<Group, List<GroupMember>> groupListPair) {
                                // The picker is started before the dialog is dismissed, so the
                                // dialog stays up until navigation has been requested.
                                startMemberSelection(groupListPair.first, groupListPair.second);
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onCompleted() {
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                throwable.printStackTrace();
                                // Any error from the load, including the ResourceException
                                // re-emitted below, ends here as a generic failure toast.
                                toast(R.string.im_chat_get_members_in_the_group_failed);
                                progressDialog.dismiss();
                            }
                        })
        );
    }

    private Observable<Pair<Group, List<GroupMember>>> loadGroupWithMembers() {
        return Observable.create(new Observable.OnSubscribe<Pair<Group, List<GroupMember>>>() {
            @Override
            public void call(Subscriber<? super Pair<Group, List<GroupMember>>> subscriber) {
                try {
                    // Both the group and its member list are read from local storage, not fetched
                    // again from the server, and the two are emitted together as one Pair.
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
                    List<GroupMember> members = group.getMembersAllFromDb();
                    subscriber.onNext(Pair.create(group, members));
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Turns the members into their URIs so the picker can mark existing members and exclude them
     * from selection.
     */
    private void startMemberSelection(Group group, List<GroupMember> existedMembers) {
        // The same 500 is used as the numeric selection cap below and as the number shown in the
        // limit-reached hint, so change the two together.
        String reachLimitHint = mContext.getString(R.string.im_chat_select_user_reach_limit, "500");
        ArrayList<String> existedUriList = new ArrayList<>();
        for (GroupMember groupMember : existedMembers) {
            existedUriList.add(groupMember.getUri());
        }
        // With the invitation strategy the picked users get an invitation action; with any other
        // strategy they are added straight to the group.
        if (CompPage_GroupDetail.getJoinGroupStrategy() == GroupJoinStrategy.ByInvitation) {
            SelectMemberActivity.start(mContext, existedUriList,
                    new MemberInvitationAction(mGroupId),
                    500, reachLimitHint);
        }else {
            SelectMemberActivity.start(mContext, existedUriList,
                    new SelectMemberActivity.AddMemberAction(mGroupId),
                    500, reachLimitHint);
        }


    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing unsubscribes the pending load but keeps the composite usable.
        mSubscriptions.clear();
    }

}
