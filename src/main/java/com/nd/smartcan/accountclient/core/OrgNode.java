/*
 * Models one node of an organization tree as a Jackson-mapped bean and offers worker-thread
 * lookups around it. Named JSON fields bind to the annotated fields. Any other JSON key is kept in
 * additionalProperties through the any-setter and written back flat through the any-getter.
 * getNodeExInfo fills the extension map from those leftover keys on demand. The DAO methods query
 * by this node's orgId together with nodeId or parentId, so those ids must be populated, typically
 * by deserialization, before they are called.
 */
package com.nd.smartcan.accountclient.core;

import android.support.annotation.WorkerThread;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.dao.OrganizationCacheDao;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.utils.MapUtil;
import com.nd.smartcan.accountclient.utils.UserUtil;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机构节点实体
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Deprecated
public final class OrgNode implements Serializable {
    private static final long serialVersionUID = 1815022662918060353L;

    /**
     * Creates both maps up front so setAdditionalProperty can put into additionalProperties during
     * deserialization, and getNodeExInfo starts from an empty map it can fill.
     */
    public OrgNode(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        nodeExInfo = new java.util.HashMap<String, Object>();
        this.additionalProperties = new HashMap<String, Object>();
    }

    /**
     * Read by getParentNode as the id of the node to look up within orgId.
     */
    @JsonProperty("parent_id")
    private long parentId;
    @JsonProperty("node_id")
    private long nodeId;
    /**
     * Scopes every DAO query made by this class. A node built without it keeps the long default of
     * 0.
     */
    @JsonProperty("org_id")
    private long orgId;
    @JsonProperty("node_name")
    private String nodeName;
    @JsonProperty("node_full_name")
    private String nodeFullName;
    /**
     * Bound to "node_exinfo" through this field annotation, while both getters for this map are
     * marked JsonIgnore.
     */
    @JsonProperty("node_exinfo")
    private Map<String, Object> nodeExInfo;
    /**
     * Excluded as a named property. Its entries are serialized at the top level by
     * getAdditionalProperties, and they are the source data for getNodeExInfo.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties;

    /**
     * 父机构节点ID
     * 
     * @return parent_id 父机构节点ID
     */
    @JsonProperty("parent_id")
    public long getParentId() {
        return parentId;
    }

    /**
     * 父机构节点ID
     * 
     * @param parentId 父机构节点ID
     */
    @JsonProperty("parent_id")
    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    /**
     * 机构节点ID
     * 
     * @return node_id 机构节点ID
     */
    @JsonProperty("node_id")
    public long getNodeId() {
        return nodeId;
    }

    /**
     * 机构节点ID
     * 
     * @param nodeId 机构节点ID
     */
    @JsonProperty("node_id")
    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * 机构ID
     * 
     * @return org_id 机构ID
     */
    @JsonProperty("org_id")
    public long getOrgId() {
        return orgId;
    }

    /**
     * 机构ID
     * 
     * @param orgId 机构ID
     */
    @JsonProperty("org_id")
    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    /**
     * 机构节点名称
     * 
     * @return node_name 机构节点名称
     */
    @JsonProperty("node_name")
    public String getNodeName() {
        return nodeName;
    }

    /**
     * 机构节点名称
     * 
     * @param nodeName 机构节点名称
     */
    @JsonProperty("node_name")
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * 节点全名称(带父节点名称)
     * 
     * @return node_full_name 节点全名称(带父节点名称)
     */
    @JsonProperty("node_full_name")
    public String getNodeFullName() {
        return nodeFullName;
    }

    /**
     * 节点全名称(带父节点名称)
     * 
     * @param nodeFullName 节点全名称(带父节点名称)
     */
    @JsonProperty("node_full_name")
    public void setNodeFullName(String nodeFullName) {
        this.nodeFullName = nodeFullName;
    }

    /**
     * 节点扩展信息(prop_name:Key,prop_value:Value)
     * 
     * @deprecated 使用{@link #getNodeExInfo()}取代
     * @return node_exinfo 节点扩展信息(prop_name:Key,prop_value:Value)
     */
    @Deprecated
    @JsonIgnore
    public Map<String, Object> getOrgExinfo() {
        return getNodeExInfo();
    }

    /**
     * 节点扩展信息(prop_name:Key,prop_value:Value)
     * 
     * @return node_exinfo 节点扩展信息(prop_name:Key,prop_value:Value)
     */
    @JsonIgnore
    public synchronized Map<String, Object> getNodeExInfo() {
        // Synchronized so two callers cannot both see an empty map and fill it twice. A null map
        // is replaced first so the fill below has a target.
        if (null == nodeExInfo) {
            nodeExInfo = new HashMap<String, Object>();
        }
        // Refills only while the map is empty, so data read from "node_exinfo" takes precedence
        // over leftover keys. The leftover properties pass through MapUtil.mapsFilterOrg, then
        // through mapsReplaceFirstKeys with prefix "org." and an empty replacement, before being
        // merged in. The field itself is returned, so a caller's changes persist, and a map a
        // caller empties is rebuilt on the next call.
        if (nodeExInfo.isEmpty()) {
            final String ORG = "org.";
            nodeExInfo.putAll(MapUtil.mapsReplaceFirstKeys(MapUtil.mapsFilterOrg(
                    additionalProperties), ORG, ""));
        }
        return this.nodeExInfo;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String aName, Object aValue) {
        // Called for each JSON key that no annotated property claims; a repeated key overwrites
        // the earlier value.
        this.additionalProperties.put(aName, aValue);
    }

