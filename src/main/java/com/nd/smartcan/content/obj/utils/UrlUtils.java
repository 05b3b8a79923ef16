/*
 * Builds content download URLs for a business id, starting from the "ContentBaseUrl" global
 * argument and letting the cached HostUtils lookups replace it. getHostAndUrl reads the service
 * config through getServiceConfig and picks either the direct API path or the plain download path.
 * getUrl makes the same choice but returns only the path. The main thread and the background
 * thread that getServiceConfig starts share the static isRequesting flag.
 */
package com.nd.smartcan.content.obj.utils;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.bean.UploadRequest;
import com.nd.smartcan.content.obj.upload.dao.UploadRestDAO;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

public final class UrlUtils {
	private static final String TAG = UrlUtils.class.getSimpleName();

	/**
	 * Set before a background config fetch starts and cleared when the fetch ends, so repeated
	 * main-thread calls during a fetch do not start another one.
	 */
	private static boolean isRequesting;

	public UrlUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String getDownloadUrl(String bizId, boolean isOverSea,boolean ignoreND) {
		String hostUrl = "" + GlobalHttpConfig.getArgument("ContentBaseUrl");
		hostUrl = HostUtils.getDownloadHostFromCache(bizId, isOverSea, hostUrl,ignoreND);
		return hostUrl + "download";
	}

	public static String getApiUrl(String bizId) {
		String hostUrl = "" + GlobalHttpConfig.getArgument("ContentBaseUrl");
		hostUrl = HostUtils.getApiHostFromCache(bizId, hostUrl);
		return hostUrl + "download/actions/direct";
	}

	/**
	 * A null config always gives the API URL. Otherwise, type "normal" forces the download URL,
	 * "auto" follows the config's download-direct value, and any other type, including "direct" or
	 * null, keeps the default of 1 and gives the API URL.
	 */
	public static String getHostAndUrl(String bizId,boolean isOverSea,String type, boolean ignoreND) {
		ServiceConfig config = getServiceConfig(bizId);
		
		String url = "";
		if (config == null) {
			url = getApiUrl(bizId);
		}else {
			//type   auto normal direct
			int downloadDirect = 1;
			//判断 按照所传类型确认下载方式还是以配置为准
			if (TextUtils.equals("normal", type)) {
				downloadDirect = 0;
			}else if (TextUtils.equals("auto", type)) {
				downloadDirect = config.getDownloadDirect();
			}
			if (downloadDirect == 1) {
				url = getApiUrl(bizId);
			}else {
				url = getDownloadUrl(bizId, isOverSea,ignoreND);
			}
		}
		return url;
	}

    private static ServiceConfig getServiceConfig(final String bizId) {
		 ServiceConfig serviceConfig = null;
    	// Off the main thread the config is fetched directly through the DAO. On the main thread
    	// only the stored JSON under "ServiceConfig_" plus the id is read, so the result there can
    	// be null.
    	if (Looper.myLooper() != Looper.getMainLooper()) {
			UploadRestDAO rest = new UploadRestDAO();
			serviceConfig = rest.getServiceConfig(bizId);
		}else {
			SharedPreferencesUtil util = new SharedPreferencesUtil(AppContextUtils.getContext());
			String config = util.getString("ServiceConfig_"+bizId);
			if (config != null) {
				try {
					// A parse failure is only logged and leaves the result null.
					serviceConfig = ClientResourceUtils.stringToObj(config, ServiceConfig.class);
				} catch (ResourceException e) {
					Log.w(TAG, e);
				}
			}else if (!isRequesting) {
				Log.i(TAG, "requesting service config");
				isRequesting = true;
				new Thread(new Runnable() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void run() {
                        UploadRestDAO rest = new UploadRestDAO();
                        rest.getServiceConfig(bizId);
						isRequesting = false;
						Log.i(TAG, "over requesting service config");
					}
				}).start();
			}
		}
		return serviceConfig;
    }

	/**
	 * 查询url
	 */
	public static String getUrl(String bizId) {
		UploadRestDAO dao = new UploadRestDAO();
		ServiceConfig serviceConfig = dao.getServiceConfig(bizId);
		if(serviceConfig == null) {
			return "";
		}
		if (serviceConfig.getDownloadDirect() == 1) {
			return "download/actions/direct";
		}else {
			return "download";
		}
	}

	/**
	 * 获取urlParam
	 */
	public static String getUrlParam(UploadRequest req) {
		// Each present value is added with a leading "&", so the result is appended to an existing
		// query string; for example region "r1" alone gives "&regionName=r1".
		String params = "";
		if (req != null) {
			if (!TextUtils.isEmpty(req.getRegionName())) {
				params +="&"+"regionName"+"="+req.getRegionName();
			}
			if (!TextUtils.isEmpty(req.getBucketName())){
				params +="&"+"bucketName"+"="+req.getBucketName();
			}
		}
		return params;
	}
}
