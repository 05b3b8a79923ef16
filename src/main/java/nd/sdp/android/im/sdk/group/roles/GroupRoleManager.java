/*
 * Manages the current user's per-group role lists: fetches them from the server, stores them in
 * the role table and on the group record, and answers lookups. updateAllGroupsRole and
 * fixMissingRoleGroup post group ids in batches of 100 to the multi-group query on the background
 * scheduler. The first replaces stored roles and stamps the group's role update time, while the
 * second fills in a zero role id on each group. Lookups go through loadGroupRoles, which may first
 * run a full group sync and then picks between server and local rows. Templates are paged in 20 at
 * a time, and registerDataProvider hooks a key-value provider into the app's data center.
 */
package nd.sdp.android.im.sdk.group.roles;

import android.content.Context;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.dataProvider.GroupRoleDataProvider;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleInfo;
import nd.sdp.android.im.sdk.group.roles.http.GroupRoleList;
import nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesRequest;
import nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesResult;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplate;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplatesList;
import nd.sdp.android.im.sdk.group.roles.http.SingleGroupRoleDetail;
import nd.sdp.android.im.sdk.group.roles.http.dao.GetGroupRolesDao;
import nd.sdp.android.im.sdk.group.roles.http.dao.GetRolesTemplatesDao;
import nd.sdp.android.im.sdk.group.roles.http.dao.QueryMultiGroupRolesDao;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * GroupRoleManager 用于管理群组角色信息
 */
public enum GroupRoleManager {
    /**
     * Single enum constant used as the process-wide instance.
     */
    INSTANCE;

    /**
     * Built once on the first registerDataProvider call and reused afterwards.
     */
    private GroupRoleDataProvider dataProvider = null;

