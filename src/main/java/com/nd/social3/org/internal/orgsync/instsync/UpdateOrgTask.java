/*
 * Fetches the direct child organizations of one organization, in pages of 50, and stores them as
 * node rows. For each child it records the id with SyncDataManager through saveOrgId and putNode,
 * then queues a new task for that child on the same pool, so the whole organization tree is
 * walked. The task reports endNode for its own organization once the children are queued. The stop
 * flag is checked only when the task starts, and any exception becomes a single onError call.
 */
package com.nd.social3.org.internal.orgsync.instsync;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.internal.bean.OrgInfoInternal;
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
 * 获取子机构
 */
public class UpdateOrgTask implements Runnable {
    private static final String TAG = UpdateOrgTask.class.getSimpleName();

    /**
     * Shared logger from the dependency component, used in place of the Android log.
     */
    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();

    private static final int LIMIT = 50;

    private long mOrgId;
    private ThreadPoolExecutor mThreadPool;
    private InstSyncCallback mCallback;

    private HttpDao mHttpDao;

    public UpdateOrgTask(long orgId, ThreadPoolExecutor mThreadPool, InstSyncCallback callback) {
        this.mOrgId = orgId;
        this.mThreadPool = mThreadPool;
        this.mCallback = callback;

        this.mHttpDao = OrgDagger.instance.getOrgCmp().getHttpDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        try {
            // Checked before any network call, so a stopped sync does no further fetches or writes
            // here and reports neither endNode nor onError.
            if (SyncDataManager.instance().isStopRunning()) {
                Log.i(TAG, "Sync had stop. ");
                return;
            }

            List<OrgInfoInternal> orgInfos = getChildOrgInfos(this.mOrgId);
            // Called even when no child organizations came back; the rows are saved before any
            // child task is queued.
            insertOrgs(orgInfos);

            //child org
            for (OrgInfoInternal orgInfo : orgInfos) {
                // Null entries are skipped.
                if (orgInfo != null) {
                    long orgId = orgInfo.getOrgId();

                    SyncDataManager.instance().saveOrgId(orgId);
                    SyncDataManager.instance().putNode(orgId);

                    UpdateOrgTask orgTask = new UpdateOrgTask(orgId, this.mThreadPool, mCallback);
                    this.mThreadPool.execute(orgTask);
                }
            }

            // Reached only if fetching and saving succeeded.
            mCallback.endNode(this.mOrgId);
        } catch (Exception e) {
            Log.e(TAG, "Update Org error, cause by " + e.getMessage() + ", orgId: " + this.mOrgId);

            mCallback.onError();
        }
    }

    private void insertOrgs(List<OrgInfoInternal> orgs) throws SQLException {
        NodeDao dao = IncreaseDatabaseFactory.getNodeDaoInner();
        dao.increase(DbUtil.toDbNodeInfoFromOrgInfo(orgs));
    }

    private List<OrgInfoInternal> getChildOrgInfos(long orgId) throws OrgException {
        List<OrgInfoInternal> resp = new ArrayList<>();
        int offset = 0;

        // Same paging as the node task: 120 children are read as 50, 50 and 20, and the short page
        // returns all 120.
        while (true) {
            List<OrgInfoInternal> orgs = this.mHttpDao.getChildOrgInfos(orgId, offset, LIMIT, true, true, false, true, true);

            if (isEmpty(orgs)) {
                return resp;
            }

            resp.addAll(orgs);
            if (orgs.size() < LIMIT) {
                return resp;
            }

            offset += orgs.size();
        }
    }

    private boolean isEmpty(List result) {
        return result == null || result.isEmpty();
    }
}
