package com.nd.smartcan.appfactory.script.webkit.protocolParse;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.net.URI;

/**
 * local协议解析
 * 
 * 在加载的过程中,优先读取sdcard中的文件,其次读取assets中的文件,都不存在时才会去请求网络
 */
public class LocalProtocol implements IWebViewProtocol {
	/**
	 * Its length, plus the component id's length, is cut from the raw URL string to leave the
	 * path, query and fragment.
	 */
	private static final String PROTOCOL_PREFIX = "local://";
	
	private static final String ASSET_PREFIX = "file:///android_asset";

	private static final String DISK_FILE_PATH_PREFIX = "file://";

	private Context mContext;
	private URI mUri;

	public LocalProtocol(Context context, URI uri) {
		this.mContext = context;
		this.mUri = uri;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getUri() {
		String component_id = getHost();
		// A null result means the id is not a light component, and the normal HTML lookup is used
		// instead.
		LightComponent lightComponent = LightAppFactory.getInstance().getLightComponentList().getItem(component_id, 0);
		
		if (lightComponent == null) {
			//非轻应用逻辑
			return getNormalHtmlUri();
		} else {
			//轻应用逻辑
			return getLightAppUri(lightComponent);
		}
	}

	private String getNormalHtmlUri() {
		//文件路径信息
		String urlPath = getHost() + mUri.getPath(); // 1.拼接组件的Host和path，生成文件加载的相对路径信息
		String urlQuery = mUri.getQuery(); // 2.取出URL后面的query
		String urlFragment = mUri.getFragment(); // 3.取出URL后面的fragment
		
		//url参数信息
		String paramInfo = (TextUtils.isEmpty(urlQuery) ? "" : "?" + urlQuery)
				+ (TextUtils.isEmpty(urlFragment) ? "" : "#" + urlFragment);

		// On Android this yields "app_factory/h5_app/demo/index.html", which is used for both the
		// SD card lookup and the asset lookup.
		String relativePath = WebViewConst.FILE_STORAGE_RELATIVE_PATH + File.separator + urlPath;

		// 读取sdcard文件资源 
	    String assetPath = null;
		if (AppFactory.instance().getAppRootSdCardDir(mContext) != null) {
			assetPath = AppFactory.instance().getAppRootSdCardDir(mContext) + File.separator + relativePath;
		}

		String result = null;
		// An existing SD card file takes priority over an asset with the same relative path.
		if (!TextUtils.isEmpty(assetPath) && new File(assetPath).exists()) {
			result = DISK_FILE_PATH_PREFIX + assetPath + paramInfo;
		} else if (WebViewUtils.isAssetFile(mContext, relativePath)) {
			Log.i("xmr", "isUrlAvailable:relativePath: " + relativePath);

			//4.执行URL拼接
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				result = ASSET_PREFIX + File.separator + relativePath + paramInfo; 
			} else {
				result = ASSET_PREFIX + File.separator + relativePath;
			}
		} else {
			//获取component_id
			String component_id = getHost();
			// An empty component id skips the database fallback and returns null.
			if (!TextUtils.isEmpty(component_id)) {
				//获取路径path
				String s = mUri.toString();
				s = s.substring(PROTOCOL_PREFIX.length() + component_id.length());
				//为获取host拼接数据
				String argNameSpace = WebViewUtils.getNameSpaceByComId(component_id);
				String argName = WebViewUtils.getNameByComId(component_id);
				
				//数据库读取
				AnnounceJsonBean bean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(argNameSpace, argName);
				if (bean == null) {
					Logger.e(getClass(), "数据库中无法找到该组件的host!");
					result = null;
				} else {
					String host = bean.getHost();
					if (TextUtils.isEmpty(host)) {
						Logger.e(getClass(), "host 为空!");
						result = null;
					} else {
						// The stored host is prefixed to the remainder, so "<host>" plus
						// "/index.html?a=1" becomes the network URL.
						result = host + s;
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * Unlike the normal path, this keeps the raw, still-encoded query and fragment.
	 */
	private String getLightAppUri(LightComponent lightComponent) {
		//1.读取轻应用缓存离线路径信息
		String root_dir = Path.getPath(mContext, lightComponent);
		// The cache file is the URI path resolved under the component's root directory from
		// Path.getPath.
		File cache_file = new File(root_dir, mUri.getPath());
		
		// The cached file is used only when the component lives in DATA and the file exists;
		// otherwise the component's host is used.
		if (lightComponent.getLocation() == LightComponent.Location.DATA && cache_file.exists()) {
			String url_query = mUri.getRawQuery();
			String url_fragment = mUri.getRawFragment();
			
			//URL拼接
			StringBuilder result = new StringBuilder("");
			
			if (!TextUtils.isEmpty(url_query)) {
				result.append("?").append(url_query);
			}
			
			if (!TextUtils.isEmpty(url_fragment)) {
				result.append("#").append(url_fragment);
			}
			
			return DISK_FILE_PATH_PREFIX + cache_file.getPath() + result.toString();
			
		} else {
			//使用轻应用传递的url
			String url_path = mUri.toString().substring(PROTOCOL_PREFIX.length() + lightComponent.getComponentId().length());
			String component_host = lightComponent.getHost();
			
			String result = null;
			
			// A null component host yields null.
			if (component_host != null && url_path != null) {
				result = component_host + url_path;
			}
			
			return result;
		}
	}

	private String getHost() {
		return (mUri.getHost() != null) ? mUri.getHost() : mUri.getAuthority();
	}
	
	public static boolean match(String strUri){
		if (!TextUtils.isEmpty(strUri)) {
			return strUri.startsWith(PROTOCOL_PREFIX);
		}
		return false;
	}
}
