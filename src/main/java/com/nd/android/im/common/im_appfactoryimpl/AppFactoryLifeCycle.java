/*
 * Implements the IM component life-cycle service by passing each of its seven callbacks, with the
 * same arguments, to the matching static method of LifeCycleProxy. It keeps no state, so call
 * order and threading are whatever the caller and LifeCycleProxy impose.
 */
package com.nd.android.im.common.im_appfactoryimpl;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.android.im.extend.interfaces.IComponentLifeCycle;
import com.nd.sdp.android.proxylayer.lifecycleProxy.LifeCycleProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 生命周期服务代理：把IM组件的生命周期转给各个ILifeCycleProxy
 */
@Keep
@Service(IComponentLifeCycle.class)
public class AppFactoryLifeCycle implements IComponentLifeCycle {
	@Override
	public void onInit(Context context) {
		LifeCycleProxy.onInit(context);
	}

	@Override
	public void afterInit(Context context) {
		LifeCycleProxy.afterInit(context);
	}

	@Override
	public void afterInitByAsyn(Context context) {
		LifeCycleProxy.afterInitByAsyn(context);
	}

	@Override
	public void onDestroy(Context context) {
		LifeCycleProxy.onDestroy(context);
	}

	@Override
	public void loginEvent(Context context, MapScriptable extra) {
		LifeCycleProxy.loginEvent(context, extra);
	}

	@Override
	public void logOutEvent(Context context, MapScriptable extra) {
		LifeCycleProxy.logOutEvent(context, extra);
	}

	/**
	 * The event type string is passed through as given; nothing here filters or reads it.
	 */
	@Override
	public void receiveEvent(Context context, String type, MapScriptable extra) {
		LifeCycleProxy.receiveEvent(context, type, extra);
	}
}
