package com.nd.social3.org.internal.http_dao.organization;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.OrgInfoInternal;
import com.nd.social3.org.internal.bean.response.ResponseCount;
import com.nd.social3.org.internal.bean.response.ResponseFullData;
import com.nd.social3.org.internal.bean.response.ResponseIdList;
import com.nd.social3.org.internal.bean.response.ResponseNodesIncrease;
import com.nd.social3.org.internal.bean.response.ResponseOrgCountList;
import com.nd.social3.org.internal.bean.response.ResponseOrgList;
import com.nd.social3.org.internal.bean.response.ResponseOrgsList;
import com.nd.social3.org.internal.bean.response.ResponseUsersIncrease;

import java.util.List;

/**
 * 组织相关接口dao
 * 
 */
public class OrganizationDao {

    public OrganizationDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据组织ID获取组织信息
     * @param orgId,组织id,不能为空
     * @param withRelation,是否带上关系
     * @param withTag,是否带上标签
     * @param forceNet,是否强制从服务端获取
     * 
     * @return OrgInfoInternal 组织信息
     * @throws DaoException 返回异常信息
     */
    public OrgInfoInternal getOrgInfo(long orgId, boolean withRelation, boolean withTag, boolean forceNet) throws DaoException {
        GetOrgInfoDao dao = new GetOrgInfoDao();
        return dao.get(orgId, withRelation, withTag, forceNet);
    }

    /**
     * 根据组织code列表获取组织信息列表
     * @param orgCodes,组织code列表,不能为空
     * @param withExt,是否带上组织扩展信息
     * 
     * @return List<OrgInfoInternal> 组织列表
     * @throws DaoException 返回异常信息
     */
    public List<OrgInfoInternal> queryOrgInfosByOrgCodes(List<String> orgCodes, boolean withExt) throws DaoException {
        // A new single-use DAO is made for each call, so no state is shared between requests.
        QueryOrgInfosByOrgCodesDao dao = new QueryOrgInfosByOrgCodesDao();
        ResponseOrgList result = dao.get(orgCodes, withExt);
        // A null response becomes null rather than an empty list, so callers must check for null.
        return result == null ? null : result.getItems();
    }
    
    /**
     * 获取指定组织列表
     * @param orgIds,组织Id列表,不能为空
     * @param withExt :是否获取扩展信息
     * 
     * @return List<OrgInfoInternal> 组织列表
     * @throws DaoException 返回异常信息
     */
    public List<OrgInfoInternal> getOrgInfosByOrgIds(List<Long> orgIds, boolean withExt) throws DaoException {
        GetOrgInfosDao dao = new GetOrgInfosDao();
        ResponseOrgList result = dao.get(orgIds, withExt);
        // Like queryOrgInfosByOrgCodes, a null response gives null instead of an empty list.
        return result == null ? null : result.getItems();
    }

    /**
     * 获取子组织列表
     * @param instId,机构Id,不能为空
     * @param orgId,父组织ID,不能为空
     * @param offset Offset值
     * @param limit Page值
     * @param withRelation,是否带上关系
     * @param withTag,是否带上标签
     * @param neeeCount,是否需要统计group和member的数量
     * @param withExt :是否获取扩展信息
     * @param forceNet,是否强制从服务端获取
     * 
     * @return List<OrgInfoInternal> 组织列表
     * @throws DaoException 返回异常信息
     */
    public List<OrgInfoInternal> getChildOrgInfos(long instId, long orgId, int offset, int limit, boolean withRelation,
            boolean withTag, boolean neeeCount, boolean withExt, boolean forceNet) throws DaoException {
        GetChildOrgInfosDao dao = new GetChildOrgInfosDao();
        // withTag is passed before withRelation, the reverse of this method's parameter order, so
        // the callee's order decides which flag is which. There is no null check here, unlike the
        // other list getters.
        return dao.get(instId, orgId, offset, limit, withTag, withRelation, neeeCount, withExt, forceNet).getItems();
    }

    /**
     * 获取指定组织的祖先组织ID列表
     * @param instId,机构Id,不能为空
     * @param orgId,组织Id,不能为空
     * @param forceNet,是否强制从服务端获取
     * 
     * @return List<Long> 组织ID列表,若无返回结果则返回null
     * @throws DaoException 返回异常信息
     */
    public List<Long> getAncestorOrgIds(long instId, long orgId, boolean forceNet) throws DaoException {
        GetAncestorOrgIdsDao dao = new GetAncestorOrgIdsDao();
        ResponseIdList result = dao.get(instId, orgId, forceNet);
        // A null result maps to null; a response with no items returns whatever getItems gives.
        return result == null ? null : result.getItems();
    }

