/*
 * Fetches the scope list for a numeric scope type by appending the type to the scopes path and
 * parsing the reply as BestSignScopes.
 */
package com.nd.android.weibo.dao.scope;

import com.nd.android.weibo.bean.scope.BestSignScopes;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

public class ScopeDao extends RestDao<BestSignScopes>{
	
	public ScopeDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected String getResourceUri() {
		return "${MicroBlogUrl}scopes";
	}

	public BestSignScopes getBestSignScopes(int scopeType) throws DaoException {
		StringBuilder sb = new StringBuilder(getResourceUri());
		// File.separator is "/" on Android, so scopeType 2 gives a path ending in "scopes/2", the
		// same shape ScopeCacheDao uses for its key.
		sb.append(File.separator).append(scopeType);
		return get(sb.toString(), null , BestSignScopes.class);
	}
}
