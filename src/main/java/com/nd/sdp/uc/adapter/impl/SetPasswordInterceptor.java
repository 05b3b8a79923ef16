/*
 * Login-chain step that sends the user to the set-password page when the login reports a default
 * password and carries a session id, forwarding all extras to that page. The chain continues only
 * if the page returns RESULT_OK. Any other result interrupts it without an exception.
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
import com.nd.sdp.uc.adapter.ui.activity.UcSetPasswordActivity;

/**
 * 设置密码
 *
 */
public class SetPasswordInterceptor implements Interceptor {
	private static final String TAG = "SetPasswordInterceptor";

	public SetPasswordInterceptor() {

	}

	@Override
	public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
		Log.i(TAG, "process");
		String sessionId = interceptorParam.getExtras().getString("session_id");
		// A missing is_default_password extra counts as default. Only an explicit false or an
		// empty session_id skips the page.
		boolean isDefault = interceptorParam.getExtras().getBoolean("is_default_password", true);
		if (!isDefault || TextUtils.isEmpty(sessionId)) {
			Log.i(TAG, "callback.onContinue");
			callback.onContinue(interceptorParam);
			return;
		}

		Intent intent = new Intent();
		intent.putExtras(interceptorParam.getExtras());
		PageManager.getInstance().startActivity(interceptorParam.getContext(), UcSetPasswordActivity.class.getName(), intent, new ActivityCallback() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				if (resultCode == Activity.RESULT_OK) {
					callback.onContinue(interceptorParam);
				} else {
					callback.onInterrupt(null);
				}
			}
		});
	}
}
