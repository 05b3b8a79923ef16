/*
 * Fetches an access token for a content-service file on behalf of one business name. It copies the
 * dentry id, params and token type name into a RemindTokenRequest, trims the remind service prefix
 * from the path, and asks the remind HTTP service for the token.
 */
package com.nd.android.im.remindview.remindItem.remindImageItem.impl;

import com.nd.android.im.remind.sdk.basicService.RemindServiceFactory;
import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindTokenRequest;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;

public class GetRemindToken implements IGetToken {

	private String mBiz;

	public GetRemindToken(String pBiz) {
		mBiz = pBiz;
	}

	@Override
	public TokenInfo getToken(TokenType type, String path, String dentryId, String params) throws Exception {
		RemindTokenRequest tokenRequest = new RemindTokenRequest();
		tokenRequest.dentryId = dentryId;
		tokenRequest.params = params;
		if (path != null) {
			String remindServiceName = "/" + BusinessConfig.getInstance().getRemindServiceName();
			// If the service name were "svc", the path "/svc/a.jpg" would become "/a.jpg". A path
			// without that prefix, or a null path, is passed on unchanged.
			if (path.startsWith(remindServiceName)) {
				path = path.substring(remindServiceName.length());
			}
		}
		tokenRequest.path = path;
		tokenRequest.tokenType = type.name();
		return RemindServiceFactory.getInstance().getRemindHttpService().getRemindTokenInfo(mBiz, tokenRequest);
	}
}
