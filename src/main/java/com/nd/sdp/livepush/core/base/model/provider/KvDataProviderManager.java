/*
 * Registers the live-publish action menu as a key-value data provider with the app factory's data
 * center. The provider is built from the caller's context and component id.
 */
package com.nd.sdp.livepush.core.base.model.provider;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.model.provider.imp.LivePublishActionMenuKvDataProvider;
import com.nd.smartcan.appfactory.AppFactory;

public class KvDataProviderManager {
	public KvDataProviderManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void register(Context context, String cmpId)
	{
		//ActionMenu DataProvider
		AppFactory.instance().getIApfData().getDataCenter()
				.addKvDataProvider(new LivePublishActionMenuKvDataProvider(context, cmpId));
	}
}
