/*
 * Holds the shared state of one sync run: the org, node and user ids that have finished, the ids
 * still pending, a running flag, and the database holder that tasks write into. Tasks register
 * pending ids with addUpdatingId and report back through endOrg, endNode or endUser. The call that
 * empties the pending list fires the matching callback outside the lock. The insert methods and
 * queryOrgIds do nothing or return empty while no holder is set.
 */
package com.nd.uc.account.internal.sync;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.db.NodeInfoDb;
import com.nd.uc.account.internal.bean.db.UserInfoDb;
import com.nd.uc.account.internal.bean.entity.OrgInternal;
import com.nd.uc.account.internal.database.Database;
import com.nd.uc.account.internal.database.config.IncreaseDataSyncConfig;
import com.nd.uc.account.internal.database.dao.OrgDaosHolder;
import com.nd.uc.account.internal.database.handler.OrgDbDao;
import com.nd.uc.account.internal.util.CollectionsUtil;
import com.nd.uc.account.internal.util.DbConvertUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SyncHelper {
    private List<Long> mUserIds;
    private List<Long> mNodeIds;
    private List<Long> mOrgIds;
    private List<Long> mUpdatingIds;

    private SyncCallback mCallback;
    private OrgDbDao mHolder;
    private OrgDaosHolder orgDaosHolder;
    /**
     * Static, so every SyncHelper instance shares this one lock.
     */
    private static final Object mLock = new Object();

    /**
     * Read and written without the lock.
     */
    private boolean mIsRunning;

    public SyncHelper(SyncCallback callback) {
        mCallback = callback;
        mUserIds = new ArrayList<>();
        mNodeIds = new ArrayList<>();
        mOrgIds = new ArrayList<>();
        mUpdatingIds = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces the holder used for later writes; the earlier holder is not disconnected here.
     */
    public void setHolder(OrgDaosHolder holder) throws SQLException {
        this.orgDaosHolder = holder;
    }

    /**
     * Opens its own database for the given ids and wraps it, as an alternative to setHolder.
     */
    public void createHolder(Context context, long id, long orgId) throws SQLException {
        Database database = new Database();
        database.connect(context, new IncreaseDataSyncConfig(id, orgId));
        orgDaosHolder = new OrgDaosHolder(database);
    }

    /**
     * isIncrease is not read; the orgs are converted to node rows and stored through
     * insertNodeInfos.
     */
    public void insertOrgList(List<OrgInternal> orgs, boolean isIncrease) throws NdUcSdkException, SQLException {
        if (orgDaosHolder != null) {
            orgDaosHolder.insertNodeInfos(DbConvertUtil.toNodeInfoDbFromOrg(orgs));
        }
    }

    public void insertNodeList(List<NodeInfoDb> nodeInfos, boolean isIncrease) throws NdUcSdkException, SQLException {
        if (orgDaosHolder != null) {
            orgDaosHolder.insertNodeInfos(nodeInfos);
        }
    }

    public void insertUserList(List<UserInfoDb> userInfoDbs, boolean isIncrease) throws NdUcSdkException, SQLException {
        if (orgDaosHolder != null) {
            orgDaosHolder.insertUserInfos(userInfoDbs);
        }
    }


    public List<Long> queryOrgIds() throws NdUcSdkException, SQLException {
        return orgDaosHolder == null ?
                new ArrayList<Long>() : orgDaosHolder.getOrgIds();
    }

    /**
     * A null or empty list is skipped; unlike the inserts, there is no check for a missing holder.
     */
    public void deleteOrgs(List<Long> orgIds) throws NdUcSdkException, SQLException {
        if (!CollectionsUtil.isEmpty(orgIds)) {
            orgDaosHolder.deleteOrgs(orgIds);
        }
    }

    public void deleteNodesAndUsersWithinOrg(long orgId) throws SQLException {
        orgDaosHolder.deleteNodesAndUsersWithinOrg(orgId);
    }

    public void deleteUsersWithinOrg(long orgId) throws SQLException {
        orgDaosHolder.deleteUsersWithinOrg(orgId);
    }

    /**
     * Reads children until a page comes back empty or shorter than 50. pageIndex grows by the rows
     * read (0, 50, 100), so 120 children are read as 50, 50 and 20, stopping on the short page.
     */
    public List<NodeInfoDb> getChildNodeInfos(long parentId, boolean isIncrease) throws NdUcSdkException, SQLException {
        int pageSize = 50;
        int pageIndex = 0;
        List<NodeInfoDb> nodes = new ArrayList<>();
        List<NodeInfoDb> temp;
        do {
            temp = orgDaosHolder.getChildNodeInfos(parentId, pageIndex, pageSize);
            if(CollectionsUtil.isEmpty(temp)) {
                break;
            }

            nodes.addAll(temp);
            pageIndex += temp.size();
        } while (temp.size() >= pageSize);
        return nodes;
    }

    /**
     * Also disconnects and drops mHolder; orgDaosHolder is kept.
     */
    public void clear() {
        synchronized (mLock) {
            mUserIds.clear();
            mOrgIds.clear();
            mNodeIds.clear();
            mUpdatingIds.clear();

            if (mHolder != null) {
                mHolder.disconnectIncreaseHandle();
                mHolder = null;
            }
        }
    }

    public void addUpdatingId(long id) {
        synchronized (mLock) {
            mUpdatingIds.add(id);
        }
    }

    /**
     * The long is boxed to Long, so only the first matching value is removed; an absent id changes
     * nothing.
     */
    private void removeUpdatedId(long id) {
        synchronized (mLock) {
            mUpdatingIds.remove(id);
        }
    }

    /**
     * Returns the live list itself, without taking the lock.
     */
    public List<Long> getOrgIds() {
        return mOrgIds;
    }

    public boolean isEmpty() {
        synchronized (mLock) {
            return mOrgIds.isEmpty() && mNodeIds.isEmpty() && mUserIds.isEmpty();
        }
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public void startRunning() {
        mIsRunning = true;
    }

    public void stopRunning() {
        mIsRunning = false;
    }

    /**
     * Root id 0 counts in the pending list but is never recorded as an org. The empty check
     * happens inside the lock and the callback runs after it is released.
     */
    public void endOrg(long id) {
        boolean done;
        synchronized (mLock) {
            removeUpdatedId(id);

            if(id != 0) {
                mOrgIds.add(id);
            }

            done = mUpdatingIds.isEmpty();
        }
        if (done) {
            mCallback.onSuccessOrgsSync();
        }
    }

    /**
     * endNode and endUser both fire onSuccessNodesAndUsersSync, so the callback cannot tell which
     * kind of id finished last.
     */
    public void endNode(long id) {
        boolean done;
        synchronized (mLock) {
            removeUpdatedId(id);
            mNodeIds.add(id);
            done = mUpdatingIds.isEmpty();
        }
        if (done) {
            mCallback.onSuccessNodesAndUsersSync();
        }
    }

    public void endUser(long id) {
        boolean done;
        synchronized (mLock) {
            removeUpdatedId(id);

            mUserIds.add(id);

            done = mUpdatingIds.isEmpty();
        }
        if (done) {
            mCallback.onSuccessNodesAndUsersSync();
        }
    }

    public void onError(Exception e) {
        mCallback.onError(e);
    }

    public interface SyncCallback {

        void onSuccessOrgsSync();

        void onSuccessNodesAndUsersSync();

        void onError(Exception e);
    }
}
