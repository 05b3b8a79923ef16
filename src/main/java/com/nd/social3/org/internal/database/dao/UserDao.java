/*
 * Extends the generic Dao for user rows keyed by Long uid. It adds incremental sync, paging per
 * node, tag filtering and calls on the user-to-node relation table.
 */
package com.nd.social3.org.internal.database.dao;

import com.nd.social3.org.internal.data.DbBeanNodeUser;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.database.core.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 用户表及用户-节点关系表的访问接口，用户 id 为主键
 */
public interface UserDao extends Dao<DbBeanUserInfo, Long> {

    /**
     * 增量写入用户：已删除或停用的用户只删除其节点关系，其余的连同关系一起新增或更新
     */
    boolean increase(List<DbBeanUserInfo> users) throws SQLException;

    /**
     * 最新更新的用户数据的更新时间戳
     */
    long getUpdateTimeMax() throws SQLException;

    /**
     * 分页查询节点下的用户
     */
    List<DbBeanUserInfo> query(long nodeId, int offset, int limit) throws SQLException;

    /**
     * 节点下的用户数
     */
    long getUserCount(long nodeId) throws SQLException;

    /**
     * 新增或更新用户及其节点关系
     */
    boolean createOrUpdateWithRelation(DbBeanUserInfo data) throws SQLException;

    /**
     * Looks up the single relation row that links this uid to this node.
     */
    DbBeanNodeUser getRelation(long uid, long nodeId) throws SQLException;

    /**
     * Lists every node relation of one user, which is useful when a user sits under several nodes.
     */
    List<DbBeanNodeUser> queryRelationForUid(long uid) throws SQLException;

    /**
     * Removes one user-node link chosen by its pair of ids. The boolean reports the outcome.
     */
    boolean deleteRelation(long uid, long nodeId) throws SQLException;

    /**
     * Batch form that takes relation rows instead of an id pair.
     */
    boolean deleteRelation(List<DbBeanNodeUser> relations) throws SQLException;

    /**
     * Returns ORMLite's status, which tells whether the relation row was created or updated.
     * createOrUpdateWithRelation gives only a boolean.
     */
    com.j256.ormlite.dao.Dao.CreateOrUpdateStatus createOrUpdateRelation(DbBeanNodeUser data) throws SQLException;

    /**
     * 带用户标签过滤的用户列表；isTree 为 true 时包含下级节点
     */
    List<DbBeanUserInfo> getUserList(List<Long> tags, long orgId, int offset, int limit, boolean isTree) throws SQLException;

    /**
     * 带用户标签过滤的用户数；isTree 为 true 时包含下级节点
     */
    int getOrgUserAmount(List<Long> tags, long orgId, boolean isTree) throws SQLException;

    /**
     * 删除组织内的全部用户及其关系
     */
    void deleteUsersWithinOrg(long orgId) throws SQLException;
}