    /**
     * 获取指定组织的祖先组织信息列表
     * @param instId,机构Id,不能为空
     * @param orgId,组织Id,不能为空
     * @param withExt,是否获取扩展信息
     * @param forceNet,是否强制从服务端获取
     * 
     * @return List<List<OrgInfoInternal>> 组织信息树列表,若无返回结果则返回null
     * @throws DaoException 返回异常信息
     */
    public List<List<OrgInfoInternal>> getAncestorOrgInfos(long instId, long orgId, boolean withExt,
            boolean forceNet) throws DaoException {
        GetAncestorOrgInfosDao dao = new GetAncestorOrgInfosDao();
        ResponseOrgsList result = dao.get(instId, orgId, withExt, forceNet);
        // Each inner list is one ancestor path. A null response gives null.
        return result == null ? null : result.getItems();
    }

    /**
     * 获取机构下组织数量
     * @param instId,机构Id,不能为空
     * @param orgId, 组织ID,不能为空
     * @param containDescendant 是否包含子孙组织
     * @param forceNet,是否强制从服务端获取
     * 
     * @return 组织数量,若无返回结果则返回0
     * @throws DaoException 返回异常信息
     */
    public int getCountOfOrgsWithinInst(long instId, long orgId, boolean containDescendant, boolean forceNet) throws DaoException {
        GetCountOfOrgsWithinInstDao dao = new GetCountOfOrgsWithinInstDao();
        ResponseCount result = dao.get(instId, orgId, containDescendant, forceNet);
        // A missing response is reported as 0, so callers cannot tell "no response" from an empty
        // institution.
        return result == null ? 0 : result.getCount();
    }

    /**
     * 获取指定组织下人员数量
     * @param instId,机构Id,不能为空
     * @param orgId, 组织ID,不能为空
     * @param containDescendant 是否包含子孙组织
     * @param forceNet,是否强制从服务端获取
     * 
     * @return 人员数量,若无返回结果则返回0
     * @throws DaoException 返回异常信息
     */
    public int getCountOfUsersWithinOrg(long instId, long orgId, boolean containDescendant, boolean forceNet) throws DaoException {
        GetCountOfUserWithinOrgDao dao = new GetCountOfUserWithinOrgDao();
        ResponseCount result = dao.get(instId, orgId, containDescendant, forceNet);
        // As with the organization count, a null response gives 0 rather than an error.
        return result == null ? 0 : result.getCount();
    }

    /**
     * 获取指定组织的全量数据
     * @param orgId,组织Id,不能为空
     * @param csToeknType,cs token类型
     * @param expireAt,过期时间
     * @param csParams,cs参数
     * @return ResponseFullData
     * @throws DaoException
     */
    public ResponseFullData getOrgFullData(long orgId, String csToeknType, String expireAt, String csParams)
            throws DaoException {
        GetOrgFullDataDao dao = new GetOrgFullDataDao();
        // The three cs arguments are passed straight through unchanged, and the result is returned
        // as is, possibly null.
        return dao.get(orgId, csToeknType, expireAt, csParams);
    }

    /**
     * 获取指定组织的组织树增量信息
     * @param orgId,组织Id,不能为空
     * @param updateTime,所传updateTime时间点之后有发生过变化的数据
     * @param limit,获取数量
     * @param key,分页key
     * @return ResponseNodesIncrease
     * @throws DaoException
     */
    public ResponseNodesIncrease getOrgNodesIncrease(long orgId, long updateTime, int limit, String key)
            throws DaoException {
        GetOrgNodesIncreaseDao dao = new GetOrgNodesIncreaseDao();
        // Paging goes by updateTime together with key; pass the key from the last response to get
        // the next page.
        return dao.get(orgId, updateTime, limit, key);
    }

    /**
     * 获取指定组织的人员岗位变更列表信息
     * @param orgId,组织Id,不能为空
     * @param updateTime,所传updateTime时间点之后有发生过变化的数据
     * @param limit,获取数量
     * @param key,分页key
     * @param withExt :是否获取扩展信息
     * @return ResponseUsersIncrease
     * @throws DaoException
     */
    public ResponseUsersIncrease getOrgUsersIncrease(long orgId, long updateTime, int limit, String key,
            boolean withExt) throws DaoException {
        GetOrgUsersIncreaseDao dao = new GetOrgUsersIncreaseDao();
        // The same paging rule as getOrgNodesIncrease applies, plus the withExt flag.
        return dao.get(orgId, updateTime, limit, key, withExt);
    }

    /**
     * 获取多子组织下成员数量
     * @param instId,机构Id
     * @param orgIds,子组织的id
     * @param needDescendant,是否需要统计到子组织的成员
     * @return
     * @throws DaoException
     */
    public ResponseOrgCountList getCountsOfUserWithinOrg(long instId, List<Long> orgIds,
            boolean needDescendant) throws DaoException {
        GetCountsOfUserWithinOrgDao dao = new GetCountsOfUserWithinOrgDao();
        // The argument order is changed here to match the DAO signature (instId, needDescendant,
        // orgIds).
        return dao.get(instId, needDescendant, orgIds);
    }

}
