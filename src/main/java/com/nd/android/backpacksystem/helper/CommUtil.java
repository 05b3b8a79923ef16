package com.nd.android.backpacksystem.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social3.org.UserInfo;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import utils.EventAspect;

/**
 * 杂项工具.
 * 
 */
public final class CommUtil {

	/**
	 * 判断是否从右到左语言布局
	 * @param ctx
	 * @return
	 */
	public static boolean isRtlLanguage(Context ctx) {
		// Starts true, but every path below overwrites it, so the initial value never reaches the
		// return.
		boolean isRtl = true;
		String sdpLangType = AppFactory.instance().getAppLanguageType();
		// The value "default" means the app follows the system locale; any other value is an
		// explicit app language code.
		if (sdpLangType.equals("default")) {
			// Substring match, so any language code containing "ar" counts as right-to-left, not
			// only Arabic.
			isRtl = Locale.getDefault().getLanguage().contains("ar");
			// Layout mirroring needs API 17 or later, so older devices never report right-to-left
			// on the system-locale path.
			boolean isSupportRtl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
			isRtl = isRtl && isSupportRtl;
		} else {
			isRtl = sdpLangType.contains("ar");
		}
		return isRtl;
	}
	
	/**
     * 开始会话，统计会话和页面
     *
     * @param context  上下文
     * @param pageName 页面名字
     */
    public static void beginSession(Context context, String pageName) {

        EventAspect.beginSession(context);
        // The "social_backpack_" prefix must match the name passed to endSession, or the page
        // start and end will not pair up.
        EventAspect.startPage(context, "social_backpack_" + pageName);
    }

    /**
     * 结束会话，统计会话和页面
     *
     * @param context  上下文
     * @param pageName 页面名字
     */
    public static void endSession(Context context, String pageName) {
        EventAspect.endSession(context);
        EventAspect.endPage(context, "social_backpack_" + pageName);
    }
	

	/**
     * 判断是否有网络。
     *
     * @param pContext 上下文。
     * @return 是否有网络。
     */
    public static boolean judgeNetWorkStatus(Context pContext) {
        boolean ret = false;

        if (pContext != null) {
            ConnectivityManager cm = (ConnectivityManager)pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            ret = (activeNetwork != null) ? activeNetwork.isAvailable() : false;
        }

        return ret;
    }
    
    /**
	 * 字符串是否为数字。
	 * 
	 * @param str 字符串
	 * @return 是否为数字。
	 */
	public static boolean isNumeric(String str) {
		// Null, empty and whitespace-only strings are rejected here, because the pattern below
		// also matches the empty string.
		if (str == null || "".equals(str.trim())) {
			return false;
		}
		
		// Only ASCII digits count: signs, decimals and surrounding spaces all fail, so " 12"
		// returns false.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher ma = pattern.matcher(str);
		return ma.matches();
	}
	
	/**
	 * 获取用户的显示名称(用户信息为空时显示数字).
	 *
	 * @param user 用户信息。
	 * @param uid 用户的id信息。
	 * @return 用户的显示名称。
	 */
	public static String getDisplayName(UserInfo user, long uid) {
		String name = null;
		if (user != null) {
			name = UserAdapterHelper.getDisplayName(user);
		} else {
			// With no user info the numeric uid is shown instead, e.g. 10086 becomes "10086".
			name = String.valueOf(uid);
		}

		return name;
	}
	
	/**
	 * The user's display name followed by the organisation name in brackets where the user has
	 * one ("Ann (Acme)"); the uid itself when the user is unknown. Runs on the subscriber's thread.
	 */
	public static Observable<String> getUserNameAndOrgObservable(final long uid) {
		return Observable.fromCallable(new Callable<String>() {
			@Override
			public String call() {
				UserInfo user = UserAdapterHelper.getUser(uid);
				String name = getDisplayName(user, uid);
				String orgName = user == null ? null : user.getOrgName();
				return orgName == null || orgName.isEmpty() ? name : name + " (" + orgName + ")";
			}
		});
	}

	/**
	 * 发送自定义事件。
	 *
	 * @param pContext 上下文。
	 * @param pEvtId 事件id。
	 */
	public static void sendCustomEvent(Context pContext, String pEvtId) {
		sendCustomEvent(pContext, pEvtId,null);
	}
	
	/**
	 * 发送自定义事件。
	 *
	 * @param pContext 上下文。
	 * @param pEvtId 事件id。
	 * @param eventKV 事件键值对。
	 */
	public static void sendCustomEvent(Context pContext, String pEvtId, Map eventKV) {
		EventAspect.statisticsEvent(pContext,pEvtId,eventKV);
		// pContext must be non-null; the log tag is its class name.
		Logger.i(pContext.getClass().getSimpleName(), "发送自定义事件id：" + pEvtId);
	}

}
