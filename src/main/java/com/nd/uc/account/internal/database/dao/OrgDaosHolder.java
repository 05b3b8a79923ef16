/*
 * Groups the node, organisation, user and node-user DAOs of one organisation database and
 * coordinates writes and deletes across them. connect opens the database from a config and builds
 * all four DAOs, and it must run before reconnect or getDatabaseName, since only it sets database
 * and config. The batch inserts save each item's dependent rows before the item itself: the
 * organisation for a node, or the node relations for a user. This happens inside one savepoint
 * that is committed at the end or rolled back on failure. Deletes by organisation run one table at
 * a time with no shared transaction, and clear drops all four DAOs.
 */
package com.nd.uc.account.internal.database.dao;

import android.content.Context;

import com.j256.ormlite.support.DatabaseConnection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.db.NodeInfoDb;
import com.nd.uc.account.internal.bean.db.NodeUserDb;
import com.nd.uc.account.internal.bean.db.OrgInfoDb;
import com.nd.uc.account.internal.bean.db.UserInfoDb;
import com.nd.uc.account.internal.database.Database;
import com.nd.uc.account.internal.database.base.DatabaseConfig;
import com.nd.uc.account.internal.util.CollectionsUtil;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

public class OrgDaosHolder {

    private NodeDao mNodeDao;
    private OrgDao mOrgDao;
    private UserDao mUserDao;
    private NodeUserDao mNodeUserDao;

    private DatabaseConfig config;
    private Database database;

    public OrgDaosHolder() {

    }

    /**
     * Builds the four DAOs on an already opened Database but leaves database and config unset.
     */
    public OrgDaosHolder(Database database) throws SQLException {
        mNodeDao = new NodeDao(database.createDao(NodeInfoDb.class));
        mOrgDao = new OrgDao(database.createDao(OrgInfoDb.class));
        mUserDao = new UserDao(database.createDao(UserInfoDb.class));
        mNodeUserDao = new NodeUserDao(database.createDao(NodeUserDb.class));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void connect(Context context, DatabaseConfig config) throws SQLException {
        database = new Database();
        database.connect(context, config);
        this.config = config;
        mNodeDao = new NodeDao(database.createDao(NodeInfoDb.class));
        mOrgDao = new OrgDao(database.createDao(OrgInfoDb.class));
        mUserDao = new UserDao(database.createDao(UserInfoDb.class));
        mNodeUserDao = new NodeUserDao(database.createDao(NodeUserDb.class));
    }

    /**
     * Reopens the existing Database with a new config; the DAOs and the stored config are not
     * replaced.
     */
    public void reconnect(Context context, DatabaseConfig config) {
        database.connect(context, config);
    }

    public void disconnect() {

    }

    /**
     * Each node's OrgInfoDb, when present, is saved before the node; on a SQLException or
     * RuntimeException the savepoint is rolled back and the exception rethrown, and the finally
     * block releases the connection.
     */
    public void insertNodeInfos(List<NodeInfoDb> nodeInfoDbs) throws SQLException {
        DatabaseConnection databaseConnection = mNodeDao.getDao().getConnectionSource().getReadWriteConnection(mNodeDao.getDao().getTableName());
        Savepoint savepoint = databaseConnection.setSavePoint("create_or_update_" + nodeInfoDbs.hashCode());
        try {
            mNodeDao.getDao().setAutoCommit(databaseConnection, false);
            for (NodeInfoDb nodeInfoDb : nodeInfoDbs) {
                OrgInfoDb orgInfoDb = nodeInfoDb.getOrgInfoDb();
                if (orgInfoDb != null) {
                    mOrgDao.createOrUpdate(orgInfoDb);
                }
                mNodeDao.createOrUpdate(nodeInfoDb);
            }
            databaseConnection.commit(savepoint);
        } catch (SQLException | RuntimeException e) {
            databaseConnection.rollback(savepoint);
            throw e;
        } finally {
            mNodeDao.getDao().getConnectionSource().releaseConnection(databaseConnection);
        }
    }

    public List<NodeInfoDb> getChildNodeInfos(long parentId, int offset, int limit) throws SQLException {
        return mNodeDao.getChildNodeInfos(parentId, offset, limit);
    }

    /**
     * For each user with node relations, the relations get the user's org and user ids and are
     * saved before the user row; commit, rollback and release follow the same pattern as
     * insertNodeInfos.
     */
    public void insertUserInfos(List<UserInfoDb> userInfoDbs) throws SQLException {
        DatabaseConnection databaseConnection = mUserDao.getDao().getConnectionSource().getReadWriteConnection(mUserDao.getDao().getTableName());
        Savepoint savepoint = databaseConnection.setSavePoint("create_or_update_" + userInfoDbs.hashCode());
        try {
            mUserDao.getDao().setAutoCommit(databaseConnection, false);
            for (UserInfoDb userInfoDb : userInfoDbs) {
                List<NodeUserDb> nodeUserDbs = userInfoDb.getNodeItems();
                if (!CollectionsUtil.isEmpty(nodeUserDbs)) {
                    long orgId = userInfoDb.getOrgId();
                    long userId = userInfoDb.getUserId();
                    perfectRelations(orgId, userId, nodeUserDbs);
                    for (NodeUserDb nodeUserDb : nodeUserDbs) {
                        mNodeUserDao.createOrUpdate(nodeUserDb);
                    }

                }
                mUserDao.createOrUpdate(userInfoDb);
            }
            databaseConnection.commit(savepoint);
        } catch (SQLException | RuntimeException e) {
            databaseConnection.rollback(savepoint);
            throw e;
        } finally {
            mUserDao.getDao().getConnectionSource().releaseConnection(databaseConnection);
        }
    }

    /**
     * Overwrites userId and orgId on every relation in place, so each saved relation points at the
     * user that owns it.
     */
    private void perfectRelations(long orgId, long userId, List<NodeUserDb> relations) {
        for (NodeUserDb relation : relations) {
            relation.setUserId(userId);
            relation.setOrgId(orgId);
        }
    }

    public List<Long> getOrgIds() throws SQLException {
        return mNodeDao.getOrgIds();
    }

    /**
     * Each DAO runs its own IN delete, so if one fails, the tables already handled stay deleted.
     */
    public void deleteOrgs(List<Long> deleteOrgs) throws SQLException {
        mNodeDao.deleteOrgs(deleteOrgs);
        mOrgDao.deleteOrgs(deleteOrgs);
        mUserDao.deleteOrgs(deleteOrgs);
        mNodeUserDao.deleteOrgs(deleteOrgs);
    }

    /**
     * Removes the organisation's nodes, relations and users but keeps its OrgInfoDb row.
     */
    public void deleteNodesAndUsersWithinOrg(long orgId) throws SQLException {
        mNodeDao.deleteByColumn("org_id", orgId);
        mNodeUserDao.deleteByColumn("org_id", orgId);
        mUserDao.deleteByColumn("org_id", orgId);
    }

    /**
     * Unlike the method above, this keeps the node rows.
     */
    public void deleteUsersWithinOrg(long orgId) throws SQLException {
        mNodeUserDao.deleteByColumn("org_id", orgId);
        mUserDao.deleteByColumn("org_id", orgId);
    }

    /**
     * After this, the methods that use the DAOs have none to call until connect runs again.
     */
    public void clear() {
        mOrgDao = null;
        mNodeDao = null;
        mUserDao = null;
        mNodeUserDao = null;
    }

    public String getDatabaseName(){
        return config.getDatabaseName();
    }
}
