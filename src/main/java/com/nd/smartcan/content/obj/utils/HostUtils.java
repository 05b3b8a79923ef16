/*
 * Resolves the base host for a business id from the host list that CsBaseManager returns for each
 * service, and falls back to the caller's default host when that list is null or empty. Each
 * lookup takes the first listed host and passes it through CsBaseManager.toPreHost. The cached
 * download lookup can instead skip any host that isNdCdn matches. getHostByDirect chooses between
 * the API host and the download host using the service config's download-direct value.
 */
package com.nd.smartcan.content.obj.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.upload.dao.UploadRestDAO;

import java.util.List;

public class HostUtils {

	public HostUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String getApiHost(String bizId,String host){
		List<String> hosts = CsBaseManager.getApiHostsByServiceName(bizId);
		if (hosts != null && hosts.size() > 0) {
			return CsBaseManager.toPreHost(hosts.get(0));
		}
		return host;
	}

	public static String getApiHostFromCache(String bizId,String host){
		List<String> hosts = CsBaseManager.getApiHostsByServiceNameFromCache(bizId);
		if (hosts != null && hosts.size() > 0) {
			return CsBaseManager.toPreHost(hosts.get(0));
		}
		return host;
	}

	public static String getUploadHost(String bizId,String host){
		List<String> hosts = CsBaseManager.getUploadHostsByServiceName(bizId);
		if (hosts != null && hosts.size() > 0) {
			return CsBaseManager.toPreHost(hosts.get(0));
		}
		return host;
	}

	public static String getProtectionDownloadHost(String bizId,String host){
		List<String> hosts = CsBaseManager.getProtectionDownloadHostsByServiceName(bizId);
		if (hosts != null && hosts.size() > 0) {
			return CsBaseManager.toPreHost(hosts.get(0));
		}
		return host;
	}

	public static String getDownloadHost(String bizId, boolean isOverSea,String host){
		List<String> hosts = CsBaseManager.getDownloadHostsByServiceName(bizId, isOverSea);
		if (hosts != null && hosts.size() > 0) {
			return CsBaseManager.toPreHost(hosts.get(0));
		}
		return host;
	}
	
	/**
	 * Returns the first host that is not skipped. If ignoreND is true and every cached host
	 * matches isNdCdn, the loop ends and the default host comes back unchanged, without going
	 * through toPreHost.
	 */
	public static String getDownloadHostFromCache(String bizId,boolean isOverSea,String host,boolean ignoreND){
		List<String> hosts = CsBaseManager.getDownloadHostsByServiceNameFromCache(bizId, isOverSea);
		if (hosts != null && hosts.size() > 0) {
			for (String temp : hosts) {
				if (ignoreND && isNdCdn(temp)) continue;
				return CsBaseManager.toPreHost(temp);
			}
		}
		return host;
	}
	
	private static boolean isNdCdn(String host) {
		if (TextUtils.equals("cs-cdn.example", host)) return true;
		if (TextUtils.equals("cs-cdn.example", host)) return true;
		
		return false;
	}

	/**
	 * A missing service config gives an empty string, not the default host. A download-direct
	 * value of 1 picks the API host, and any other value, such as 0, picks the download host.
	 */
	public static String getHostByDirect(String bizId, String host, boolean isOverSea) {
		UploadRestDAO dao = new UploadRestDAO();
		ServiceConfig serviceConfig = dao.getServiceConfig(bizId);
		if(serviceConfig == null) {
			return "";
		}
		if (serviceConfig.getDownloadDirect() == 1) {
			return getApiHost(bizId, host);
		}else {
			return getDownloadHost(bizId, isOverSea, host);
		}
	}
}
