/*
 * Shows a group's invitation in two steps. loadGroupDetail fetches the group's detail map and
 * reads its "gno" entry; only a positive number is reported to the view, and then loadInvitation
 * fetches the invitation itself. Each load first checks the network, runs on the net scheduler and
 * delivers on the main thread. onResume restores the view and registers group observers, and
 * onPause cancels both loads, removes the observers and clears the view.
 */
package com.nd.module_im.group.invitation;

import android.text.TextUtils;

import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter for showing a group's invitation. It keeps at most one invitation load and one detail
 * load running. It drops its view on pause, after which no load starts until it resumes.
 */
public class GroupInvitationPresenter implements InvitationContract2 {

    /**
     * Non-null while an invitation request runs; loadInvitation refuses to start another until it
     * is cleared.
     */
    private Subscription mInvitationSubscription;
    /**
     * Non-null while a detail request runs; it is cleared on completion, error or pause.
     */
    private Subscription mDetailSubscription;
    private View2 mView = null;
    /**
     * Keeps the constructor's view so onResume can restore mView after onPause has set it to null.
     */
    private final View2 mResumedView;
    private long mGroupId = 0;
    private Group mGroup = null;

    public GroupInvitationPresenter(View2 view, long gid) {
        mView = view;
        mResumedView = view;
        mGroupId = gid;
        // The group must be cached locally, or construction throws IllegalArgumentException.
        mGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
        if (mGroup == null) {
            throw new IllegalArgumentException("can not found group :" + mGroupId);
        }
    }

