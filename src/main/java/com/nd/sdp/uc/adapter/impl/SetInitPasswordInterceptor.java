/*
 * Login-chain step that makes a user who still has an initial password change it before login
 * proceeds. It is skipped when the account is SDP-migrated. Otherwise it fetches fresh user info
 * on the network executor and reads the realm flag. If the flag is set, it opens the
 * modify-password page and continues once that page returns; if not, it continues at once. Any
 * lookup failure is logged and treated as no initial password.
 */
package com.nd.sdp.uc.adapter.impl;

import android.content.Intent;

import com.nd.sdp.uc.adapter.ActivityCallback;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.ui.activity.UcModifyPasswordActivity;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 设置初始化密码
 *
 */
public class SetInitPasswordInterceptor implements Interceptor {
	private static final String TAG = "BindMobileInterceptor";

	public SetInitPasswordInterceptor() {

	}

	@Override
	public void process(InterceptorParam interceptorParam, InterceptorCallback callback) {
		if (UcComponentUtils.isSdpMigrated()) {
			// 已迁移到 SDP 时跳过初始化密码检查
			callback.onContinue(interceptorParam);
		} else {
			// These final copies let the anonymous Runnable capture the parameter and the
			// callback.
			final InterceptorParam finalInterceptorParam = interceptorParam;
			final InterceptorCallback finalCallback = callback;
			ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
				@Override
				public void run() {
					boolean isInitPd = false;
					try {
						// Any exception in this block, including one from a missing current user,
						// falls to the catches below and leaves isInitPd false.
						User user = UCManager.getInstance().getCurrentUser().getUserInfo(true);
						Map<String, Object> realmExInfo = user.getRealmExInfo();
						if (realmExInfo != null && realmExInfo.size() > 0 && realmExInfo.containsKey("uc.sdp.nd.is_initialization_password")) {
							// The flag is stored as a string. Boolean.valueOf returns true only
							// for "true" (ignoring case), and a non-String value throws a
							// ClassCastException that the generic catch handles.
							isInitPd = Boolean.valueOf((String) realmExInfo.get("uc.sdp.nd.is_initialization_password"));
						}
					} catch (AccountException e) {
						Logger.e(TAG, "获取初始化密码状态失败 : " + e.getErrorMessage());
					} catch (Exception e) {
						Logger.e(TAG, "获取初始化密码状态失败 : " + e.getMessage());
					}

					if (isInitPd) {
						Intent intent = new Intent();
						intent.putExtra("is_initialization_password", true);
						PageManager.getInstance().startActivity(finalInterceptorParam.getContext(), UcModifyPasswordActivity.class.getName(), intent, new ActivityCallback() {
							@Override
							public void onActivityResult(int resultCode, Intent data) {
								// The chain continues whatever resultCode the page returns, so
								// leaving the page without changing the password still lets login
								// proceed.
								finalCallback.onContinue(finalInterceptorParam);
							}
						});
					} else {
						finalCallback.onContinue(finalInterceptorParam);
					}
				}
			});
		}
	}


}
