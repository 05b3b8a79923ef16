/*
 * Replaces a context with one whose configuration carries the app locale held by SkinManager. This
 * only happens on newer Android levels and only for a context whose class name ends in
 * ".ContextImpl"; any other context is returned as given.
 */
package com.nd.android.skin.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.log.Logger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * 语言相关的工具类
 */
public final class LanguageUtils {
	private static final String TAG = "LanguageUtils";

	public LanguageUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * api 24 之后通过创建新的配置context来修改语言
	 *
	 * @param context 当前的context
	 * @return 应用了应用语言的context，条件不满足时返回传入的context
	 */
	public static Context getContextSinceAPI24(Context context) {
		Logger.i(TAG, "current android sdk version is " + Build.VERSION.SDK_INT);
		// The check is for N_MR1 (API 25) and above; on lower levels the context passed in is
		// returned untouched.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			// 确认context是ContextImpl的实例
			if (context != null &&
					context.getClass().getName().endsWith(".ContextImpl")) {
				Configuration config = context.getResources().getConfiguration();
				// 获取应用当前的语言
				Locale appLocale = SkinManager.getInstance().getAppLocale();
				// If either the configuration or the app locale is null, the context is not
				// replaced, but the locale list check below still runs on the original context.
				if (config != null && appLocale != null) {
					config.setLocale(appLocale);
					context = context.createConfigurationContext(config);
				}
				// 获取当前配置的语言列表，只比较第一种
				LocaleList list = context.getResources().getConfiguration().getLocales();
				// Only the first locale is compared. For example, list [fr, en] with app locale fr
				// is left alone, while [en, fr] causes setLocale(fr) to be applied to the current
				// configuration.
				if (list.size() > 0 && !list.get(0).equals(appLocale)) {
					// 更新当前设置
					context.getResources().getConfiguration().setLocale(appLocale);
				}
			} else {
				Logger.i(TAG, "context is not ContextImpl but " + context);
			}
		}
		return context;
	}
}
