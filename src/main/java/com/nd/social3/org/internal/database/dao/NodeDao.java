package com.nd.social3.org.internal.database.dao;

import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbBeanOrgInfo;
import com.nd.social3.org.internal.database.core.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Node table access for the organisation tree, with node ids as Long keys.
 */
public interface NodeDao extends Dao<DbBeanNodeInfo, Long> {

    /**
     * Applies a batch of node changes: rows flagged deleted are removed, others are created or
     * updated together with their org info.
     */
    boolean increase(List<DbBeanNodeInfo> nodes) throws SQLException;

    /**
     * 获取最新更新的节点数据的更新时间戳
     * @return
     * @throws SQLException
     */
    long getUpdateTimeMax() throws SQLException;

    /**
     * 根据parentId获取Node子节点数据
     * @param parentId
     * @param offset
     * @param count
     * @return
     * @throws SQLException
     */
    List<NodeInfoInternal> getChildNode(long parentId, int offset, int count) throws SQLException;

    /**
     * 根据parentId获取OrgNode子节点数据
     * @param parentId
     * @param offset
     * @param count
     * @return
     * @throws SQLException
     */
    List<DbBeanNodeInfo> getChildOrgNode(long parentId, int offset, int count) throws SQLException;

    /**
     * 获取带OrgTag和UserTag的组织架构节点
     * @param orgTags
     * @param userTags
     * @param offset
     * @param count
     * @return
     * @throws SQLException
     */
    List<DbBeanNodeInfo> getOrgNodes(List<Long> orgTags, List<Long> userTags, int offset, int count) throws SQLException;

    /**
     * 删除组织Id集中组织内的所有节点，包括组织节点，部门节点及用户节点
     * @param orgIds
     * @throws SQLException
     */
    void deleteOrgs(List<Long> orgIds) throws SQLException;

    /**
     * 删除组织下的所有部门及人员数据，保留组信息
     * @param orgId
     * @throws SQLException
     */
    void deleteNodesAndUsersWithinOrg(long orgId) throws SQLException;

    /**
     * 查询标签组内的组织
     * @param orgTags
     * @param userTags
     * @param offset
     * @param count
     * @return
     * @throws SQLException
     */
    List<DbBeanNodeInfo> getOrgNodeList(List<Long> orgTags, List<Long> userTags, int offset, int count) throws SQLException;

    /**
     * Creates or updates the org record; a null argument is ignored.
     */
    void insertOrgInfo(DbBeanOrgInfo orgInfo) throws SQLException;

    /**
     * 获取全部组织Id
     * @return
     * @throws SQLException
     */
    List<Long> getOrgIds() throws SQLException;
}
