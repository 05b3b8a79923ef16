/*
 * Resolves the configuration-center host and holds the request path, query key and cache expiry
 * that both config DAOs use. getServerUrl returns an in-memory override set through setBaseUrl if
 * there is one; otherwise it reads the host from the app config.
 */
package com.nd.sdp.android.centralsdk.constant;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.commons.util.logger.Logger;

public class CentralConstant {

	public static final String CONFIG_CENTRAL_COMPONENT = "com.nd.sdp.component.configure";
	public static final String CONFIG_CENTRAL_HOST = "configuration_center_host";
	/**
	 * This path is appended after the host. Its placeholder name matches QUERY_PARAM, the key the
	 * DAOs send the query under.
	 */
	public static final String CONFIG_CENTRAL_URL = "v2.0/configs/actions/merge?query_param=${__param}"; //配置中心合并
	public static final String QUERY_PARAM = "__param";
	/**
	 * 1 * 60 * 60 evaluates to 3600, which the DAOs pass as the cache expiry.
	 */
	public static final int EXPIRE_TIME = 1 * 60 * 60;
	private static final String TAG = CentralConstant.class.getSimpleName();

	public CentralConstant() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private static String BASE_URL = "";

	/**
	 * A configured host such as h is returned as h/, so the relative path joins with a single
	 * slash. The property is read with a null default, so with no host configured the result can
	 * be null or empty, and it is logged as an error either way.
	 */
	public static String getServerUrl() {
		String url = "";
		if(!TextUtils.isEmpty(BASE_URL)){
			url = BASE_URL;
		} else {
			IConfigManager configManager = AppFactory.instance().getConfigManager();
			if (configManager != null) {
				IConfigBean bean = configManager.getServiceBean(CONFIG_CENTRAL_COMPONENT);
				if (bean != null) {
					url = bean.getProperty(CONFIG_CENTRAL_HOST,null);
					if(!TextUtils.isEmpty(url) && !url.endsWith("/")){
						url = url + "/";
				}
					Logger.d(TAG, "当前获取的host url = " +url);
				}
		}
			if(TextUtils.isEmpty(url)){
				Logger.e(TAG,"当前获取的host 为空，请检查是否有配置对应的环境");
			}
		}
		return url;
	}

	public static synchronized void setBaseUrl(Object who,String url){
		if(who != null){
			String className = who.getClass().getName();
			// Only callers whose class name starts with the allowed prefix change BASE_URL. Other
			// callers, and a null caller, leave it unchanged, but the log line below still prints
			// the rejected url.
			if(isAllowtoSet(className)){
					BASE_URL = url;
			}
		}
		Logger.d(TAG,"BASE_URL = "+url);
	}

	private static boolean isAllowtoSet(String className){
		if(className != null && className.startsWith("com.nd.sdp.android.centralsdk.ConfigCentralManagerTest")){
			return true;
		}
		Logger.d(TAG,className+" 不允许其他类设置BASE_URL");
		return false;
	}
}
