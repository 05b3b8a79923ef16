/*
 * Runs organization, node and user table operations on its looper, against either the incremental
 * or the full-data database chosen at construction. handleMessage casts msg.obj to a DbPayload and
 * dispatches on the action id. It stores any SQLException in the payload and counts the latch down
 * in finally, so workers only need to throw. The two bulk inserts run inside a savepoint with
 * auto-commit off, so a batch is written whole or rolled back. clear drops the four DAO
 * references, after which every message is refused.
 */
package com.nd.uc.account.internal.database.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.j256.ormlite.support.DatabaseConnection;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.db.NodeInfoDb;
import com.nd.uc.account.internal.bean.db.NodeUserDb;
import com.nd.uc.account.internal.bean.db.OrgInfoDb;
import com.nd.uc.account.internal.bean.db.UserInfoDb;
import com.nd.uc.account.internal.database.Database;
import com.nd.uc.account.internal.database.base.DatabaseConfig;
import com.nd.uc.account.internal.database.dao.NodeDao;
import com.nd.uc.account.internal.database.dao.NodeUserDao;
import com.nd.uc.account.internal.database.dao.OrgDao;
import com.nd.uc.account.internal.database.dao.UserDao;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.util.CollectionsUtil;
import com.nd.uc.account.internal.util.Logger;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

public class OrgHandler extends Handler {

    private static final String TAG = OrgHandler.class.getSimpleName();
    private OrgDao mOrgDao;
    private NodeDao mNodeDao;
    private UserDao mUserDao;
    private NodeUserDao mNodeUserDao;

