/*
 * Opens the refusal page for an application. goPage takes the request's aid and optional
 * sdp-biz-type, builds a component URL for this page from them, and opens it through
 * AppFactory.instance().getIApfPage().
 */
package com.nd.sdp.livepush.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

// 申请拒绝
public final class CompPage_ApplyRefuse extends CompPage_Base {
	private static final String PAGE_NAME = "live_apply_refuse";
	private static final String PAGE_ID = "cmp://com.nd.sdp.component.videolivepush/live_apply_refuse";
	private static final String PAGE_PARAM_ADI = "aid";

	public CompPage_ApplyRefuse() {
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
	public void goPage( Context context,PageUri pageUri) {
		// A null request or parameter map, or a missing aid, opens nothing. The aid is packed
		// after "?", and a present biz type after "&", so both parameters reach the opened page.
		if (pageUri != null && pageUri.getParam() != null && pageUri.getParam().containsKey(PAGE_PARAM_ADI)) {
			String aid = pageUri.getParam().get(PAGE_PARAM_ADI);
			String url = CMP_DIR + PAGE_NAME + "?" + packParams(PAGE_PARAM_ADI, aid);
			if (pageUri.getParam().containsKey("sdp-biz-type")) {
				url = url + "&" + packParams("sdp-biz-type", pageUri.getParam().get("sdp-biz-type"));
			}
			AppFactory.instance().getIApfPage().goPage(context, url);
		}
	}

	// 获取页面
	@Override
	public PageWrapper getPage( Context context,PageUri pageUri) {
		// Returns a wrapper named only by this handler's fully qualified class name.
		return new PageWrapper(getClass().getName());
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener mCallBackListener) {

	}

}
