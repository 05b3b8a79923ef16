/*
 * Keeps the signed-in user's group list, related-group list and per-group member lists in step
 * with the server, writes the results to the local database and tells observers. update() runs on
 * the background scheduler. It chooses a full reload (fullupdate) or a replay of changes
 * (syncGroupChanges) by comparing the stored revision and sync time with the server revision. It
 * then stores the new revision, syncs conversations, runs the finished listeners, roles and
 * levels, and reports through its subscriber to groupChangedListeners. groupSyncSubscription is
 * the in-progress mark that isLoading reads and close() clears, and loadSuccess records the last
 * outcome. loadRelatedGroup and updateGroupMember follow the same paged fetch-then-store pattern
 * for related groups and members.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.entityGroup.EntityGroup;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.GroupMemberSyn;
import nd.sdp.android.im.contact.group.model.GroupSyn;
import nd.sdp.android.im.contact.group.model.RelatedGroupDB;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.reconstruct.GroupDbUtils;
import nd.sdp.android.im.core.entityGroup.EntityGroupManager;
import nd.sdp.android.im.core.im.conversation.ConversationTransfer;
import nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize.GroupConversationSynchronize;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupCacheManager;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IRelatedGroupObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * A single-constant enum, so INSTANCE is the one holder of the sync flags and subscriptions below,
 * shared by every caller.
 */
public enum GroupInnerUtil {
    INSTANCE;



    private boolean loadSuccess = false;// 加载群完成标志
    /** 群列表加载 */
    private Subscription groupSyncSubscription;// 群同步的订阅者，用于状态判断

    private Subscription groupListSubscription;

    /**
     * Holds the chain most recently started by loadRelatedGroup.
     */
    private Subscription relatedGroupSubscription;

    /**
     * True only after the latest related-group load ended in its error callback; reset to false on
     * the next success.
     */
    private boolean relatedGroupLoadFailed = false;

    /**
     * Raised when loadRelatedGroup starts and lowered by whichever of its two main-thread
     * callbacks runs.
     */
    private boolean relatedGroupLoading = false;

    /**
     * Lets updateGroupMember re-check the stored member revision after taking the lock, so two
     * threads that both read -1 do not both fetch the full member list.
     */
    private final Object memberSyncLock = new Object();//成员与群的同步锁

    /**
     * Filled once when INSTANCE is created; each listener is handed the result of every update()
     * pass that gets past the conversation sync.
     */
    private final List<IGroupSynchronizedFinishedListener> finishedListeners = new ArrayList<>();

    /**
     * 构造
     */
    GroupInnerUtil() {
        finishedListeners.addAll(ServiceLoaderUtils.getFromServiceLoader(IGroupSynchronizedFinishedListener.class));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Besides clearing the mark so update() may start again, unsubscribing makes the
     * isUnsubscribed check inside update() end a running pass before conversations, listeners,
     * roles and levels are touched.
     */
    public void close() {
        if (groupSyncSubscription != null) {
            groupSyncSubscription.unsubscribe();
            groupSyncSubscription = null;
        }
        if (groupListSubscription != null) {
            groupListSubscription.unsubscribe();
            groupListSubscription = null;
        }
        loadSuccess = false;

    }

    /**
     * True from the moment update() stores its subscriber until onNext, onError or a matching
     * onCompleted clears it, or close() runs.
     */
    public boolean isLoading() {
        return groupSyncSubscription != null;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    public boolean isLoadingRelatedGroup() {
        return relatedGroupLoading;
    }

    public boolean isLoadRelatedGroupFailed() {
        return relatedGroupLoadFailed;
    }

    /**
     * 加载失败后事件
     *
     * @param e 错误
     */
    private void notifyInitFailed(Throwable e){
        // Cleared before observers run, so an observer that calls isLoadSuccess sees false.
        loadSuccess = false;
        for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
            observer.onGroupInitFailed(e);
        }
    }

    /**
     * 加载成功的事件
     *
     * @param list
     */
    private void notifyInitSuccess(List<Group> list) {
        // Set before observers run; update() has no observeOn, so these observers are called on
        // the background scheduler thread, not the main thread.
        loadSuccess = true;
        for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
            observer.onGroupListInit();
        }
    }

