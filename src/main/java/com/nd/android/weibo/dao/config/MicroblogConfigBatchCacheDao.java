/*
 * Reads the batch configuration resource through the inherited cache layer, keeping results for a
 * configurable number of seconds. The request string is the batch config endpoint plus a type
 * query, and that full string is also what keeps cached entries for different types apart. The
 * detail definition reads the current type and expiry each time it is built.
 */
package com.nd.android.weibo.dao.config;

import com.nd.android.weibo.bean.config.MicroblogConfigInfos;
import com.nd.android.weibo.common.MicroblogRequireUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

/**
 * 可配置信息批量查询 数据源：缓存
 * 
 */
public class MicroblogConfigBatchCacheDao extends CacheDao<MicroblogConfigInfos> {

	// 可配置信息默认的缓存保存时间
	public static final int DEFAULT_EXPIRE_TIME = 7 * 24 * 60 * 60;

	/** 缓存有效期，单位：秒 */
	private int mExpireTime;
	
	/** 具体类型 */
	private String type = "";

	public MicroblogConfigBatchCacheDao() {
		// Sets the expiry to the default 7*24*60*60 = 604800 seconds, one week, before any request
		// can run.
		setDefaultParams();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 设置默认的参数
	 */
	public void setDefaultParams() {
		this.mExpireTime = DEFAULT_EXPIRE_TIME;
	}

	@Override
	protected String getResourceUri() {
		return MicroblogRequireUrl.CONFIG_BATCH;
	}

	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		return super.getDefaultDetailDefine().withApi(getApiWithCacheExtraKey()).withExpire(mExpireTime);
	}

	/**
	 * 为保证缓存数据Key唯一性，拼接URL作为Key
	 */
	private String getApiWithCacheExtraKey() {
		final StringBuffer api = new StringBuffer(getResourceUri());
		// With the default empty type this yields ${MicroBlogUrl}configs/batch?type=, and each
		// type gets its own key; a null type would append the text null.
		api.append("?").append("type=").append(type);
		return api.toString();
	}

	/**
	 * 获取可配置信息批量查询内容
	 * @param force 是否强制刷新
	 * @return
	 * @throws DaoException
	 */
	public MicroblogConfigInfos get(boolean force) throws DaoException {
		// Passes no extra parameters and hands force through unchanged to the inherited get.
		return get(getDefaultDetailDataLayer(), null, force);
	}

	public int getExpireTime() {
		return mExpireTime;
	}

	/**
	 * 设置缓存有效期
	 * 
	 * @param expireTime
	 *            单位：s
	 */
	public void setExpireTime(int expireTime) {
		// No range check is made; the value is used the next time the detail definition is built.
		this.mExpireTime = expireTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
