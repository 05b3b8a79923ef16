/*
 * Uploads avatar images and builds avatar URLs for the content service. setAvatar asks the session
 * endpoint for an upload session and a base path, writes the bytes to a temporary cache file,
 * uploads that file through CSClient using the session, and then deletes the file. getAvatar
 * builds a realUrl query for the current user and a static path URL for anyone else. Both kinds of
 * URL snap the requested size through getSize and add an ext chosen by SDK level. Base URLs come
 * from GlobalHttpConfig arguments.
 */
package com.nd.smartcan.accountclient;

import android.net.Uri;
import android.os.Build;
import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UCAvatarImpl implements UCAvatar {

	private static final String KEY_PATH = "path";
	private static final String KEY_SESSION = "session";
	private static final String TAG = "UCAvatarImpl";

	public UCAvatarImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private JSONObject requestSession() throws ResourceException, JSONException {

		String sessionUrl = "${CSSessionUrl}csession/avatar";
		ClientResource mClientResource = new ClientResource(sessionUrl);
		try {
			// The response body must be a JSON object. setAvatar reads its session and path keys
			// and fails with JSONException if either is missing.
			String content = mClientResource.get();
			return new JSONObject(content);
		} catch(ResourceException e) {
			// The trace id and exception are reported before rethrowing, so callers still receive
			// the original ResourceException.
			UcExceptionReporterHelper.reportException(mClientResource.getTraceId(),e);
			throw e;
		}
	}

	@Override
	public final String setAvatar(long uid, byte[] data, String realm) throws Exception {
		String result = "";
		JSONObject jb = requestSession();
		final String session = jb.getString(KEY_SESSION);
		String path = jb.getString(KEY_PATH);
		// For example, path "/a", realm "r" and uid 5 give "/a/r/5.jpg". An empty or null realm
		// gives "/a/5.jpg".
		String destDentryPath = path + "/" + (TextUtils.isEmpty(realm) ? "" :realm + "/") + uid + ".jpg";

		// A random UUID in the file name keeps concurrent uploads from overwriting each other's
		// temporary file.
		String cachePath = AppContextUtils.getContext().getCacheDir() + File.separator +
		 "upload_tmp_" + UUID.randomUUID() + ".jpg";
		if (getFileFromBytes(data, cachePath) == null) {
			throw new IOException("Failed to write avatar cache file");
		}
		Dentry dentry = null;
		// The upload reads the bytes back from a cache file unique to this call, which is removed
		// after the upload. If the write failed, an IOException is thrown before uploading. The
		// result is "" when no Dentry comes back.
		try {
			dentry = CSClient.uploadCoverByPathSync((getAvatarServerName()), cachePath, destDentryPath, "",
					1, null, new IGetSession() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public UUID getSession() {
							// The session string must be in UUID form, or UUID.fromString throws
							// IllegalArgumentException when the upload asks for it.
							return UUID.fromString(session);
						}
					});
		} finally {
			new File(cachePath).delete();
		}
		if (dentry != null) {
			result = dentry.getPath();
		}
		return result;
	}

	@Override
    public String getAvatar(long uid, String realm, int size) {
		return getAvatar(getAvatarServerName(), uid, realm, size);
    }

	private String getAvatar(String avatarServerName, long uid, String realm, int size) {
		String link;
		if (UCManager.getInstance().getCurrentUserId() == uid) {
			link = getRealUrl(null, getRealAvatar(uid, realm), null, String.valueOf(getSize(size)), null, null,ext());
		} else {
			String url = getCsBaseUrl() + "static/" + avatarServerName + "/avatar/";
			link = uniteUrl(url, uid, realm, getSize(size)) + "&ext=" + ext();
		}

		return link;
    }

	private static String ext() {
		// Requests webp on API level 18 and above and jpg below it.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? "webp" : "jpg";
	}

	private static String getCsBaseUrl() {
		// ContentDownBaseUrl is preferred and ContentBaseUrl is the fallback. When both are
		// missing the result is "", so the built URLs have no host.
		Object urlObj = GlobalHttpConfig.getArgument("ContentDownBaseUrl");
		if (null == urlObj) {
			Logger.e(TAG,"ContentDownBaseUrl 为空");
			urlObj  = GlobalHttpConfig.getArgument("ContentBaseUrl");
		}
		if (null == urlObj) {
			Logger.e(TAG,"ContentBaseUrl 为空");
			return "";
		}
		return urlObj.toString();
	}

	private static int getSize(@IntRange(from = 0) int size) {
		// 将请求尺寸向下取到支持的档位：80/120/160/240/320/480/640/960，0 取 640
		int realSize = 640;
		if (size != 0) {
			// Sizes between 640 and 959 match no branch and stay at 640, so 700 gives 640. A
			// request of 100, or any negative size, gives 80.
			if (size < 120) {
				realSize = 80;
			} else if (size < 160) {
				realSize = 120;
			} else if (size < 240) {
				realSize = 160;
			} else if (size < 320) {
				realSize = 240;
			} else if (size < 480) {
				realSize = 320;
			} else if (size < 640) {
				realSize = 480;
			} else if (size >= 960) {
				realSize = 960;
			}
		}
		return realSize;
	}

	private String uniteUrl(String baseUrl, long uid, String realm, int size) {
        String sizeText = "";
		// The uid appears twice, once as a directory and once as the file name, with the realm
		// directory between them when present.
		String link = baseUrl + uid + "/";
        if (!TextUtils.isEmpty(realm)) {
        	link += realm + "/";
        }
        link = link + uid + ".jpg";

		// getRealAvatar passes 0 to leave out the query. getSize never returns 0, so getAvatar's
		// static URLs always carry a size.
		if (size > 0) {
            sizeText = "?size=" + size;
            link += sizeText;
        }
		return link;
	}

	@Override
    public String getRealAvatar(long uid, String realm) {
		return getRealAvatar(getAvatarServerName(), uid, realm);
	}

	private String getRealAvatar(String avatarServerName, long uid, String realm) {
		String baseUrl = "/" + avatarServerName + "/avatar/";
		String avatarUrl = uniteUrl(baseUrl, uid, realm, 0);
		// Uri.encode also escapes the slashes, so "/s/avatar/7/7.jpg" becomes
		// "%2Fs%2Favatar%2F7%2F7.jpg" and travels as a single path query value.
		return Uri.encode(avatarUrl, "UTF-8");
	}

    private String getAvatarServerName() {
	    return UCManager.getInstance().getCSAvatarInstance();
    }

	private static File getFileFromBytes(byte[] b, String outputFile) {
		File ret = null;
		BufferedOutputStream stream = null;
		FileOutputStream fstream = null;
		try {
			// Returns the File only when write and flush succeed. Any IOException yields null, and
			// both streams are closed in finally either way.
			ret = new File(outputFile);
			fstream = new FileOutputStream(ret);
			stream = new BufferedOutputStream(fstream);
			stream.write(b);
			stream.flush();
		} catch (FileNotFoundException e) {
			// Write errors are logged and null is returned, so the caller can tell that nothing
			// was written.
			ret = null;
			if (e != null) {
				Log.e("UCAvatarImpl", Log.getStackTraceString(e));
			}
		} catch (IOException e) {
			ret = null;
			if (e != null) {
				Log.e("UCAvatarImpl", Log.getStackTraceString(e));
			}
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					if (e != null) {
						Log.e("UCAvatarImpl",
								Log.getStackTraceString(e));
					}
				}
			}
			if (fstream != null) {
				try {
					fstream.close();
				} catch (IOException e) {
					if (e != null) {
						Log.e("UCAvatarImpl",
								Log.getStackTraceString(e));
					}
				}
			}
		}
		return ret;
	}

	/**
	 * 拼接获取真实地址的url
	 *
	 * @param size    尺寸指定，eg：100等
	 */
	private static String getRealUrl(String dentryId, String path, String session,
									 String size, String attachment, String name, String ext) {
		String urlBefore = getCsBaseUrl();
		String host = urlBefore + "realUrl";
		if (!TextUtils.isEmpty(urlBefore) && !urlBefore.endsWith("/")) {
			host =  urlBefore + "/realUrl";
		}
		return getUrlParam(host, dentryId, path, session, size, attachment, name, ext);
	}

	private static String getUrlParam(String urlBefore, String dentryId,
									  String path, String session, String size,
									  String attachment, String name, String ext) {
		// At least one of dentryId or path is required. Empty strings count as missing here, just
		// like null.
		if ((TextUtils.isEmpty(dentryId)) && TextUtils.isEmpty(path)) {
			Logger.w(TAG,"getUrlParam 发现dentryId和path都是空，两个一定要有一个有值");
			return null;
		} else {
			StringBuilder sb = new StringBuilder(urlBefore);
			boolean flag = false;
			if (!TextUtils.isEmpty(dentryId)) {
				sb.append("?dentryId=" + dentryId);
				flag = true;
			}
			if (!TextUtils.isEmpty(path)) {
				if (flag) {
					sb.append("&path=" + path);
				} else {
					sb.append("?path=" + path);
					flag = true;
				}
			}
			if (!TextUtils.isEmpty(size)) {
				if (flag) {
					sb.append("&size=" + size);
				} else {
					sb.append("?size=" + size);
					flag = true;
				}
			}
			if (!TextUtils.isEmpty(session)) {
				if (flag) {
					sb.append("&session=" + session);
				} else {
					sb.append("?session=" + session);
					flag = true;
				}
			}
			if (!TextUtils.isEmpty(attachment)) {
				if (flag) {
					sb.append("&attachment=" + attachment);
				} else {
					sb.append("?attachment=" + attachment);
					flag = true;
				}
			}
			if (!TextUtils.isEmpty(name)) {
				if (flag) {
					sb.append("&name=" + name);
				} else {
					sb.append("?name=" + name);
					flag = true;
				}
			}
			if (!TextUtils.isEmpty(ext)) {
				if (flag) {
					sb.append("&ext=" + ext);
				} else {
					sb.append("?ext=" + ext);
				}
			}

			return sb.toString();
		}

	}


}
