/*
 * Hands out the IM core's services from the single enum instance. The callback, message and query
 * services are made on the first call to their getter and then kept. Those getters are
 * synchronized on the instance, so two threads asking at once get the same object. The connect
 * service is not held here: each call asks CoreConnectServiceImpl for its own instance.
 */
package com.nd.sdp.im.imcore;

import android.content.Context;

import com.nd.sdp.im.imcore.services.CoreCallbackService;
import com.nd.sdp.im.imcore.services.CoreCallbackServiceImpl;
import com.nd.sdp.im.imcore.services.CoreConnectService;
import com.nd.sdp.im.imcore.services.CoreConnectServiceImpl;
import com.nd.sdp.im.imcore.services.CoreMessageService;
import com.nd.sdp.im.imcore.services.CoreMessageServiceImpl;
import com.nd.sdp.im.imcore.services.CoreQueryService;
import com.nd.sdp.im.imcore.services.CoreQueryServiceImpl;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The entry of the IM core: its services are made on first use, with the application's context.
 */
public enum IMCore {
	instance;

	private CoreCallbackService callbackService;
	private CoreMessageService messageService;
	private CoreQueryService queryService;

	/**
	 * The context is read only when the message or query service is first made.
	 */
	private Context getContext() {
		return AppFactory.instance().getApplicationContext();
	}

	public synchronized CoreCallbackService getCallbackService() {
		if (callbackService == null) {
			callbackService = new CoreCallbackServiceImpl();
		}
		return callbackService;
	}

	public CoreConnectService getConnectService() {
		return CoreConnectServiceImpl.getInstance();
	}

	public synchronized CoreMessageService getMessageService() {
		if (messageService == null) {
			messageService = new CoreMessageServiceImpl(getContext());
		}
		return messageService;
	}

	public synchronized CoreQueryService getQueryService() {
		if (queryService == null) {
			queryService = new CoreQueryServiceImpl(getContext());
		}
		return queryService;
	}
}
