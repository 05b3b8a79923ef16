/*
 * Fetches merged configuration-center data through the CacheDao framework, either synchronously or
 * with a callback. Both paths build the request URL from CentralConstant and pass the query string
 * in a one-entry parameter map under QUERY_PARAM. The async path turns cache, server and error
 * events into onSuccess and onError calls on the caller's listener.
 */
package com.nd.sdp.android.centralsdk.dao;

import android.os.Handler;

import com.nd.sdp.android.centralsdk.constant.CentralConstant;
import com.nd.sdp.android.centralsdk.model.ConfigResponse;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CentralCacheDao extends CacheDao<ConfigResponse> implements IConfigCentralDao {
	private static final String TAG = CentralCacheDao.class.getSimpleName();

	public CentralCacheDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return CentralConstant.getServerUrl() + CentralConstant.CONFIG_CENTRAL_URL;
	}

	/**
	 * 设置DefaultListDefine
	 */
	@Override
	protected DataSourceDefine getDefaultListDefine() {
		Logger.d(TAG,"url = "+getResourceUri());
		// The same URL goes into the list definition together with the 3600 expiry from
		// CentralConstant.
		return super.getDefaultListDefine()
				.withApi(getResourceUri())
				.withExpire(CentralConstant.EXPIRE_TIME);
	}

	/**
	 * 同步获取配置中心数据
	 */
	@Override
	public List<ConfigResponse> getConfigList(String queryParam,boolean netWork) throws DaoException {
		Logger.d(TAG,"同步 queryParam = "+queryParam + "netWork = "+netWork);
		return list(getParamMap(queryParam),netWork);

	}

	/**
	 * 异步获取配置中心数据
	 */
	@Override
	public void getConfigList(final IConfigCentralResultListener listener, String queryParam, final boolean netWork) {
		Logger.d(TAG,"异步 queryParam = "+queryParam + "netWork = "+netWork);
		this.list(new IListDataRetrieveListener<ConfigResponse>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onCacheDataRetrieve(List<ConfigResponse> listData,
					Map<String, Object> headers, boolean expireFlag) {
				Logger.d(TAG,"onCacheDataRetrieve netWork = "+netWork + ",缓存是否过期 :"+expireFlag);
				// Cached data is forwarded only when the caller asked for no network and the cache
				// has not expired. When netWork is true the cache event is ignored, and the
				// listener hears only from the server or error callbacks.
				if(!netWork && !expireFlag){ //离线返回缓存
					if(listener != null){
						listener.onSuccess(listData);
					}
				}
			}

			@Override
			public void onServerDataRetrieve(List<ConfigResponse> listData,
					Map<String, Object> headers) {
				Logger.d(TAG,"onServerDataRetrieve");
				if(listener !=  null){
					listener.onSuccess(listData);
				}
			}

			@Override
			public void onException(Exception ex) {
				Logger.e(TAG,ex.getMessage());
				if(listener != null){
					// Only the exception message reaches the listener, so the exception type is
					// lost and the message may be null.
					listener.onError(ex.getMessage());
				}
			}

			@Override
			public Handler getCallBackLooperHandler() {
				return null;
			}

			@Override
			public void done() {
			}
			
		}, getParamMap(queryParam),netWork);

	}

	private Map<String, Object> getParamMap(String queryParam) {
		// A new map is built for each request. A null queryParam is stored as a null value under
		// the key.
		Map<String, Object> params = new HashMap<>();
		params.put(CentralConstant.QUERY_PARAM, queryParam);
		return params;
	}
}
