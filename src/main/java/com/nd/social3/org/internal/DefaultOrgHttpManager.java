/*
 * Narrows DefaultOrgManager for network-backed data by overriding only three methods: both
 * getUserInfoFromMemory overloads and getSelectedOrgTypeNode throw an OrgException wrapping an
 * UnsupportedOperationException. Everything else is inherited from DefaultOrgManager or supplied
 * by subclasses.
 */
package com.nd.social3.org.internal;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

/**
 * 从网络获取数据的组织架构管理器
 * <p>不支持的接口:</p>
 * <pre>
 *     1. getUserInfoFromMemory(long)
 *     2. getUserInfoFromMemory(long, boolean)
 *     3. getSelectedOrgTypeNode()
 * </pre>
 *
 */
/*package*/ abstract class DefaultOrgHttpManager extends DefaultOrgManager {
	/**
	 * Boolean.FALSE unboxes to false, so this block never runs.
	 */
	DefaultOrgHttpManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public UserInfo getUserInfoFromMemory(long uid) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	@Override
	public UserInfo getUserInfoFromMemory(long uid, boolean refresh) throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}

	@Override
	public NodeInfo getSelectedOrgTypeNode() throws OrgException, DaoException {
		throw new OrgException(new UnsupportedOperationException("不支持该操作."));
	}
}
