/*
 * Registers the config centre as an app-factory component whose lifecycle and navigation hooks do
 * nothing.
 */
package com.nd.sdp.android.centralsdk;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 配置中心组件接口
 * 
 */
public class ConfigCentralComponent extends ComponentBase {

	@Override
	public void onInit() {
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void goPage(Context context, PageUri page) {
		
	}

	@Override
	public PageWrapper getPage(Context context, PageUri page) {
		// No page is offered for any URI; callers always receive null.
		return null;
	}

	@Override
	public void goPageForResult(PageUri page, ICallBackListener callBackListener) {
		
	}

}
