/*
 * Sends the user to the my-broadcast page at a fixed cmp URL under com.nd.sdp.component.videolive.
 * Of the request's parameters, it forwards only sdp-biz-type, so no aid is needed.
 */
package com.nd.sdp.livepush.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

// 去群组中我的直播
public final class CompPage_GoMyZone extends CompPage_Base {
	/**
	 * Registry key for this handler; CompPageFactory lower-cases it.
	 */
	private final String PAGE_NAME = "live_push_my_broadcast";
	private final String PAGE_PARAM_ADI = "aid";
	private final String PAGE_ID = "cmp://com.nd.sdp.component.videolivepush/live_push_my_broadcast";

	public CompPage_GoMyZone() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getPageName() {
		return PAGE_NAME;
	}

	// 页面转换跳转
	@Override
	public void goPage(Context context, PageUri pageUri) {
		// Navigation always happens, even for a null request. Example: with a biz type, the URL
		// becomes the fixed URL, "?", and the packed biz type; without one, the fixed URL is
		// opened as is.
		String url = "cmp://com.nd.sdp.component.videolive/live_push_my_broadcast";
		if (pageUri != null && pageUri.getParam() != null && pageUri.getParam().containsKey("sdp-biz-type")) {
			url = url + "?" + packParams("sdp-biz-type", pageUri.getParam().get("sdp-biz-type"));
		}
		AppFactory.instance().getIApfPage().goPage(context, url);
	}

	// 获取页面
	@Override
	public PageWrapper getPage( Context context,PageUri pageUri) {
		// The wrapper carries only this handler's fully qualified class name.
		return new PageWrapper(getClass().getName());
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener mCallBackListener) {

	}
}
