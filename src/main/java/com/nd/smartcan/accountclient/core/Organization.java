package com.nd.smartcan.accountclient.core;

import android.support.annotation.WorkerThread;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.dao.OrgNodeIncrementCacheDao;
import com.nd.smartcan.accountclient.dao.OrganizationIncrementCacheDao;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.dao.UserIncrementCacheDao;
import com.nd.smartcan.accountclient.utils.UserUtil;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机构信息
 */
@JsonPropertyOrder({
    "org_id",
    "org_name",
    "org_exinfo"
})
@JsonInclude(JsonInclude.Include.NON_NULL)
@Deprecated
public final class Organization implements Serializable {
    // Keep this value unchanged so that previously serialized instances stay compatible.
    private static final long serialVersionUID = -3002472587346708442L;
    @JsonProperty("org_id")
    private long orgId;
    @JsonProperty("org_name")
    private String mstrOrgName;
    // Unlike OrgNode, this map is returned as is, with no fallback to additional properties.
    @JsonProperty("org_exinfo")
    private Map<String, Object> orgExinfo;
    @JsonIgnore
    private Map<String, Object> additionalProperties;

    public Organization() {
        // This branch never runs because Boolean.FALSE is false; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.orgExinfo = new HashMap<String, Object>();
        this.additionalProperties = new HashMap<String, Object>();
    }

    /**
     * 获取ID
     * 
     * @return org_id ID
     */
    @JsonProperty("org_id")
    public long getOrgId() {
        return orgId;
    }

    /**
     * ID
     * 
     * @param org_id ID
     */
    @JsonProperty("org_id")
    public void setOrgId(long org_id) {
        this.orgId = org_id;
    }

    /**
     * 名称
     * 
     * @return org_name 名称
     */
    @JsonProperty("org_name")
    public String getOrgName() {
        return mstrOrgName;
    }

    /**
     * 名称
     * 
     * @param orgName 名称
     */
    @JsonProperty("org_name")
    public void setOrgName(String orgName) {
        this.mstrOrgName = orgName;
    }

