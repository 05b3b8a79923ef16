/*
 * Returns the scope list for a numeric type by creating a new ScopeDao for each call and passing
 * its result back; this path uses ScopeDao, not the cached ScopeCacheDao.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.scope.BestSignScopes;
import com.nd.android.weibo.dao.scope.ScopeDao;
import com.nd.android.weibo.service.IScopeService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class ScopeService implements IScopeService {

	public ScopeService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public BestSignScopes getBestSignScopes(int scopeType) throws DaoException {
		ScopeDao scopeDao = new ScopeDao();
		BestSignScopes scopes = scopeDao.getBestSignScopes(scopeType);
		return scopes;
	}
	
}
