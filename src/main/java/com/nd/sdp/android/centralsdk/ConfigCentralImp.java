package com.nd.sdp.android.centralsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.centralsdk.dao.CentralCacheDao;
import com.nd.sdp.android.centralsdk.dao.IConfigCentralDao;
import com.nd.sdp.android.centralsdk.dao.IConfigCentralResultListener;
import com.nd.sdp.android.centralsdk.model.ConfigFormatCode;
import com.nd.sdp.android.centralsdk.model.ConfigQueryParam;
import com.nd.sdp.android.centralsdk.model.ConfigResponse;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Builds config-center queries from appid, bizType and orgId and hands them to CentralCacheDao,
 * synchronously or through a listener.
 */
class ConfigCentralImp implements IConfigCentralRequest
{
    private final String configType = "mobile_component";
    private static final String TAG = ConfigCentralImp.class.getSimpleName();
    	 
	private IConfigCentralDao cacheDao;
	private String appId;

	public final String PROVIDER_FILTER = "com.apf.user.portrait.provider";
	public final String PROVIDER_DATA_KEY = "user_protrait";
	private final String APP_ID = "appid";
	
	public ConfigCentralImp() {
		// cacheDao is always null inside the constructor, so this branch always runs. The appid is
		// read only here, so an appid missing at construction makes every later query fail
		// validation.
		if (null == cacheDao) {
			cacheDao = new CentralCacheDao();
			getAppId();
		}
	}

	/**
	 * 获取config数据列表
	 * 
	 * @param componentId 组建列表,公共组建码
	 * @param bizType 业务类型 （默认“”）空字符串 自定义的业务场景 
	 * @param orgId   业务机构 （默认“”）空字符串 自定义的业务场景
	 * @param netWork 是否使用网络
	 * @return config数据列表
	 */
	private List<ConfigResponse> getConfigList(@NonNull List<ConfigFormatCode> componentId,
												@Nullable String bizType,
												@Nullable String orgId,
												boolean netWork) throws DaoException {
		// Invalid input returns null rather than throwing, so callers must handle a null list.
		if(!isError(null, componentId)) {
			return cacheDao.getConfigList(getParamStr(componentId,bizType, orgId), netWork);
		}
		return null;
	}

	/**
	 * 根据orgId 获取 Config数据列表 
	 * @param componentId 组建列表，公共组建码
	 * @param orgId 业务机构 （默认“”）空字符串 自定义的业务场景
	 * @param netWork 是否使用网络
	 * @return config数据列表
	 * @throws DaoException 查询入参异常
     */
	@Override
	public List<ConfigResponse> getConfigListByOrgId(List<ConfigFormatCode> componentId,@Nullable String orgId,boolean netWork) throws DaoException {
		// bizType is fixed to "", giving a config code like "a1||||o9".
		return getConfigList(componentId,"", orgId, netWork);
	}

	/**
	 * 根据bizType 获取 Config数据列表
	 * @param componentId 组建列表,公共组建码
	 * @param bizType 业务类型 （默认“”）空字符串 自定义的业务场景
	 * @param netWork 是否使用网络
     * @return config数据列表
     * @throws DaoException 查询入参异常
     */
	@Override
	public List<ConfigResponse> getConfigListByBizType(List<ConfigFormatCode> componentId,@Nullable String bizType,boolean netWork) throws DaoException {
		return getConfigList(componentId,bizType, "", netWork);
	}

	/**
	 * 异步获取config数据列表
	 * 
	 * @param listener
	 *            结果回掉
	 * @param componentId 组建列表,公共组建码
	 * @param bizType 业务类型 （默认“”）空字符串 自定义的业务场景
	 * @param orgId   业务机构 （默认“”）空字符串 自定义的业务场景
	 * @param netWork 是否使用网络
	 */
	private void getConfigList(IConfigCentralResultListener listener,@NonNull List<ConfigFormatCode> componentId,
							   @Nullable String bizType,  @Nullable String orgId, boolean netWork) {
		if (!isError(listener, componentId)) {
			cacheDao.getConfigList(listener, getParamStr(componentId, bizType, orgId), netWork);
		}
	}

	/**
	 * 根据bizType 异步获取 Config数据列表
	 * @param listener 结果回掉
	 * @param componentId 组建列表,公共组建码
	 * @param bizType 业务类型 （默认“”）空字符串 自定义的业务场景
	 * @param netWork 是否使用网络
     */
	@Override
	public void getConfigListByBizType(IConfigCentralResultListener listener,List<ConfigFormatCode> componentId,@Nullable String bizType,boolean netWork) {
		getConfigList(listener, componentId,bizType, "", netWork);
	}

	/**
	 * 根据orgId 异步获取 Config数据列表
	 * @param listener 结果回掉
	 * @param componentId 组建列表,公共组建码
	 * @param orgId 业务机构 （默认“”）空字符串 自定义的业务场景
	 * @param netWork 是否使用网络
     */
	@Override
	public void getConfigListByOrgId(IConfigCentralResultListener listener,List<ConfigFormatCode> componentId,@Nullable String orgId,boolean netWork) {
		getConfigList(listener, componentId,"", orgId, netWork);
	}

