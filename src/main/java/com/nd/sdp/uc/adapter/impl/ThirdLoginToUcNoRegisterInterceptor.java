/*
 * Login-chain step that signs a third-party account into UC through the NdUc authentication
 * manager on the network executor. Auto-registration is requested unless the login page config
 * sets need_bind_mobile. If the SDK reports the third-party user as unbound, the step opens the
 * mobile login-or-register page and continues only on RESULT_OK. Other SDK errors and any other
 * exception interrupt the chain with that exception.
 */
package com.nd.sdp.uc.adapter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.uc.adapter.ActivityCallback;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.ui.activity.UcLoginOrRegisterByMobileActivity;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录后,调用 uc sdk 登录
 *
 */
public class ThirdLoginToUcNoRegisterInterceptor implements Interceptor {
	private static final String TAG = ThirdLoginToUcNoRegisterInterceptor.class.getSimpleName();

	public ThirdLoginToUcNoRegisterInterceptor() {

	}

	@Override
	public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
		Log.i(TAG, "process");
		ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {

			@Override
			public void run() {
				try {
					Map<String, Object> extras = new HashMap<String, Object>();
					// need_bind_mobile defaults to false, so auto_register is true unless the
					// config asks for a mobile-binding step.
					extras.put("auto_register", !UcComponentUtils.getLoginPageConfig().getPropertyBool("need_bind_mobile", false));
					NdUc.getIAuthenticationManager().thirdLogin(interceptorParam.getExtras().getString("open_id"),
							interceptorParam.getExtras().getString("app_id"),
							interceptorParam.getExtras().getString("source_plat"),
							interceptorParam.getExtras().getString("third_access_token"), extras);
					callback.onContinue(interceptorParam);
				} catch (NdUcSdkException e) {
					String code = e.getErrorCode();
					// Only this exact error code leads to the binding page. Every other SDK code
					// interrupts the chain with the exception.
					if (TextUtils.equals("UC/THIRD_PART_USER_UNBIND", code)) {
						Intent intent = new Intent();
						// The page receives the original extras as one nested bundle under the
						// ThirdBundle key.
						intent.putExtra("ThirdBundle", interceptorParam.getExtras());
						PageManager.getInstance().startActivity(interceptorParam.getContext(), UcLoginOrRegisterByMobileActivity.class.getName(), intent, new ActivityCallback() {
							@Override
							public void onActivityResult(int resultCode, Intent data) {
								if (resultCode == Activity.RESULT_OK) {
									callback.onContinue(interceptorParam);
								} else {
									// Unlike the error branches, this interrupt passes null, so
									// the callback gets no exception for a cancelled binding.
									callback.onInterrupt(null);
								}
							}
						});
					} else {
						callback.onInterrupt(e);
					}
				} catch (Exception e) {
					// Non-SDK failures, such as runtime exceptions while reading the config or
					// extras, also interrupt the chain with the exception.
					Log.i(TAG, "callback.onInterrupt");
					callback.onInterrupt(e);
				}
			}
		});
	}
}
