package com.nd.social3.org.internal.http_dao.orgnode;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.OrgNodeInfoInternal;
import com.nd.social3.org.internal.bean.response.ResponseCount;
import com.nd.social3.org.internal.bean.response.ResponseIdList;
import com.nd.social3.org.internal.bean.response.ResponseOrgNodeCountList;
import com.nd.social3.org.internal.bean.response.ResponseOrgNodeList;
import com.nd.social3.org.internal.bean.response.ResponseOrgNodeListWithCount;
import com.nd.social3.org.internal.bean.response.ResponseUserListWithCount;

import java.util.ArrayList;
import java.util.List;

/**
 * 节点相关的操作
 * 
 */
public class OrgNodeDao {

	public OrgNodeDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取指定节点信息
	 * 
	 * @param orgId
	 *            节点所属机构Id,不能为空
	 * @param nodeId
	 *            nodeId,不能为空
	 * @param forceNet
	 *            是否强制从服务端获取
	 * @return OrgNodeInfoInternal 节点信息
	 * @throws DaoException
	 *             异常包装器
	 */
	public OrgNodeInfoInternal getOrgNodeInfo(long orgId, long nodeId,
			boolean forceNet) throws DaoException {
		GetOrgNodeInfoDao dao = new GetOrgNodeInfoDao();
		return dao.get(orgId, nodeId, forceNet);
	}

	/**
	 * 获取指定节点列表
	 * 
	 * @param orgId
	 *            节点所属机构Id,不能为空
	 * @param nodeIds
	 *            nodeIds,不能为空
	 * @param withExt
	 *            是否获取扩展信息列表
	 * 
	 * @return List<OrgNodeInfoInternal> 节点信息列表
	 * @throws DaoException
	 *             异常包装器
	 */
	public List<OrgNodeInfoInternal> getOrgNodeInfosByIds(long orgId,
			List<Long> nodeIds, boolean withExt) throws DaoException {
		GetOrgNodeInfosDao dao = new GetOrgNodeInfosDao();
		ResponseOrgNodeList result = dao.get(orgId, nodeIds, withExt);
		// Both a null response and an empty item list return null, never an empty list.
		if (result != null) {
			List<OrgNodeInfoInternal> orgNodeInfos = result.getItems();
			if (orgNodeInfos != null && orgNodeInfos.size() > 0) {
				// The items are copied, so the caller's list is separate from the response object.
				return new ArrayList<OrgNodeInfoInternal>(orgNodeInfos);
			}
		}
		return null;
	}

	/**
	 * 获取指定节点的子节点列表
	 * 
	 * @param orgId
	 *            所属机构Id,不能为空
	 * @param nodeId
	 *            nodeId,不能为空
	 * @param offset
	 *            len为偏移量
	 * @param limit
	 *            len为长度
	 * @param withTag
	 *            是否带上标签
	 * @param withExt
	 *            是否获取扩展信息列表
	 * @param needCount
	 *            是否需要统计group和member的数量
	 * @param forceNet
	 *            是否强制从服务端获取
	 * 
	 * @return ResponseOrgNodeListWithCount 节点信息列表
	 * @throws DaoException
	 *             异常包装器
	 */
	public ResponseOrgNodeListWithCount getChildOrgNodes(long orgId,
			long nodeId, int offset, int limit, boolean withTag,
			boolean withExt, boolean needCount, boolean forceNet)
			throws DaoException {
		GetChildOrgNodesDao dao = new GetChildOrgNodesDao();
		return dao.get(orgId, nodeId, offset, limit, withTag, withExt,
				needCount, forceNet);
	}

	/**
	 * 获取指定节点的员工列表
	 * 
	 * @param orgId
	 *            节点所属机构Id,不能为空
	 * @param nodeId
	 *            nodeId,不能为空
	 * @param offset
	 *            len为偏移量
	 * @param limit
	 *            len为长度
	 * @param withTag
	 *            是否带上标签
	 * @param needCount
	 *            是否需要统计数量
	 * @param withExt
	 *            是否获取扩展信息列表
	 * @param forceNet
	 *            是否强制从服务端获取
	 * 
	 * @return ResponseUserListWithCount 员工信息列表
	 * @throws DaoException
	 *             异常包装器
	 */
	public ResponseUserListWithCount getUserInfosWithinOrgNode(long orgId,
			long nodeId, int offset, int limit, boolean withTag,
			boolean needCount, boolean withExt, boolean forceNet)
			throws DaoException {
		GetUserInfosWithinOrgNodeDao dao = new GetUserInfosWithinOrgNodeDao();
		return dao.get(orgId, nodeId, offset, limit, withTag, needCount,
				withExt, forceNet);
	}
	
