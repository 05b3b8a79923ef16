/*
 * Narrows DefaultOrgManager for data read from the local database. Each of its fifteen overrides
 * throws an OrgException whose cause is an UnsupportedOperationException, without looking at its
 * arguments. It leaves getUserInfos, getChildNodes and getUserInfoCount to the superclass or
 * subclasses, though the cache-only manager rejects them. In turn it rejects both
 * getUserInfoFromMemory overloads. Being public and abstract with a public constructor, it can be
 * subclassed outside this package, unlike the cache and HTTP managers.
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
 * 只从数据库缓存中获取数据的组织架构管理器
 * <p>不支持的接口:</p>
 * <pre>
 *     1. getParentNodes(long)
 *     2. searchChildUserInfo(long, String, boolean, int, int)
 *     3. getChildNodeCount(long)
 *     4. getNodeAmount(long)
 *     5. searchChildNodeTrees(long, String, boolean, int, int)
 *     6. getNodeExtraInfo(long)
 *     7. getUserAmount(long)
 *     8. getUserInfoFromNet(long)
 *     9. getUserInfoFromMemory(long)
 *     10. getUserInfoFromMemory(long, boolean)
 *     11. getChildNodesUserAmount(long, int, int)
 *     12. validUser()
 *     13. getSelectedOrgTypeNode()
 *     14. getUserParentNodes(long)
 *     15. getInstitutionInfo()
 * </pre>
 */
public abstract class DefaultOrgDatabaseManager extends DefaultOrgManager {
	/**
	 * Boolean.FALSE unboxes to false, so this block never runs and the constructor does nothing of
	 * its own.
	 */
	public DefaultOrgDatabaseManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Parent chains are rejected here, as is getUserParentNodes further down, so neither
	 * single-node nor per-user ancestry is available through this class.
	 */
	@Override
	public List<Long> getParentNodes(long nodeId) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	@Override
	public List<UserInfo> searchChildUserInfo(long nodeId, String keyword, boolean isLike, int start, int amount) throws OrgException, DaoException {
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

	@Override
	public long getUserAmount(long nodeId) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	/**
	 * The network fetch is rejected as well, so this manager cannot refresh a user from the
	 * server.
	 */
	@Override
	public UserInfo getUserInfoFromNet(long uid) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

    /**
     * Both memory overloads throw, the bFromCache flag included, so no value of that flag reaches
     * a memory lookup through this class.
     */
    @Override
    public UserInfo getUserInfoFromMemory(long uid) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public UserInfo getUserInfoFromMemory(long uid, boolean bFromCache) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

	@Override
	public Map<Long, Integer> getChildNodesUserAmount(long nodeId, int start, int amount) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	/**
	 * Validation, the selected type node and institution info are all rejected, with the same
	 * exception shape as every other override here.
	 */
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
