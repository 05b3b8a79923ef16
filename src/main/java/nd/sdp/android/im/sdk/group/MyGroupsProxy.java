package nd.sdp.android.im.sdk.group;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.contact.group.ContactGroupOperator;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.http.GroupDaoManager;
import nd.sdp.android.im.contact.group.http.GroupInvitationDaoManager;
import nd.sdp.android.im.contact.group.http.GroupJoinDaoManager;
import nd.sdp.android.im.contact.group.model.AidGroupDB;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.JoinOrder;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.contact.group.model.ResultGetGroupList;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.contact.group.utils.JoinPolicyFactory;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.GroupSyncUtil;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupPrivacy;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempList;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinRequest;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 用户组操作代理
 */
public enum MyGroupsProxy {
    INSTANCE;

    public List<IGroupChangedObserver> groupChangedListeners = new CopyOnWriteArrayList<>();
    public List<IGroupMemberChangedObserver> groupMemberChangedListeners;
    private GroupOperator mOper;
    private String mOperUri;

    /**
     * Runs after the field initializer of groupChangedListeners, so observers found by the service
     * loader are appended to that list. mOper starts bound to the context and current uri seen
     * when the enum is first touched, and is rebuilt whenever the current uri changes.
     */
    MyGroupsProxy() {
        List<IGroupChangedObserver> observers = ServiceLoaderUtils.getFromServiceLoader(IGroupChangedObserver.class);
        groupChangedListeners.addAll(observers);
        groupMemberChangedListeners = new CopyOnWriteArrayList<>();
        groupMemberChangedListeners.addAll(ServiceLoaderUtils.getFromServiceLoader(IGroupMemberChangedObserver.class));
        mIRelatedGroupObservers = new CopyOnWriteArrayList<>();
        mOper = GroupFactory.getGroupOperator(GroupCore.getContext(), GroupCore.getCurrentUri());
    }

    public void addGroupChangedObserver(IGroupChangedObserver observer) {
        if (!groupChangedListeners.contains(observer)) {
            groupChangedListeners.add(observer);
        }
    }

    public void removeGroupChangedObserver(IGroupChangedObserver observer) {
        groupChangedListeners.remove(observer);
    }

    public void addGroupMemberChangedObserver(IGroupMemberChangedObserver observer) {
        // No duplicate check, so an observer added twice is notified twice.
        groupMemberChangedListeners.add(observer);
    }

    public void removeGroupMemberChangedObserver(IGroupMemberChangedObserver observer) {
        groupMemberChangedListeners.remove(observer);
    }

    public static MyGroupsProxy getInstance() {
        return INSTANCE;
    }

    private synchronized GroupOperator getOper() {
        String uri = GroupCore.getCurrentUri();
        if (mOper == null || !TextUtils.equals(uri, mOperUri)) {
            mOper = GroupFactory.getGroupOperator(GroupCore.getContext(), uri);
            mOperUri = uri;
        }
        return mOper;
    }


    public GroupPrivacy getMyGroupsPrivacy() {
        GroupUserConf ret = getOper().getGroupUserConf(GroupCore.getCurrentUri());

        // Null when no user configuration is returned.
        return (ret != null) ? GroupPrivacy.getGroupPrivacyByValue(ret.getPrivacy()) : null;
    }

    public GroupPrivacy setMyGroupsPrivacy(GroupPrivacy groupPrivacy) throws GroupException {
        GroupUserConf reqCont = new GroupUserConf();
        reqCont.setPrivacy(groupPrivacy.getIntValue());
        // Returns the requested value, not one read back from the server.
        getOper().putGroupUserConf(GroupCore.getCurrentUri(), reqCont);
        return groupPrivacy;
    }

    @NonNull
    public List<Group> getGroupList() {
        // Pages through the local table in blocks of PAGE_SIZE until a null or short page. With
        // 250 rows this reads 0..99, 100..199, then 200..249, and stops because 50 < 100. With
        // exactly 200 rows a third query returns 0 rows, which also ends the loop.
        int start = 0;
        int size = PAGE_SIZE;
        List<Group> result = new ArrayList<>();
        while (true) {
            List<Group> ret = getOper().dbGetGroupList(start, size);
            if (ret == null) {
                break;
            }

            for (Group group : ret) {
                // Every returned group is stamped with the current user's uri before it reaches
                // the caller.
                group.uri = GroupCore.getCurrentUri();
            }
            result.addAll(ret);

            if (ret.size() < size) {
                break;
            }

            start += size;
        }
        return result;
    }

