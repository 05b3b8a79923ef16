/*
 * Keeps user rows and their user-to-node relation rows in two ORMLite tables in step with each
 * other. Writes go through createOrUpdateWithRelation, which stamps each relation with the user
 * and org id, deletes stored relations whose node is no longer listed, upserts the listed ones and
 * then the user; increase runs that for a whole batch inside one savepoint. Reads either page
 * through relation rows of one node and then load the matching users, or run raw SQL joins over
 * node, node_user and user with an optional tag filter. Most methods return false, 0, null or an
 * empty list instead of failing when a DAO is missing.
 */
package com.nd.social3.org.internal.database.dao.impl;

import android.support.v4.util.LongSparseArray;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.DatabaseConnection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.data.DbBeanNodeUser;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.database.core.Database;
import com.nd.social3.org.internal.database.dao.OrgBaseDao;
import com.nd.social3.org.internal.database.dao.UserDao;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserDaoImpl extends OrgBaseDao<DbBeanUserInfo, Long> implements UserDao {

    public UserDaoImpl(RuntimeExceptionDao<DbBeanUserInfo, Long> dao,
                       Database db) {
        super(dao, db);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looks the relation DAO up through the base class on every call, so callers check it for null
     * each time before use.
     */
    private RuntimeExceptionDao<DbBeanNodeUser, String> getRelationDao() throws SQLException {
        return getDao(DbBeanNodeUser.class);
    }

    /**
     * Sets a savepoint named from the list hash and turns auto-commit off, then commits only after
     * every item is processed; any exception rolls back to the savepoint. The nested finally
     * restores the previous auto-commit mode and still releases the connection if restoring it
     * fails. Returns true only after the commit, false when a DAO or the list is null; an empty
     * list commits nothing and returns true.
     */
    @Override
    public boolean increase(List<DbBeanUserInfo> dbBeanUserInfoList) throws SQLException {

        boolean result = false;
        if (getDao() != null && getRelationDao() != null && dbBeanUserInfoList != null) {

            DatabaseConnection dbConn = getDao().getConnectionSource().getReadWriteConnection(getDao().getTableName());
            boolean autoCommit = getDao().isAutoCommit(dbConn);
            Savepoint savePoint = null;
            boolean committed = false;
            try {
                savePoint = dbConn.setSavePoint("create_or_update_" + dbBeanUserInfoList.hashCode());
                getDao().setAutoCommit(dbConn, false);

                for (DbBeanUserInfo userInfo : dbBeanUserInfoList) {
                    // A deleted (isDeleted 1) or disabled (isEnable 0) user only loses the
                    // relation rows it carries in nodeItems; its user row is not touched, and null
                    // or empty nodeItems delete nothing.
                    if (userInfo.getIsDeleted() == 1 || userInfo.getIsEnable() == 0) {
                        deleteRelation(userInfo.getNodeItems());
                    } else {
                        createOrUpdateWithRelation(userInfo);
                    }
                }
                dbConn.commit(savePoint);
                committed = true;

                result = true;
            } finally {
                try {
                    if (!committed && savePoint != null) {
                        dbConn.rollback(savePoint);
                    }
                    getDao().setAutoCommit(dbConn, autoCommit);
                } finally {
                    getDao().getConnectionSource().releaseConnection(dbConn);
                }
            }
        }
        return result;
    }

    /**
     * Sorts by update_time descending and takes the first row, so the result is the largest update
     * time, or 0 for an empty table or missing DAO.
     */
    @Override
    public long getUpdateTimeMax() throws SQLException {
        long result = 0;
        if (getDao() != null) {
            QueryBuilder<DbBeanUserInfo, Long> queryBuilder = getDao().queryBuilder();
            queryBuilder.orderBy("update_time", false);
            DbBeanUserInfo userInfo = queryBuilder.queryForFirst();
            if (userInfo != null) {
                result = userInfo.getUpdateTime();
            }
        }
        return result;
    }

    /**
     * Relation rows go first, then the user row through the base class, whose count is returned;
     * without a relation DAO nothing at all is deleted and 0 comes back.
     */
    @Override
    public int deleteById(Long id) throws SQLException {
        int result;
        if (getRelationDao() == null) {
            result = 0;
        } else {
            DeleteBuilder<DbBeanNodeUser, String> deleteBuilder = getRelationDao().deleteBuilder();
            deleteBuilder.where().eq("user_id", id);
            deleteBuilder.delete();

            result = super.deleteById(id);
        }
        return result;
    }

    /**
     * Offset and limit page over membership rows of the node ordered by user_seq then user_id; the
     * users are then loaded with one IN query, which has no orderBy, and each gets all of its
     * relations across nodes through one extra query per user.
     */
    @Override
    public List<DbBeanUserInfo> query(long nodeId, int offset, int limit) throws SQLException {
        List<DbBeanUserInfo> list = null;
        if (getDao() != null && getRelationDao() != null) {
            long starttime=System.currentTimeMillis();
            QueryBuilder<DbBeanNodeUser, String> builder = getRelationDao().queryBuilder();
            builder.where().eq("node_id", nodeId);
            builder.orderBy("user_seq", true);
            builder.orderBy("user_id", true);
            builder.offset((long) offset);
            builder.limit((long) limit);
            List<DbBeanNodeUser> relationList = builder.query();
            if (relationList != null) {
                List<Long> userIdList = new ArrayList<Long>();
                for (DbBeanNodeUser temp : relationList) {
                    userIdList.add(temp.getUid());
                }
                list = getDao().queryBuilder().where().in("user_id", userIdList).query();
                if (list != null) {
                    for (DbBeanUserInfo temp : list) {
                        List<DbBeanNodeUser> items = getRelationDao().queryForEq("user_id", temp.getUid());
                        temp.setNodeItems(items);
                    }
                }

                Log.d("Org", "UserDaoImpl query use time: " + (System.currentTimeMillis() - starttime));
            }
        }
        return list;
    }

    /**
     * Counts membership rows of the node; createOrUpdateRelation reuses the id of an existing
     * (user, node) row, so its upserts add no duplicate rows to this count.
     */
    @Override
    public long getUserCount(long nodeId) throws SQLException {
        long result = 0;
        if (getRelationDao() != null) {
            QueryBuilder<DbBeanNodeUser, String> builder = getRelationDao().queryBuilder();
            builder.where().eq("node_id", nodeId);
            result = builder.countOf();
        }

        return result;
    }

    /**
     * Order matters: relations are stamped before lookup, stale ones are deleted before upserts,
     * and the user row is written last.
     */
    @Override
    public boolean createOrUpdateWithRelation(DbBeanUserInfo data) throws SQLException {
        boolean result = false;

        if (getDao() != null && getRelationDao() != null && data != null) {

            long uid = data.getUid();

            List<DbBeanNodeUser> nodeItems = data.getNodeItems();

            perfectRelations(data, uid, nodeItems);

            List<DbBeanNodeUser> nodeItemOlds = queryRelationForUid(data.getUid());

            // Example: stored nodes {1, 2}, new list {2, 3} gives deletes {1}; node 2 is then
            // updated in place and node 3 inserted. A null nodeItems list makes every stored
            // relation stale.
            LongSparseArray<DbBeanNodeUser> deletes = findRelationInvalid(nodeItems, nodeItemOlds);

            int size = deletes.size();
            for (int i = 0; i < size; i++) {
                DbBeanNodeUser bean = deletes.valueAt(i);
                deleteRelation(bean.getUid(), bean.getNodeId());
            }

            if (nodeItems != null) {
                for (DbBeanNodeUser i : nodeItems) {
                    createOrUpdateRelation(i);
                }
            }

            getDao().createOrUpdate(data);

            result = true;
        }
        return result;
    }

    @Override
    public DbBeanNodeUser getRelation(long uid, long nodeId) throws SQLException {
        return ((getRelationDao() == null) ? null :
                getRelationDao().queryBuilder().where().eq("user_id", uid).and().eq("node_id", nodeId).queryForFirst());
    }

    @Override
    public List<DbBeanNodeUser> queryRelationForUid(long uid) throws SQLException {
        return (getRelationDao() == null) ? null :
                getRelationDao().queryBuilder().where().eq("user_id", uid).query();
    }

    /**
     * True only when exactly one row matched; zero or several deleted rows both give false.
     */
    @Override
    public boolean deleteRelation(long uid, long nodeId) throws SQLException {
        boolean result = false;
        if (getRelationDao() != null) {
            DeleteBuilder<DbBeanNodeUser, String> deleteBuilder = getRelationDao().deleteBuilder();
            deleteBuilder.where().eq("user_id", uid).and().eq("node_id", nodeId);
            result = (deleteBuilder.delete() == 1) ? true : false;
        }
        return result;
    }

    /**
     * Returns true whenever the DAO exists and the list is non-empty, whether or not any single
     * delete matched a row.
     */
    @Override
    public boolean deleteRelation(List<DbBeanNodeUser> nodeItems) throws SQLException {
        boolean result = false;
        if (getRelationDao() != null && nodeItems != null && !nodeItems.isEmpty()) {
            for (DbBeanNodeUser temp : nodeItems) {
                deleteRelation(temp.getUid(), temp.getNodeId());
            }

            result = true;
        }

        return result;
    }

    /**
     * Copies the id of the stored (user, node) row onto data, which changes the caller's object,
     * so createOrUpdate updates that row rather than inserting a second one.
     */
    @Override
    public Dao.CreateOrUpdateStatus createOrUpdateRelation(DbBeanNodeUser data) throws SQLException {
        Dao.CreateOrUpdateStatus status;

        if (getRelationDao() == null) {
            status = new Dao.CreateOrUpdateStatus(false, false, 0);
        } else {
            if (data == null) {
                status = new Dao.CreateOrUpdateStatus(false, false, 0);
            } else {
                DbBeanNodeUser relation = getRelation(data.getUid(), data.getNodeId());
                if (relation != null) {
                    data.setId(relation.getId());
                }
                status = getRelationDao().createOrUpdate(data);
            }
        }

        return status;
    }

    /**
     * Without a relation DAO an empty list is returned rather than null, unlike query.
     */
    @Override
    public List<DbBeanUserInfo> getUserList(List<Long> tags, long orgId, int offset, int limit, boolean isTree) throws SQLException {
        if (getRelationDao() == null) return Collections.emptyList();

        String t = appendTags(tags);
        // With isTree the id is compared to one node's node_id, otherwise to org_id across all
        // nodes of the org; distinct drops a user found through several matching nodes.
        String idName = isTree ? "n.node_id = " : "n.org_id = ";
        // Example: orgId 5, isTree false, tags [7], limit 20, offset 40 ends with "where n.org_id
        // = 5 and ... and (u.tag_ids like '%,7,%' ) order by u.user_id asc limit 20 offset 40".
        String sql = "select distinct u.user_id, u.real_name, u.real_name_py, u.real_name_pinyin, u.nick_name, u.nick_name_py, u.nick_name_pinyin, u.org_user_code, u.country_code, mobile, " +
                "u.email, passport, u.telephone, u.id_card, u.birthday, u.gender, u.is_enable " +
                "from node n, node_user nu, user u " +
                "where " + idName + orgId + " and n.node_id = nu.node_id and nu.user_id = u.user_id " +
                t +
                "order by u.user_id asc limit " + limit + " offset " + offset;
        Log.e("SQLTest", "sql = " + sql);
        GenericRawResults<String[]> rawResults =
                getRelationDao().queryRaw(sql);

        List<DbBeanUserInfo> userList = new ArrayList<DbBeanUserInfo>();
        // Columns are read by position 0 to 16, so the select list and these indexes must change
        // together; a null user_id, gender or is_enable makes valueOf throw NumberFormatException.
        for (String[] result : rawResults.getResults()) {
            DbBeanUserInfo bean = new DbBeanUserInfo();
            bean.setUid(Long.valueOf(result[0]));
            bean.setRealName(result[1]);
            bean.setRealNamePy(result[2]);
            bean.setRealNamePinyin(result[3]);
            bean.setNickName(result[4]);
            bean.setNickNamePy(result[5]);
            bean.setNickNamePinyin(result[6]);
            bean.setOrgUserCode(result[7]);
            bean.setCountryCode(result[8]);
            bean.setMobile(result[9]);
            bean.setEmail(result[10]);
            bean.setPassport(result[11]);
            bean.setTelephone(result[12]);
            bean.setIdCard(result[13]);
            bean.setBirthday(result[14]);
            bean.setGender(Integer.valueOf(result[15]));
            bean.setIsEnable(Integer.valueOf(result[16]));
            userList.add(bean);
        }

        return userList;
    }

    /**
     * Uses the same join and tag filter as getUserList but counts distinct user ids, so the total
     * matches the rows that paging can return.
     */
    @Override
    public int getOrgUserAmount(List<Long> tags, long orgId, boolean isTree) throws SQLException {
        int userAmount = 0;
        if (getRelationDao() != null) {
            String t = appendTags(tags);
            String idName = isTree ? "n.node_id = " : "n.org_id = ";
            String sql = "select count(distinct u.user_id) as useramount from " +
                    "node n, node_user nu,user u " +
                    "where " + idName + orgId + " and n.node_id=nu.node_id and nu.user_id=u.user_id " +
                    t;
            Log.e("SQLTest", "sql = " + sql);
            GenericRawResults<Integer> rawResults = getRelationDao().queryRaw(sql, new RawRowMapper<Integer>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Integer mapRow(String[] strings, String[] strings2) throws SQLException {
                    return Integer.valueOf(strings2[0]);
                }
            });
            // A count query yields exactly one row, so get(0) is the whole result.
            userAmount = rawResults.getResults().get(0);
        }

        return userAmount;
    }

    /**
     * Relation rows carry org_id because perfectRelations copies the user's org id onto them, so
     * both tables can be cleared by org. Unlike the other methods, a missing DAO throws
     * SQLException here.
     */
    @Override
    public void deleteUsersWithinOrg(long orgId) throws SQLException {
        if (getDao() != null && getRelationDao() != null) {
            DeleteBuilder<DbBeanUserInfo, Long> userBuilder = getDao().deleteBuilder();
            userBuilder.where().eq("org_id", orgId);
            userBuilder.delete();

            DeleteBuilder<DbBeanNodeUser, String> nodeBuilder = getRelationDao().deleteBuilder();
            nodeBuilder.where().eq("org_id", orgId);
            nodeBuilder.delete();
        } else {
            throw new SQLException("dao is null");
        }
    }

    /**
     * Builds an OR group that follows the join condition, for example tags [3, 8] gives "and
     * (u.tag_ids like '%,3,%' or u.tag_ids like '%,8,%' ) ". A tag only matches when a comma sits
     * on both sides of it in tag_ids; %% in the format becomes a literal %. Null or empty tags
     * give an empty string.
     */
    private String appendTags(List<Long> tags) {
        StringBuilder builder;
        if (tags != null && !tags.isEmpty()) {
            builder = new StringBuilder();
            int size = tags.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    builder.append("and (");
                } else {
                    builder.append("or ");
                }

                builder.append(String.format("u.tag_ids like '%%,%s,%%' ", String.valueOf(tags.get(i))));

                if (i == (size - 1)) {
                    builder.append(") ");
                }
            }
        } else {
            builder = new StringBuilder("");
        }
        return builder.toString();
    }

    /**
     * Keys both lists by node id and drops from the old map each node id found in the new list, so
     * what remains are stored relations whose node is no longer listed.
     */
    private LongSparseArray<DbBeanNodeUser> findRelationInvalid(List<DbBeanNodeUser> newRelations, List<DbBeanNodeUser> oldRelations) {
        LongSparseArray<DbBeanNodeUser> oldMap = new LongSparseArray<DbBeanNodeUser>();
        LongSparseArray<DbBeanNodeUser> newMap = new LongSparseArray<DbBeanNodeUser>();

        if (oldRelations != null) {
            for (DbBeanNodeUser temp : oldRelations) {
                oldMap.put(temp.getNodeId(), temp);
            }
        }

        if (newRelations != null) {
            for (DbBeanNodeUser temp : newRelations) {
                newMap.put(temp.getNodeId(), temp);
                oldMap.remove(temp.getNodeId());
            }
        }

        return oldMap;
    }

    /**
     * Stamps every relation with the user id and the user's org id, so later lookups by user_id
     * and deletes by org_id find these rows.
     */
    private void perfectRelations(DbBeanUserInfo data, long uid, List<DbBeanNodeUser> nodeItems) {
        if (nodeItems != null) {
            for (DbBeanNodeUser relation : nodeItems) {
                relation.setUid(uid);
                relation.setOrgId(data.getOrgId());
            }
        }
    }

    /**
     * Empties both tables, and quietly does nothing when either DAO is missing.
     */
    @Override
    public void deleteAll() throws SQLException {
        if (getDao() != null && getRelationDao() != null) {
            getDao().deleteBuilder().delete();
            getRelationDao().deleteBuilder().delete();
        }
    }
}
