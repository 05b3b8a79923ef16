/*
 * Fetches the scope list for one scope type through a cache. The cache entry's API key is the
 * scopes path plus a separator and that type, so each type gets its own entry with a fixed expiry.
 */
package com.nd.android.weibo.dao.scope;

import com.nd.android.weibo.bean.scope.BestSignScopes;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.io.File;

public class ScopeCacheDao extends CacheDao<BestSignScopes> {

	private String scopeType;
	/**
	 * 12 * 60 * 60 = 43200, passed to withExpire in whatever unit it takes.
	 */
	private int mExpireTime = 12 * 60 * 60;
	
	public ScopeCacheDao(String scopeType) {
		this.scopeType = scopeType;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected String getResourceUri() {
		return "${MicroBlogUrl}scopes";
	}

	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		return super.getDefaultDetailDefine().withApi(getApiWithCacheExtraKey())
				.withExpire(mExpireTime);
	}

	private String getApiWithCacheExtraKey() {
		StringBuilder sb = new StringBuilder(getResourceUri());
		// File.separator is "/" on Android, so type "1" gives a key ending in "scopes/1".
		sb.append(File.separator).append(scopeType);
		return sb.toString();
	}

}
