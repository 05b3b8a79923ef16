/*
 * Login-chain step that, on the shared common executor, refreshes the current user's info from the
 * server when a user is logged in, records the "account" extra as login info, then continues the
 * chain. A failed refresh is only logged and never stops the chain.
 */
package com.nd.sdp.uc.adapter.impl;

import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 记录登陆信息
 *
 */
public class SaveLoginInfoInterceptor implements Interceptor {
	private static final String TAG = "SaveLoginInfo";

	public SaveLoginInfoInterceptor() {

	}

	@Override
	public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
		ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
			@Override
			public void run() {
				if (UCManager.getInstance().getCurrentUser() != null) {
					try {
						UCManager.getInstance().getCurrentUser().getUserInfo(true);
					} catch (AccountException e) {
						Logger.w(TAG, e.getErrorMessage());
					}
				}
				// This runs even when there is no current user or the refresh failed. A missing
				// "account" extra passes null through.
				UcComponentUtils.setLoginInfo(interceptorParam.getExtras().getString("account"));
				callback.onContinue(interceptorParam);
			}
		});
	}
}
