/*
 * Downloads every user directly under one node in pages of 100, converts them to database rows,
 * saves them, and reports endUser for the node. If the stop flag is set when the task starts, it
 * returns without reporting. A failure reports onError instead. The callback and HTTP references
 * are cleared in finally, so each instance serves a single run.
 */
package com.nd.social3.org.internal.orgsync.instsync;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.database.DbUtil;
import com.nd.social3.org.internal.database.IncreaseDatabaseFactory;
import com.nd.social3.org.internal.database.dao.UserDao;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.HttpDao;
import com.nd.social3.org.internal.orgsync.httpsync.SyncDataManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取节点下的用户
 */
public class UpdateUserTask implements Runnable {
    private static final String TAG = UpdateUserTask.class.getSimpleName();

    /**
     * Users are paged in blocks of 100, twice the node page size.
     */
    private static final int LIMIT = 100;

    private long nodeId;
    private long orgId;

    private HttpDao mHttpDao;
    private InstSyncCallback mCallback;

    public UpdateUserTask(long orgId, long nodeId, InstSyncCallback callback) {
        this.orgId = orgId;
        this.nodeId = nodeId;
        this.mCallback = callback;

        this.mHttpDao = OrgDagger.instance.getOrgCmp().getHttpDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        try {
            // On stop, neither endUser nor onError is called, but finally still clears the fields.
            if (SyncDataManager.instance().isStopRunning()) {
                Log.i(TAG, "Sync had stop. ");
                return;
            }

            List<UserInfoInternal> users = getChildUsers(this.orgId, this.nodeId);

            insertUsers(users);

            // Reported only after the save has succeeded.
            this.mCallback.endUser(this.nodeId);

            Log.d(TAG, "Sync user success, nodeId: " + this.nodeId);
        } catch (Exception e) {
            this.mCallback.onError();
            Log.e(TAG, "Sync user error, cause by " + e.getMessage());
        } finally {
            this.mCallback = null;
            this.mHttpDao = null;
        }
    }

    private void insertUsers(List<UserInfoInternal> users) throws SQLException {
        List<DbBeanUserInfo> infos = DbUtil.toDbUserInfo(users);
        // If conversion yields null, nothing is saved, yet endUser is still reported.
        if (infos != null) {
            UserDao dao = IncreaseDatabaseFactory.getUserDaoInner();
            dao.increase(infos);
        }
    }

    private List<UserInfoInternal> getChildUsers(long orgId, long nodeId) throws OrgException {
        List<UserInfoInternal> childUsers = new ArrayList<>();
        int offset = 0;

        while (true) {
            // The organization's own node is queried with a parent id of 0.
            long parentId = (orgId == nodeId) ? 0: nodeId;

            List<UserInfoInternal> users = this.mHttpDao.getUserInfosWithinOrgNode(orgId, parentId, offset, LIMIT, true, false, true, true);
            if (isEmpty(users)) { // empty
                return childUsers;
            }

            childUsers.addAll(users);
            // For 250 users the pages are 100, 100 and 50; the short page ends the loop with all
            // 250 collected.
            if (users.size() < LIMIT) {
                return childUsers;
            }

            offset += users.size();
        }
    }

    private boolean isEmpty(List result) {
        return result == null || result.isEmpty();
    }
}