    /**
     * 更新群组列表中角色信息已过期的群组的角色信息
     *
     * @param context 上下文
     * @param groups 群组列表
     */
    public void updateAllGroupsRole(final Context context, List<Group> groups) {
        if (context == null || groups == null || groups.size() <= 0) {
            return;
        }
        // Only groups whose isRoleExpired is true are queried.
        final List<Long> gids = new ArrayList<>();
        for (Group group : groups) {
            if (group.isRoleExpired()) {
                gids.add(group.getGid());
            }
        }
        if (gids.size() <= 0) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    // Up to 100 ids go out in one request.
                    if (gids.size() <= 100) {
                        List<Long> items = gids.subList(0, gids.size());
                        QueryMultiGroupRolesRequest body = new QueryMultiGroupRolesRequest();
                        body.setItems(items);
                        QueryMultiGroupRolesDao dao = new QueryMultiGroupRolesDao();
                        QueryMultiGroupRolesResult result = dao.post(body);
                        if (result.getGroupRoleList() != null && result.getGroupRoleList().size() > 0) {
                            saveRoleDetails(context, result.getGroupRoleList());
                        }

                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } else {
                        // Ceiling division for the batch count: 250 ids gives 250 % 100 = 50, so 2
                        // + 1 = 3 batches; 200 ids gives exactly 2.
                        int size = gids.size() % 100 == 0 ? gids.size() / 100 : gids.size() / 100 + 1;
                        for (int i = 0; i < size; i++) {
                            List<Long> items;
                            // The last partial batch is cut at the list end: for 250 ids, i = 2
                            // gives 300 > 250, so subList(200, 250).
                            if ((i + 1) * 100 > gids.size()) {
                                items = gids.subList(i * 100, gids.size());
                            } else {
                                items = gids.subList(i * 100, (i + 1) * 100);
                            }
                            QueryMultiGroupRolesRequest body = new QueryMultiGroupRolesRequest();
                            body.setItems(items);
                            QueryMultiGroupRolesDao dao = new QueryMultiGroupRolesDao();
                            QueryMultiGroupRolesResult result = dao.post(body);
                            if (result.getGroupRoleList() != null && result.getGroupRoleList().size() > 0) {
                                saveRoleDetails(context, result.getGroupRoleList());
                            }
                        }
                        // Unlike the single-request branch, this branch also runs a full group
                        // sync when the local revision is unset.
                        GroupRoleManager.INSTANCE.syncGroupInfoIfNeeded(context);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }

    /**
     * 识别群组，者分类型群聊RoleId没有带出来问题
     *
     * @param context 上下文
     */
    public void fixMissingRoleGroup(final Context context, final String currentUid, final List<Group> gids) {
        // Runs on the background scheduler with no observeOn; the subscriber only prints errors.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    repairMissingRoles(context, currentUid, gids);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * Linear search by gid; returns null when no group matches.
     */
    private Group findGroupByGid(List<Group> groupList, long gid) throws Exception {
        for (Group group : groupList) {
            if (group.getGid() == gid) {
                return group;
            }
        }
        return null;
    }

    /**
     * A group counts as missing when its role id is 0; other groups are never queried.
     */
    private void repairMissingRoles(Context context, String currentUid, List<Group> gids) throws Exception {
        int handleSize = 0;
        List<Group> missingGroups = new ArrayList<>();
        GroupOperator groupOperator = GroupFactory.getGroupOperator(context, currentUid);
        for (Group group : gids) {
            if (group.getRoleID() == 0) {
                missingGroups.add(group);
            }
        }
        if (missingGroups.size() == 0) {
            return;
        }
        // Processes 100 ids per pass: with 150 missing groups, pass one sends indexes 0–99,
        // handleSize becomes 100, pass two sends 100–149, then 200 ends the loop. The empty-list
        // return above guarantees the first pass has ids.
        do {
            List<Long> items = new ArrayList<>();
            for (int i = handleSize; i < handleSize + 100 && i < missingGroups.size(); i++) {
                items.add(missingGroups.get(i).getGid());
            }
            QueryMultiGroupRolesRequest body = new QueryMultiGroupRolesRequest();
            body.setItems(items);
            QueryMultiGroupRolesDao dao = new QueryMultiGroupRolesDao();
            QueryMultiGroupRolesResult result = dao.post(body);
            if (result.getGroupRoleList() != null && !result.getGroupRoleList().isEmpty()) {
                for (SingleGroupRoleDetail detail : result.getGroupRoleList()) {
                    if (detail.getRoleList() == null || detail.getRoleList().isEmpty()) {
                        continue;
                    }
                    // The first role returned for the group becomes its role id.
                    RoleInfo roleInfo = detail.getRoleList().get(0);
                    Group group = findGroupByGid(missingGroups, detail.getGid());
                    if (group != null) {
                        group.setRoleID(roleInfo.getId());
                        groupOperator.dbSaveGroup(group);
                        continue;
                    }
                    // A returned gid that was not among the missing groups is only logged.
                    Logger.e("fixGroupMissing", "group missing gid " + detail.getGid());

                }
            }
            handleSize += 100;
        } while (handleSize < missingGroups.size());
    }

    private void saveRoleDetails(Context context, List<SingleGroupRoleDetail> details) throws Exception {
        // Every detail is saved through the operator of the current user.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(context, IMSDKGlobalVariable.getCurrentUri());
        for (SingleGroupRoleDetail detail : details) {
            saveGroupRoles(groupOperator, context, detail.getGid(), detail.getDefaultRoleSystem(), detail.getRoleList());
        }
    }

    private void saveGroupRoles(GroupOperator groupOperator, Context context, long gid, int defaultRoleSystem, List<RoleInfo> roles) throws Exception {
        // Groups not in the local database are skipped, so no role rows are written for them.
        Group group = groupOperator.dbGetGroup(gid);
        if (group == null) {
            return;
        }
        // Old roles are deleted before the new list is saved so the table matches the server list;
        // the group then gets the default role system and a fresh update time.
        GroupRoleDbOperator.INSTANCE.deleteRoleInfos(context, gid);
        GroupRoleDbOperator.INSTANCE.saveOrUpdateRoleInfos(context, gid, roles);
        group.setDefaultRoleSystem(defaultRoleSystem);
        group.setRoleUpdateTime(System.currentTimeMillis());
        groupOperator.dbSaveGroup(group);
    }


    /**
     * 获取具体的角色信息
     *
     * @param context 上下文
     * @param gid gid
     * @param roleId roleId
     * @return roleInfo
     */
    public RoleInfo getRoleById(Context context, String gid, int roleId) {
        // Synchronous and may hit the network through loadGroupRoles; null when roles could not be
        // loaded or no role has this id.
        List<RoleInfo> roleInfos = getGroupRoles(context, gid);
        if (roleInfos == null) {
            return null;
        }
        for (RoleInfo roleInfo : roleInfos) {
            if (roleInfo.getId() == roleId) {
                return roleInfo;
            }
        }
        return null;
    }

    /**
     * 获取指定的角色信息
     * @param context 上下文
     * @param gid groupId
     * @param roleId RoleId
     * @return 角色信息
     */
    public Observable<RoleInfo> getRoleByIdObservable(final Context context, final String gid, final int roleId) {
        // Emits null when no role matches; work runs on the network scheduler set in
        // getGroupRolesObservable.
        return GroupRoleManager.INSTANCE.getGroupRolesObservable(context, gid)
                .map(new Func1<List<RoleInfo>, RoleInfo>() {
                    @Override
                    public RoleInfo call(List<RoleInfo> roleInfoList) {
                        if (roleInfoList != null) {
                            for (RoleInfo roleInfo : roleInfoList) {
                                if (roleInfo.getId() == roleId) {
                                    return roleInfo;
                                }
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * 如果本地群组同步版本号 <= -1，则全量同步群组信息并保存同步版本号和时间
     */
    private void syncGroupInfoIfNeeded(Context context) throws Exception {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(context, IMSDKGlobalVariable.getCurrentUri());
        long groupSyncR = groupOperator.getGroupSynRevLocal();
        // The remote revision is read first and saved only after fullupdate returns, so a failed
        // full update leaves the local revision at or below -1 and the sync is retried next time.
        if (groupSyncR <= -1) {
            long rev = groupOperator.getGroupSynRev(IMSDKGlobalVariable.getCurrentUri()).groupRev;
            GroupInnerUtil.INSTANCE.fullupdate(groupOperator,context);
            groupOperator.saveGroupSynRev(rev);
            groupOperator.saveGroupSynTime(System.currentTimeMillis());
        }
    }

    private List<RoleInfo> loadGroupRoles(Context context, String gid) throws Exception {
        // 如果GroupSyncRev <= -1，需要重新同步Group后再进行其他操作。
        syncGroupInfoIfNeeded(context);

        GroupOperator groupOperator = GroupFactory.getGroupOperator(context, IMSDKGlobalVariable.getCurrentUri());
        // A non-numeric gid throws here; getGroupRoles then returns null and the observable form
        // emits an error.
        Group group = groupOperator.dbGetGroup(Long.parseLong(gid));
        if (group == null) {
            return null;
        }

        // 1. 如果Group对应的isRoleExpired字段为true， 则从后端请求对应的角色信息。
        if (group != null && group.isRoleExpired()) {
            // A failed refresh of expired roles falls through to the local and remote paths below.
            try {
                GetGroupRolesDao dao = new GetGroupRolesDao();
                GroupRoleList roleList = dao.get(gid);
                saveGroupRoles(groupOperator, context, Long.parseLong(gid), roleList.getDefaultRoleSystem(), roleList.getRoleList());
                return roleList.getRoleList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 2. 如果本地存在多于一条角色信息， 则直接返回
        List<GroupRoleInfo> roleInfos = GroupRoleDbOperator.INSTANCE.getAllRoleInfo(context, Long.parseLong(gid));
        // A single stored role is not enough to return directly; that case goes to the server
        // request in step 3.
        if (roleInfos != null && roleInfos.size() > 1) {
            List<RoleInfo> roleInfoList = new ArrayList<>();
            for (GroupRoleInfo roleInfo : roleInfos) {
                roleInfoList.add(roleInfo.getRoleInfo());
            }
            return roleInfoList;
        }

        // 3. 走RESTFul请求获取信息。
        try {
            GetGroupRolesDao dao = new GetGroupRolesDao();
            GroupRoleList roleList = dao.get(gid);
            // Saved with saveAllRoleInfo, so unlike saveGroupRoles this path does not update the
            // group's role time.
            GroupRoleDbOperator.INSTANCE.saveAllRoleInfo(context, gid, roleList);
            return roleList.getRoleList();
        } catch (Exception e) {
            // If the request fails, whatever local rows exist are returned, possibly just one or
            // an empty list.
            List<RoleInfo> roleInfoList = new ArrayList<>();

            if (roleInfos != null && roleInfos.size() > 0) {
                for (GroupRoleInfo roleInfo : roleInfos) {
                    roleInfoList.add(roleInfo.getRoleInfo());
                }
            }
            return roleInfoList;
        }
    }

    /**
     * 获取群组角色列表信息
     *
     * @param context 上下文
     * @param gid     会话id
     * @return 群组角色信息
     */
    public List<RoleInfo> getGroupRoles(Context context, String gid) {
        // Null when loading throws or the group is not stored locally.
        List<RoleInfo> roleInfos = null;
        try {
            roleInfos = loadGroupRoles(context, gid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roleInfos;
    }

    public Observable<List<RoleInfo>> getGroupRolesObservable(final Context context, final String gid) {
        // No observeOn, so the list is delivered on the network scheduler.
        return Observable.create(new Observable.OnSubscribe<List<RoleInfo>>() {
            @Override
            public void call(Subscriber<? super List<RoleInfo>> subscriber) {
                try {
                    subscriber.onNext(loadGroupRoles(context, gid));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler());
    }

    /**
     * 从本地数据库中直接获取RoleInfo
     *
     * @param context    上下文
     * @param gid        会话id
     * @param roleId     角色Id
     * @return 角色详情
     */
    public RoleInfo getRoleInfoByIDFromDb(Context context, long gid, int roleId) {
        // Database only; no network request is made.
        GroupRoleInfo roleInfo = GroupRoleDbOperator.INSTANCE.getGroupRoleInfo(context, gid, roleId);
        return (roleInfo == null) ? null : roleInfo.getRoleInfo();
    }

    public Observable<List<RoleTemplate>> getAllTemplateObservable(final Context context) {
        // Fetched on the network scheduler and delivered on the main thread.
        return Observable.create(new Observable.OnSubscribe<List<RoleTemplate>>() {
            @Override
            public void call(Subscriber<? super List<RoleTemplate>> subscriber) {
                try {
                    subscriber.onNext(fetchAllTemplates());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pages advance by the number of templates received and stop on a short page: 45 templates
     * come as 20, 20, 5 and stop after three requests; exactly 40 takes a fourth request returning
     * 0.
     */
    private List<RoleTemplate> fetchAllTemplates() throws Exception {
        List<RoleTemplate> result = new ArrayList<>();
        int start = 0 ;
        int limit = 20;
        while (true) {
            GetRolesTemplatesDao dao = new GetRolesTemplatesDao();
            RoleTemplatesList templatesList = dao.get(start, limit);
            for (RoleTemplate roleTemplate : templatesList.getTempList()) {
                result.add(roleTemplate);
            }

            if (templatesList.getTempList().size() < limit) {
                break;
            }

            start += templatesList.getTempList().size();
        }

        return result;
    }

    /**
     * The provider is built once with the first context; every call still adds it to the data
     * center again.
     */
    public void registerDataProvider(Context context) {
        if(dataProvider == null) {
            dataProvider = new GroupRoleDataProvider(context);
        }
        AppFactory.instance().getDataCenter().addKvDataProvider(dataProvider);
    }
}
