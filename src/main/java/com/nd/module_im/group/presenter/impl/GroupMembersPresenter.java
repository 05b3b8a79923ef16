/*
 * Loads, caches and searches the member list of one group for a member-list view. fresh fetches
 * the group (local copy first, then server) and refreshes members from the server when online. It
 * then reads all members from the database and joins them with the group's role list before
 * handing both to the view on the main thread. The loaded members live in one synchronized list.
 * Searches run over it on a background thread, and the SDK observers registered in init keep it
 * current as members join, leave or change roles, each change pushing the whole list to the view
 * again. cancelAll undoes init, stops running streams and drops the view.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.orgtree_adapter.IOrgTreeAdapter;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.presenter.IGroupMembersPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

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

/**
 * 成员列表页Presenter.
 *
 */
public class GroupMembersPresenter implements IGroupMembersPresenter{
    
    /**
     * UI组件界面
     */
    private View mView;
    
    /** * 所属Group实例 */
    private Group mGroup;
    
    /**
     * Role list of the current group; null until a load succeeds, and replaced as a whole when the
     * role hierarchy changes.
     */
    private List<RoleInfo> mRoleInfos = null;
    
    /**
     * Cached role of the signed-in user, filled lazily by getMySelfRole and reset to null whenever
     * roles or member roles change.
     */
    private RoleInfo mMySelfRole = null;
    
    /**
     * Written on the main thread and from observer callbacks, and copied by searchMember on an I/O
     * thread, hence synchronized. The field is final and only its contents change, which keeps the
     * reference already passed to the view up to date.
     */
    private final List<GroupMember> mGroupMembers = Collections.synchronizedList(new LinkedList<GroupMember>());
    
    /**
     * Used for the network check and the role request during fresh.
     */
    private Context mContext;
    
    /**
     * Non-null while a member load is running; fresh uses it to refuse a second load, and the end
     * callbacks reset it.
     */
    private Subscription mGetGroupMemberSub;
    
    private Subscription mSearchGroupMemberSub;
    
    public GroupMembersPresenter(View view, Context context){
        this.mView = view;
        this.mContext = context;
    }

