/*
 * Fans one organization's node tree out across a thread pool, one node per run. Each run loads the
 * node's child nodes, either from the org API (storing them through SyncHelper) or from the local
 * database, then schedules a user-sync task for the node and a new node task for each child on the
 * same pool. Every task shares one SyncHelper: it checks isRunning, registers pending ids with
 * addUpdatingId, and reports through endNode or onError. Both mode flags are copied into every
 * child task, so a whole subtree is synced the same way.
 */
package com.nd.uc.account.internal.sync;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.db.NodeInfoDb;
import com.nd.uc.account.internal.bean.entity.NodeInternal;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.net.OrgApiRepository;
import com.nd.uc.account.internal.util.CollectionsUtil;
import com.nd.uc.account.internal.util.DbConvertUtil;
import com.nd.uc.account.internal.util.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class UpdateNodeTask implements Runnable {

    private final static String TAG = UpdateNodeTask.class.getSimpleName();

    private long mOrgId;
    private long mNodeId;
    /**
     * When true the children come from the network and are inserted; when false they are read from
     * the database and nothing is inserted.
     */
    private boolean mUpdateNode;
    private ThreadPoolExecutor mThreadPool;
    private SyncHelper mSyncHelper;
    /**
     * Passed unchanged to every SyncHelper insert and query and to every task this one schedules.
     */
    private boolean mIsIncrease;

    /**
     * @param updateNode  true: request and update node info to db , false: get child node from db
     * @param isIncrease true: Incremental update, false: The whole update
     */
    public UpdateNodeTask(long orgId, long nodeId, boolean updateNode, ThreadPoolExecutor threadPool, SyncHelper syncHelper, boolean isIncrease) {
        mOrgId = orgId;
        mNodeId = nodeId;
        this.mUpdateNode = updateNode;
        this.mThreadPool = threadPool;
        this.mSyncHelper = syncHelper;
        this.mIsIncrease = isIncrease;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {

        // A stopped sync returns here without calling endNode or scheduling anything, so the
        // fan-out ends at this level.
        if (!mSyncHelper.isRunning()) {
            Log.i(TAG, "Sync had stop. ");
            return;
        }
        try {
            long startTime = System.currentTimeMillis();
            List<NodeInfoDb> childNodes;
            if (mUpdateNode) {
                childNodes = getChildNodeInfos(mOrgId, mNodeId);
                Logger.d(TAG, "Sync node, get child node from http, use time: " + (System.currentTimeMillis() - startTime));
                insertNodes(childNodes);
            } else {
                childNodes = getChildNodesFromDB(mNodeId);
            }

            // The user task and all child tasks are registered and queued before endNode reports
            // this node as done.
            startUpdateUserTask(mNodeId);
            startUpdateChildNodeTask(childNodes);
            mSyncHelper.endNode(mNodeId);
            long endTime = System.currentTimeMillis();
            Log.d(TAG, "Sync node success, use time: " + (endTime - startTime));
        } catch (Exception e) {
            Log.e(TAG, "Sync node error, cause by: " + e.getMessage() + ", nodeId: " + mNodeId);
            mSyncHelper.onError(e);
        }
    }

    private void startUpdateChildNodeTask(List<NodeInfoDb> list) {
        if (CollectionsUtil.isEmpty(list)) {
            return;
        }
        for (NodeInfoDb node : list) {
            long nodeId = node.getNodeId();
            startUpdateNodeTask(nodeId);
        }
    }

    private void startUpdateNodeTask(long nodeId) {
        // The id is registered before execute, so it is already pending by the time the new task
        // can run on the pool.
        mSyncHelper.addUpdatingId(nodeId);
        UpdateNodeTask updateNodeTask = new UpdateNodeTask(mOrgId, nodeId, mUpdateNode, mThreadPool, mSyncHelper, mIsIncrease);
        mThreadPool.execute(updateNodeTask);
    }

    private void startUpdateUserTask(long nodeId) {
        // The same node id is registered again here; UpdateUserTask later releases it with
        // endUser.
        mSyncHelper.addUpdatingId(nodeId);
        UpdateUserTask updateUserTask = new UpdateUserTask(mOrgId, nodeId, mSyncHelper, mIsIncrease);
        mThreadPool.execute(updateUserTask);
    }


    private void insertNodes(List<NodeInfoDb> list) throws NdUcSdkException {
        if (!CollectionsUtil.isEmpty(list)) {
            try {
                mSyncHelper.insertNodeList(list, mIsIncrease);
            } catch (SQLException e) {
                // Wrapping lets run's catch report the database failure through onError like any
                // other error.
                throw new RuntimeException(e);
            }
        }
    }

    private List<NodeInfoDb> getChildNodesFromDB(long nodeId) throws NdUcSdkException, SQLException {
        // No network call: the children come from rows stored by an earlier sync.
        return mSyncHelper.getChildNodeInfos(nodeId, mIsIncrease);
    }

    private List<NodeInfoDb> getChildNodeInfos(long orgId, long nodeId) throws NdUcSdkException {
        List<NodeInfoDb> result = new ArrayList<>();

        OrgApiRepository orgApiRepository = NdUcDagger.instance.getApiRepositoryCmp().getOrgApiRepository();

        int offset = 0;
        int pageSize = 50;//每次拉取数量50

        Map<String, Object> otherParams = new HashMap<>();
        otherParams.put("with_ext", true);
        otherParams.put("with_tag", true);
        otherParams.put("force_net", true);

        while (true) {
            // A task whose node id equals the org id is the org's root, and it is requested with
            // node id 0.
            long requestNodeId = orgId == nodeId ? 0 : nodeId;
            List<NodeInternal> list = orgApiRepository.getChildNodeInfos(orgId, requestNodeId, offset, pageSize, otherParams);
            if (CollectionsUtil.isEmpty(list)) {
                break;
            }

            // The conversion never yields null here, because an empty page has already ended the
            // loop.
            result.addAll(DbConvertUtil.toNodeInfoDbFromNode(list));

            // A short page ends paging. For example, pages of 50, 50 and 12 are read at offsets 0,
            // 50 and 100, giving 112 nodes.
            if (list.size() < pageSize) {
                break;
            } else {
                offset += list.size();
            }
        }

        return result;
    }

}
