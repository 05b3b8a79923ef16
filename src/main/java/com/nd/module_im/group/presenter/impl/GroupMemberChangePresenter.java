/*
 * Runs three group-management actions on one group: removing a member's admin role, granting it,
 * and removing the member from the group. Each action is an RxJava stream that makes the blocking
 * SDK call on the network scheduler and reports to the view on the Android main thread. Each
 * action looks the group up by the stored group id and treats a false result or a
 * ResourceException as failure. The view then gets a success or failure toast, and on success also
 * changeSuccess. The role actions copy the refreshed role id into the passed member, member
 * removal drops the member from the caller's list, and every subscription goes into one composite
 * that cancelAll unsubscribes.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.group.presenter.IGroupMemberChangePresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * <p>
 * 更改成员权限、踢出群成员
 * </p>
 */
public class GroupMemberChangePresenter implements IGroupMemberChangePresenter {
    /**
     * Receives only toasts and changeSuccess, and only from the subscriber callbacks that run on
     * the main thread.
     */
    private View mView;
    /**
     * Collects the subscription of every started action so cancelAll can drop them in one call; it
     * is created once in the constructor and never replaced.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * The Group is fetched again from ContactSdkUtil by this id inside each action rather than
     * held in a field.
     */
    private long mGroupId; // 群id
    
    public GroupMemberChangePresenter(View view, long gid) {
        mView = view;
        mGroupId = gid;
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void revokeAdministration(final GroupMember member, final List<GroupMember> groupMembes) {
        Subscription sub = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    if (ContactSdkUtil.getGroupByGid(mGroupId).removeAdmin(member.getUri())) {
                        // Only the local member object is updated. The new role id is read from
                        // the member record that removeAdmin refreshed in the group database.
                        modiGroupMemberRole(member);
                        subscriber.onNext(null);
                    } else {
                        // A false result becomes a plain Throwable, so the view shows the same
                        // failure toast whether the server refused or an exception was caught.
                        subscriber.onError(new Throwable());
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    // The finally block ends the stream in every case, and a stream stops at its
                    // first terminal event; since the view subscriber's onCompleted is empty, only
                    // onNext or onError has a visible effect.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }
            
            @Override
            public void onError(Throwable e) {
                mView.toast(R.string.im_chat_revoke_administration_failed);
            }
            
            @Override
            public void onNext(Void t) {
                mView.toast(R.string.im_chat_revoke_administration_successfully);
                // changeSuccess follows the toast only on the success path; onError shows the
                // toast alone.
                mView.changeSuccess();
            }
        });
        mCompositeSubscription.add(sub);
    }

    @Override
    public void grantAdministration(final GroupMember member, final List<GroupMember> groupMembes) {
        Subscription sub = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    if (ContactSdkUtil.getGroupByGid(mGroupId).addAdmins(member.getUri())) {
                        // This runs on the network thread, so the member object has already
                        // changed by the time onNext is delivered on the main thread.
                        modiGroupMemberRole(member);
                        subscriber.onNext(null);
                    } else {
                        subscriber.onError(new Throwable());
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }
            
            @Override
            public void onError(Throwable e) {
                mView.toast(R.string.im_chat_grant_administration_failed);
            }
            
            @Override
            public void onNext(Void t) {
                mView.toast(R.string.im_chat_grant_administration_successfully);
                mView.changeSuccess();
            }
        });
        mCompositeSubscription.add(sub);
    }
    
    /**
     * The role id is copied from the member record kept in the group database, which the admin
     * call has just refreshed from the server. If the record is missing, the role is left
     * unchanged.
     */
    private void modiGroupMemberRole(GroupMember member) {
        GroupMember refreshed = ContactSdkUtil.getGroupByGid(mGroupId).getGroupMemberByUid(member.getUri());
        if (refreshed != null) {
            member.setRoleId(refreshed.getRoleId());
        }
    }

    @Override
    public void removeTheMemberOutOfGroup(final GroupMember member, final List<GroupMember> groupMembes) {
        Subscription sub = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    if (ContactSdkUtil.getGroupByGid(mGroupId).removeMember(member.getUri())) {
                        subscriber.onNext(null);
                    } else {
                        subscriber.onError(new Throwable());
                    }
                    
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }
            
            @Override
            public void onError(Throwable e) {
                mView.toast(R.string.im_chat_remove_the_member_out_of_group_failed);
            }
            
            @Override
            public void onNext(Void t) {
                // The caller's list is changed here on the main thread, where the screens read it.
                groupMembes.remove(member);
                mView.toast(R.string.im_chat_remove_the_member_out_of_group_successfully);
                mView.changeSuccess();
            }
        });
        mCompositeSubscription.add(sub);
    }
    @Override
    public void cancelAll() {
        if (mCompositeSubscription != null
                && !mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

}
