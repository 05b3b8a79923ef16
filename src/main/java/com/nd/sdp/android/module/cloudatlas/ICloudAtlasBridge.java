/*
 * Lists the CloudAtlas SDK calls as an interface, covering init, lifecycle, sign-in, pages,
 * events, error reporting, logging and environment.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.content.Context;

import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.ENV_TYPE;
import com.nd.cloudatlas.log.ILogInterface;

import java.util.Map;

/**
 * The calls CloudAtlasComponent makes on the CloudAtlas SDK; CloudAtlasFacade forwards them to the SDK.
 */
public interface ICloudAtlasBridge {

	void init(Context context, String appid, int flushBulkSize, int flushInterval, boolean enable);

	boolean registerLifecycleHelper();

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onProfileSignIn(String uid);

	void onProfileSignIn(String palformWhenAction, String uid);

	void onProfileSignOff();

	void onPageStart(String pageName);

	void onPageEnd(String pageName);

	void setIp(String ip);

	/**
	 * The four onEvent overloads match the forms CloudAtlasJsInterface.onEvent picks among: id
	 * only, label, key-value map, and map with an integer value.
	 */
	void onEvent(String eid);

	void onEvent(String eid, String label);

	void onEvent(String eid, Map<String, String> args);

	void onEvent(String eid, Map<String, String> args, int value);

	void addExceptionHandler();

	void reportError(String s);

	void reportError(Throwable throwable);

	void setErrorCallback(CloudAtlasErrorCallback errorCallback);

	void setLogEnabled(boolean state);

	void setLogger(ILogInterface logger);

	void onRegister();

	void openActivityDurationTrack(boolean disable);

	void switchEnv(ENV_TYPE envType);
}
