/*
 * Turns a failure into a localized message for the live-push screens. It inspects only
 * DaoException codes, and four known codes get their own string. Any other code, any other
 * exception type and a null error all fall back to the generic push error, while a null context
 * gives an empty string.
 */
package com.nd.sdp.livepush.core.base;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class ServerCode2String {
	
	//已超时
	private static final String OUT_OF_TIME = "IMP/OUT_OF_TIME"; 
	
	// 已经拥有场景权限
	private static final String HAS_ROLE = "IMP/HAS_ROLE";

	// 更新不被允许
	private static final String UPDATE_NOT_ALLOWED = "IMP/UPDATE_NOT_ALLOWED";

	// 不存在的场景
	private static final String SJ = "IMP/SJ";

	// 无配置场景权限
	private static final String HAS_NO_ROLE = "IMP/HAS_NO_ROLE";
	
	//已结束
	private static final String HAS_END = "IMP/HAS_END";
	
	//未开始
	private static final String HAS_NO_START = "IMP/HAS_NO_START";
	
	//已开始
	private static final String HAS_START = "IMP/HAS_START";

	//未在观看
	private static final String HAS_NO_WACTH = "IMP/HAS_NO_WACTH";
	
	//无权操作
	private static final String HAS_NO_BROADCAST = "IMP/HAS_NO_BROADCAST";

	public ServerCode2String() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Example: code "IMP/OUT_OF_TIME" returns the same string as "IMP/HAS_END". "IMP/SJ" has no
	 * branch, so it falls through to the generic message.
	 */
	public static String convert(Context context, Throwable e) {
		if (context == null)
			return "";
		if (e instanceof DaoException) {
			String code = ((DaoException) e).getExtraErrorInfo().getCode();
			if(HAS_END.equals(code)) {
				return context.getString(R.string.sl_push_error_has_end);
			}
			if(HAS_NO_WACTH.equals(code)) {
				return context.getString(R.string.sl_push_error_has_no_watch);
			}
			if(HAS_NO_BROADCAST.equals(code)) {
				return context.getString(R.string.sl_push_error_has_broadcast);
			}
			if(OUT_OF_TIME.equals(code)) {
				return context.getString(R.string.sl_push_error_has_end);
			}
		}
		return context.getString(R.string.sl_push_error_push);

	}

}
