/*
 * Shows a group found by search, lets the user join it directly or apply with a message, and keeps
 * the shown details current. getGroupDetail fetches the group's extended info on the network
 * scheduler and fills the view through setDetailToView. The two join calls run joinGroup on the
 * same scheduler and report the result type to the view. Group and member-role observers
 * registered in the constructor re-fetch details whenever an event concerns mGid. All requests
 * share one CompositeSubscription, and release must be called to cancel them and unregister the
 * observers.
 */
package com.nd.module_im.group.presenter.impl;

import android.util.Pair;

import com.nd.module_im.group.presenter.ISearchGroupDetailPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SearchGroupDetailPresenterImpl implements ISearchGroupDetailPresenter {

    /**
     * Gid of the group on screen. It is set when a fetch starts and again from the fetched info,
     * and every observer callback compares against it.
     */
    private long mGid;
    private ISearchGroupDetailView mView;
    /**
     * Holds every detail and join request. Earlier requests are not cancelled when a new one
     * starts, so observer-triggered refreshes can overlap.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public SearchGroupDetailPresenterImpl(ISearchGroupDetailView view) {
        mView = view;

        // The observer fields below are already assigned here, since instance field initializers
        // run before the constructor body. The adapters are inner classes holding this presenter,
        // so they stay reachable from the SDK until release removes them.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(mGroupChangedObserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mGroupMemberChangedObserver);
    }

    @Override
    public void getGroupDetail(long gid) {
        // Only the success path dismisses the pending indicator; on error, the view's error
        // callback is the sole notification.
        mView.showPending();
        mGid = gid;
        Subscription subscription = getGroupDetailObservable(gid).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Boolean, Map<String, Object>>>() {
                    @Override
                    public void call(Pair<Boolean, Map<String, Object>> pair) {
                        mView.dismissPending();
                        setDetailToView(pair);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onGetGroupDetailError(throwable);
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private Observable<Pair<Boolean, Map<String, Object>>> getGroupDetailObservable(final long gid) {
        return Observable.create(new Observable.OnSubscribe<Pair<Boolean, Map<String, Object>>>() {
            @Override
            public void call(Subscriber<? super Pair<Boolean, Map<String, Object>>> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    Map<String, Object> infoMap = null;
                    Group localGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                    // True only when the group is in the local my-groups store with a gid above
                    // zero. This value becomes the first element of the pair, which
                    // setDetailToView passes to setRequestJoinPolicy.
                    boolean result = null != localGroup && localGroup.getGid() > 0;
                    try {
                        // Extended info is read through a fresh Group built from the gid, so it
                        // does not depend on a local copy existing.
                        Group group = new Group(gid);
                        infoMap = group.getGroupExtInfo();
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onNext(new Pair<>(result, infoMap));
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public void setDetailToView(Pair<Boolean, Map<String, Object>> pair) {
        Map<String, Object> infoMap = pair.second;
        // The map must hold gid as a Long and request_policy and member_num as Integers, because
        // these casts unbox those exact types.
        long gid = (long) infoMap.get("gid");
        mView.setGroupName((String) infoMap.get("gname"));
        mView.setRequestJoinPolicy(gid, pair.first, (int) infoMap.get("request_policy"));
        mView.setIntro((String) infoMap.get("introduction"));
        mView.setMemberCount((int) infoMap.get("member_num"));
        mView.setAvatar(gid);
        // mGid is reset from the fetched gid, so later observer checks use the id found in the
        // info.
        mGid = Long.parseLong(infoMap.get("gid") + "");
    }

    @Override
    public void release() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(mGroupChangedObserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mGroupMemberChangedObserver);
    }

    /**
     * Adding, join acceptance or info changes for the shown group re-run the fetch so the
     * membership flag and fields refresh. Events for other groups are ignored.
     */
    private IGroupChangedObserver mGroupChangedObserver = new GroupChangeObserverAdapter() {
        @Override
        public void onAddGroup(Group group) {
            if (group.getGid() == mGid) {
                getGroupDetail(mGid);
            }
        }

        @Override
        public void onRemoveGroup(long l) {
            // Removal passes only the gid. A refetch then recomputes the membership flag from the
            // local store.
            if (l == mGid) {
                getGroupDetail(mGid);
            }
        }

        @Override
        public void onJoinGroupAccept(Group group) {
            if (group.getGid() == mGid) {
                getGroupDetail(mGid);
            }
        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> map) {
            if (group.getGid() == mGid) {
                getGroupDetail(mGid);
            }
        }
    };

    /**
     * Role changes of members in the shown group also trigger a re-fetch.
     */
    private IGroupMemberChangedObserver mGroupMemberChangedObserver = new GroupMemberChangedObserverAdapter() {
        @Override
        public void onGroupMemberRoleChange(long gid, List<String> memberIds, RoleInfo roleInfo) {
            if (gid == mGid) {
                getGroupDetail(mGid);
            }
        }
    };

    @Override
    public void joinGroupDirect(final long gid) {
        // A direct join sends an empty message; the view gets the gid and the result type.
        Subscription subscription = getJoinGroupObservable(gid, "").subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupJoinResult>() {
                    @Override
                    public void call(GroupJoinResult result) {
                        mView.onJoinDirectResult((int) gid, result.getType());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onJoinDirectError(throwable);
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void applyJoinGroup(long gid, String message) {
        // Applying sends the user's message with the join request; only the result type is passed
        // on.
        Subscription subscription = getJoinGroupObservable(gid, message).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupJoinResult>() {
                    @Override
                    public void call(GroupJoinResult result) {
                        mView.onApplyJoinResult(result.getType());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onApplyJoinError(throwable);
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private Observable<GroupJoinResult> getJoinGroupObservable(final long gid, final String message) {
        return Observable.create(new Observable.OnSubscribe<GroupJoinResult>() {
            @Override
            public void call(Subscriber<? super GroupJoinResult> subscriber) {
                try {
                    // joinGroup runs synchronously on the network scheduler. Any exception it
                    // throws becomes onError, which reaches the error callback of the calling
                    // method.
                    GroupJoinResult result = _IMManager.instance.getMyGroups().joinGroup(gid, message);
                    subscriber.onNext(result);
                } catch (Exception e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                } finally {
                    // Completion is signalled after the result; it is ignored once an error has ended the stream.
                    subscriber.onCompleted();
                }
            }
        });
    }
}
