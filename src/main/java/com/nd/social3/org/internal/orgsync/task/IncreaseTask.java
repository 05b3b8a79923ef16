/*
 * Incrementally syncs the nodes and users under one root node, fetching only the changes made
 * since each side's stored update time. It does nothing unless the root node already has a local
 * row. It records a start time first, updates nodes and then users, and saves that start time as
 * the last sync time only after both sides succeed. A failed fetch on either side is raised as an
 * SQLException. That exception is logged and skips the save, so the next run covers the same range
 * again. Each side pages through the server's changes using a continuation key returned with every
 * page.
 */
package com.nd.social3.org.internal.orgsync.task;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.internal.bean.response.ResponseNodesIncrease;
import com.nd.social3.org.internal.bean.response.ResponseUsersIncrease;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.database.DatabaseFactory;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.HttpDao;
import com.nd.social3.org.internal.orgsync.SyncUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IncreaseTask implements Runnable {

    public static final String TAG = "IncreaseTask";
    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();
    private final HttpDao mHttpDao;
    private long instId;
    private long nodeId;
    private long uid;

    public IncreaseTask(long instId, long nodeId, long uid) {
        this.instId = instId;
        this.nodeId = nodeId;
        this.uid = uid;
        this.mHttpDao = OrgDagger.instance.getOrgCmp().getHttpDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        Log.d(TAG, "IncreaseTask increase running..");

        try {
            // Without a locally stored root node there is nothing to update incrementally, so the
            // task ends quietly.
            DbBeanNodeInfo root = DatabaseFactory.getNodeDao().queryForId(nodeId);
            if (root == null) {
                Log.e(TAG, "IncreaseTask root node is not exist, exiting. ");
                return;
            }

            // Captured before any fetch, so the saved sync time is never later than the moment the
            // fetching began.
            long startTime = OrgDagger.instance.getOrgCmp().getFixedTime();
            Context context = OrgDagger.instance.getOrgCmp()
                    .appContext();

            //update node
            updateNode(instId, nodeId, uid);

            //update user
            updateUser(instId, nodeId, uid);

            // Reached only when both node and user updates completed without an exception.
            SyncUtil.saveLastSyncTime(context, uid, nodeId, startTime);
        } catch (SQLException e) {
            Log.e(TAG, "IncreaseTask increase error, " + e.getMessage());

        }

    }

    private void updateNode(long instId, long nodeId, long uid) throws SQLException {
        // A time of zero or less skips the node increment entirely.
        long updateTime = SyncUtil.getNodeUpdateTime(nodeId, uid);

        if (updateTime > 0) {
            // A failed fetch yields null, so nothing is written and the saved time stays, and the
            // same range is fetched again next time.
            List<DbBeanNodeInfo> nodeInfoList = new GetAllNodeTask(instId, nodeId, updateTime).queryAll();
            if (nodeInfoList == null) {
                throw new SQLException("IncreaseTask node fetch incomplete");
            }
            Log.d(TAG, "IncreaseTask update node , size = " + (nodeInfoList != null ? nodeInfoList.size() : 0));
            // Applies the collected changes in one call; an empty list is passed through as is.
            DatabaseFactory.getNodeDao().increase(nodeInfoList);
        }

    }

    private void updateUser(long instId, long nodeId, long uid) throws SQLException {
        // As with nodes, a non-positive time means no user increment is fetched.
        long updateTime = SyncUtil.getUserUpdateTime(nodeId, uid);

        if (updateTime > 0) {
            List<DbBeanUserInfo> userInfoList = new GetAllUserTask(instId, nodeId, updateTime).queryAll();
            // Null marks a failed fetch, which is kept distinct from an empty list meaning no
            // changes.
            if (userInfoList == null) {
                throw new SQLException("IncreaseTask user fetch incomplete");
            }
            Log.d(TAG, "IncreaseTask update user , size = " + (userInfoList != null ? userInfoList.size() : 0));
            DatabaseFactory.getUserDao().increase(userInfoList);
        }
    }

    /**
     * A null response, a null list and an empty list all count as the end of the data.
     */
    private boolean isEmpty(ResponseNodesIncrease result) {
        return result == null || result.getDbBeanNodeInfos() == null || result.getDbBeanNodeInfos().isEmpty();
    }

    private boolean isEmpty(ResponseUsersIncrease result) {
        return result == null || result.getDbBeanUserInfos() == null || result.getDbBeanUserInfos().isEmpty();
    }

    class GetAllUserTask {
        private long instId;
        private long nodeId;
        private long startTime;

        public GetAllUserTask(long instId, long nodeId, long startTime) {
            this.instId = instId;
            this.nodeId = nodeId;
            this.startTime = startTime;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Collects changed users page by page. The first request uses an empty key, and each
         * page's key is passed to the next request, with a null key becoming empty. For 120
         * changes the pages are 50, 50 and 20, and the short page returns all 120. An OrgException
         * discards the partial list and returns null.
         */
        public List<DbBeanUserInfo> queryAll() {
            List<DbBeanUserInfo> needUpdate = new ArrayList<>();
            try {
                String key = "";
                while (true) {
                    ResponseUsersIncrease result = mHttpDao.getOrgUsersIncrease(nodeId, startTime, 50, key, true);
                    if (isEmpty(result)) {
                        return needUpdate;
                    } else {
                        List<DbBeanUserInfo> results = result.getDbBeanUserInfos();
                        needUpdate.addAll(results);
                        key = result.getKey() == null ? "" : result.getKey();
                        // The literal 50 must match the page size requested above, or the loop
                        // could end early or make an extra request.
                        if (results.size() < 50) {
                            return needUpdate;
                        }
                    }
                }
            } catch (OrgException e) {
                Log.e(TAG, "IncreaseTask query user error, " + e.getMessage());
                needUpdate = null;
            }
            return needUpdate;
        }
    }

    class GetAllNodeTask {

        private long instId;
        private long nodeId;
        private long startTime;

        public GetAllNodeTask(long instId, long nodeId, long startTime) {
            this.instId = instId;
            this.nodeId = nodeId;
            this.startTime = startTime;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Same key-driven paging as the user query, but for nodes. A failure again returns null
         * rather than a partial list, so the caller can refuse to save an incomplete set.
         */
        public List<DbBeanNodeInfo> queryAll() {
            List<DbBeanNodeInfo> needUpdate = new ArrayList<>();
            try {
                String key = "";
                while (true) {
                    ResponseNodesIncrease result = mHttpDao.getOrgNodesIncrease(nodeId, startTime, 50, key);
                    if (isEmpty(result)) {
                        return needUpdate;
                    } else {
                        List<DbBeanNodeInfo> results = result.getDbBeanNodeInfos();
                        needUpdate.addAll(results);
                        key = result.getKey() == null ? "" : result.getKey();
                        if (results.size() < 50) {
                            return needUpdate;
                        }
                    }
                }
            } catch (OrgException e) {
                // The instId field appears only in this log message; the request itself uses the
                // node id and start time.
                Log.e(TAG, "IncreaseTask get nodes increase error, instId: " + this.instId + ", nodeId: " + this.nodeId + ", error message" + e.getMessage());
                needUpdate = null;
            }

            return needUpdate;
        }
    }
}
