/*
 * Login-chain step that, when no user is logged in, logs the third-party account into UC on the
 * network executor using the extra_info, open_id, app_id, source_plat and third_access_token
 * extras. Success continues the chain, and any exception interrupts it with that exception. When a
 * current user is already present, it continues at once on the caller's thread.
 */
package com.nd.sdp.uc.adapter.impl;

import android.util.Log;

import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;

/**
 * 同步第三方登录用户信息到 uc
 *
 */
public class ThirdLoginToUcInterceptor implements Interceptor {
	private static final String TAG = "ThirdLoginToUc";

	public ThirdLoginToUcInterceptor() {

	}

	@Override
	public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
		Log.i(TAG, "process");
		if (UCManager.getInstance().getCurrentUser() == null) {
			ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {

				@Override
				public void run() {
					try {

						// Arguments are positional, with extra_info first. Keep this order in step
						// with the loginThirdPlatformToUc parameter list.
						UCManager.getInstance().loginThirdPlatformToUc(interceptorParam.getExtras().getString("extra_info"),
								interceptorParam.getExtras().getString("open_id")
								, interceptorParam.getExtras().getString("app_id")
								, interceptorParam.getExtras().getString("source_plat")
								, interceptorParam.getExtras().getString("third_access_token"));
						Log.i(TAG, "callback.onContinue");
						callback.onContinue(interceptorParam);
					} catch (Exception e) {
						Log.i(TAG, "callback.onInterrupt");
						callback.onInterrupt(e);
					}

				}
			});
		} else {
			Log.i(TAG, "callback.onContinue");
			callback.onContinue(interceptorParam);
		}
	}
}
