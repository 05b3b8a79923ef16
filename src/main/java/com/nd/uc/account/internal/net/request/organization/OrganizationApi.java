package com.nd.uc.account.internal.net.request.organization;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.entity.OrgInternal;
import com.nd.uc.account.internal.bean.response.org.ResponseCount;
import com.nd.uc.account.internal.bean.response.org.ResponseCountWithOrgIdList;
import com.nd.uc.account.internal.bean.response.org.ResponseIdList;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgList;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgListWithCount;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgsList;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;

import java.util.List;

/**
 * Entry point for organization requests. Each method builds a new DAO per call, logs any
 * DaoException message as a warning, and rethrows it as NdUcSdkException through ExceptionUtil.
 * Runtime exceptions pass through unchanged.
 */
public class OrganizationApi {

    /**
     * Log tag, the simple class name "OrganizationApi".
     */
    private static final String TAG = OrganizationApi.class.getSimpleName();

    public OrganizationApi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取一个组织的信息
     * <p>
     *
     * @param org_id        组织id
     * @param with_relation 是否需要组织间关系
     * @param with_tag      是否需要标签
     * @param force_net     是否只从网络获取
     * @return org信息
     */
    public OrgInternal getOrgInfo(long org_id, boolean with_relation, boolean with_tag, boolean force_net) throws NdUcSdkException {
        try {
            // A fresh DAO is created on every call, so no DAO instance is shared between calls.
            return new GetOrgInfoDao().get(org_id, with_relation, with_tag, force_net);
        } catch (DaoException e) {
            // Only the message is logged, not the stack trace. Callers see the converted
            // exception.
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 批量获取组织信息
     * <p>
     *
     * @param org_ids       组织id
     * @param with_ext      是否需要扩展信息
     * @param with_relation 是否需要组织间关系
     * @return org信息
     */
    public ResponseOrgList getOrgInfos(List<Long> org_ids, boolean with_ext, boolean with_relation) throws NdUcSdkException {
        try {
            // This batch call takes no force_net flag, because GetOrgInfosDao extends RestDao
            // rather than CacheDao.
            return new GetOrgInfosDao().get(org_ids, with_ext, with_relation);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取子组织列表
     * <p>
     *
     * @param inst_id       单位id
     * @param org_id        组织id
     * @param offset        起始偏移值
     * @param limit         查询量
     * @param with_tag      是否需要标签
     * @param with_relation 是否需要组织间关系
     * @param count         是否需要组织总数
     * @param with_ext      是否需要扩展数据
     * @param forceNet      是否只从网络获取
     * @return 子组织列表
     */
    public ResponseOrgListWithCount getChildOrgInfos(long inst_id, long org_id, int offset, int limit,
                                                     boolean with_tag, boolean with_relation, boolean count, boolean with_ext, boolean forceNet) throws NdUcSdkException {
        try {
            // offset and limit are forwarded without any range check here.
            return new GetChildOrgInfosDao().get(inst_id, org_id, offset, limit, with_tag, with_relation, count, with_ext, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取无需鉴权组织信息列表
     * <p>
     *
     * @param inst_id       单位id
     * @param org_id        组织id
     * @param offset        偏移值
     * @param limit         查询量
     * @param with_relation 是否返回组织间关系
     * @param count         是否需要组织总数
     * @param forceNet      是否只从网络获取
     * @return 组织列表
     */
    public ResponseOrgListWithCount getChildOrgPublicInfos(long inst_id, long org_id, int offset, int limit,
                                                           boolean with_relation, boolean count, boolean forceNet) throws NdUcSdkException {
        try {
            // This public variant has no with_tag or with_ext arguments, yet it still sends the
            // "current_user" authentication header.
            return new GetChildOrgPublicInfosDao().get(inst_id, org_id, offset, limit, with_relation, count, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取自己组织及上级组织id列表
     * <p>
     *
     * @param inst_id  单位id
     * @param org_id   组织id
     * @param forceNet 是否只从网络获取
     * @return 上级组织id列表
     */
    public ResponseIdList getAncestorOrgIds(long inst_id, long org_id, boolean forceNet) throws NdUcSdkException {
        try {
            // The result covers the organization itself as well as its ancestors.
            return new GetAncestorOrgIdsDao().get(inst_id, org_id, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取自己组织及上级组织列表
     * <p>
     *
     * @param inst_id  单位id
     * @param org_id   组织id
     * @param with_ext 是否需要扩展信息
     * @param forceNet 是否只从网络获取
     * @return 上级组织列表
     */
    public ResponseOrgsList getAncestorOrgInfos(long inst_id, long org_id, boolean with_ext, boolean forceNet) throws NdUcSdkException {
        try {
            return new GetAncestorOrgInfosDao().get(inst_id, org_id, with_ext, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取单位下组织节点数目
     * <p>
     *
     * @param inst_id             单位id
     * @param org_id              组织id
     * @param include_descendants 是否包含下级
     * @param forceNet            是否只从网络获取
     * @return 单位下组织节点数目
     */
    public ResponseCount getCountOfNodesWithinInst(long inst_id, long org_id, boolean include_descendants, boolean forceNet) throws NdUcSdkException {
        try {
            // include_descendants becomes the descendant query value, "true" or "false".
            return new GetCountOfNodesWithinInstDao().get(inst_id, org_id, include_descendants, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取组织内用户节点数目
     * <p>
     *
     * @param inst_id             单位id
     * @param org_id              组织id
     * @param include_descendants 是否包含下级
     * @param forceNet            是否只从网络获取
     * @return 组织内用户节点数目
     */
    public ResponseCount getCountOfUsersWithinOrg(long inst_id, long org_id, boolean include_descendants, boolean forceNet) throws NdUcSdkException {
        try {
            // Same flag mapping as getCountOfNodesWithinInst, but against the users count path.
            return new GetCountOfUserWithinOrgDao().get(inst_id, org_id, include_descendants, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取多个组织的用户数
     * <p>
     *
     * @param inst_id        单位id
     * @param org_ids        组织id
     * @param descendant     是否包含下级
     * @return 各组织的用户数
     */
    public ResponseCountWithOrgIdList getCountsOfUserWithinOrg(long inst_id, List<Long> org_ids, boolean descendant) throws NdUcSdkException {
        try {
            // The DAO takes descendant before the id list, the reverse of this method's parameter
            // order.
            return new GetCountsOfUserWithinOrgDao().get(inst_id, descendant, org_ids);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取未登录公共组织列表
     * <p>
     *
     * @param tag_type 标签类别
     * @param tag_codes 标签列表
     * @return 组织列表
     */
    public ResponseOrgList getOrgPublicInfos(String tag_type, List<String> tag_codes) throws NdUcSdkException {
        try {
            // tag_type and tag_codes go into the request body together as one OrgPublicInofsParam.
            // Neither is checked for null here.
            return new GetOrgPublicInfosDao().get(tag_type, tag_codes);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }
}
