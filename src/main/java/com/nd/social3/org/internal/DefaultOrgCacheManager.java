/*
 * Narrows DefaultOrgManager to a manager that serves only cached data, rejecting the counts,
 * searches, paged listings, parent lookups, network fetch, validation and institution query. Each
 * of its sixteen overrides throws an OrgException whose cause is an UnsupportedOperationException.
 * Callers therefore catch OrgException and can check the cause to tell an unsupported call from a
 * data error. Everything it does not override, including both getUserInfoFromMemory overloads, is
 * left to DefaultOrgManager or to concrete subclasses.
 */
package com.nd.social3.org.internal;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.InstitutionInfo;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.ValidInfo;

import java.util.List;
import java.util.Map;

/**
 * 只从缓存获取数据的组织架构管理器
 * <p>不支持的接口:</p>
 * <pre>
 *     1. getUserAmount(long)
 *     2. searchChildUserInfo(long, String, boolean, int, int)
 *     3. getChildNodeCount(long)
 *     4. getNodeAmount(long)
 *     5. searchChildNodeTrees(long, String, boolean, int, int)
 *     6. getNodeExtraInfo(long)
 *     7. getUserInfos(long, int, int)
 *     8. getChildNodes(long, int, int)
 *     9. getUserInfoCount(long)
 *     10. getParentNodes(long)
 *     11. getUserInfoFromNet(long)
 *     12. getChildNodesUserAmount(long, int, int)
 *     13. validUser()
 *     14. getSelectedOrgTypeNode()
 *     15. getUserParentNodes(long)
 *     16. getInstitutionInfo()
 * </pre>
 *
 */
/*package*/ abstract class DefaultOrgCacheManager extends DefaultOrgManager {

	/**
	 * Boolean.FALSE unboxes to false, so this block never runs and construction adds nothing
	 * beyond the superclass constructor.
	 */
	DefaultOrgCacheManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Throws at once without reading nodeId, so the failure is the same for every argument.
	 */
	@Override
	public long getUserAmount(long nodeId) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	/**
	 * The keyword, match mode and paging range are never examined; any combination fails
	 * identically.
	 */
	@Override
	public List<UserInfo> searchChildUserInfo(long searchId, String keyword, boolean isLike, int start, int amount) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	@Override
	public long getChildNodeCount(long nodeId) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	@Override
	public long getNodeAmount(long nodeId) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	@Override
	public List<NodeInfo> searchChildNodeTrees(long searchId, String keyword, boolean isLike, int start, int amount) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	@Override
	public Map<String, Object> getNodeExtraInfo(long nodeId) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	/**
	 * Unlike DefaultOrgDatabaseManager, this manager also rejects the paged user and child-node
	 * listings and the user count.
	 */
	@Override
	public List<UserInfo> getUserInfos(long registerId, int start, int amount) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	@Override
	public List<NodeInfo> getChildNodes(long parentId, int start, int amount) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	@Override
	public long getUserInfoCount(long registerId) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	@Override
	public List<Long> getParentNodes(long nodeId) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	/**
	 * The network fetch is rejected, while the memory lookups are not overridden here and stay
	 * with the superclass or a subclass.
	 */
	@Override
	public UserInfo getUserInfoFromNet(long uid) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	@Override
	public Map<Long, Integer> getChildNodesUserAmount(long nodeId, int start, int amount) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	@Override
	public ValidInfo validUser() throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	@Override
	public NodeInfo getSelectedOrgTypeNode() throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	@Override
	public List<List<NodeInfo>> getUserParentNodes(long uid) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	@Override
	public InstitutionInfo getInstitutionInfo() throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}
}
