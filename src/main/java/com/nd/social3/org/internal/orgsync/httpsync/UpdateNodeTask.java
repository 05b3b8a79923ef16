/*
 * Walks an org tree breadth-wise on a shared thread pool, one task per node. Each run reads the
 * node's local sync flags and queues an UpdateUserTask when its users are not yet synced. Child
 * nodes come from HTTP when childNodeUpdate is 0, and are then stored with the parent marked;
 * otherwise they come from the local database. One new task is then queued per child. Every queued
 * ID is first registered with SyncDataManager, and the stop flag is checked before the fan-out.
 * Completion goes to HttpSyncCallback.endNode and failures to onError.
 */
package com.nd.social3.org.internal.orgsync.httpsync;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.internal.bean.OrgInfoInternal;
import com.nd.social3.org.internal.bean.OrgNodeInfoInternal;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.database.DatabaseFactory;
import com.nd.social3.org.internal.database.DbUtil;
import com.nd.social3.org.internal.database.dao.NodeDao;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.HttpDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 增量同步任务 Task to increase local data according to remote. For node, when
 * the local exist, and childNodeUpdate is false, get the latest data from
 * remote. After get all data , set childNodeUpdate to true. For users, just
 * get.
 */
public class UpdateNodeTask implements Runnable {

    private static final String TAG = UpdateNodeTask.class.getSimpleName();
    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();

    /**
     * The same pool runs this task, its user task and all descendant tasks.
     */
    private ThreadPoolExecutor mThreadPool;
    /**
     * When nodeId equals orgId the node is the org itself, which changes both the HTTP queries and
     * the parent ID sent.
     */
    private long orgId;
    private long nodeId;
    private HttpDao mHttpDao;
    private HttpSyncCallback mCallback;

    /**
     * Page size for both the HTTP and the local database paging.
     */
    private static final int LIMIT = 50;

