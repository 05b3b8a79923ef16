/*
 * Login-chain step that sends a login event for the param's context and then continues the chain
 * directly on the calling thread, with no condition and no path that interrupts.
 */
package com.nd.sdp.uc.adapter.impl;

import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.utils.UcComponentUtils;

/**
 * 发送登录事件
 *
 */
public class SendLoginEventInterceptor implements Interceptor {
	private static final String TAG = "BindMobileInterceptor";

	public SendLoginEventInterceptor() {

	}

	/*
	 * 发送登录事件
	 * @see com.nd.sdp.uc.adapter.interceptor.Interceptor#process(com.nd.sdp.uc.adapter.interceptor.InterceptorParam, com.nd.sdp.uc.adapter.interceptor.InterceptorCallback)
	 */
	@Override
	public void process(InterceptorParam interceptorParam, InterceptorCallback callback) {
		UcComponentUtils.sendLoginEvent(interceptorParam.getContext());
		callback.onContinue(interceptorParam);
	}
}
