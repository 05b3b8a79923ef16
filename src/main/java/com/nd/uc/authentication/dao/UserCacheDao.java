/*
 * Reads one user record for the uc module through the inherited CacheDao machinery. get(uid,
 * force) puts the account id into a parameter map and hands it to the base get with the detail
 * data layer. That layer's definition points at the person_accounts endpoint, keys on account_id
 * and sets an expiry. Every instance shares one lazily built Api, and getSelfDbInfo reports the uc
 * module and cache database.
 */
package com.nd.uc.authentication.dao;

import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.db.IDbInfo;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.authentication.model.User;
import com.nd.uc.authentication.utils.UCUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: UC中用户数据缓存封装
 */
public final class UserCacheDao extends CacheDao<User> {
	// 日志标签
	private static final String TAG = "UserCacheDao";
	// UC缓存的模块名
	private static final String UC_MODULE_NAME = "uc";
	// UC缓存的数据库名
	private static final String UC_CACHE_DB_NAME = "cache";
	// UC缓存的命名空间
	private static final String UC_CACHE_NAMESPACE = "com_nd_uc_authentication_dao_model";
	// UC缓存的数据库信息
	private static final IDbInfo UC_CACHE_DB_INFO = new IDbInfo() {
		@Override
		public String getModuleName() {
			return UC_MODULE_NAME;
		}

		@Override
		public String getDbName() {
			return UC_CACHE_DB_NAME;
		}
	};

	// 缓存的过期时间
	private static final int DEFAULT_EXPIRE = 86400;

	// 缓存的api对象
	private static Api sApi;

	/**
	 * 缺省构造函数
	 */
	public UserCacheDao() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param objId
	 *            对象id
	 */
	public UserCacheDao(final String objId) {
		super(objId);
	}

	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		DataSourceDefine defaultDetailDefine = super.getDefaultDetailDefine();
		// 86400 is 24 × 60 × 60, the seconds in a day, given to withExpire; the ${account_id}
		// placeholder shares its name with User.ACCOUNT_ID, the key get(uid, ...) puts in its
		// parameter map.
		return defaultDetailDefine.withApi(
				"${UCBaseUrlV10}person_accounts/${account_id}").withKeyField(
				User.ACCOUNT_ID).withExpire(DEFAULT_EXPIRE);
	}

	@Override
	protected String getResourceUri() {
		return null;
	}

	/**
	 * 获取人员信息
	 * 
	 * @param uid
	 *            用户id
	 * @param bForceRequestServer
	 *            请求是否直接走网络
	 * @return 人员信息对象
	 * @throws DaoException
	 *             数据访问异常
	 */
	public User get(final long uid, final boolean bForceRequestServer)
			throws DaoException {
		// The uid goes in as a boxed long under account_id, while bForceRequestServer and the auth
		// option from UCUtil pass unchanged to the inherited get.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(User.ACCOUNT_ID, uid);

		return get(getDefaultDetailDataLayer(), params, bForceRequestServer,
				UCUtil.getPersonAuthOption());
	}

	@Override
	public Api getApi() {
		return getSApi();
	}

	/**
	 * 获取静态的api
	 * 
	 * @return api对象
	 */
	private static Api getSApi() {
		// sApi is static, so one Api serves every instance; the outer check skips locking once it
		// exists, and the inner one stops a thread that waited on the lock from building a second.
		if (sApi == null) {
			synchronized (UserCacheDao.class) {
				if (sApi == null) {
					Map<String, Object> extendInfo = new HashMap<String, Object>();
					extendInfo.put("dbName", "uc_cache");
					sApi = new Api(UC_CACHE_NAMESPACE, User.class
							.getSimpleName(), false, extendInfo);
				}
			}
		}

		return sApi;
	}

	/**
	 * Returns one static IDbInfo naming module uc and database cache, so every instance reports
	 * the same names.
	 */
	@Override
	protected IDbInfo getSelfDbInfo() {
		return UC_CACHE_DB_INFO;
	}
}
