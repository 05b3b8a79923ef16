/*
 * Opens the report component's diagnose page with a comma-separated list of three IM hosts. The
 * hosts are read from the core SDK's service configuration, and each falls back to a built-in
 * default when its property is absent.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 网络诊断
 *
 */

public class CompPage_NetWorkCheck extends CompPage_Base {
	private static final String PAGE_NAME = "networkcheck";

	@Override
	public String getPageName() {
		return PAGE_NAME;
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		IConfigBean imCoreSdkBean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.component.im.im-coresdk");
		String hostLbs = imCoreSdkBean.getProperty("IM_LBS_HOST", "lbsim.im.example");
		String hostFileBase = imCoreSdkBean.getProperty("IM_CONV_FILE_URL", "https://im-conv-file.im.example/v0.2");
		String hostEntity = imCoreSdkBean.getProperty("ENTITY_GROUP_URL", "https://imcore.im.example/v0.2/api");

		String hostEntity1 = Uri.parse(hostEntity).getHost();
		String hostFileBase1  = Uri.parse(hostFileBase).getHost();

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("cmp://com.nd.sdp.component.reportsdk/diagnose?");
		stringBuilder.append("list=");
		// The resulting query is list=lbs,entityHost,fileHost, always in this order and with no
		// trailing comma.
		stringBuilder.append(hostLbs).append(",");
		stringBuilder.append(hostEntity1).append(",");
		stringBuilder.append(hostFileBase1);

		AppFactory.instance().goPage(context, stringBuilder.toString());
	}
}