    /**
     * Returns without feedback when a load is already running or the presenter is paused. Without
     * network it reports onNetworkUnavailable and never shows loading.
     */
    @Override
    public void loadInvitation() {
        if (mInvitationSubscription != null || mView == null) return;
        boolean networkAvailable = NetWorkUtils.isNetworkAvaiable(mView.getContext());
        if (!networkAvailable) {
            mView.onNetworkUnavailable();
            return;
        }

        mView.showLoading();
        mInvitationSubscription = Observable.create(new Observable.OnSubscribe<Invitation>() {
            @Override
            public void call(Subscriber<? super Invitation> subscriber) {
                emitInvitation(subscriber);
            }

            private void emitInvitation(Subscriber<? super Invitation> subscriber) {
                try {
                    Invitation invitation = mGroup.getInvitation();
                    subscriber.onNext(invitation);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation>() {
                               @Override
                               public void onNext(Invitation invitation) {
                                   handleInvitation(invitation);
                               }

                               @Override
                               public void onCompleted() {
                                   if (mInvitationSubscription != null) {
                                       mInvitationSubscription.unsubscribe();
                                       mInvitationSubscription = null;
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   if (mInvitationSubscription != null) {
                                       mInvitationSubscription.unsubscribe();
                                       mInvitationSubscription = null;
                                   }

                                   // Clearing the field before showing the error lets the next
                                   // call to loadInvitation retry.
                                   mView.showError(e);
                               }

                               // A null result means there is no invitation and is shown as empty
                               // rather than as an error.
                               private void handleInvitation(Invitation invitation) {
                                   if (invitation == null) {
                                       mView.showEmpty();
                                   } else {
                                       mView.onInvitationLoaded(invitation);
                                   }
                               }
                           }
                );
    }

    /**
     * Follows the same guards as loadInvitation: it is ignored while running or paused, and it
     * reports an unavailable network without showing loading.
     */
    @Override
    public void loadGroupDetail() {
        if (mDetailSubscription != null || mView == null) {
            return;
        }

        boolean networkAvailable = NetWorkUtils.isNetworkAvaiable(mView.getContext());
        if (!networkAvailable) {
            mView.onNetworkUnavailable();
            return;
        }

        mView.showLoading();
        mDetailSubscription = _IMManager.instance.getMyGroups().getDetailObservable(mGroupId)
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {
                               @Override
                               public void onNext(Map<String, Object> detail) {
                                   handleGroupInfo(detail);
                               }

                               @Override
                               public void onCompleted() {
                                   if (mDetailSubscription != null) {
                                       mDetailSubscription.unsubscribe();
                                       mDetailSubscription = null;
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   if (mDetailSubscription != null) {
                                       mDetailSubscription.unsubscribe();
                                       mDetailSubscription = null;
                                   }

                                   mView.showError(e);
                               }

                               // the invitation is only loaded when the detail carries a valid group number
                               private void handleGroupInfo(Map<String, Object> item) {
                                   // The gno value is cast to String and parsed. For example,
                                   // "12345" gives 12345 and loads the invitation. "abc" logs a
                                   // NumberFormatException and keeps 0, while "-5", an empty
                                   // string, a missing key or an empty map all end in showEmpty.
                                   long gno = 0;
                                   if (item != null && !item.isEmpty()) {
                                       if (item.containsKey("gno")) {
                                           String gnoValue = (String) item.get("gno");
                                           if (!TextUtils.isEmpty(gnoValue)) {
                                               try {
                                                   gno = Long.valueOf(gnoValue);
                                               } catch (NumberFormatException e) {
                                                   e.printStackTrace();
                                               }
                                           }
                                       }
                                   }

                                   if (gno <= 0) {
                                       mView.showEmpty();
                                   } else {
                                       mView.onGroupNumberLoaded(gno);
                                       // Runs while mDetailSubscription is still set, which is
                                       // fine because the invitation load uses its own field.
                                       loadInvitation();
                                   }
                               }
                           }
                );
    }

    @Override
    public void onResume() {
        // Restores the view saved at construction so loads and observer callbacks have a target
        // again.
        mView = mResumedView;
        MyGroups.getInstance().addGroupChangedObserver(mGroupObserver);
        MyGroups.getInstance().addGroupMemberChangedObserver(mMemberObserver);
    }

    @Override
    public void onPause() {
        if (mInvitationSubscription != null && !mInvitationSubscription.isUnsubscribed()) {
            mInvitationSubscription.unsubscribe();
            // Setting the fields to null as well as unsubscribing lets loads start again after the
            // next onResume.
            mInvitationSubscription = null;
        }

        if (mDetailSubscription != null && !mDetailSubscription.isUnsubscribed()) {
            mDetailSubscription.unsubscribe();
            mDetailSubscription = null;
        }

        // Observers are removed before mView is cleared because their callbacks call the view
        // without a null check.
        MyGroups.getInstance().removeGroupChangedObserver(mGroupObserver);
        MyGroups.getInstance().removeGroupMemberChangedObserver(mMemberObserver);
        mView = null;
    }

    /**
     * Only role changes are forwarded, to onMemberRoleChanged; all other member events are
     * ignored.
     */
    private IGroupMemberChangedObserver mMemberObserver = new IGroupMemberChangedObserver() {
        @Override
        public void onAddGroupMember(long l, List<GroupMember> list) {

        }

        @Override
        public void onRemoveGroupMember(long l, List<String> list) {

        }

        @Override
        public void onInviteGroupMemberAccept(long l, GroupMember groupMember) {

        }

        @Override
        public void onGroupMemberQuit(long l, String s) {

        }

        @Override
        public void onGroupMemberRoleChange(long gid, List<String> list, RoleInfo roleInfo) {
            mView.onMemberRoleChanged(gid, list, roleInfo);
        }

        @Override
        public void onGroupRoleHierarchyChange(long l, List<RoleInfo> list) {

        }

        @Override
        public void onGroupMemberInit(long l, List<GroupMember> list) {

        }
    };

    /**
     * Forwards group removal and info changes to the matching view callbacks and ignores the other
     * group events.
     */
    private IGroupChangedObserver mGroupObserver = new IGroupChangedObserver() {
        @Override
        public void onGroupListInit() {

        }

        @Override
        public void onCreateGroup(Group group) {

        }

        @Override
        public void onAddGroup(Group group) {

        }

        @Override
        public void onRemoveGroup(long gid) {
            mView.onGroupRemoved(gid);
        }

        @Override
        public void onJoinGroupAccept(Group group) {

        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> map) {
            mView.onGroupInfoChanged(group, map);
        }

        @Override
        public void onGroupInitFailed(Throwable throwable) {

        }

        @Override
        public void onGroupLevelChanged(Group group) {

        }
    };
}
