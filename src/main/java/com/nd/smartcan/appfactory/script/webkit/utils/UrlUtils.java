/*
 * Extracts parts of a URL (query with fragment, host, port, path) with java.net.URL. Before
 * parsing, the cmp, local and online prefixes are rewritten to file, so that java.net.URL accepts
 * them. On null input or MalformedURLException, each getter returns its starting default: an empty
 * string, or DEFAULT_PORT. getUrlHostPortPath combines three separate parses of the same string,
 * and isHtmlUrl checks for ".html" markers.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils {

	/**
	 * Equals the -1 that URL.getPort returns when no port is written, so the two can be compared
	 * directly.
	 */
	public static int DEFAULT_PORT = -1;
	private static final String TAG = "UrlUtils";
	public static final String QUERY_SEPARATOR="?";
    public static final String HASH_TAG = "#";
    
	public UrlUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取URL中的参数部分
	 *
	 * @param urlpath  一个标准的URL
	 * @return 参数([query][#ref])
	 */
	public static String getUrlParam(String urlpath) {
		String query = "";
		if (urlpath != null) {
			//出现cmp或local等字首，需要替换，方便进行URL解析
			urlpath = replaceProtocolHeader(urlpath);
			try {
				URL url=new URL(urlpath);
				String spec = "";
				query = url.getQuery();
				String ref = url.getRef();
				if(query == null){
					query = "";
					if(ref == null){
						spec = "";
					}else{
						spec = HASH_TAG + ref;
					}
				}else{
					if(ref == null){
						spec = QUERY_SEPARATOR + query;
					}else{
						spec = QUERY_SEPARATOR + query + HASH_TAG + ref;
					}
				}
				// The query variable is reused to carry the assembled result.
				query = spec;
			} catch (MalformedURLException e) {
				Logger.e(TAG, "getUrlParam 解析出错：" + urlpath +e.getMessage());
			}
		}
		return query;
	}
	
	/**
	 * 获取URL的Host
	 *
	 * @param urlpath  一个标准的URL
	 * @return 获取URL的Host
	 */
	public static String getUrlHost(String urlpath) {
		String host = "";
		if (urlpath != null) {
			//出现cmp或local等字首，需要替换，方便进行URL解析
			urlpath = replaceProtocolHeader(urlpath);
			try {
				URL url = new URL(urlpath);
				host = url.getHost();
				// A host that ProtocolUtils.isEmpty reports as empty is normalized to "".
				if(ProtocolUtils.isEmpty(host))
					host = "";
				
			} catch (MalformedURLException e) {
				Logger.e(TAG, "getUrlHost 解析出错：" + urlpath + e.getMessage());
			}
		}
		
		return host;
	}

	/**
	 * 获取URL的Port端口
	 *
	 * @param urlpath  一个标准的URL
	 * @return 获取URL的Port端口
	 */
	public static int getUrlPort(String urlpath) {
		int port = DEFAULT_PORT;
		if (urlpath != null) {
			//出现cmp或local等字首，需要替换，方便进行URL解析
			urlpath = replaceProtocolHeader(urlpath);
			try {
				URL url = new URL(urlpath);
				// When the URL names no port, this is -1, the same as DEFAULT_PORT.
				port = url.getPort();
			} catch (MalformedURLException e) {
				Logger.e(TAG, "getUrlPort 解析出错：" + urlpath + e.getMessage());
			}
		}
		
		return port;
	}

	/**
	 * 获取Url中的路径
	 *
	 * @param urlpath  一个标准的URL
	 * @return 路径
	 */
	public static String getUrlPath(String urlpath) {
		String path = "";
		if (urlpath != null) {
			//出现cmp或local等字首，需要替换，方便进行URL解析
			urlpath = replaceProtocolHeader(urlpath);
			try {
				URL url=new URL(urlpath);
				path = url.getPath();
				if(ProtocolUtils.isEmpty(path))
					path = "";
			} catch (MalformedURLException e) {
				Logger.e(TAG, "getUrlPort 解析出错：" + urlpath + e.getMessage());
			}
		}
		
		return path;
	}

	/**
	 * 宿主+端口+路径，URL去掉Scheme以及参数部门
	 *
	 * @param urlpath  一个标准的URL
	 * @return Host + Path，Host或Path为空时返回null
	 */
	public static String getUrlHostPortPath(String urlpath){
		String host = getUrlHost(urlpath);
		int port = getUrlPort(urlpath);
		String path = getUrlPath(urlpath);
		if(ProtocolUtils.isEmpty(host) || ProtocolUtils.isEmpty(path))
			return null;
		// 区分URL中没有Port和URL中有Port两种情况
		if (port == DEFAULT_PORT)
			return host + path ;
		return host + ":"+port + path ;
	}

	/**
	 * 替换Url中的协议头,cmp、local、online替换为file协议
	 *
	 * @param strUrl 带协议的URL
	 * @return 替换协议头后的URL
	 */
	public static String replaceProtocolHeader(String strUrl) {
		if(strUrl.startsWith("cmp")) {
			strUrl = strUrl.replaceFirst("cmp", "file");
		}
		
		if(strUrl.startsWith("local")) {
			strUrl = strUrl.replaceFirst("local", "file");
		}
		
		if(strUrl.startsWith("online")) {
			strUrl = strUrl.replaceFirst("online", "file");
		}
		return strUrl;
	}

	/**
	 * 判断加载的是否为Html页面
	 *
	 * @param url  加载的url
	 * @return 非Html页面返回false 
	 *
	 */
	public static boolean isHtmlUrl(String url) {
		// True when ".html" is followed by '#', '/' or '?', or ends the trimmed string. The match
		// is case-sensitive, so ".HTML" or ".htm" returns false.
		if (url.contains(".html#") || url.contains(".html/") || url.contains(".html?") || url.trim().endsWith(".html")){
			return true;
		}
		return false;
	}
}
