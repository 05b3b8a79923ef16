/*
 * Login-chain step that sends a login analytics event built from the param's context and its
 * "source_plat" extra, then continues the chain on the caller's thread. It has no path that
 * interrupts.
 */
package com.nd.sdp.uc.adapter.impl;

import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.utils.EventAnalyzeUtil;

/**
 * 登录流程中发送登录事件统计
 *
 */
public class SendAnalyzeLoginEventInterceptor implements Interceptor {
	private static final String TAG = "BindMobileInterceptor";

	public SendAnalyzeLoginEventInterceptor() {

	}

	/*
	 * 发送登录事件埋点
	 * @see com.nd.sdp.uc.adapter.interceptor.Interceptor#process(com.nd.sdp.uc.adapter.interceptor.InterceptorParam, com.nd.sdp.uc.adapter.interceptor.InterceptorCallback)
	 */
	@Override
	public void process(InterceptorParam interceptorParam, InterceptorCallback callback) {
		// The "source_plat" value is passed as is, and it is null when the extra is absent.
		EventAnalyzeUtil.sendLoginEvent(interceptorParam.getContext(), interceptorParam.getExtras().getString("source_plat"));
		callback.onContinue(interceptorParam);
	}
}
