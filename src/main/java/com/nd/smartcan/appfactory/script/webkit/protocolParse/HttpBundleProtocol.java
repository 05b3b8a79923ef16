package com.nd.smartcan.appfactory.script.webkit.protocolParse;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.net.URI;

/**
 * 1 http://bundle
 * 2 http://local
 * 3 http://private
 */
public class HttpBundleProtocol  implements IWebViewProtocol {
	/**
	 * The tag is the interface's simple name, so log lines from this class carry
	 * "IWebViewProtocol".
	 */
	private static final String TAG = IWebViewProtocol.class.getSimpleName();

	private static final String  FILE_PREFIX                        = "file:///";
	private static final String  HTTP_SCHEME                        = "http";
	private static final String  HOST_BUNDLE                        = "bundle";
	private static final String  HOST_LOCAL                         = "local";
	private static final String  HOST_PRIVATE                       = "private";
	private static final String  PROTOCOL_BUNDLE_PREFIX             = HTTP_SCHEME + "://" + HOST_BUNDLE;
	private static final String  PROTOCOL_LOCAL_PREFIX              = HTTP_SCHEME + "://" + HOST_LOCAL;
	private static final String  PROTOCOL_PRIVATE_PREFIX            = HTTP_SCHEME + "://" + HOST_PRIVATE;
	/**
	 * getBundlePath swaps the URI head for this root, and isUrlAvailable cuts it off again to get
	 * an asset-relative path.
	 */
	private static final String  ASSET								= "file:///android_asset";

	/**
	 * Every path getter derives its result from this URI, so it must be non-null.
	 */
	private URI      mUri;
	public HttpBundleProtocol(Context context, URI uri){
		mUri = uri;
		mContext = context;
		// Boolean.FALSE unboxes to false, so this body never runs.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private Context mContext;

	@Override
	public String getUri() {
		String host = getHost();
		if(HOST_BUNDLE.equals(host)){
			return getBundlePath();
		}else if(HOST_LOCAL.equals(host)){
			return getLocalPath();
		}else if(HOST_PRIVATE.equals(host)){
			return getPrivatePath();
		}
		return null;
	}

	/**
	 * Hosts other than the three handled ones are reported as available without any check.
	 */
	public boolean isUrlAvailable() {
		boolean result = false;
		String host = getHost();
		if(HOST_BUNDLE.equals(host)){
			String url = getBundlePath().trim();
			String path = ProtocolUtils.parseUrlWithoutSuffix(url).substring(ASSET.length()+1);
			if (path == null) {
				Logger.w(TAG, "parseUrlWithoutSuffix: BundlePath is null ");
			}else{
				result = AppFactory.instance().getApfConfig().webViewUtils.isAssetFile(mContext, path);
			}
		}else if(HOST_LOCAL.equals(host)){
			String url = getLocalPath().trim();
			String path = ProtocolUtils.parseUrlWithoutSuffix(url).substring(FILE_PREFIX.length());
			if (path == null) {
				Logger.w(TAG, "parseUrlWithoutSuffix: LocalPath is null ");
			}else{
				// Local and private URLs are checked on disk with File.exists, not against assets.
				File file = new File(path);
				result = file.exists();
			}
		}else if(HOST_PRIVATE.equals(host)){
			String url = getPrivatePath().trim();
			String path = ProtocolUtils.parseUrlWithoutSuffix(url).substring(FILE_PREFIX.length());
			if (path == null) {
				Logger.w(TAG, "parseUrlWithoutSuffix: PrivatePath is null ");
			}else{
				File file = new File(path);
				result = file.exists();
			}
		} else {
			result = true;
		}
		return result;
	}
	
	private String getBundlePath() {
		// String.replace substitutes every occurrence of the head, not only the leading one.
		return mUri.toString().replace(getReplacement(), ASSET);
	}
	

	private String getLocalPath() {
		String sdPath = WebViewUtils.getSdPath();
		String replacement = "file://" + (sdPath == null ? "" : sdPath);
		return mUri.toString().replace(getReplacement(), replacement);
	}
	
	private String getPrivatePath() {
		String replacement = "file://" + mContext.getFilesDir().getPath();
		return mUri.toString().replace(getReplacement(), replacement);
	}
	
	private String getReplacement() {
		// The head is rebuilt from the URI's own scheme and host, so it matches the text that the
		// getters replace.
		return mUri.getScheme() + "://" + getHost();
	}

	private String getHost() {
		// Falls back to the authority when the URI parser yields no host. The authority can also
		// include a port or user info.
		return (mUri.getHost() != null) ? mUri.getHost() : mUri.getAuthority();
	}
	
	public static boolean match(String strUri){
		if (!TextUtils.isEmpty(strUri)) {
			// The non-short-circuit | evaluates all three checks. The result is true if any prefix
			// matches, and a null or empty string returns false.
			return matchPrefix(strUri, PROTOCOL_BUNDLE_PREFIX)
					| matchPrefix(strUri, PROTOCOL_LOCAL_PREFIX)
					| matchPrefix(strUri, PROTOCOL_PRIVATE_PREFIX);
		}
		return false;
	}

	private static boolean matchPrefix(String strUri, String prefix) {
		if (!strUri.startsWith(prefix)) {
			return false;
		}
		if (strUri.length() == prefix.length()) {
			return true;
		}
		char next = strUri.charAt(prefix.length());
		return next == '/' || next == '?' || next == '#';
	}
}
