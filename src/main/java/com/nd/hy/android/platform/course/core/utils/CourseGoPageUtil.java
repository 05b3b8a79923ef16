package com.nd.hy.android.platform.course.core.utils;

import android.content.Context;

import com.nd.hy.android.frame.EleAppFactory;

/**
 * @desc 处理页面跳转
 *
 */

public class CourseGoPageUtil {
	
	/**
	 * @desc 公共跳转
	 * @param context 上下文
	 * @param uri  跳转的参数
	 */
	public static void goPage(Context context, String uri) {
		
		// A null context is ignored silently instead of navigating.
		if(context != null) {
			EleAppFactory.getInstance().goPage(context, uri);
		}
	}
	
}