    /**
     * 同步群会话
     *
     * @param list
     */
    private void syncConversations(List<Group> list){
        // 对相关列表进行会话同步
        if(list == null || list.size() == 0){
            // For example, update() passes null when the local and server revisions already match,
            // so every cached group's conversation is still synced.
            list = _IMManager.instance.getMyGroups().getGroupList();
        }
        // One conversation id per group, in list order.
        ArrayList<String> convids = new ArrayList<>();
        for (Group group: list) {
            convids.add(group.getConvid());
        }
        Instance.get(GroupConversationSynchronize.class).syncConversation(convids);
    }

    /***
     * 加载相关群
     */
    public void loadRelatedGroup() {
        Log.d("GroupInnerUtil", "loadRelatedGroup ");
        // Raised before the chain is built, so isLoadingRelatedGroup reports true as soon as this
        // method returns.
        relatedGroupLoading = true;
        relatedGroupSubscription = Observable.create(new Observable.OnSubscribe<List<RelatedGroupDB>>(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<RelatedGroupDB>> subscriber) {
                GroupOperator op = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                        IMSDKGlobalVariable.getCurrentUri());
                // Pages of 100 until a short page: 230 related groups take requests at offsets 0,
                // 100 and 200, the last returning 30; exactly 200 takes a third request that
                // returns 0.
                int offset = 0;
                int limit = 100;
                List<RelatedGroupDB> list = new ArrayList<>();
                try {
                    do {
                        List<RelatedGroupDB> rgBaseList = op.getRelatedGroups(offset, limit);
                        list.addAll(rgBaseList);
                        offset += limit;
                        if (rgBaseList.size() < limit) {
                            break;
                        }
                    }
                    while ( true );
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                }catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .flatMap(new Func1<List<RelatedGroupDB>, Observable<Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Boolean> call(final List<RelatedGroupDB> relatedGroupList) {
                        return Observable.create(new Observable.OnSubscribe<Boolean>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                try{
                                    GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                                            IMSDKGlobalVariable.getCurrentUri());
                                    // Replaces the stored related groups with the whole fetched
                                    // list, with isFull set to true.
                                    operator.dbDeleteAndInsertRelatedGroup(relatedGroupList, true);
                                    boolean updated = !MyGroups.getInstance().isRelatedGroupEmpty();
                                    // The emitted value is always true; the success callback
                                    // ignores it and only uses its arrival.
                                    subscriber.onNext(true);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    Logger.e("GroupInnerUtil", "loadRelatedGroup call " + e.toString());
                                    subscriber.onError(e);
                                }finally {
                                    subscriber.onCompleted();
                                }
                            }
                        });
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Boolean aBoolean) {
                        // Runs on the main thread because of observeOn, as does the failure
                        // callback.
                        relatedGroupLoadFailed = false;
                        relatedGroupLoading = false;
                        for (IRelatedGroupObserver rgO : MyGroups.getInstance().getIRelatedGroupObservers()) {
                            rgO.onLoadListSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        relatedGroupLoadFailed = true;
                        relatedGroupLoading = false;
                        for (IRelatedGroupObserver rgO : MyGroups.getInstance().getIRelatedGroupObservers()) {
                            rgO.onLoadListFailed(throwable);
                        }
                    }
                });
    }

    /**
     * 全量同步数据
     *
     * @param op   操作类
     * @param context 上下文
     * @throws Exception
     */
    public List<Group> fullupdate(GroupOperator op, Context context) throws Exception {
        // A null context returns null, which update() passes on to syncConversations and the
        // listeners.
        if (context == null) {
            return null;
        }
        int offset = 0;
        int limit = 100;
        List<Group> list = new ArrayList<>();
        // Pages of 100 until a short page, as in loadRelatedGroup; a failed request throws out to
        // update(), which reports it through onError.
        do {
            List<Group> rm = op.netGetGroupList(offset, limit);
            list.addAll(rm);
            offset += limit;
            if (rm.size() < limit) {
                break;
            }
        }
        while (true);
        // The Group table is replaced only after every page has arrived, so a failure part-way
        // leaves the old rows in place.
        GroupDbUtils.getInstance().createDbUtil(context).deleteAndInsert
                (Group.class, list);
        return list;
    }

    /**
     * 从本地数据库获取所有群组<br>
     * 如果本地获取不到，返回空List
     *
     * @param op
     * @return
     */
    private List<Group> getAllGroupsFromDb(GroupOperator op) {
        // Pages of 200 until a null or short page: 450 stored groups take reads at offsets 0, 200
        // and 400, the last returning 50. An empty table gives an empty list, never null.
        List<Group> list = new ArrayList<>();
        int offset = 0;
        int limit = 200;
        while (true) {
            List<Group> rm = op.dbGetGroupList(offset, limit);
            if (rm == null) {
                break;
            }
            list.addAll(rm);
            if (rm.size() < limit) {
                break;
            }
            offset += limit;
        }
        return list;
    }

    /**
     * 从网络上获取群信息并更新本地数据库
     *
     * @param op
     * @param rev
     * @throws Exception
     */
    private List<Group> syncGroupChanges(GroupOperator op, long rev) throws Exception {
        // Replays server changes in pages of 50, starting after the revision passed in.
        String curUri = IMSDKGlobalVariable.getCurrentUri();
        long end = 0;
        do {
            ResultGroupSyn r = op.getGroupSyn(curUri, rev, 50);
            List<GroupSyn> grouplist = r.groupSyns;
            for (GroupSyn gs : grouplist) {
                // Each change carries the group's info plus the user's own grade and role id in
                // that group.
                Group group = gs.info.getGroup_info();
                group.grade = gs.info.getMember_grade();
                group.setRoleID(gs.info.getMember_role_id());
                // The role update time and default role system are copied from the stored row of
                // the same gid, when there is one, before the group is saved.
                Group tempG = op.dbGetGroup(group.getGid());
                if (tempG != null) {
                    group.setRoleUpdateTime(tempG.getRoleUpdateTime());
                    group.setDefaultRoleSystem(tempG.getDefaultRoleSystem());
                }
                // Actions 1 and 2 are both saved the same way; other action codes are skipped.
                switch (gs.action) {
                    case 1:
                        // 新加入群
                        op.dbSaveGroup(group);
                        break;
                    case 2:
                        // 更新群信息
                        op.dbSaveGroup(group);
                        break;
                    case 3:
                        // 删除群
                        op.dbDeleteGroup(group.getGid());
//                            重置群成员同步号
                        op.saveGroupMemberSynRev(group.getGid(), -1L);
                        break;
                    default:
                        break;
                }
            }
            // The next page starts from the last change's revision: a page ending at rev 60 makes
            // the next request ask from 60. The loop stops on an empty page or when the server
            // sets end to 1.
            if (grouplist.size() == 0) {
                break;
            } else {
                rev = grouplist.get(grouplist.size() - 1).rev;
            }
            end = r.end;
        }
        while (end != 1L);
        // Returns every stored group, not just the changed ones.
        return getAllGroupsFromDb(op);
    }

    /***
     * 同步群列表
     */
    public void update(final Context context, final String uri) {
        // Returns without notifying anyone, so observers get neither success nor failure for such
        // a call.
        if (context == null || TextUtils.isEmpty(uri)) {
            return;
        }

        // A call made while a pass is running returns at once; the caller learns the outcome from
        // the running pass's notification.
        if (groupSyncSubscription != null) {
            return ;
        }

        // the mark is the subscriber itself, set before the sync starts: a sync that ends first clears it
        final Subscriber<List<Group>> syncSubscriber = new Subscriber<List<Group>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // On success onNext has already cleared the mark; this check only clears
                        // it when this subscriber still owns it.
                        if (groupSyncSubscription == this) {
                            groupSyncSubscription = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        groupSyncSubscription = null;
                        notifyInitFailed(e);
                    }

                    @Override
                    public void onNext(List<Group> groups) {
                        // Cleared before observers run, so an observer may start a new update()
                        // from its callback.
                        groupSyncSubscription = null;
                        notifyInitSuccess(groups);
                    }
                };
        groupSyncSubscription = syncSubscriber;
        Observable.create(new Observable.OnSubscribe<List<Group>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                try {
                    GroupOperator op = GroupFactory.getGroupOperator(context, uri);
                    long localrev = op.getGroupSynRevLocal();
                    long netRev = op.getGroupSynRev(uri).groupRev;
                    long timestamp = op.getGroupSynTime();
                    List<Group> ret = null;
                    // 3 * 30 * 24 * 60 * 60 is 7,776,000 as an int, and the final 1000L makes the
                    // product the long 7,776,000,000 ms (90 days), which would overflow an int. A
                    // last sync 100 days ago forces a full reload even when the revisions match.
                    if (localrev == -1 || System.currentTimeMillis() - timestamp > (3 * 30 * 24 * 60 * 60 * 1000L)) {
                        // 3个月内没有同步过群操作，本地没有rev值，则进行全量同步
                        ret = GroupInnerUtil.this.fullupdate(op, context);

                    } else if (localrev < netRev) {
                        // Only when the local revision is behind; otherwise ret stays null.
                        ret = GroupInnerUtil.this.syncGroupChanges(op, localrev);
                    }
                    // The server revision and current time are stored even when nothing was
                    // fetched, which restarts the 90-day window.
                    op.saveGroupSynRev(netRev);
                    op.saveGroupSynTime(System.currentTimeMillis());
                    GroupCacheManager.getInstance().initSync();
                    // A null or empty ret makes syncConversations fall back to the whole cached
                    // group list. A sync that close() ended (a sign-out) hands nothing on: the lock
                    // keeps the sign-out's clear from coming between the check and the conversations' sync.
                    synchronized (Instance.get(GroupConversationSynchronize.class)) {
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        GroupInnerUtil.this.syncConversations(ret);
                    }
                    // Listeners receive ret as it stands, including null.
                    for (IGroupSynchronizedFinishedListener listener : finishedListeners) {
                        listener.onSynchronizeFinished(ret);
                    }
                    // Roles are updated for the whole cached list, not only for ret.
                    List<Group> groupList = _IMManager.instance.getMyGroups().getGroupList();
                    updateGroupRoles(context, uri, groupList);

                    updateGroupLevels(context, op);
                    // Also true on a first sync, where localrev is -1.
                    if (localrev < netRev) {
                        //更新群会话
                        _IMManager.instance.notifyConversationListChanged();
                    }
                    subscriber.onNext(ret);
                    subscriber.onCompleted();
                }catch (Exception e){
                    // An exception from any step, including listeners, roles or levels, becomes
                    // onError, so observers get onGroupInitFailed even when the database and
                    // revision were already updated.
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .subscribe(syncSubscriber);

    }

    /**
     * 更新群的等级
     *
     * @param op 操作类
     */
    private void updateGroupLevels(Context context, GroupOperator op) {
        GroupManager.getInstance().getLevelFunction().updateAllGroupLevelInfo(context, op);
    }

    /**
     * Every group's role is updated first, then fixMissingRoleGroup runs over the same list.
     */
    private void updateGroupRoles(Context context, String uri, List<Group> list) throws Exception {
        GroupRoleManager.INSTANCE.updateAllGroupsRole(context, list);
        GroupRoleManager.INSTANCE.fixMissingRoleGroup(context, uri, list);
    }

    /***
     * 处理群成员更新
     *
     */
    private void fullUpdateGroupMember(GroupOperator op, long gid) throws Exception {
        // Pages of 500 until a null result, a null list or a short page: 1,200 members take
        // requests at offsets 0, 500 and 1000. If the first result is null, an empty list is
        // saved.
        int offset = 0;
        int limit = 500;
        List<GroupMember> list = new ArrayList<>();
        while (true) {
            Log.d("GroupInnerUtil", "fullUpdateGroupMember: " + offset + "," + limit);
            ResultGetGroupMemberList rl = op.getGroupMemberList(gid, offset, limit);
            if (rl == null) {
                break;
            }
            List<GroupMember> rm = rl.getList();
            if (rm != null) {
                list.addAll(rm);
            }

            if (rm == null || rm.size() < limit) {
                break;
            }
            offset += limit;
        }
        // All pages are saved in one call only after the loop ends.
        op.dbSaveGroupMemberList(gid, list);
    }

    /**
     * Same page-and-advance loop as syncGroupChanges, except that a null result ends it; action 3
     * removes the member by uri.
     */
    private void syncGroupMembers(GroupOperator op, long gid, long rev) throws Exception {
        long end = 0;
        do {
            ResultGroupMemberSyn r = op.getGroupMemberSyn(gid, rev, 50);
            if (r==null){
                break;
            }
            List<GroupMemberSyn> grouplist = r.groupMemberSyns;
            for (GroupMemberSyn gs : grouplist) {
                int act = gs.action;
                GroupMember info = gs.info;
                switch (act) {
                    case 1:
                        // 新加入群成员
                        op.dbSaveOrUpdateGroupMember(info);
                        break;
                    case 2:
                        // 更新群成员信息
                        op.dbSaveOrUpdateGroupMember(info);
                        break;
                    case 3:
                        // 从群删除成员
                        op.dbDeleteGroupMember(gid, info.getUri());
                        break;
                    default:
                        break;
                }
            }
            if (grouplist.size() == 0) {
                break;
            } else {
                rev = grouplist.get(grouplist.size() - 1).rev;
            }
            end = r.end;
        }
        while (end != 1L);
    }

    public void updateGroupMember(long gid, GroupOperator op) throws Exception {
        // Compares the stored member revision with the server's member revision for this gid.
        long localrev = op.getGroupMemberSynRevLocal(gid);
        long rev = op.getGroupSynInfoRev(gid + "").memberRev;
        if (localrev == -1L) {
            synchronized (memberSyncLock) {
//                防止重复请求完整群成员列表
                if (op.getGroupMemberSynRevLocal(gid) == -1L) {
                    this.fullUpdateGroupMember(op, gid);
                    op.saveGroupMemberSynRev(gid, rev);
                } else {
                    // Still falls through to the save below, storing the server revision again.
                    Log.d("GroupInnerUtil", "group member already updated");
                }
            }

        } else if (localrev < rev) {
            this.syncGroupMembers(op, gid, localrev);
        } else {
            // Already up to date: nothing is fetched and no revision is saved.
            return;
        }
        // Reached from both the full-reload branch and the incremental branch.
        op.saveGroupMemberSynRev(gid, rev);
    }

    @Nullable
    public static IConversation createDepartmentGroupConversation(Group group) {
        if (group == null) {
            return null;
        }
        EntityGroup entityGroup = EntityGroupManager.getGroupEntityGroup(group.getConvid());
        if (entityGroup == null) {
            return null;
        } else {
            return ConversationTransfer.translate(ConversationManager.getInstance().createConversation
                    (group.getConvid(), Long.toString(group.getGid()),
                    entityGroup.getEntityGroupType(), MessageEntity.GROUP_MEMBER.getValue()));
        }
    }
}