    /**
     * isIncrease picks the incremental database from the dagger component, otherwise the full-data
     * one. connect applies config before any DAO is created from that database, and SQLException
     * propagates to the owner.
     */
    OrgHandler(Looper looper, DatabaseConfig config, boolean isIncrease) throws SQLException {
        super(looper);
        Database database;
        if (isIncrease) {
            database = NdUcDagger.instance.getDatabaseCmp().getIncreaseDatabase();
        } else {
            database = NdUcDagger.instance.getDatabaseCmp().getFullDataDatabase();
        }
        database.connect(NdUcDagger.instance.getCommonCmp().getContext(), config);

        mNodeDao = new NodeDao(database.createDao(NodeInfoDb.class));
        mOrgDao = new OrgDao(database.createDao(OrgInfoDb.class));
        mUserDao = new UserDao(database.createDao(UserInfoDb.class));
        mNodeUserDao = new NodeUserDao(database.createDao(NodeUserDb.class));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Also the path taken after clear. It returns before the try, so the payload's latch is
        // not counted down and its sender waits until the timeout.
        if (mNodeDao == null || mOrgDao == null || mUserDao == null || mNodeUserDao == null) {
            Logger.w(TAG, "This orghandler is null!!!");
            return;
        }
        DbPayload payload = (DbPayload) msg.obj;

        try {
            int orgAction = msg.what;

            if (orgAction == R.id.org_db_insert_nodeinfos) {
                insertNodeInfos(payload);
            } else if (orgAction == R.id.org_db_get_child_nodeinfos) {
                getChildNodeInfos(payload);
            } else if (orgAction == R.id.org_db_get_orgids) {
                getOrgIds(payload);
            } else if (orgAction == R.id.org_db_insert_userinfos) {
                insertUserInfos(payload);
            } else if (orgAction == R.id.org_db_delete_orgs) {
                deleteOrgs(payload);
            } else if (orgAction == R.id.org_db_delete_nodes_and_users_within_org) {
                deleteNodesAndUsersWithinOrg(payload);
            } else if (orgAction == R.id.org_db_delete_users_within_org) {
                deleteUsersWithinOrg(payload);
            } else if (orgAction == R.id.clear) {
                clear();
            } else {
                Logger.w(TAG, "未知操作");
            }
        } catch (SQLException e) {
            // Only SQLException is stored. A RuntimeException still counts the latch down in
            // finally and then propagates out of handleMessage on the looper thread.
            payload.mException = e;
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    /**
     * For each node, the attached org row, if present, is written before the node itself. The
     * connection is released in finally whether commit or rollback ran.
     */
    private void insertNodeInfos(DbPayload<List<NodeInfoDb>> payload) throws SQLException {
        List<NodeInfoDb> nodeInfoDbs = DbPayload.getKey(payload.mParam, "single");
        DatabaseConnection connection = mNodeDao.getDao().getConnectionSource().getReadWriteConnection(mNodeDao.getDao().getTableName());
        Savepoint savepoint = connection.setSavePoint("create_or_update_" + nodeInfoDbs.hashCode());
        try {
            mNodeDao.getDao().setAutoCommit(connection, false);
            for (NodeInfoDb infoDb : nodeInfoDbs) {
                OrgInfoDb orgInfoDb = infoDb.getOrgInfoDb();
                if (orgInfoDb != null) {
                    mOrgDao.createOrUpdate(orgInfoDb);
                }
                mNodeDao.createOrUpdate(infoDb);
            }
            connection.commit(savepoint);
        } catch (SQLException | RuntimeException e) {
            // Rolls back everything written since the savepoint and rethrows, so handleMessage
            // records the failure.
            connection.rollback(savepoint);
            throw e;
        } finally {
            mNodeDao.getDao().getConnectionSource().releaseConnection(connection);
        }
    }

    private void getChildNodeInfos(DbPayload<List<NodeInfoDb>> payload) throws SQLException {
        // All three values are unboxed, so they must be stored as Long, Integer and Integer. A
        // missing key throws NullPointerException.
        long groupId = DbPayload.getKey(payload.mParam, "node_id");
        int offset = DbPayload.getKey(payload.mParam, "offset");
        int count = DbPayload.getKey(payload.mParam, "limit");
        payload.mResult = mNodeDao.getChildNodeInfos(groupId, offset, count);
    }

    private void insertUserInfos(DbPayload<List<UserInfoDb>> payload) throws SQLException {
        List<UserInfoDb> userInfos = DbPayload.getKey(payload.mParam, "single");
        DatabaseConnection connection = mUserDao.getDao().getConnectionSource().getReadWriteConnection(mUserDao.getDao().getTableName());
        Savepoint savepoint = connection.setSavePoint("create_or_update_" + userInfos.hashCode());
        try {
            mUserDao.getDao().setAutoCommit(connection, false);
            for (UserInfoDb userInfo : userInfos) {
                // Each node-user link takes the owning user's org id and user id before it is
                // written, overriding whatever the link carried, and links are written before the
                // user row.
                List<NodeUserDb> items = userInfo.getNodeItems();
                if (!CollectionsUtil.isEmpty(items)) {
                    long groupId = userInfo.getOrgId();
                    long userid = userInfo.getUserId();
                    for (NodeUserDb item : items) {
                        item.setUserId(userid);
                        item.setOrgId(groupId);
                        mNodeUserDao.createOrUpdate(item);
                    }
                }
                mUserDao.createOrUpdate(userInfo);
            }
            connection.commit(savepoint);
        } catch (SQLException | RuntimeException e) {
            connection.rollback(savepoint);
            throw e;
        } finally {
            mUserDao.getDao().getConnectionSource().releaseConnection(connection);
        }
    }

    private void getOrgIds(DbPayload<List<Long>> payload) throws SQLException {
        payload.mResult = mNodeDao.getOrgIds();
    }

    /**
     * Removes the listed orgs' rows from all four tables as four separate calls with no savepoint.
     * An exception stops the sequence at that table and reaches handleMessage.
     */
    private void deleteOrgs(DbPayload<Object> payload) throws SQLException {
        List<Long> deleteGroups = DbPayload.getKey(payload.mParam, "single");
        mNodeDao.deleteOrgs(deleteGroups);
        mOrgDao.deleteOrgs(deleteGroups);
        mUserDao.deleteOrgs(deleteGroups);
        mNodeUserDao.deleteOrgs(deleteGroups);
    }

    /**
     * The org id must be stored as a Long under the key "single". Node rows are deleted first,
     * then node-user links, then users.
     */
    private void deleteNodesAndUsersWithinOrg(DbPayload<Object> payload) throws SQLException {
        long groupId = DbPayload.getKey(payload.mParam, "single");
        mNodeDao.deleteByColumn("org_id", groupId);
        mNodeUserDao.deleteByColumn("org_id", groupId);
        mUserDao.deleteByColumn("org_id", groupId);
    }

    /**
     * Keeps the org's node rows and removes only its node-user links and users.
     */
    private void deleteUsersWithinOrg(DbPayload<Object> payload) throws SQLException {
        long groupId = DbPayload.getKey(payload.mParam, "single");
        mNodeUserDao.deleteByColumn("org_id", groupId);
        mUserDao.deleteByColumn("org_id", groupId);
    }

    /**
     * Makes no database call; every later message stops at the null check in handleMessage.
     */
    private void clear() {
        mOrgDao = null;
        mNodeDao = null;
        mUserDao = null;
        mNodeUserDao = null;
    }
}