    /**
     * Carries the group, its members and its roles from the loading step through the role-fetching
     * flatMap to onNext.
     */
    private static class GetGroupMemberResult{
        public Group group;
        public List<GroupMember> groupMembers;
        public List<RoleInfo> roleInfos;
    }
    /**
     * A call made while an earlier load is still subscribed is ignored, gid included; the progress
     * dialog is shown only when a load actually starts.
     */
    @Override
    public void fresh(final long gid) {
        // 加载群成员
        if(mGetGroupMemberSub == null || mGetGroupMemberSub.isUnsubscribed()){
            mView.showProgressDialog();
            mGetGroupMemberSub = Observable.create(new Observable.OnSubscribe<GetGroupMemberResult>() {
                @Override
                public void call(Subscriber<? super GetGroupMemberResult> subscriber) {
                    try {
                        GetGroupMemberResult result = new GetGroupMemberResult();
                        //先从本地获取Group数据，取不到再获取
                        Group group = null;
                        // getGroup is tried only when the local lookup returns null, and null from
                        // both fails the load.
                        group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                        if (group == null) {
                            group = _IMManager.instance.getMyGroups().getGroup(gid);
                        }
                        if (group == null) {
                            subscriber.onError(new Exception());
                            return;
                        }
                        result.group = group;

                        //更新一下缓存中群成员
                        if (NetWorkUtils.isNetworkAvaiable(mContext)){
                            _IMManager.instance.getMyGroups().updateGroupMember(group.getGid());
                        }

                        //获取群成员
                        List<GroupMember> groupMembers = group.getMembersAllFromDb();
                        // An empty member list counts as a failure, so the view gets the error
                        // toast instead of an empty list.
                        if (groupMembers.size() == 0) {
                            subscriber.onError(new Exception());
                            return;
                        }
                        result.groupMembers = groupMembers;
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).flatMap(new Func1<GetGroupMemberResult, Observable<GetGroupMemberResult>>() {
                @Override
                public Observable<GetGroupMemberResult> call(final GetGroupMemberResult memberResult) {
                    // The gid is sent as a string. Each role list emitted is attached to the same
                    // result object, and an error from the role request fails the whole load, so
                    // members already read are not shown.
                    return GroupRoleManager.INSTANCE.getGroupRolesObservable(mContext, ""+gid).map(new Func1<List<RoleInfo>, GetGroupMemberResult>() {
                        @Override
                        public GetGroupMemberResult call(List<RoleInfo> roleInfos) {
                            memberResult.roleInfos = roleInfos;
                            return memberResult;
                        }
                    });
                }
            }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetGroupMemberResult>() {
                @Override
                public void onCompleted() {
                    // Clearing the field lets the next fresh start a load; onNext has already run
                    // by this point.
                    mGetGroupMemberSub = null;
                    mView.dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    mGetGroupMemberSub = null;
                    mView.dismissProgressDialog();
                    mView.toast(GroupExceptionUtil.getExceptionMessage(e, com.nd.app.factory.zjyx.R.string.im_chat_fetch_group_detail_failed));
                }

                @Override
                public void onNext(GetGroupMemberResult result) {
                    mGroup = result.group;
                    mRoleInfos = result.roleInfos;
                    // The shared list is cleared and refilled in place rather than replaced,
                    // because the view keeps this same instance.
                    mGroupMembers.clear();
                    mGroupMembers.addAll(result.groupMembers);

                    // A null tag counts as not a department group; the flag is true only when a
                    // tag is found and it has guests.
                    GroupTag groupTag = GroupTag.getTag(mGroup.getTag());
                    mView.setIsDepartMentGroup(groupTag!=null&&groupTag.hasGuest());

                    mView.getDataSuccess(mGroupMembers, mRoleInfos);
                }
            });
        }
    }

    /**
     * 搜索群成员
     * @param search
     */
    @Override
    public void searchGroupMember(final String search) {
        // A running search is cancelled first; an unsubscribed stream no longer reaches
        // onCompleted, so its progress dialog is dismissed here.
        if (mSearchGroupMemberSub != null){
            mSearchGroupMemberSub.unsubscribe();
            mView.dismissProgressDialog();
        }
        // An empty query only cancels the previous search; the view gets no new result for it.
        if (!TextUtils.isEmpty(search)) {
            mView.showProgressDialog();
            mSearchGroupMemberSub = Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
                @Override
                public void call(Subscriber<? super List<GroupMember>> subscriber) {
                    try {
                        // searchMember returns null when no members are loaded or nothing matches,
                        // so getSearchResult may receive null.
                        subscriber.onNext(searchMember(search));
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<GroupMember>>() {
                        @Override
                        public void onCompleted() {
                            mSearchGroupMemberSub = null;
                            mView.dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Like onCompleted, this path dismisses the progress dialog.
                            mView.dismissProgressDialog();
                            mView.toast(e.getLocalizedMessage());
                            mSearchGroupMemberSub = null;
                        }

                        @Override
                        public void onNext(List<GroupMember> groupMembers) {
                            mView.getSearchResult(groupMembers);
                        }
                    });

        }
    }

    @Override
    public List<RoleInfo> getRoleInfos() {
        return mRoleInfos;
    }
    
    @Override
    public RoleInfo getMySelfRole() {
        // The first role found is cached. Later role changes clear this cache.
        if (mMySelfRole != null) {
            return mMySelfRole;
        }
        if (mGroupMembers == null) {
            return null;
        }
        if (mRoleInfos != null) {   // 未取到角色列表，mMySelfRole为null
            // The signed-in user is found by URI and matched to the role with the same id. If the
            // user is missing or no role id matches, null is returned and nothing is cached, so a
            // later call searches again.
            for (GroupMember member : mGroupMembers) {
                if (member.getUri().equals(IMGlobalVariable.getCurrentUri())) {
                    for(RoleInfo roleInfo : mRoleInfos) {
                        if (roleInfo.getId() == member.getRoleId()) {
                            mMySelfRole = roleInfo;
                            break;
                        }
                    }
                    if (mMySelfRole != null) {
                        return mMySelfRole;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Matches the query case-insensitively against each member's full nickname, short nickname,
     * display name and org code from the UC org adapter; members without a cached contact never
     * match. The result keeps the order of mGroupMembers, and null stands for no match. Example:
     * the query "Li" becomes "li" and matches a display name "Lily".
     */
    public List<GroupMember> searchMember(String search) throws Exception {
        List<GroupMember> tempList = null;
        if (mGroupMembers.size() == 0) {
            return tempList;
        }
        
        List<GroupMember> members = new ArrayList<GroupMember>();
        // addAll takes one array snapshot of the synchronized list, so observer changes during the
        // search do not disturb the loops below.
        members.addAll(mGroupMembers);
        
        List<String> uris = new LinkedList<>();
        for (GroupMember member : members) {
            uris.add(member.getUri());
        }
        List<String> searchUris = new LinkedList<>();
        for (String uri : uris) {
            IUser ucContact = null;
            try {
                // A failed cache lookup is printed, and that member is skipped rather than failing
                // the search.
                ucContact = (IUser)ContactCacheManagerProxy.getInstance().getContact(ContactCacheType.USER, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ucContact != null) {
                String orgcode = ucContact.getOrgCode();
                // Only the part before the last "@" is searched, so "a@b@c" becomes "a@b".
                if (orgcode.contains("@")) {
                    orgcode = orgcode.substring(0, orgcode.lastIndexOf("@"));
                }
                // The query and the org code are both lowercased before matching.
                search = search.toLowerCase();
                IOrgTreeAdapter treeAdapter = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
                String fullNickName = treeAdapter.getNickNameFull(ucContact);
                String shortNickName = treeAdapter.getNickNameShort(ucContact);
                String displayName = treeAdapter.getDisplayName(ucContact);
                
                if ((fullNickName != null && fullNickName.toLowerCase().contains(search)) 
                        || (shortNickName != null && shortNickName.toLowerCase().contains(search))
                        || (displayName != null && displayName.toLowerCase().contains(search))
                        || orgcode.toLowerCase().contains(search)) {
                    searchUris.add(uri);
                }
            }
        }
        if (searchUris.size() == 0) {
            return tempList;
        }
        tempList = new LinkedList<GroupMember>();
        // Every member whose URI matched is included, so two entries with the same URI both
        // appear.
        for (GroupMember member : members) {
            if (searchUris.contains(member.getUri())) {
                tempList.add(member);
            }
        }
        return tempList;
    }
    
    @Override
    public void init() {
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChageobserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(memberChangedObserver);
    }
    
    @Override
    public void cancelAll() {
        if(mGetGroupMemberSub != null && !mGetGroupMemberSub.isUnsubscribed()){
            mGetGroupMemberSub.unsubscribe();
        }
        if(mSearchGroupMemberSub != null && !mSearchGroupMemberSub.isUnsubscribed()){
            mSearchGroupMemberSub.unsubscribe();
        }
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChageobserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(memberChangedObserver);
        mView = null;
    }
    
    /**
     * Each callback ignores events for groups other than the loaded one, so nothing is applied
     * before fresh has set mGroup.
     */
    private IGroupMemberChangedObserver memberChangedObserver = new IGroupMemberChangedObserver() {
        
        // For each listed URI, removes the first entry with that URI, skipping entries with an
        // empty URI. If the signed-in user is listed, the view is first told it was removed from
        // the group.
        public void removeGroupMember(long gid, List<String> uriList) {
            if (uriList.contains(MessageUtils.getCurrentUri())) {     //自己被移除群
                mView.onRemoveGroup(gid);
            }
            
            for (int i = 0; i < uriList.size(); i++) {
                for (int j = 0; j < mGroupMembers.size(); j++) {
                    String uri = mGroupMembers.get(j).getUri();
                    String uu = uriList.get(i);
                    if (!TextUtils.isEmpty(uri) && uri.equals(uu)) {
                        mGroupMembers.remove(j);
                        break;
                    }
                }
            }
        }
        @Override
        public void onRemoveGroupMember(long gid, List<String> uriList) {
            if (mGroup == null || mGroup.getGid() != gid)
            {
                return;
            }
            
            // With no members loaded there is nothing to remove, and the self-removal notice is
            // skipped as well.
            if (mGroupMembers.size() == 0) {
                return;
            }
            
            removeGroupMember(gid,uriList);
            
            mView.getDataSuccess(mGroupMembers, mRoleInfos);
        }
        
        @Override
        public void onInviteGroupMemberAccept(long gid, GroupMember member) {
            if (mGroup == null || mGroup.getGid() != gid)
            {
                return;
            }

            List<GroupMember> members = new ArrayList<GroupMember>();
            members.add(member);
            // onAddGroupMember already sends getDataSuccess, so the view is notified twice for one
            // accepted invite.
            onAddGroupMember(gid, members);
            
            mView.getDataSuccess(mGroupMembers, mRoleInfos);
        }
        
        @Override
        public void onGroupMemberQuit(long gid, String uri) {

            if (mGroup == null || mGroup.getGid() != gid)
            {
                return;
            }

            List<String> uris = new ArrayList<String>();
            uris.add(uri);
            // A quit by the signed-in user also reaches onRemoveGroup on the view through
            // removeGroupMember.
            removeGroupMember(gid, uris);
            
            mView.getDataSuccess(mGroupMembers, mRoleInfos);
        }
        
        @Override
        public void onAddGroupMember(long gid, List<GroupMember> members) {
            if ((mGroup == null) || (mGroup.getGid() != gid)) {
                return;
            }

            // Entries equal to an incoming member are removed first, so a member announced again
            // is replaced instead of listed twice; new members go to the end.
            for (GroupMember member : members) {
                GroupMembersPresenter.this.mGroupMembers.remove(member);
            }
            
            mGroupMembers.addAll(members);

            GroupMembersPresenter.this.mView.getDataSuccess(mGroupMembers, mRoleInfos);
        }

        @Override
        public void onGroupRoleHierarchyChange(long gid, List<RoleInfo> roleInfos) {
            // Role changes in other groups are ignored.
            if (mGroup == null || mGroup.getGid() != gid) {
                return;
            }
            mRoleInfos = roleInfos;
            mMySelfRole = null;
            mView.getDataSuccess(mGroupMembers, mRoleInfos);
        }

        @Override
        public void onGroupMemberRoleChange(long gid, List<String> uriList, RoleInfo roleInfo) {
            // A null URI list ends the call; a member's role change leaves mRoleInfos itself
            // unchanged.
            if (mGroup == null || (gid != mGroup.getGid()) || uriList == null) {
                return;
            }

            for (String uri : uriList) {
                for (GroupMember item : mGroupMembers) {
                    if (item.getUri().equals(uri)) {
                        // Every entry with the URI gets the new role id. mMySelfRole is cleared
                        // below.
                        item.setRoleId(roleInfo.getId());
                    }
                }
            }
            mMySelfRole = null;

            GroupMembersPresenter.this.mView.getDataSuccess(mGroupMembers, mRoleInfos);
            // The full list is pushed first, and onSelfRoleChanged follows only when the signed-in
            // user is among the changed URIs.
            if (uriList.contains(IMGlobalVariable.getCurrentUri())) {
                GroupMembersPresenter.this.mView.onSelfRoleChanged(roleInfo);
            }
        }

        @Override
        public void onGroupMemberInit(long gid, List<GroupMember> members) {

            if (mGroup == null || gid != mGroup.getGid()) {
                return;
            }

            mGroupMembers.clear();
            mGroupMembers.addAll(members);
            GroupMembersPresenter.this.mView.getDataSuccess(mGroupMembers, mRoleInfos);
        };
    };
    
    /**
     * Only group removal is handled, and its gid is forwarded for any group, without the mGroup
     * check the member observer applies.
     */
    private IGroupChangedObserver groupChageobserver = new GroupChangeObserverAdapter() {
        
        @Override
        public void onRemoveGroup(long gid) {
            mView.onGroupDismiss(gid);
        }
    };
}