	/**
     * 获取机构下节点数量
     * @param orgId,机构Id,不能为空
     * @param nodeId,节点Id,不能为空
     * @param containDescendant  是否包含子孙节点
     * @param forceNet,是否强制从服务端获取
     * 
     * @return 节点数量,若无返回结果则返回0
     * @throws DaoException 返回异常信息
     */
    public int getCountOfNodesWithinOrg(long orgId, long nodeId, boolean containDescendant, boolean forceNet) throws DaoException {
        // The count falls back to 0 when the response is null.
        GetCountOfNodeWithinOrgDao dao = new GetCountOfNodeWithinOrgDao();
        ResponseCount responseCountInternal = dao.get(orgId, nodeId, containDescendant, forceNet);
        return responseCountInternal != null ? responseCountInternal.getCount() : 0;
    }

	/**
	 * 获取指定节点的祖先节点ID列表
	 * 
	 * @param orgId
	 *            节点所属机构Id,不能为空
	 * @param nodeId
	 *            nodeId,不能为空
	 * @param forceNet
	 *            是否强制从服务端获取
	 * 
	 * @return List<Long> 节点Id列表
	 * @throws DaoException
	 *             异常包装器
	 */
	public List<Long> getAncestorNodeIdsWithinOrg(long orgId, long nodeId,
			boolean forceNet) throws DaoException {
		GetAncestorNodeIdsWithinOrgDao dao = new GetAncestorNodeIdsWithinOrgDao();
		ResponseIdList result = dao.get(orgId, nodeId, forceNet);
		if (result != null) {
			List<Long> items = result.getItems();
			if (items != null && items.size() > 0) {
				// Unlike getOrgNodeInfosByIds, the response's own list is returned without
				// copying. Empty and null both give null.
				return items;
			}
		}
		return null;
	}

	/**
	 * 获取指定节点的祖先节点列表
	 * 
	 * @param orgId
	 *            节点所属机构Id,不能为空
	 * @param nodeId
	 *            nodeId,不能为空
	 * @param withExt
	 *            是否获取扩展信息列表
	 * @param forceNet
	 *            是否强制从服务端获取
	 * 
	 * @return List<OrgNodeInfoInternal> 节点信息列表
	 * @throws DaoException
	 *             异常包装器
	 */
	public List<OrgNodeInfoInternal> getAncestorOrgNodeInfosWithinOrg(
			long orgId, long nodeId, boolean withExt, boolean forceNet)
			throws DaoException {
		GetAncestorNodeInfosWithinOrgDao dao = new GetAncestorNodeInfosWithinOrgDao();
		ResponseOrgNodeList result = dao.get(orgId, nodeId, withExt, forceNet);
		// Only the response is checked for null; if getItems returns null, the ArrayList copy
		// constructor throws NullPointerException.
		return result != null ? new ArrayList<OrgNodeInfoInternal>(
				result.getItems()) : null;
	}

	/**
	 * 获取指定节点下人员数量
	 * 
	 * @param orgId
	 *            节点所属机构Id,不能为空
	 * @param nodeId
	 *            nodeId,不能为空
	 * @param containDescendant
	 *            是否包含子孙节点
	 * @param forceNet
	 *            是否强制从服务端获取
	 * 
	 * @return 人员数量
	 * @throws DaoException
	 *             异常包装器
	 */
	public int GetCountOfUsersWithinOrgNode(long orgId, long nodeId,
			boolean containDescendant, boolean forceNet) throws DaoException {
		GetCountOfUsersWithinOrgNodeDao dao = new GetCountOfUsersWithinOrgNodeDao();
		ResponseCount result = dao.get(orgId, nodeId, containDescendant,
				forceNet);
		// A null response counts as 0 users.
		return result != null ? result.getCount() : 0;
	}
	
	/**
	 * 获取多子组织节点下成员数量
	 * @param orgId 机构ID
	 * @param nodeIds 多个组织节点
	 * @param needDescendant 是否需要统计到子组织节点的成员
	 * @return
	 * @throws DaoException
	 */
	public ResponseOrgNodeCountList GetCountsOfUserWithinOrgNode(long orgId,
			List<Long> nodeIds, boolean needDescendant) throws DaoException{
		
		GetCountsOfUserWithinOrgNodeDao dao =new GetCountsOfUserWithinOrgNodeDao();     
		// The method name starts with a capital letter, unlike the other methods; callers must use
		// that exact name.
		return dao.get(orgId, nodeIds, needDescendant);
	}
}