    /**
     * 获取下级节点列表(父ID为自身)
     * 
     * @param pageSize 分页大小
     * @param pageNO 分页页码
     * @return 下级节点列表
     * @throws DaoException 当服务接口调用发生非客户端错误导致失败
     */
    @JsonIgnore
    @WorkerThread
    public List<OrgNode> getSubOrgNodes(final int pageSize, final int pageNO)
            throws DaoException {
        // Lists children by passing this nodeId as the parent within orgId. pageSize and pageNO
        // are forwarded unchanged.
        return UCDaoFactory.getInstance().newOrgNodeDao()
                .list(orgId, nodeId, pageSize, pageNO);
    }

    /**
     * 获取当前节点用户列表
     * 
     * @param pageSize 分页大小
     * @param pageNO 分页页码
     * @return 当前机构节点用户列表
     * @throws DaoException 当服务接口调用发生非客户端错误导致失败
     */
    @JsonIgnore
    @WorkerThread
    public List<User> getUsers(final int pageSize, final int pageNO)
            throws DaoException {
        // Lists users attached to this node, scoped the same way as getSubOrgNodes.
        return UCDaoFactory.getInstance().newUserDao()
                .list(orgId, nodeId, pageSize, pageNO);
    }

    /**
     * 搜索下级机构节点(父ID为自身)
     * 
     * @param key 搜索关键字
     * @param pageSize 分页大小
     * @param pageNO 分页页码
     * @return 下级节点列表
     * @throws DaoException 当服务接口调用发生非客户端错误导致失败
     */
    @JsonIgnore
    @WorkerThread
    public List<OrgNode> searchOrgNodes(final String key,
            final int pageSize, final int pageNO) throws DaoException {
        return UCDaoFactory.getInstance().newOrgNodeDao()
                .search(key, orgId, nodeId, pageSize, pageNO);
    }

    /**
     * 搜索当前节点用户列表(父ID为自身)<br/>
     * 
     * @param key 搜索关键字
     * @param pageSize 分页大小
     * @param pageNO 分页页码
     * @return 当前节点用户列表
     * @throws DaoException 当服务接口调用发生非客户端错误导致失败
     */
    @JsonIgnore
    @WorkerThread
    public List<User> searchUsers(final String key, final int pageSize,
            final int pageNO) throws DaoException {
        // UserUtil.sort reorders the DAO result in place, using the search key, a null filter and
        // the sort weight from UCManager. The list returned is the same object the DAO produced.
        List<User> ret = UCDaoFactory.getInstance().newUserDao()
                .search(key, orgId, nodeId, pageSize, pageNO);
        // sort
        UserUtil.sort(ret, key, null,
                UCManager.getInstance().getSearchUserSortWeight());
        return ret;
    }

    /**
     * 获取当前机构实例对象
     * 
     * @return 当前机构
     * @throws DaoException 当服务接口调用发生非客户端错误导致失败
     */
    @JsonIgnore
    @WorkerThread
    public Organization getOrgnization() throws DaoException {
        // Skips UCDaoFactory and reads the organization through OrganizationCacheDao by orgId
        // alone.
        return new OrganizationCacheDao().get(orgId);
    }

    /**
     * 获取父节点信息
     * 
     * @return 父节点信息
     * @throws DaoException 数据库访问异常
     */
    @WorkerThread
    @JsonIgnore
    public OrgNode getParentNode() throws DaoException {
        // Looks up the node whose id is parentId within the same organization.
        return UCDaoFactory.getInstance().newOrgNodeDao()
                .get(orgId, parentId);
    }

    /**
     * 获取下级子节点数量
     * 
     * @return 下级子节点数量
     * @throws DaoException 当服务接口调用发生非客户端错误导致失败
     */
    @JsonIgnore
    @WorkerThread
    public long getSubNodeAmount() throws DaoException {
        return UCDaoFactory.getInstance().newOrgNodeDao()
                .getSubNodeAmount(orgId, nodeId);
    }

    /**
     * 返回该机构节点下的用户数量
     * 
     * @return 该机构节点下的用户数量
     */
    @JsonProperty("user_amount")
    public long getUserAmount() {
        // Returns the count carried in the JSON "user_amount" field without any DAO call.
        return userAmount;
    }

    /**
     * 设置该机构节点下的用户数量
     * 
     * @param userAmount 该机构节点下的用户数量
     */
    @JsonProperty("user_amount")
    public void setUserAmount(final long userAmount) {
        this.userAmount = userAmount;
    }

    /**
     * 使用DAO获取该机构节点下的用户数量
     * 
     * @return 该机构节点下的用户数量
     */
    @JsonIgnore
    @WorkerThread
    public long getUserAmountForDao() throws DaoException {
        // Queries the count by orgId and nodeId on every call instead of using the stored
        // userAmount, so the two values can differ.
        return UCDaoFactory.getInstance().newOrgNodeDao()
                .getUserAmount(orgId, nodeId);
    }

    /**
     * 获取该机构节点的所有上级节点
     * 
     * @return 上级节点唯一标识列表
     * @throws ResourceException 资源访问异常
     */
    @JsonIgnore
    @WorkerThread
    public List<Long> getAllParentNodes() throws ResourceException {
        // Declares ResourceException, unlike the other lookups, and returns node ids rather than
        // OrgNode objects.
        return UCDaoFactory.getInstance().newOrgNodeDao()
                .getAllParentNodes(orgId, nodeId);
    }

    /**
     * 该机构节点下的用户数量
     */
    @JsonProperty("user_amount")
    private long userAmount;

}
