/*
 * Node-table DAO for the organization tree: paged child lookups, a max update time probe,
 * tag-filtered organization searches built as raw SQL, and deletions that span the node, org info,
 * node-user and user tables. increase applies a batch of nodes inside one savepoint, deleting
 * flagged nodes and upserting the rest together with their org info. DAOs for the other three
 * entity classes are fetched through getDao(Class) on each use. With no node DAO, most methods
 * return an empty list, 0 or false and deleteAll does nothing, while the two org deletion methods
 * throw SQLException.
 */
package com.nd.social3.org.internal.database.dao.impl;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.DatabaseConnection;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbBeanNodeUser;
import com.nd.social3.org.internal.data.DbBeanOrgInfo;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.database.DbUtil;
import com.nd.social3.org.internal.database.core.Database;
import com.nd.social3.org.internal.database.dao.NodeDao;
import com.nd.social3.org.internal.database.dao.OrgBaseDao;
import com.nd.social3.org.internal.di.OrgDagger;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NodeDaoImpl extends OrgBaseDao<DbBeanNodeInfo, Long> implements NodeDao {

    /**
     * Logger taken once from the component graph when the class loads.
     */
    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();

    /**
     * Each call resolves the DAO through getDao(Class); callers check the result for null.
     */
    private RuntimeExceptionDao<DbBeanOrgInfo, String> getOrgDao() throws SQLException {
        return getDao(DbBeanOrgInfo.class);
    }
    private RuntimeExceptionDao<DbBeanNodeUser, String> getNodeUserDao() throws SQLException {
        return getDao(DbBeanNodeUser.class);
    }

    private RuntimeExceptionDao<DbBeanUserInfo, String> getUserDao() throws SQLException {
        return getDao(DbBeanUserInfo.class);
    }

    public NodeDaoImpl(RuntimeExceptionDao<DbBeanNodeInfo, Long> dao, Database database) {
        super(dao, database);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns false and writes nothing for a null or empty list or a missing DAO, and true after
     * commit. An exception from any node rolls back the whole batch and propagates, so true is
     * never returned for a partial write.
     */
    @Override
    public boolean increase(List <DbBeanNodeInfo> nodes) throws SQLException {
        boolean rtn = true;

        if (nodes != null && !nodes.isEmpty() && getDao() != null) {
            final DatabaseConnection adc = getDao().getConnectionSource().getReadWriteConnection(getDao().getTableName());
            final boolean autoCommit = getDao().isAutoCommit(adc);
            final Savepoint sp = adc.setSavePoint("create_or_update_" + nodes.hashCode());
            boolean committed = false;
            try {
                getDao().setAutoCommit(adc, false);
                for (DbBeanNodeInfo data : nodes) {
                    // Nodes flagged isDeleted == 1 are removed by id; any other value means
                    // upsert.
                    if(data.getIsDeleted() == 1){
                        deleteById(data.getNodeId());
                    } else {
                        // The node's org info is stored through the org info DAO before the node
                        // itself.
                        final DbBeanOrgInfo dbBeanOrgInfo = data.getDbBeanOrgInfo();
                        if(dbBeanOrgInfo != null){
                            insertOrgInfo(dbBeanOrgInfo);
                        }
                        createOrUpdate(data);
                    }

                }
                adc.commit(sp);
                committed = true;
            } finally {
                try {
                    // Rollback runs before auto-commit is restored, and the connection is released
                    // even if either step throws.
                    if (!committed) {
                        adc.rollback(sp);
                    }
                    getDao().setAutoCommit(adc, autoCommit);
                } finally {
                    getDao().getConnectionSource().releaseConnection(adc);
                }
            }
        } else {
            rtn = false;
        }
        return rtn;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getUpdateTimeMax() throws SQLException {
        long maxUpdateTime = 0;
        Log.d("Org", "NodeDaoImpl getUpdateTimeMax() execute.");
        if (getDao() == null) {
            Log.e("Org", "NodeDaoImpl getUpdateTimeMax() RuntimeExceptionDao is null. return");
        } else {
            // Sorting update_time descending and taking the first row yields the maximum; rows
            // with 100 and 250 give 250. An empty table leaves the result at 0.
            final QueryBuilder<DbBeanNodeInfo, Long> querBuilder = getDao().queryBuilder();
            querBuilder.orderBy("update_time", false);
            final DbBeanNodeInfo nodeFirst = querBuilder.queryForFirst();
            if (nodeFirst != null) {
                maxUpdateTime = nodeFirst.getUpdateTime();
            }
        }
        return maxUpdateTime;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<NodeInfoInternal> getChildNode(long parentId, int offset, int count) throws SQLException {
        if (getDao() == null) {
            return Collections.emptyList();
        } else {
            long start = System.currentTimeMillis();
            QueryBuilder<DbBeanNodeInfo, Long> querBuilder = getDao().queryBuilder();
            // Only direct children of parentId are returned. node_id breaks ties in seq so pages
            // stay stable; offset 20 with count 10 returns rows 21 to 30.
            querBuilder.where().eq("parent_id", parentId);
            querBuilder.orderBy("seq", true);
            querBuilder.orderBy("node_id", true);
            querBuilder.offset((long) offset);
            querBuilder.limit((long) count);
            final List<DbBeanNodeInfo> list = querBuilder.query();
            // Rows are converted by DbUtil.toNodeInfo; a null query result gives null, not an
            // empty list.
            final List<NodeInfoInternal> nodeInfoInternals = list != null ? DbUtil.toNodeInfo(list)
                    : null;
            Log.d("Org", "NodeDaoImpl getChildNode use time: " + (System.currentTimeMillis() - start));
            return nodeInfoInternals;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List <DbBeanNodeInfo> getChildOrgNode(long parentId, int offset, int count) throws SQLException {
        // Same filter, order and paging as getChildNode, but the stored beans are returned
        // unconverted.
        if (getDao() == null) {
            return Collections.emptyList();
        } else {
            long start = System.currentTimeMillis();
            QueryBuilder<DbBeanNodeInfo, Long> querBuilder = getDao().queryBuilder();
            querBuilder.where().eq("parent_id", parentId);
            querBuilder.orderBy("seq", true);
            querBuilder.orderBy("node_id", true);
            querBuilder.offset((long) offset);
            querBuilder.limit((long) count);
            final List<DbBeanNodeInfo> list = querBuilder.query();

            Log.d("Org", "NodeDaoImpl getChildNode use time: " + (System.currentTimeMillis() - start));
            return list;
        }
    }

    /**
     * <p>{@inheritDoc}</p>
     * Only node_id, node_type, org_id and node_path are filled.
     */
    @Override
    public List <DbBeanNodeInfo> getOrgNodes(List <Long> orgTags, List <Long> userTags, int offset, int count)
            throws SQLException {
        if (getDao() == null) {
            return Collections.emptyList();
        } else {
            // Org tags are matched on n1, the tagged node, and user tags on the user row u.
            final String strOrgTags = appendTags(orgTags, "n1");
            final String strUserTags = appendTags(userTags, "u");
            String strSQL = "select distinct n2.node_id, n2.node_type, n2.org_id, n2.node_path from node n1, node n2, node_user nu, user u ";
            // n2 is either the tagged node itself or any node whose org_id is that node, so a
            // tagged org brings in every node it contains.
            strSQL += "where (n1.node_id = n2.org_id or n1.node_id = n2.node_id) ";
            // Only with user tags are n2 and u joined through node_user, which restricts results
            // to nodes linked to a matching user.
            if(userTags != null && !userTags.isEmpty()){
                strSQL += "and n2.node_id = nu.node_id and nu.user_id = u.user_id ";
            }
            // distinct and group by n2.node_id collapse the repeated rows the four-table join
            // yields for one node. Rows sort by path ascending, then by node_type descending
            // within the same path.
            strSQL += strOrgTags + strUserTags + "group by n2.node_id order by n2.node_path asc, n2.node_type desc limit "+count+" offset " + offset;
            final GenericRawResults<String[ ]> results = getDao().queryRaw(strSQL);
            final List<DbBeanNodeInfo> list = new ArrayList<>();
            // Columns are read by position in select order: node_id, node_type, org_id, node_path.
            for (String [] strings: results) {
                final DbBeanNodeInfo dbBeanNodeInfo = new DbBeanNodeInfo();
                dbBeanNodeInfo.setNodeId(Long.parseLong(strings[0]));
                dbBeanNodeInfo.setNodeType(strings[1]);
                dbBeanNodeInfo.setOrgId(Long.valueOf(strings[2]));
                dbBeanNodeInfo.setNodePath(strings[3]);
                list.add(dbBeanNodeInfo);
            }
            return list;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteOrgs(List <Long> orgIds) throws SQLException {
        // All four DAOs are required even when orgIds is null or empty; in that case nothing is
        // deleted.
        if (getDao() == null || getOrgDao() == null || getNodeUserDao() == null || getUserDao() == null) {
            throw new SQLException("dao is null");
        }
        if(orgIds != null && !orgIds.isEmpty()){
            // Rows whose org_id is in the list are removed from the node, org info, node-user and
            // user tables in turn. Each delete runs on its own with no savepoint, so an exception
            // stops the later deletes while the earlier ones stay.
            DeleteBuilder nodeBuilder = getDao().deleteBuilder();
            nodeBuilder.where().in("org_id", orgIds);
            nodeBuilder.delete();
            DeleteBuilder orgBuilder = getOrgDao().deleteBuilder();
            orgBuilder.where().in("org_id", orgIds);
            orgBuilder.delete();
            DeleteBuilder nodeUserBuilder = getNodeUserDao().deleteBuilder();
            nodeUserBuilder.where().in("org_id", orgIds);
            nodeUserBuilder.delete();
            DeleteBuilder UserBuilder = getUserDao().deleteBuilder();
            UserBuilder.where().in("org_id", orgIds);
            UserBuilder.delete();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteNodesAndUsersWithinOrg(long orgId) throws SQLException {
        if (getDao() == null || getNodeUserDao() == null || getUserDao() == null) {
            throw new SQLException("dao is null");
        }
        DeleteBuilder nodeBuilder = getDao().deleteBuilder();
        // is_org = 0 keeps the org's own node rows while department and user nodes go; the org's
        // node-user and user rows follow. The org info table is left untouched.
        nodeBuilder.where().eq("org_id", orgId).and().eq("is_org", 0);
        nodeBuilder.delete();
        DeleteBuilder nodeUserBuilder = getNodeUserDao().deleteBuilder();
        nodeUserBuilder.where().eq("org_id", orgId);
        nodeUserBuilder.delete();
        DeleteBuilder userBuilder = getUserDao().deleteBuilder();
        userBuilder.where().eq("org_id", orgId);
        userBuilder.delete();
    }

    @Override
    public List <DbBeanNodeInfo> getOrgNodeList(List <Long> orgTags, List <Long> userTags, int offset, int count)
            throws SQLException {
        if (getDao() == null) {
            return Collections.emptyList();
        } else {
            // Tags filter the org row, which is the node referenced by n.org_id, and the user row
            // u.
            final String strOrgTags = appendTags(orgTags, "org");
            final String strUserTags = appendTags(userTags, "u");
            // Returns each org that has at least one node linked through node_user to a user,
            // listed once per org by the group by and sorted by level ascending.
            String strSQL = "select org.node_id, org.node_name, org.node_type, org.node_name_py, org.node_name_pinyin, org.seq, org.org_id, org.level from "
                    + "node n, node org, node_user nu, user u "
                    + "where n.org_id = org.node_id and n.node_id=nu.node_id and nu.user_id=u.user_id "
                    + strOrgTags + strUserTags + "group by org.node_id order by org.level asc limit "
                    +count+" offset " + offset;
            final GenericRawResults<String[ ]> results = getDao().queryRaw(strSQL);
            final List<DbBeanNodeInfo> list = new ArrayList<>();
            // Columns are mapped by position in the eight-column select order; seq stays a string
            // and level is parsed as a long.
            for (String [] strings: results) {
                final DbBeanNodeInfo dbBeanNodeInfo = new DbBeanNodeInfo();
                dbBeanNodeInfo.setNodeId(Long.parseLong(strings[0]));
                dbBeanNodeInfo.setNodeName(strings[1]);
                dbBeanNodeInfo.setNodeType(strings[2]);
                dbBeanNodeInfo.setNodeNamePy(strings[3]);
                dbBeanNodeInfo.setNodeNamePinyin(strings[4]);
                dbBeanNodeInfo.setSeq(strings[5]);
                dbBeanNodeInfo.setOrgId(Long.valueOf(strings[6]));
                dbBeanNodeInfo.setLevel(Long.parseLong(strings[7]));
                list.add(dbBeanNodeInfo);
            }
            return list;
        }
    }

    @Override
    public void insertOrgInfo(DbBeanOrgInfo orgInfo) throws SQLException {
        // Upserts through the org info DAO; a null orgInfo or a missing DAO is ignored without
        // error.
        final RuntimeExceptionDao<DbBeanOrgInfo, String> daoOrg = getOrgDao();
        if( daoOrg != null && orgInfo != null){
            daoOrg.createOrUpdate(orgInfo);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Long> getOrgIds() throws SQLException {
      if (getDao() == null) {
            return Collections.emptyList();
        } else {
            // Only org_id is selected, so the beans carry just that field; distinct removes
            // repeats, and null beans are skipped below.
            final List<DbBeanNodeInfo> queryResult = getDao()
                    .queryBuilder()
                    .selectColumns("org_id")
                    .distinct()
                    .query();
          final List<Long> orgIds = new ArrayList<>();
          if(queryResult != null && !queryResult.isEmpty()){
              for(DbBeanNodeInfo dbBeanNodeInfo : queryResult){
                  if(dbBeanNodeInfo != null){
                      orgIds.add(dbBeanNodeInfo.getOrgId());
                  }
              }
          }
          return orgIds;
        }
    }

    /**
     * Builds an OR group of LIKE tests on alias.tag_ids, or an empty string for a null or empty
     * list so no filter is added. Ids 7 and 9 with alias u yield "and (u.tag_ids like '%,7,%' or
     * u.tag_ids like '%,9,%' ) ". An id matches only when a comma sits on each side of it inside
     * tag_ids.
     */
    private String appendTags(List<Long> tagIds, String alias){
        String strSQL = "";
        if(tagIds != null && !tagIds.isEmpty()){
            final StringBuilder sb = new StringBuilder();
            final int length = tagIds.size();
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    sb.append("and (");
                } else {
                    sb.append("or ");
                }
                // %% in the format produces a literal % wildcard on each side of the comma-wrapped
                // id.
                sb.append(String.format("%s.tag_ids like '%%,%s,%%' ",
                        alias, String.valueOf(tagIds.get(i))));
                if(i == length-1){
                    sb.append(") ");
                }
            }
            strSQL = sb.toString();
        }
        return strSQL;
    }

    /**
     * Empties the node and org info tables only; node-user and user rows remain. If either DAO is
     * missing, neither table is touched.
     */
    @Override
    public void deleteAll() throws SQLException {
        final RuntimeExceptionDao<DbBeanNodeInfo, Long> nodeDao = getDao();
        final RuntimeExceptionDao<DbBeanOrgInfo, String> orgInfoDao = getOrgDao();
        if((nodeDao == null | orgInfoDao == null)){
            return;
        }
        nodeDao.deleteBuilder().delete();
        orgInfoDao.deleteBuilder().delete();
    }
}