	private void getAppId()
	{
		if(TextUtils.isEmpty(appId))
		{
			appId = AppFactory.instance().getEnvironment(APP_ID);
		}
		Logger.d(TAG, "appid = " + appId);
	}

	/***
	 * 判断入参是否合法
	 * @param listener 结果回掉
	 * @param componentId 组建列表,公共组建码
     * @return boolean true 不合法false 合法
     */
	private boolean isError(IConfigCentralResultListener listener, List<ConfigFormatCode> componentId)
	{
		// Checks run in this order, and the first failure is the one reported. Listeners get a
		// localized message, while the synchronous path only logs.
		if(componentId == null || componentId.size() == 0) {
			if(listener != null) {
				listener.onError(AppFactory.instance().getCurrentActivityContext().getResources().getString(R.string.component_id_null));
			}
			Logger.w(TAG, "查询的componentId 为空");
			return true;
		}

		// At most 10 component codes per query: 10 passes, 11 fails.
		if(componentId.size() > 10) {
			if(listener != null) {
				listener.onError(AppFactory.instance().getCurrentActivityContext().getResources().getString(R.string.component_id_size));
			}
			Logger.w(TAG, "查询的componentId 不能超过10个");
			return true;
		}

		if(TextUtils.isEmpty(appId)) {
			if(listener != null) {
				listener.onError(AppFactory.instance().getCurrentActivityContext().getResources().getString(R.string.component_id_appid_null));
			}
			Logger.w(TAG, "appid is null");
			return true;
		}
		return false;
	}

	/***
	 * 组织拼接查询入参 在有bizType和orgId的场景下使用
	 * @param bizType 业务类型 （默认“”）空字符串 自定义的业务场景
     * @param orgId   业务机构 （默认“”）空字符串 自定义的业务场景
     * @return 查询条件
     */
	private String getConfigCode(String bizType, String orgId) {
		// With appId "a1", bizType "b2" and orgId "" this gives "a1||b2||". A null bizType or
		// orgId is treated as an empty string.
		return appId+ "||" + (bizType == null ? "" : bizType) +"||" + (orgId == null ? "" : orgId);
	}

	/**
	 * Returns null if JSON serialization fails. Returns the unencoded JSON if UTF-8 encoding fails
	 * after serialization.
	 */
	private String getParamStr(List<ConfigFormatCode> componentId, @Nullable String bizType, @Nullable String orgId) {
			ConfigQueryParam param = new ConfigQueryParam();
			param.setConfigType(configType);
			param.setConfigCode(getConfigCode(bizType, orgId));
			param.setQueryList(addUserFilter(componentId));
			String strParam = null;
		ObjectMapper mapper = new ObjectMapper();
		try {
			strParam = mapper.writeValueAsString(param);
			// The string is URL-encoded once for the log, then again for the result.
			Logger.d(TAG, "cur param = " + strParam + "\n"+ URLEncoder.encode(strParam, "utf-8"));
			strParam = URLEncoder.encode(strParam,"utf-8");
		} catch (JsonProcessingException e) {
			Logger.d(TAG, e.getMessage());
		} catch (UnsupportedEncodingException e) {
			Logger.d(TAG, e.getMessage());
		}
		return strParam;
	 }

	/***
	 * 给componentId 加filter
	 * @param componentId 组建列表
     * @return componentId
     */
	private List<ConfigFormatCode> addUserFilter(List<ConfigFormatCode> componentId)
	{
		if(componentId == null || componentId.size() == 0) {
			Logger.w(TAG, "componentId is null");
			return componentId;
		}

		Map<String,Object> filter = getFilters();
		for(ConfigFormatCode code : componentId) {
		   if(filter != null ) {
			code.setFilters(filter);
		   }
		}
		return componentId;
	}

	/***
	 * 获取kv的filter
     * @return filter
     */
	private Map<String,Object> getFilters()
	{

		IDataCenter dataCenter = AppFactory.instance().getDataCenter();
		Map<String, Object> filter = null;
		if(dataCenter != null) {
			IKvDataProvider provider = dataCenter.getKvProvider(PROVIDER_FILTER);
			if(provider != null) {
				String strFilter = provider.getString(PROVIDER_DATA_KEY);
				Logger.d(TAG, "strFilter = "+strFilter);
				if(!TextUtils.isEmpty(strFilter)) {
					ObjectMapper mapper = new ObjectMapper();
					try {
						filter = mapper.readValue(strFilter, Map.class);
					} catch (IOException e) {
						Logger.e(TAG, "strFilter ObjectMapper error "+e.getMessage());
					}
				}else {
					Logger.w(TAG, "strFilter is null ");
				}
			} else {
				Logger.w(TAG, "provider is null ");
			}
		} else {
			Logger.w(TAG, "dataCenter is null ");
		}
		return filter;
	}
}
