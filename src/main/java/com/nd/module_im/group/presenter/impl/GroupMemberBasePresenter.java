/*
 * Loads one group's member list and role hierarchy off the main thread, keeps them in a shared
 * in-memory list, and pushes the result to a view. fresh finds the group locally or through
 * getGroup, forces a member update when online, and reads members from the database. It then sets
 * each member's sort name from a note or cached user profile, attaches the roles, and replaces the
 * shared state on the main thread. Two observers registered by init patch that same list as
 * members are added, removed, quit or change role, and most patches re-send the whole list to the
 * view. searchMember filters a copy of the list, and cancelAll stops both pipelines, unregisters
 * the observers and drops the view.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.orgtree_adapter.IOrgTreeAdapter;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.presenter.IGroupMemberBasePresenter;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class GroupMemberBasePresenter implements IGroupMemberBasePresenter {

    /**
     * Non-null only while a load runs; fresh starts a new load only when this is null or
     * unsubscribed, and both terminal callbacks reset it to null.
     */
    private Subscription mGetGroupMemberSub;
    /**
     * Holds the running search; a new search unsubscribes it first, so only the latest query can
     * deliver results.
     */
    private Subscription mSearchGroupMemberSub;
    private IGroupMemberBasePresenter.View mView;
    /**
     * Set only by fresh's onNext; until a load succeeds, every member callback ignores events
     * because each compares the event gid against this group.
     */
    private Group mGroup;
    /**
     * Null until a load or hierarchy change sets it, and passed to the view as is, so the view
     * must accept a null role list.
     */
    private List<RoleInfo> mRoleInfos = null;
    /**
     * Shared by the main-thread callbacks and searchMember, which runs on the network scheduler
     * and copies this list before reading it.
     */
    private final List<GroupMember> mGroupMembers = Collections.synchronizedList(new LinkedList<GroupMember>());
    private Context mContext;

    public GroupMemberBasePresenter(View mView, Context context) {
        this.mView = mView;
        this.mContext = context;
    }


    /**
     * Each callback acts only when the event gid matches the loaded group, and patches the list in
     * place rather than reloading from the database.
     */
    private IGroupMemberChangedObserver memberChangedObserver = new IGroupMemberChangedObserver() {

        @Override
        public void onAddGroupMember(long gid, List<GroupMember> members) {
            if (mGroup != null && mGroup.getGid() == gid) {
                //去掉mGroupMembers中重复的元素
                for (GroupMember groupMember : members) {
                    mGroupMembers.remove(groupMember);
                }
                // Appended at the end, so a member announced again moves to the tail of the list
                // after the equal entry is removed above.
                mGroupMembers.addAll(members);
                mView.getDataSuccess(mGroupMembers, mRoleInfos);
            }
        }

        @Override
        public void onRemoveGroupMember(long gid, List<String> idList) {
            if (mGroup != null && mGroup.getGid() == gid) {
                if (mGroupMembers.size() == 0) { //如果成员为空，那么不往下处理
                    return;
                }
                // Removal can also tell the view the group is gone when the current user is in
                // idList.
                removeGroupMember(gid, idList);
                mView.getDataSuccess(mGroupMembers, mRoleInfos);
            }
        }

        @Override
        public void onInviteGroupMemberAccept(long gid, GroupMember groupMember) {
            if (mGroup != null && mGroup.getGid() == gid) {
                List<GroupMember> members = new ArrayList<>();
                members.add(groupMember);
                // Reuses the add path, so the accepted member is deduplicated and appended like
                // any other added member; that path also notifies the view.
                onAddGroupMember(gid, members);
                mView.getDataSuccess(mGroupMembers, mRoleInfos);
            }
        }

        @Override
        public void onGroupMemberQuit(long gid, String uri) {
            if (mGroup != null && mGroup.getGid() == gid) {
                List<String> uris = new ArrayList<>();
                uris.add(uri);
                removeGroupMember(gid, uris);
                mView.getDataSuccess(mGroupMembers, mRoleInfos);
            }
        }

        @Override
        public void onGroupMemberRoleChange(long gid, List<String> uris, RoleInfo newRoleInfo) {
            if (mGroup != null && gid == mGroup.getGid()) {
                // A null uri list leaves roles unchanged and skips the notification.
                if (uris == null) {
                    return;
                }
                for (String uri : uris) {
                    // No break here, so every entry whose uri matches gets the new role id, not
                    // just the first one.
                    for (GroupMember m : mGroupMembers) {
                        if (m.getUri().equals(uri)) {
                            m.setRoleId(newRoleInfo.getId());
                        }
                    }
                }
                mView.getDataSuccess(mGroupMembers, mRoleInfos);
            }
        }

        @Override
        public void onGroupRoleHierarchyChange(long gid, List<RoleInfo> currentRoleHierarchy) {
            // The role hierarchy is replaced only for the group on display.
            if (mGroup != null && gid == mGroup.getGid()) {
                mRoleInfos = currentRoleHierarchy;
                mView.getDataSuccess(mGroupMembers, mRoleInfos);
            }
        }

        @Override
        public void onGroupMemberInit(long gid, List<GroupMember> groupMembers) {
            if (mGroup != null && gid == mGroup.getGid()) {
                // Unlike the add and remove paths, init replaces the whole list with the given
                // members.
                mGroupMembers.clear();
                mGroupMembers.addAll(groupMembers);
                mView.getDataSuccess(mGroupMembers, mRoleInfos);
            }
        }

    };
    /**
     * Only group removal is handled, and it is forwarded for any gid without checking it against
     * the loaded group.
     */
    private IGroupChangedObserver groupChageobserver = new GroupChangeObserverAdapter() {

        @Override
        public void onRemoveGroup(long gid) {
            mView.onGroupDismiss(gid);
        }
    };


    /**
     * For each uri, only the first matching entry is removed; for example, with idList [a, b] and
     * members [a, c, b], a goes first, leaving [c, b], then b, leaving [c]. Members with an empty
     * uri never match, and removal still runs after the view is told the current user left.
     */
    private void removeGroupMember(long gid, List<String> idList) {
        if (idList.contains(MessageUtils.getCurrentUri())) {
            mView.onRemoveGroup(gid);
        }
        for (int i = 0; i < idList.size(); i++) {
            for (int j = 0; j < mGroupMembers.size(); j++) {
                String tmp = mGroupMembers.get(j).getUri();
                String reId = idList.get(i);
                if (!TextUtils.isEmpty(tmp) && tmp.equals(reId)) {
                    // Breaking right after removing by index keeps j from running on over the
                    // shifted entries.
                    mGroupMembers.remove(j);
                    break;
                }

            }
        }
    }

    @Override
    public void fresh(final long gid) {
        // A call while a load is running is ignored, not queued, so the view sees a single
        // progress dialog.
        if (mGetGroupMemberSub == null || mGetGroupMemberSub.isUnsubscribed()) {
            mView.showProgressDialog();
            mGetGroupMemberSub = Observable.create(new Observable.OnSubscribe<GetGroupMemberResult>() {
                @Override
                public void call(Subscriber<? super GetGroupMemberResult> subscriber) {
                    try {
                        GetGroupMemberResult result = new GetGroupMemberResult();
                        // The local copy is tried first; getGroup is the fallback when the group
                        // is not held locally.
                        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                        if (group == null) {
                            group = _IMManager.instance.getMyGroups().getGroup(gid);
                        }

                        if (null == group) {
                            // A missing group and an empty member list both end in a bare
                            // Exception, which onError turns into a toast using the fetch-failed
                            // string as the fallback message.
                            subscriber.onError(new Exception());
                            return;
                        }
                        result.group = group;
                        // Offline, the database members are used as they are, without the forced
                        // update.
                        if (NetWorkUtils.isNetworkAvaiable(mContext)) {
                            //强制刷新
                            _IMManager.instance.getMyGroups().updateGroupMember(group.getGid());
                        }
                        List<GroupMember> list = group.getMembersAllFromDb();

                        if (list.size() == 0) {
                            subscriber.onError(new Exception());
                        } else {
                            result.groupMembers = list;
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).flatMap(new Func1<GetGroupMemberResult, Observable<GetGroupMemberResult>>() {
                @Override
                public Observable<GetGroupMemberResult> call(final GetGroupMemberResult getGroupMemberResult) {
                    // Uris are gathered in member order so all user profiles come from the contact
                    // cache in one batch.
                    String[] uris = new String[getGroupMemberResult.groupMembers.size()];
                    for (int i = 0, size = getGroupMemberResult.groupMembers.size(); i < size; i++) {
                        uris[i] = getGroupMemberResult.groupMembers.get(i).getUri();
                    }

                    return ContactCacheManagerProxy.getInstance().<IUser>getContacts(ContactCacheType.USER, uris).map(new Func1<List<CacheValue<IUser>>, GetGroupMemberResult>() {
                        @Override
                        public GetGroupMemberResult call(List<CacheValue<IUser>> cacheValues) {

                            Map<String, IUser> userMap = new HashMap<>();
                            if (cacheValues != null) {
                                for (CacheValue<IUser> cacheValue : cacheValues) {
                                    IUser user = cacheValue.second;
                                    // Keyed by the uid as text, so a member's profile is found
                                    // only when its uri equals that text.
                                    userMap.put(user.getUid() + "", user);
                                }
                            }
                            //设置群成员排序用的名称

                            for (GroupMember member : getGroupMemberResult.groupMembers) {
                                // The sort name comes from the note first, then the full nickname,
                                // then the full real name, then the uri; for example, a member
                                // with no note, an empty nickname and the real name Ann gets Ann.
                                String remark = member.getNote();
                                if (!TextUtils.isEmpty(remark)) {
                                    GroupUtil.setPinyinValue(member, remark);
                                    // Notes go through GroupUtil.setPinyinValue instead of
                                    // setNameSimpleSequencer, so the remaining steps are skipped.
                                    continue;
                                }
                                IUser user = userMap.get(member.getUri());
                                if (user != null) {
                                    remark = user.getNickNameFull();
                                    if (TextUtils.isEmpty(remark)) {
                                        remark = user.getRealNameFull();
                                    }
                                }


                                if (TextUtils.isEmpty(remark)) {
                                    remark = member.getUri();
                                }
                                member.setNameSimpleSequencer(remark);
                            }
                            return getGroupMemberResult;
                        }
                    });
                }
            }).flatMap(new Func1<GetGroupMemberResult, Observable<GetGroupMemberResult>>() {
                @Override
                public Observable<GetGroupMemberResult> call(final GetGroupMemberResult pGetGroupMemberResult) {
                    // Roles are fetched after names, and the same result object is filled in and
                    // passed on.
                    return GroupRoleManager.INSTANCE.getGroupRolesObservable(mContext, gid + "").map(new Func1<List<RoleInfo>, GetGroupMemberResult>() {
                        @Override
                        public GetGroupMemberResult call(List<RoleInfo> roleInfos) {
                            pGetGroupMemberResult.roleInfos = roleInfos;
                            return pGetGroupMemberResult;
                        }
                    });
                }
            }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetGroupMemberResult>() {
                        @Override
                        public void onCompleted() {
                            // Cleared so the next fresh call is allowed to start a new load.
                            mGetGroupMemberSub = null;
                            mView.dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mGetGroupMemberSub = null;
                            mView.dismissProgressDialog();
                            //获取失败时的提示
                            mView.toast(GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_fetch_group_detail_failed));
                        }

                        @Override
                        public void onNext(GetGroupMemberResult result) {
                            // Group, roles and members are replaced together, so the observers
                            // begin matching against this group from now on.
                            mGroup = result.group;
                            mRoleInfos = result.roleInfos;
                            mGroupMembers.clear();
                            mGroupMembers.addAll(result.groupMembers);
                            GroupTag tag = GroupTag.getTag(mGroup.getTag());
                            // A tag that GroupTag.getTag does not recognise counts as not a
                            // department group.
                            mView.setIsDepartMentGroup(tag != null && tag.hasGuest());
                            mView.getDataSuccess(mGroupMembers, mRoleInfos);
                        }
                    });
        }
    }

    @Override
    public void searchGroupMember(final String search) {
        // The dialog is dismissed here because the cancelled search delivers no terminal callback
        // after unsubscribe.
        if (mSearchGroupMemberSub != null) {
            mSearchGroupMemberSub.unsubscribe();
            mView.dismissProgressDialog();
        }
        // An empty query starts nothing and leaves the current view unchanged.
        if (!TextUtils.isEmpty(search)) {
            mView.showProgressDialog();
            mSearchGroupMemberSub = Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
                @Override
                public void call(Subscriber<? super List<GroupMember>> subscriber) {
                    try {
                        List<GroupMember> result = searchMember(search);
                        subscriber.onNext(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        // onCompleted is called in finally, after either onNext or onError.
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<GroupMember>>() {
                        @Override
                        public void onCompleted() {
                            mSearchGroupMemberSub = null;
                            mView.dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.toast(e.getLocalizedMessage());
                            mSearchGroupMemberSub = null;
                            mView.dismissProgressDialog();
                        }

                        @Override
                        public void onNext(List<GroupMember> result) {
                            // A null result (no members or no match) and an empty one both go to
                            // getNoResult.
                            if (null != result && result.size() > 0) {
                                mView.getSearchResult(result);
                            } else {
                                mView.getNoResult();
                            }
                        }
                    });
        }
    }

    @Override
    public List<RoleInfo> getRoleInfos() {
        return mRoleInfos;
    }

    /**
     * Works on a copy of the member list and returns null when the list is empty or nothing
     * matches. Each member's profile is read from the contact cache, and a lookup failure is
     * logged and skips that member. Matching is a case-insensitive substring test, and results
     * keep the list order.
     */
    public List<GroupMember> searchMember(String search) throws Exception {
        if (mGroupMembers.size() == 0) {
            return null;
        }
        List<GroupMember> resultMembers = null;
        List<GroupMember> groupMembers = new ArrayList<>();
        groupMembers.addAll(mGroupMembers);
        List<String> uris = new LinkedList<>();
        for (GroupMember groupMember : groupMembers) {
            uris.add(groupMember.getUri());
        }
        List<String> resultUris = new LinkedList<>();
        for (String uri : uris) {
            IUser user = null;
            try {
                user = (IUser) ContactCacheManagerProxy.getInstance().getContact(ContactCacheType.USER, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (user != null) {
                String orgCodeString = user.getOrgCode();
                // Cut at the last '@', so "abc@x@y" becomes "abc@x" before matching.
                if (orgCodeString.contains("@")) {
                    orgCodeString = orgCodeString.substring(0, orgCodeString.lastIndexOf("@"));
                }
                // Lowering on every pass gives the same value each time, so the query stays the
                // same after the first pass.
                search = search.toLowerCase();
                IOrgTreeAdapter orgTreeAdapter = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
                String nameString = orgTreeAdapter.getNickNameFull(user);
                String nickNameString = orgTreeAdapter.getNickNameShort(user);
                String accountString = orgTreeAdapter.getDisplayName(user);
                // The name, nickname and display name are compared in lower case. The org code is
                // compared in lower case too, against the lowered query.
                if (nameString != null && (nameString.toLowerCase().contains(search)) ||
                        (nickNameString != null && nickNameString.toLowerCase().contains(search)) ||
                        (accountString != null && accountString.toLowerCase().contains(search)) ||
                        orgCodeString.toLowerCase().contains(search)) {
                    resultUris.add(uri);
                }
            }
        }
        // Matched uris are mapped back to members in list order, and every member sharing a
        // matched uri is included.
        if (resultUris.size() != 0) {
            resultMembers = new LinkedList<>();
            for (GroupMember member : groupMembers) {
                if (resultUris.contains(member.getUri())) {
                    resultMembers.add(member);
                }
            }
        }

        return resultMembers;
    }

    /**
     * Carries the group, members and roles through the chain, each step filling in its part.
     */
    private static class GetGroupMemberResult {
        public Group group;
        public List<GroupMember> groupMembers;
        public List<RoleInfo> roleInfos;
    }

    @Override
    public void init(){
        // Must run before member events can reach this presenter; cancelAll removes both observers
        // again.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChageobserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(memberChangedObserver);
    }

    @Override
    public void cancelAll() {
        if (mGetGroupMemberSub != null && !mGetGroupMemberSub.isUnsubscribed()) {
            mGetGroupMemberSub.unsubscribe();
        }
        if (mSearchGroupMemberSub != null && !mSearchGroupMemberSub.isUnsubscribed()) {
            mSearchGroupMemberSub.unsubscribe();
        }
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChageobserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(memberChangedObserver);
        mView = null;
    }
}