    /**
     * 扩展信息
     * 
     * @return org_exinfo 扩展信息
     */
    @JsonProperty("org_exinfo")
    public Map<String, Object> getOrgExinfo() {
        return orgExinfo;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * 获取根节点列表
     * 
     * @param pageSize 分页大小
     * @param pageNO 分页页码
     * @return 根节点列表
     * @throws DaoException 当服务接口调用发生非客户端错误导致失败
     */
    @JsonIgnore
    @WorkerThread
    public List<OrgNode> getSubOrgNodes(final int pageSize, final int pageNO)
            throws DaoException {
        return UCDaoFactory.getInstance().newOrgNodeDao()
                .list(orgId, 0L, pageSize, pageNO);
    }

    /**
     * 获取根用户列表
     * 
     * @param pageSize 分页大小
     * @param pageNO 分页页码
     * @return 根用户列表
     * @throws DaoException 当服务接口调用发生非客户端错误导致失败
     */
    @JsonIgnore
    @WorkerThread
    public List<User> getUsers(final int pageSize, final int pageNO)
            throws DaoException {
        return UCDaoFactory.getInstance().newUserDao()
                .list(orgId, 0L, pageSize, pageNO);
    }

    /**
     * 搜索根节点
     * 
     * @param key 搜索关键字
     * @param pageSize 分页大小
     * @param pageNO 分页页码
     * @return 根节点列表
     * @throws DaoException 当服务接口调用发生非客户端错误导致失败
     */
    @JsonIgnore
    @WorkerThread
    public List<OrgNode> searchOrgNodes(final String key,
            final int pageSize, final int pageNO) throws DaoException {
        return UCDaoFactory.getInstance().newOrgNodeDao()
                .search(key, orgId, 0L, pageSize, pageNO);
    }

    /**
     * 搜索根用户
     * 
     * @param key 搜索关键字
     * @param pageSize 分页大小
     * @param pageNO 分页页码
     * @return 用户列表
     * @throws DaoException 当服务接口调用发生非客户端错误导致失败
     */
    @JsonIgnore
    @WorkerThread
    public List<User> searchUsers(final String key, final int pageSize,
            final int pageNO) throws DaoException {
        return searchUsers(key, null, pageSize, pageNO);
    }

    /**
     * 搜索根用户
     * 
     * @param key 搜索关键字
     * @param filters 过滤用户
     * @param pageSize 分页大小
     * @param pageNO 分页页码
     * @return 用户列表
     * @throws DaoException 当服务接口调用发生非客户端错误导致失败
     */
    @JsonIgnore
    @WorkerThread
    public List<User> searchUsers(final String key,
            final ATTFilter[] filters, final int pageSize, final int pageNO)
            throws DaoException {
        return searchUsers(key, filters, pageSize, pageNO, null);
    }

    /**
     * 搜索根用户
     * 
     * @param key 搜索内容
     * @param filters 过滤用户
     * @param size 分页大小
     * @param pageNum 分页页码
     * @param exinfofilter 扩展字段过滤器
     * @return 用户列表
     * @throws DaoException 当服务接口调用发生非客户端错误导致失败
     */
    @JsonIgnore
    @WorkerThread
    public List<User> searchUsers(final String key,
            final ATTFilter[] filters, final int size, final int pageNum,
            Map<String, String> exinfofilter) throws DaoException {
        String filter = "";
        int count = null == filters ? -1 : filters.length;
        if (0 < count) {
            StringBuilder filterStr = new StringBuilder(filters.length * 7);
            filterStr.append(filters[0].getValue());
            for (int i = 1; i < filters.length; i++) {
                filterStr.append("|");
                filterStr.append(filters[i].getValue());
            }
            filter = filterStr.toString();
        }
        List<User> ret = UCDaoFactory.getInstance().newUserDao()
                .search(key, filter, orgId, 0L, size, pageNum, exinfofilter);
        // sort
        UserUtil.sort(ret, key, filter,
                UCManager.getInstance().getSearchUserSortWeight());
        return ret;
    }

    /**
     * 返回机构下所有部门数量
     * 
     * @return 机构下所有部门数量
     * @throws DaoException 当服务接口调用发生非客户端错误导致失败
     */
    @JsonIgnore
    @WorkerThread
    public long getSubNodeAmount() throws DaoException {
        return UCDaoFactory.getInstance().newOrganizationDao()
                .getSubNodeAmount(orgId);
    }

    /**
     * 返回机构下所有用户总数
     * 
     * @return 机构下所有用户总数
     * @throws DaoException 当服务接口调用发生非客户端错误导致失败
     */
    @JsonIgnore
    @WorkerThread
    public long getUserAmount() throws DaoException {
        return UCDaoFactory.getInstance().newOrganizationDao()
                .getUserAmount(orgId);
    }

    /**
     * 本地模式下触发缓存更新操作
     * 
     * @throws DaoException 当服务接口调用发生非客户端错误导致失败
     */
    @JsonIgnore
    @WorkerThread
    public void triggerSynchronize() throws DaoException {
        if (UCDaoFactory.getInstance().isLocal()) {
            new OrganizationIncrementCacheDao().triggerSynchronize(orgId);
            UCDaoFactory.getInstance().withSynchronized(hadSynchronize());
        }
    }

    /**
     * 判断当前机构是否已经更新过机构/部门 以及 用户
     * 
     * @return 机构和用户是否已经完成缓存
     */
    @JsonIgnore
    @WorkerThread
    public boolean hadSynchronize() {
        // The org counts as synchronized only when both the node cache and the user cache report
        // done for this org_id; hadSynchronize short-circuits on the first false.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("org_id", orgId);
        return new OrgNodeIncrementCacheDao().hadSynchronize(params) && new UserIncrementCacheDao()
                .hadSynchronize(params);
    }

    /**
     * 设置是否获取当前机构用户的本地数据库实体列表
     * 
     * @param isLocal 是否设置成本地化操作
     */
    @JsonIgnore
    public void setLocal(boolean isLocal) {
        // This changes global factory state shared by every caller, not just this organization.
        // The synchronized flag is only refreshed when local mode is turned on.
        UCDaoFactory.getInstance().withLocal(isLocal);
        if (isLocal) {
            UCDaoFactory.getInstance().withSynchronized(hadSynchronize());
        }
    }
    
    /**
     * 获取机构下所有用户列表.
     * @param pageSize 分页大小
     * @param pageNO 分页页码
     * @param force 是否强制获取
     * @return 所有用户列表
     * @throws DaoException 当服务接口调用发生非客户端错误导致失败
     */
    @JsonIgnore
    @WorkerThread
    public List<User> getAllUsers(final int pageSize, final int pageNO, boolean force)
            throws DaoException {
        return UCDaoFactory.getInstance().newUserDao().listAll(orgId, pageSize, pageNO, force);
    }
}