    public UpdateNodeTask(long nodeId, long orgId, ThreadPoolExecutor threadPool, HttpSyncCallback
            callback) {
        this.nodeId = nodeId;
        this.orgId = orgId;
        this.mThreadPool = threadPool;
        this.mCallback = callback;

        mHttpDao = OrgDagger.instance.getOrgCmp().getHttpDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only queues the task, so run executes on a pool thread, never on the caller's.
     */
    public void start() {
        mThreadPool.execute(this);
    }

    @Override
    public void run() {
        try {
            long startTime = System.currentTimeMillis();
            int childNodeUpdate = 0;
            int childUserUpdate = 0;
            // Node 0 has no row lookup; it counts as child-synced as soon as any local children
            // under parent 0 exist.
            if (nodeId != 0) {
                DbBeanNodeInfo node = DatabaseFactory.getNodeDaoInner().queryForId(nodeId);
                // A missing row ends the task with neither endNode nor onError being called.
                if (node == null) {
                    Log.e(TAG, "Node info is null, nodeId: " + nodeId);
                    return;
                }
                childNodeUpdate = node.getChildNodeUpdate();
                childUserUpdate = node.getChildUserUpdate();
            } else {
                //第一次根节点是没有同步的。所以直接从本地数据库读取孩子节点
                List<DbBeanNodeInfo> childNodesFromDB = getChildNodesFromDB(0);
                if (childNodesFromDB != null && !childNodesFromDB.isEmpty()) {
                    childNodeUpdate = 1;
                }
            }

            Log.d(TAG, "Sync node start, childUserSync: " + childUserUpdate + ",childNodeSync: " +
                    childNodeUpdate + ", nodeId:" + nodeId);
            // Node 0 never gets a user task because startUpdateUserTask rejects IDs that are not
            // positive.
            if (childUserUpdate == 0) {
                startUpdateUserTask(nodeId);
            }

            List<DbBeanNodeInfo> childNodes;
            boolean isOrg = false;
            if (nodeId == orgId) {
                isOrg = true;
            }
            // Children are stored before they are queued, because each child task reads its own
            // row by ID and would stop at the null check without it.
            if (childNodeUpdate == 0) {
                childNodes = getChildNodesFromHttp(nodeId, isOrg);

                Log.d(TAG, "Sync node, get child node from http, use time: "
                        + (System.currentTimeMillis() - startTime));
                insertNodes(childNodes);
            } else {
                childNodes = getChildNodesFromDB(nodeId);
            }

            // The stop check comes after children are fetched and stored, so a stopped sync may
            // still have written nodes and queued a user task, but endNode is not reported.
            if (SyncDataManager.instance().isStopRunning()) {
                Log.i(TAG, "Sync had stop. ");
                return;
            }

            startUpdateChildNodeTask(childNodes);

            // Reported once the children are queued, not once they have finished.
            mCallback.endNode(nodeId);

            long endTime = System.currentTimeMillis();

            Log.d(TAG, "Sync node success, childUserSync: " + childUserUpdate + ",childNodeSync: " +
                    childNodeUpdate + ", use time: " + (endTime - startTime));

        } catch (Exception e) {
            e.printStackTrace();
            mCallback.onError();
            Log.e(TAG, "Sync node error, cause by: " + e.getMessage() + ", nodeId: " + nodeId);
        }
    }

    /**
     * putNode runs before execute, so the pending map already holds the ID before the child could
     * finish. Each child carries its own org ID, so a sub-org starts its own org-level walk.
     */
    private void startUpdateChildNodeTask(List<DbBeanNodeInfo> list) {
        if (list == null) {
            return;
        }
        long id;
        for (DbBeanNodeInfo node : list) {
            id = node.getNodeId();
            SyncDataManager.instance().putNode(id);
            UpdateNodeTask task = new UpdateNodeTask(id, node.getOrgId(), mThreadPool, mCallback);
            mThreadPool.execute(task);
        }
    }

    /**
     * For example, ID 0 or -1 is skipped, while ID 12 is registered with putUser and then queued.
     */
    private void startUpdateUserTask(long userNodeId) {

        if(userNodeId<=0){
            Log.i(TAG, "No need to sync user , node is 0. ");
            return;
        }

        SyncDataManager.instance().putUser(userNodeId);
        UpdateUserTask task = new UpdateUserTask(userNodeId, mCallback);
        mThreadPool.execute(task);

    }

    /**
     * A null list leaves the parent flag unset. A non-null list, even an empty one, stores the
     * children first and then sets the parent's childNodeUpdate to 1, so later runs read them
     * locally.
     */
    private void insertNodes(List<DbBeanNodeInfo> list) throws SQLException {

        if (list == null) {
            return;
        }
        NodeDao nodeDao = DatabaseFactory.getNodeDaoInner();
        nodeDao.increase(list);
        DbBeanNodeInfo node = nodeDao.queryForId(nodeId);
        if (node != null) {
            node.setChildNodeUpdate(1);
            nodeDao.createOrUpdate(node);
        }
    }

    /**
     * Pages through local children, LIMIT rows at a time. A SQL error is logged and rethrown
     * unchecked, so the node ends in an error rather than a partial list; for 120 children the
     * pages hold 50, 50 and 20 and the loop stops on the short page.
     */
    private List<DbBeanNodeInfo> getChildNodesFromDB(long parentId) {
        List<DbBeanNodeInfo> result = new ArrayList<>();
        List<DbBeanNodeInfo> list;
        int offset = 0;
        try {
            while (true) {
                list = DatabaseFactory.getNodeDaoInner().getChildOrgNode(parentId, offset, LIMIT);
                if (isEmpty(list)) {
                    break;
                }
                result.addAll(list);
                if (list.size() < LIMIT) {
                    break;
                }
                offset += list.size();

            }
        } catch (SQLException e) {
            Log.e(TAG, "IncreaseTask get nodes increase error, nodeId: " + nodeId +
                    ", error message" + e.getMessage());
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * For an org, its sub-orgs come first in the result, followed by its own nodes.
     */
    private List<DbBeanNodeInfo> getChildNodesFromHttp(long nodeId, boolean isOrg) throws OrgException {
        List<DbBeanNodeInfo> result = new ArrayList<>();

        if (isOrg) {
            List<DbBeanNodeInfo> childs = getChildOrgInfos(nodeId);
            result.addAll(childs);

        }

        List<DbBeanNodeInfo> childNodes = getChildOrgNodeInfos(nodeId);
        result.addAll(childNodes);

        return result;
    }

    /**
     * Node 0 yields nothing. For the org root the parent sent is 0, so orgId 7 with nodeId 7
     * queries nodes of org 7 under parent 0. The offset grows by the size of each converted page,
     * and a short page ends the loop.
     */
    private List<DbBeanNodeInfo> getChildOrgNodeInfos(long nodeId) throws OrgException {
        List<DbBeanNodeInfo> result = new ArrayList<>();

        if (nodeId == 0) {
            return result;
        }

        List<OrgNodeInfoInternal> list;
        int offset = 0;
        while (true) {
            long queryNodeId = nodeId;
            if (orgId == nodeId) {
                queryNodeId = 0;
            }
            list = mHttpDao.getChildOrgNodeInfosWithinOrg(orgId,queryNodeId, offset, LIMIT, true,
                    false, true, true);
            if (isEmpty(list)) {
                break;
            }

            List<DbBeanNodeInfo> childList = DbUtil.toDbNodeInfo(list);
            result.addAll(childList);

            if (childList.size() < LIMIT) {
                break;
            }
            offset += childList.size();
        }

        return result;
    }

    /**
     * Pages through sub-orgs of the given org, 50 at a time, converting each page into node rows;
     * for 75 sub-orgs the pages hold 50 and 25.
     */
    private List<DbBeanNodeInfo> getChildOrgInfos(long orgId) throws OrgException {
        List<DbBeanNodeInfo> result = new ArrayList<>();
        int offset = 0;
        while (true) {

            List<OrgInfoInternal> list = mHttpDao.getChildOrgInfos(orgId,offset, LIMIT, true,
                    true,
                    false, true, true);
            if (isEmpty(list)) {
                break;
            }

            result.addAll(DbUtil.toDbNodeInfoFromOrgInfo(list));

            if (list.size() < LIMIT) {
                break;
            }
            offset += list.size();
        }

        return result;
    }

    /**
     * Treats null and empty alike, so a null page ends any paging loop.
     */
    private boolean isEmpty(List result) {
        return result == null || result.isEmpty();
    }


}
