/*
 * Opens the download stream for a relative path through the service's protection download host,
 * falling back across the service's list of protection hosts. getStream builds the absolute URL.
 * If its host is one of the listed hosts, it tries each listed host in order, swapping it into the
 * URL, until a stream opens or a 404 is seen; otherwise it makes a single attempt. Failures are
 * logged, and the last exception is thrown when no stream was obtained.
 */
package com.nd.smartcan.content.obj.download;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.obj.log.LogUtil;
import com.nd.smartcan.content.obj.utils.HostUtils;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通过防护下载域名下载文件，失败时依次尝试其他防护域名
 *
 */
public class FileDownLoaderByProtect extends BaseFileDownLoader {

	private static final String TAG = FileDownLoaderByProtect.class.getSimpleName();
	
	public static final String SUCCESS = "success";
	public static final String FAILURE = "failure";
	
	String serviceName;

	public FileDownLoaderByProtect(String serviceName) {
		super();
		this.serviceName = serviceName;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public ContentLengthInputStream getStream( String tempUrl, Object extra,
			Map<String, Object> requestPropertyHashMap) throws Exception {
		String downloadHost = HostUtils.getProtectionDownloadHost(serviceName, GlobalHttpConfig.getArgument("ContentBaseUrl") + "");// 防护下载服务器
		downloadHost = downloadHost.replace("/v0.1/", "");
		String rawUrl = "";
		// Joins host and path with exactly one slash: when both sides have one, one is dropped;
		// when neither does, one is added.
		if (downloadHost.endsWith("/") && tempUrl.startsWith("/")) {
			rawUrl = downloadHost + tempUrl.substring(1);
		} else if (downloadHost.endsWith("/") || tempUrl.startsWith("/")) {
			rawUrl = downloadHost + tempUrl;
		} else {
			rawUrl = downloadHost + "/" + tempUrl;
		}

		ContentLengthInputStream inputStream = null;
		// Default exception for when no attempt failed with an exception; each caught exception
		// replaces it, so the caller sees the last failure.
		IOException throwE = new IOException(TAG + " Exception");
		if (!TextUtils.isEmpty(rawUrl)) {
			List<String> failover_hosts = new ArrayList<String>();
			String absoluteHost = new URL(rawUrl).getHost();;
			List<String> protectHosts = CsBaseManager.getProtectionDownloadHostsByServiceName(serviceName);

			// Fallback applies only when the built URL already points at a listed host; each
			// attempt starts again from rawUrl and replaces every occurrence of that host.
			if( protectHosts!=null && !protectHosts.isEmpty() && protectHosts.contains(absoluteHost)) {
				for (String protectHost : protectHosts) {
					failover_hosts.add(protectHost);
					String url = rawUrl;
					try {
						url = url.replace(absoluteHost, protectHost);// 将域名替换为当前尝试的防护域名

						//获取inputStream
						inputStream = getStreamFromNetwork(url, extra, requestPropertyHashMap);

						break;
					} catch (SelfIOException e) {
						// A 404 ends the loop without trying the remaining hosts; other HTTP
						// errors are logged and the next host is tried.
						if (e.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
							throwE = e;
							break;
						} else {
							failover_hosts.add(new URL(url).getHost());
							LogUtil.sendErrorLog("", url, extra, requestPropertyHashMap,
									null, 0, null, FAILURE, Log.getStackTraceString(e));
						}
						throwE = e;
					} catch (IOException e) {
						// The number of hosts recorded so far in failover_hosts is passed as the
						// attempt count.
						LogUtil.sendErrorLog("", url, extra, requestPropertyHashMap,
								null, failover_hosts.size(), null, FAILURE, Log.getStackTraceString(e));
						throwE = e;
					}
				}
			}else {
				try {
					//获取inputStream
					inputStream = getStreamFromNetwork(rawUrl, extra, requestPropertyHashMap);
				} catch (SelfIOException e) {
					LogUtil.sendErrorLog("", rawUrl, extra, requestPropertyHashMap,
							null, 1, null, FAILURE, Log.getStackTraceString(e));
					throwE = e;
				} catch (IOException e) {
					LogUtil.sendErrorLog("", rawUrl, extra, requestPropertyHashMap,
							null, 1, null, FAILURE, Log.getStackTraceString(e));
					throwE = e;
				}
			}
		}

		// No stream after all attempts: the last recorded exception, or the default one, is
		// thrown.
		if (inputStream == null) {
			throw throwE;
		}

		return inputStream;
	}
}