    /**
     * 通过convid获取group
     * @param convid group的convid
     * @return 若不存在则返回null
     */
    public Group getGroupByConversationId(String convid) {
        if (TextUtils.isEmpty(convid)) {
            return null;
        } else {

            // Same lookup order as getLocalGroupByGid: cache first, then database by conversation
            // id.
            Group group = GroupCacheManager.getInstance().getGroupByConvId(convid);

            if (group == null) {
                group = getOper().dbGetGroup(convid);
            }

            return group;
        }

    }

    public Group createGroup(String name, String introduction, GroupJoinRequestPolicy groupPrivacy,
                             List<String> uris, GroupMsgPolicy policy, String pRoleTemplateID) throws Exception {

        final Group group;
        {
            GroupDetail ret = getOper().createGroup(name, introduction, groupPrivacy, uris, GroupTag.GROUP.getValue(), policy, pRoleTemplateID);
            group = new Group();
            group.convid = ret.getConversationId();
            group.gno = "" + ret.getGroupId();
            group.groupName = ret.getGroupName();
            group.gid = ret.getGroupId();
            group.fullSequencer = ret.getFullSequencer();
            group.sequencer = ret.getSequencer();
            group.tag = ret.getTag();
            group.msgPolicy = ret.getMsgPolicy();
            // Long.parseLong throws NumberFormatException when the current uri is not numeric.
            // That happens after the server has already created the group.
            long cUri = Long.parseLong(GroupCore.getCurrentUri());
            if (ret.getOwnerUri() == cUri) {
                group.setRoleID(1);
            }

            // The group is saved locally before the background member refresh starts and before
            // observers are told, so both see a stored group.
            getOper().dbSaveGroup(group);
        }
        // 在后台刷新新建群的成员
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> t) {
                GroupMember.reflashGroupMember(group.getGid(), group.uri);
                t.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });

        // Observers are called on the caller's thread from a copied list, so a listener that
        // removes itself does not disturb the loop.
        List<IGroupChangedObserver> vtr = new ArrayList<>();
        vtr.addAll(groupChangedListeners);

        for (IGroupChangedObserver listener : vtr) {
            listener.onAddGroup(group);
        }

        return group;
    }

    public Group createGroup(String name, String introduction, List<String> uris, GroupMsgPolicy policy, GroupJoinPolicy joinStrategy, String pRoleTemplateID) throws Exception {

        final Group group;
        {
            GroupDetail ret = getOper().createGroup(name, introduction, uris, GroupTag.GROUP.getValue(), policy, joinStrategy, pRoleTemplateID);
            group = new Group();
            group.convid = ret.getConversationId();
            group.gno = "" + ret.getGroupId();
            group.groupName = ret.getGroupName();
            group.gid = ret.getGroupId();
            group.fullSequencer = ret.getFullSequencer();
            group.sequencer = ret.getSequencer();
            group.tag = ret.getTag();
            group.msgPolicy = ret.getMsgPolicy();
            long cUri = Long.parseLong(GroupCore.getCurrentUri());
            if (ret.getOwnerUri() == cUri) {
                // Only this overload sets grade and level ID. The other createGroup leaves them at
                // their defaults.
                group.grade = 3;
                group.setRoleID(1);
            }
            group.setLevelID(ret.getLevelID());
            getOper().dbSaveGroup(group);
        }


        // 在后台刷新新建群的成员
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> t) {
                GroupMember.reflashGroupMember(group.getGid(), group.uri);
                t.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });

        List<IGroupChangedObserver> vtr = new ArrayList<>();
        vtr.addAll(groupChangedListeners);
        for (IGroupChangedObserver listener : vtr) {
            listener.onAddGroup(group);
        }

        return group;
    }


    public GroupJoinResult joinGroup(long gid, String message) throws Exception {
        ResultUserReq ret = getOper().userJoinGroupReq(gid, message);
        // Group data is fetched and stored only when the join is accepted at once. Other results
        // leave local data unchanged.
        if (GroupJoinResultType.getGroupJoinResultByValue(ret.getResult()) == GroupJoinResultType.GroupJoinAccepted) {
            Group group = getOper().getGroupFromNet(gid);
            if (group != null) {
                getOper().dbSaveGroupMemberList(gid, group.getMembersAll());
                getOper().dbSaveGroup(group);
            }
        }

        // Stays null when the response has no policy, so callers of GroupJoinResult must allow a
        // null policy.
        IJoinPolicy joinPolicy = null;
        if(ret.getPolicy() != null) {
            joinPolicy = JoinPolicyFactory.INSTANCE.getPolicy(ret.getPolicy());
        }
        GroupJoinResultType resultType = GroupJoinResultType.getGroupJoinResultByValue(ret.getResult());
        GroupJoinResult result = new GroupJoinResult(resultType, joinPolicy);
        return result;
    }

    public void joinInterestGroup(long gid, long rid)throws Exception{
        // Unlike joinGroup, the group is fetched and saved after any request that does not throw,
        // with no check of the result.
        getOper().userJoinInterestGroupReq(gid,rid);
        Group group=getOper().getGroupFromNet(gid);
        if(group!=null){
            getOper().dbSaveGroupMemberList(gid, group.getMembersAll());
            getOper().dbSaveGroup(group);
        }
    }

    public GroupJoinResult joinGroup(long gid, JoinRequest request) throws Exception {
        ResultUserReq ret = GroupJoinDaoManager.joinGroupRequest(String.valueOf(gid), request);

        if (GroupJoinResultType.getGroupJoinResultByValue(ret.getResult()) == GroupJoinResultType.GroupJoinAccepted) {
            Group group = getOper().getGroupFromNet(gid);
            if (group != null) {
                getOper().dbSaveGroupMemberList(gid, group.getMembersAll());
                getOper().dbSaveGroup(group);
            }
        }

        IJoinPolicy joinPolicy = null;
        if(ret.getPolicy() != null) {
            joinPolicy = JoinPolicyFactory.INSTANCE.getPolicy(ret.getPolicy());
        }
        GroupJoinResultType resultType = GroupJoinResultType.getGroupJoinResultByValue(ret.getResult());
        GroupJoinResult result = new GroupJoinResult(resultType, joinPolicy);
        return result;
    }

    public boolean approveGroupInvitation(long gid, String uri, boolean accept) throws GroupException {
        UserConfirmGroupInviteesCont req = new UserConfirmGroupInviteesCont();
        if (accept) {
            req.setAgree(1);
        } else {
            req.setAgree(0);
        }

        // Always returns true. A rejected confirmation surfaces only as a GroupException.
        getOper().userConfirmGroupInvitees(gid, req);
        return true;
    }

    public boolean dismissGroup(final long groupId) throws Exception {

        // The conversation id is read before the local rows are deleted, because after deletion
        // this lookup would find nothing to log.
        Group group = getLocalGroupByGid(groupId);
        String conversationId = null;

        if (group != null) {
            conversationId = group.getConvid();
        }

        Log.d("GroupCore_", "dismissGroup:" + groupId + ",conversationId:" + conversationId);
        // 解散群
        getOper().dissolveGroup(groupId);
        // 删除群成员信息群信息
        getOper().dbDeleteGroup(groupId);
        // Passing null here deletes the group's member rows without limiting them to one uri.
        // quitGroup passes the current uri instead.
        getOper().dbDeleteGroupMember(groupId, null);

        // Observers are called later on the main thread, so this method returns true before any
        // onRemoveGroup has run.
        Observable.from(groupChangedListeners)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IGroupChangedObserver>() {
                    @Override
                    public void call(IGroupChangedObserver pIGroupChangedObserver) {
                        pIGroupChangedObserver.onRemoveGroup(groupId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        t.printStackTrace();
                    }
                });
        return true;
    }


    public boolean quitGroup(final long groupId) {

        boolean b;
        try {
            // A failure at any step, server or database, is printed and turned into false. Local
            // rows may already be partly deleted when a later step fails.
            getOper().userQuitGroup(groupId, GroupCore.getCurrentUri());

            // 删除群成员信息群信息
            getOper().dbDeleteGroup(groupId);
            // Only the current user's member row is removed, unlike dismissGroup, which clears
            // every member of the group.
            getOper().dbDeleteGroupMember(groupId, GroupCore.getCurrentUri());

            Observable.from(groupChangedListeners)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<IGroupChangedObserver>() {
                        @Override
                        public void call(IGroupChangedObserver t) {
                            t.onRemoveGroup(groupId);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable t) {
                            t.printStackTrace();
                        }
                    });

            b = true;
        } catch (Exception pE) {
            pE.printStackTrace();
            b = false;
        }

        return b;
    }


    public Group getListenGroup(String gid) {
        return ContactGroupOperator.getListenGroup(gid);
    }

    public Group getGroup(long gid) {
        return getOper().getGroupFromNet(gid);
    }

    public Group getMyGroupFromNetAndSaveLocal(long gid) throws Exception {
        Group group = getOper().getGroupFromNet(gid);
        if (group != null) {
            getOper().dbSaveGroup(group);
        }

        return group;
    }


    public List<Group> searchGroup(GroupSearchType type, String condition, int start, int size) throws GroupException, DbException {
        // size 0 passes this check. For the group-number search, start and size are not used.
        if (TextUtils.isEmpty(condition) || start < 0 || size < 0) {
            throw new IllegalArgumentException();
        }

        Group group;
        List<Group> groups = new ArrayList<>();
        switch (type) {
            case GroupSearchByGroupNumber:
                // A non-numeric condition throws NumberFormatException here. This branch always
                // yields a one-element list.
                group = getOper().searchGroup(Long.parseLong(condition));
                groups.add(group);
                break;
            case GroupSearchByKeyword:
                groups = getOper().searchGroupByKeyword(condition, start, size);
                break;
            case GroupSearchFromDatabase:
                groups = getOper().dbSearchGroup(GroupTag.GROUP, condition, start, size);
                break;
            case DiscussionSearchFromDatabase:
                groups = getOper().dbSearchGroup(GroupTag.DISCUSSION, condition, start, size);
                break;
            case DepartmentGroupSearchFromDatabase:
                groups = getOper().dbSearchGroup(GroupTag.DEPARTMENT, condition, start, size);
                break;
            case CourseGroupSearchFromDatabase:
                groups = getOper().dbSearchGroup(GroupTag.COURSE, condition, start, size);
                break;
            case AllTagGroupSearchFromDatabase:
                groups = getOper().dbSearchGroup(condition, start, size);
                break;
            // An unhandled search type returns an empty list.
            default:
                break;
        }
        return groups;
    }


    public Group getLocalGroupByGid(long gid) {

        // The in-memory cache wins over the database. The database is read only when the cache has
        // no entry.
        Group group = GroupCacheManager.getInstance().getGroupById(gid);

        if (group == null) {
            group = getOper().dbGetGroup(gid);
        }

        return group;
    }

    public List<Group> getGroupsByGroupIds(List<Long> pGroupIds) {
        // A null or empty id list is rejected, not answered with an empty result.
        if (pGroupIds == null || pGroupIds.size() < 1) {
            throw new IllegalArgumentException();
        }

        List<Group> groups = new ArrayList<>();
        for (Long groupId : pGroupIds) {
            Group group = getOper().dbGetGroup(groupId);
            // Ids with no local row are skipped, so the result can be shorter than the input. It
            // keeps the input order.
            if (group != null) {
                groups.add(group);
            }
        }

        return groups;
    }


    public List<RelatedGroup> getRelatedGroups(int pStart, int pSize) throws DbException {
        //传入的参数有误抛出异常
        if (pStart < 0 || pSize < 1 || pSize > RELATED_GROUP_HTTP_MAX_SIZE) {
            throw new IllegalArgumentException();
        }

        return getOper().dbGetRelatedGroups(pStart, pSize);
    }

    public boolean deleteRelatedGroup(long pGroupId) throws GroupException, DbException {
        // Zero is accepted; only negative ids are rejected.
        if (pGroupId < 0) {
            throw new IllegalArgumentException();
        }

        // The server delete comes before the local delete. If it throws, the local row and the
        // observers are untouched.
        getOper().deleteRelatedGroup(pGroupId);
        getOper().dbDeleteRelatedGroup(pGroupId);

        List<IRelatedGroupObserver> iRelatedGroupObservers = getIRelatedGroupObservers();
        // Each observer gets its own main-thread delivery, so callbacks run after this method
        // returns.
        for (final IRelatedGroupObserver iRelatedGroupObserver : iRelatedGroupObservers) {
            Observable.just(pGroupId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long t) {
                            iRelatedGroupObserver.onDelete(t);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable t) {
                            t.printStackTrace();
                        }
                    });
        }

        if (isRelatedGroupEmpty()) {
        }

        return true;
    }


    public List<Group> getHotGroup(long offset, long limit) throws GroupException {
        return getOper().getHotGroupList(offset, limit);
    }

    /**
     * 获取兴趣群
     * @param offset 积压的条数
     * @param limit 返回客户端最大条数
     * @return 返回值是兴趣群的父元素,返回体里包含兴趣群
     * @throws GroupException
     */
    public List<InterestGroup> getInterestGroup(long offset, long limit) throws GroupException {
        return getOper().getInterestGroupList(offset, limit);
    }

    public boolean isRelatedGroupEmpty() {
        boolean result = false;
        // Asks for at most one row from each table, which is enough to decide emptiness. A
        // DbException is printed and reported as not empty.
        GroupOperator operator = GroupFactory.getGroupOperator(GroupCore.getContext(), GroupCore.getCurrentUri());
        try {
            List<RelatedGroup> relatedGroupList = operator.dbGetRelatedGroups(0, 1);
            List<RelatedGroup> aidGroupList = operator.dbGetAidRelatedGroups(0, 1);
            result = (aidGroupList.size() + relatedGroupList.size()) < 1;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return result;
    }

    public List<RelatedGroup> getAidRelatedGroups(int pStart, int pSize) throws DbException {
        //传入的参数有误抛出异常
        if (pStart < 0 || pSize < 1 || pSize > RELATED_GROUP_HTTP_MAX_SIZE) {
            throw new IllegalArgumentException();
        }

        return getOper().dbGetAidRelatedGroups(pStart, pSize);
    }

    public void updateAidRelatedGroupStatus(long pMessageId, RelatedGroupStatus pStatus) throws DbException {
        // An unknown message id is a silent no-op: nothing is written and no observer is called.
        final RelatedGroup relatedGroup = getOper().dbGetAidRelatedGroup(pMessageId);
        if (relatedGroup != null) {
            relatedGroup.setRelatedGroupStatus(pStatus);
            // The whole record is written back with the new status; every other field comes from
            // the row just read.
            getOper().dbInsertAidRelatedGroup(AidGroupDB.getAidGroupDB(
                    relatedGroup.getMessageId(),
                    relatedGroup.getGroupId(),
                    relatedGroup.getOperator(),
                    relatedGroup.getRelatedGroupStatus(),
                    relatedGroup.getRelatedGroupFlag(),
                    relatedGroup.getTag(),
                    relatedGroup.getConversationId(),
                    relatedGroup.getGroupName(),
                    relatedGroup.getFullSequencer(),
                    relatedGroup.getSimpleSequencer(),
                    relatedGroup.getNote()
            ));

            // This is the live list. The main-thread callback iterates it when it runs, not at
            // this line.
            final List<IRelatedGroupObserver> iRelatedGroupObservers = getIRelatedGroupObservers();
            Observable.just(pStatus)
                    .subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<RelatedGroupStatus>() {
                                @Override
                                public void call(RelatedGroupStatus t) {
                                    for (IRelatedGroupObserver i : iRelatedGroupObservers) {
                                        // Every observer receives the updated RelatedGroup object,
                                        // not only the status.
                                        i.onAidRelatedGroupChange(relatedGroup);
                                    }
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
        }
    }

    public Observable<Map<String, Object>> getDetailObservable(final long groupId) {

        // Nothing runs until subscription, on whichever scheduler the subscriber chooses. Only
        // GroupException is routed to onError.
        return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                try {
                    Map<String, Object> detail = getLocalGroupByGid(groupId).getGroupExtInfo();
                    subscriber.onNext(detail);
                    subscriber.onCompleted();
                } catch (GroupException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    public Observable<Group> getGroupObservable(final long groupId) {
        return Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                // May emit null when the group is neither cached nor stored locally.
                Group group = getLocalGroupByGid(groupId);

                subscriber.onNext(group);
                subscriber.onCompleted();
            }
        });
    }


    public Observable<Map<String, Object>> getModificationObservable(final long groupId, final String field, final String info) {
        // Reads the local group first, then sends a change of one field. The network call runs
        // only when the inner Observable is subscribed.
        return getGroupObservable(groupId).flatMap(new Func1<Group, Observable<Map<String, Object>>>() {
            @Override
            public Observable<Map<String, Object>> call(final Group group) {
                return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() { // 生成实际的网络请求Observable
                    @Override
                    public void call(Subscriber<? super Map<String, Object>> subscriber) { // 在此进行网络请求
                        try {
                            Map<String, Object> param = new HashMap<>();
                            param.put(field, info);

                            Map<String, Object> result = group.modifyGroupDetail(param);
                            subscriber.onNext(result); // 将得到的数据发送给观察者
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                });
            }
        });


    }


    /**
     * Page size for the local paging in getGroupList.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * Upper bound on pSize in getRelatedGroups and getAidRelatedGroups.
     */
    public static final int RELATED_GROUP_HTTP_MAX_SIZE = 100;


    // list to keep the related group observers
    private List<IRelatedGroupObserver> mIRelatedGroupObservers;


    public void addIRelatedGroupObserver(IRelatedGroupObserver pObserver) {
        // Duplicates are ignored here, and in addGroupChangedObserver.
        if (!mIRelatedGroupObservers.contains(pObserver)) {
            mIRelatedGroupObservers.add(pObserver);
        }
    }

    public void removeIRelatedGroupObserver(IRelatedGroupObserver pObserver) {
        mIRelatedGroupObservers.remove(pObserver);
    }

    public List<IRelatedGroupObserver> getIRelatedGroupObservers() {
        // Returns the internal list itself. Callers that add or remove through it change who is
        // notified.
        return mIRelatedGroupObservers;
    }

    public void updateGroupMember(long gid) throws Exception  {
        GroupSyncUtil.INSTANCE.updateGroupMember(gid, getOper());
    }

    public JoinPolicyTempList getJoinPolicyTempList(int offset, int limit) throws Exception {
        return GroupJoinDaoManager.getJoinPolicyTemplist(offset, limit);
    }

    public GroupJoinPolicy getJoinPolicyTemp(String tempId) throws Exception {
        ModelGroupJoinPolicy joinPolicy = GroupJoinDaoManager.getJoinPolicyTemp(tempId);
        GroupJoinPolicy groupJoinPolicy = new GroupJoinPolicy();
        groupJoinPolicy.setfromJoinPolicy(joinPolicy);
        return groupJoinPolicy;
    }

    public JoinOrderInfo createJoinOrder(String gid, String channel) throws Exception {
        // The request carries the device's local IP address and the given channel.
        JoinOrder joinOrder = new JoinOrder("2", NetworkUtils.getLocalHostIp(), channel);
        return GroupJoinDaoManager.joinOrder(gid, joinOrder);
    }

    public void acceptInvitation(String gid) throws Exception {
        GroupInvitationDaoManager.accept(gid);
        // Long.parseLong runs after the server accept, so a non-numeric gid throws once the
        // invitation is already accepted.
        Group group = getOper().getGroupFromNet(Long.parseLong(gid));

        if (group != null) {
            getOper().dbSaveGroup(group);
        }
    }

    public CsSession getJoinSession(String gid) throws Exception {
        return GroupJoinDaoManager.getJoinSession(gid);
    }

    /**
     * 取出本地的群信息
     * @param groupTag GROUP 普通群
     *                 DISCUSSION 讨论组
     *                 DEPARTMENT 部门群
     *                 COURSE 班级群
     * @throws Exception DbException
     */
    public List<Group> getGroupByTagDb(GroupTag groupTag) throws Exception {
        return getOper().getGroupByTagDb(groupTag);
    }

    /**
     * 获取本地所有的群信息
     * @throws Exception DbException
     */
    public List<Group> getAllGroupDb() throws Exception {
        return getOper().getAllGroupDb();
    }

    /**
     *  分页获取云端群
     * @param offset 偏移量
     * @param limit 一次获取多少条
     * @param tag 分页获取的时候, 去过滤tag; 如果传null就是返回所有的群
     * @return 返回的数据
     * @throws Exception RequestException/GroupException
     */
    public List<Group> getGroupsByTagNet(int offset, int limit,@Nullable GroupTag tag) throws Exception {
        // Results are returned without being saved locally. A null tag returns groups of every
        // tag.
        ResultGetGroupList resultGetGroupList = GroupDaoManager.getGroupsByTag(GroupCore.getCurrentUri(), offset, limit, tag);
        return Group.groupNodes2Groups(resultGetGroupList.getList());
    }


    /**
     * 根据云端结果更新本地数据
     * @param offset 偏移量
     * @param limit 一次获取多少条
     * @param tag 分页获取的时候, 去过滤tag;
     * @return 返回云端获取的所有数据
     * @throws GroupException
     * @throws DbException
     */
    public List<Group> getGroupsByTagNetSaveLocal(int offset, int limit, @Nullable GroupTag tag) throws GroupException, DbException {
        ResultGetGroupList resultGetGroupList = GroupDaoManager.getGroupsByTag(GroupCore.getCurrentUri(), offset, limit, tag);
        List<Group> groups = Group.groupNodes2Groups(resultGetGroupList.getList());
        // Existing local rows are updated and missing ones saved. Local groups absent from this
        // page are left alone.
        getOper().dbUpdateGroupOrSave(groups);
        return groups;
    }

    public void saveGroupLevelSynTime(long time){
        getOper().saveGroupLevelSynTime(time);
    }

}
