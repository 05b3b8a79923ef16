/*
 * Walks an organization's node tree on a shared thread pool, one node per task. Each task gets the
 * direct children of its node, either from the HTTP service or from rows already in the local
 * database. When they come from HTTP, the children are saved and the node's own row is marked as
 * having its children updated. The task then queues a user-sync task for the node and a new node
 * task for each child, registering each id with SyncDataManager before submitting. It reports
 * endNode or onError to the shared callback, and a stop flag can end the descent at this node.
 */
package com.nd.social3.org.internal.orgsync.instsync;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.internal.bean.OrgNodeInfoInternal;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.database.DbUtil;
import com.nd.social3.org.internal.database.IncreaseDatabaseFactory;
import com.nd.social3.org.internal.database.dao.NodeDao;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.HttpDao;
import com.nd.social3.org.internal.orgsync.httpsync.SyncDataManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 获取子节点
 */
public class UpdateNodeTask implements Runnable {
    private static final String TAG = UpdateNodeTask.class.getSimpleName();

    /**
     * Page size for both the HTTP and the database child queries; a page shorter than this ends
     * the paging loop.
     */
    private static final int LIMIT = 50;

    private long nodeId;
    private long orgId;
    /**
     * True fetches children over HTTP and stores them; false reads children already stored. Each
     * child task receives the same value, so a whole subtree runs in one mode.
     */
    private boolean updateNode;
    private InstSyncCallback mCallback;
    private ThreadPoolExecutor mThreadPool;
    private HttpDao mHttpDao;

    public UpdateNodeTask(long nodeId, long orgId, boolean updateNode, ThreadPoolExecutor threadPoolExecutor, InstSyncCallback callback) {
        this.nodeId = nodeId;
        this.orgId = orgId;
        this.updateNode = updateNode;

        this.mThreadPool = threadPoolExecutor;
        this.mCallback = callback;
        this.mHttpDao = OrgDagger.instance.getOrgCmp().getHttpDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void start() {
        mThreadPool.execute(this);
    }

    @Override
    public void run() {
        try {
            long nodeStart = System.currentTimeMillis();

            List<DbBeanNodeInfo> childNodes = null;

            // Only the HTTP branch writes to the database and sets the parent's child-update flag.
            if (this.updateNode) {
                // 从http获取，保存数据库，并更新子节点状态标志
                childNodes = getChildNodeInfos(orgId, nodeId);
                Log.d(TAG, "Sync node, get child node from http, use time: " + (System.currentTimeMillis() - nodeStart));

                insertNodes(childNodes);
            } else {
                childNodes = getChildNodesFromDB(nodeId);
            }

            // The user task is queued before the stop check; it checks the stop flag itself when
            // it runs.
            startUpdateUserTask(nodeId);

            // When stopped, no child tasks are queued and endNode is not reported for this node.
            if (SyncDataManager.instance().isStopRunning()) {
                Log.i(TAG, "Sync had stop. ");
                return;
            }

            startUpdateChildNodeTask(childNodes);

            // Reported once the children are queued, not once they have finished.
            this.mCallback.endNode(this.nodeId);

            long nodeEnd = System.currentTimeMillis();
            Log.d(TAG, "Sync node success, use time: " + (nodeEnd - nodeStart));
        } catch (Exception e1) {
            e1.printStackTrace();
            this.mCallback.onError();
            Log.e(TAG, "Sync node error, cause by: " + e1.getMessage() + ", nodeId: " + this.nodeId);
        }
    }

    //child node
    private void startUpdateChildNodeTask(List<DbBeanNodeInfo> nodes) {
        // A leaf node, or a null list, queues nothing.
        if (!isEmpty(nodes)) {
            for (DbBeanNodeInfo dbBeanNodeInfo : nodes) {
                long nodeId = dbBeanNodeInfo.getNodeId();
                // Each child id is registered before its task is submitted.
                SyncDataManager.instance().putNode(nodeId);

                // The child task takes its org id from the child row rather than from this task.
                UpdateNodeTask nodeTask = new UpdateNodeTask(nodeId, dbBeanNodeInfo.getOrgId(), this.updateNode, mThreadPool, mCallback);
                mThreadPool.execute(nodeTask);
            }
        }
    }

    //user
    private void startUpdateUserTask(long nodeId) {
        SyncDataManager.instance().putUser(nodeId);

        UpdateUserTask userTask = new UpdateUserTask(this.orgId, nodeId, mCallback);
        mThreadPool.execute(userTask);
    }

    /**
     * An empty result writes nothing, so the parent's child-update flag stays unset.
     */
    private void insertNodes(List<DbBeanNodeInfo> nodes) throws SQLException {
        if (!isEmpty(nodes)) {
            NodeDao dao = IncreaseDatabaseFactory.getNodeDaoInner();
            dao.increase(nodes);

            // If the parent has no row, the flag is skipped without error.
            DbBeanNodeInfo node = dao.queryForId(this.nodeId);
            if (node != null) {
                node.setChildNodeUpdate(1);
                dao.createOrUpdate(node);
            }
        }
    }

    /**
     * A SQLException is logged and rethrown unchecked, so the node ends in an error rather than
     * a partial list.
     */
    private List<DbBeanNodeInfo> getChildNodesFromDB(long nodeId) {
        List<DbBeanNodeInfo> childNodes = new ArrayList<>();
        int offset = 0;

        try {
            // Offset advances by the rows received. For 120 children the reads are at offsets 0,
            // 50 and 100, returning 50, 50 and 20 rows; the short last page ends the loop. For
            // exactly 100 children, a third read at offset 100 comes back empty and ends it.
            while (true) {
                List<DbBeanNodeInfo> nodes = IncreaseDatabaseFactory.getNodeDaoInner().getChildOrgNode(nodeId, offset, LIMIT);
                if (isEmpty(nodes)) {
                    return childNodes;
                }
                childNodes.addAll(nodes);
                if (nodes.size() < LIMIT) {
                    return childNodes;
                }
                offset += nodes.size();
            }
        } catch (SQLException e) {
            Log.e(TAG, "IncreaseTask get nodes increase error, nodeId: " + this.nodeId + ", error message" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    private List<DbBeanNodeInfo> getChildNodeInfos(long orgId, long nodeId) throws OrgException {
        List<DbBeanNodeInfo> resp = new ArrayList<>();
        int offset = 0;
        while (true) {
            // When the node is the organization itself, a parent id of 0 is sent instead of the
            // node id.
            long parendId = (orgId == nodeId) ? 0 : nodeId;

            List<OrgNodeInfoInternal> list = this.mHttpDao.getChildOrgNodeInfosWithinOrg(orgId, parendId, offset, LIMIT, true, false, true, true);

            if (isEmpty(list)) { //empty
                return resp;
            }

            //to db node
            List<DbBeanNodeInfo> infos = DbUtil.toDbNodeInfo(list);

            resp.addAll(infos);

            // Breaking here returns the same list as the return on an empty page.
            if (list.size() < LIMIT) {
                break;
            }

            offset += list.size();
        }

        return resp;
    }

    /**
     * Null and empty lists are treated alike.
     */
    private boolean isEmpty(List result) {
        return result == null || result.isEmpty();
    }
}
