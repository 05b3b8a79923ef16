/*
 * Implements ICloudAtlasBridge by passing each call straight to the static CloudAtlas SDK methods,
 * plus one piece of state of its own. onRegister sets a flag that the next profile sign-in passes
 * to the SDK and then clears. As a result, only the first login after a registration is marked as
 * such.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.content.Context;

import com.nd.cloudatlas.CloudAtlas;
import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.ENV_TYPE;
import com.nd.cloudatlas.log.ILogInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;

public final  class CloudAtlasFacade implements ICloudAtlasBridge{

	// 下一次登录是否为注册后的登录
	private boolean mIsRegister = false;

	public CloudAtlasFacade() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void init(Context context, String appid, int flushBulkSize, int flushInterval, boolean enable) {
		// The SDK is initialised with the appid supplied by the caller, which CloudAtlasComponent
		// suffixes. setAppId then receives the raw environment value: for environment "abc" these
		// are "abc_android" and "abc".
		CloudAtlas.initWithAppkey(context, appid, enable);
		CloudAtlas.setFlushBulkSize(flushBulkSize);
		CloudAtlas.setFlushInterval(flushInterval);
		CloudAtlas.setAppId(AppFactory.instance().getEnvironment("appid", ""));
	}

	@Override
	public boolean registerLifecycleHelper() {
		return CloudAtlas.registerLifecycleHelper();
	}

	@Override
	public void onResume(Activity activity) {
		CloudAtlas.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		CloudAtlas.onPause(activity);
	}

	@Override
	public void onProfileSignIn(String uid) {
		// The single-argument sign-in uses "cloud_atlas" as the platform name.
		onProfileSignIn("cloud_atlas", uid);
	}

	@Override
	public void onProfileSignIn(String palformWhenAction, String uid) {
		CloudAtlas.onProfileSignIn(palformWhenAction, uid, mIsRegister);
		// Cleared after every sign-in. For example, onRegister followed by logins A and B sends
		// true for A and false for B.
		mIsRegister = false;
	}

	@Override
	public void onProfileSignOff() {
		CloudAtlas.onProfileSignOff();
	}

	@Override
	public void onPageStart(String pageName) {
		CloudAtlas.onPageStart(pageName);
	}

	@Override
	public void onPageEnd(String pageName) {
		CloudAtlas.onPageEnd(pageName);
	}

	@Override
	public void setIp(String ip) {
		CloudAtlas.setIp(ip);
	}

	@Override
	public void onEvent(String eid) {
		CloudAtlas.onEvent(eid);
	}

	@Override
	public void onEvent(String eid, String label) {
		CloudAtlas.onEvent(eid, label);
	}

	@Override
	public void onEvent(String eid, Map<String, String> args) {
		CloudAtlas.onEvent(eid, args);
	}

	@Override
	public void onEvent(String eid, Map<String, String> args, int value) {
		CloudAtlas.onEvent(eid, args, value);
	}

	@Override
	public void addExceptionHandler() {
		CloudAtlas.addExceptionHandler();
	}

	@Override
	public void reportError(String s) {
		CloudAtlas.reportError(s);
	}

	@Override
	public void reportError(Throwable throwable) {
		CloudAtlas.reportError(throwable);
	}

	@Override
	public void setErrorCallback(CloudAtlasErrorCallback errorCallback) {
		CloudAtlas.setErrorCallback(errorCallback);
	}

	@Override
	public void setLogEnabled(boolean state) {
		CloudAtlas.setLogEnabled(state);
	}

	@Override
	public void setLogger(ILogInterface logger) {
		CloudAtlas.setLogger(logger);
	}


	@Override
	public void onRegister() {
		// Makes no SDK call; its effect appears only at the next onProfileSignIn.
		mIsRegister = true;
	}

	@Override
	public void openActivityDurationTrack(boolean disable) {
		// The flag is forwarded to the SDK unchanged.
		CloudAtlas.openActivityDurationTrack(disable);
	}

	@Override
	public void switchEnv(ENV_TYPE envType) {
		CloudAtlas.switchEnv(envType);
	}

}
