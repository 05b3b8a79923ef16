/*
 * Starts the IM session for the logged-in user by handing three inputs to the operator: host and
 * port from the host-info callback, client details from the package, device and environment, and
 * auth data built from a MAC computed by the security delegate. With no current user, or when
 * building the auth data fails, startIM is not called.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.imcore.callback.IGetHostInfoCallback;
import com.nd.sdp.im.imcore.services.CoreCallbackServiceImpl;
import com.nd.sdp.im.transportlayer.Utils.TransportNetWorkUtils;
import com.nd.sdp.im.transportlayer.aidl.instream.login.AuthInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.login.ClientInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.login.IMServerInfo;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.security.SecurityDelegate;

import org.json.JSONObject;

public class StartIM extends BaseCoreAction {
	public StartIM(Context context) {
		super(context);
	}

	@Override
	protected void doAction() {
		CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
		// With no logged-in user, nothing is started and nothing is reported.
		if (currentUser != null) {
			AuthInfo authInfo = buildAuthInfo(currentUser);
			// A null AuthInfo means buildAuthInfo failed and has already signalled force-offline,
			// so the start is skipped.
			if (authInfo != null) {
				try {
					mCoreLayerOperator.startIM(getServerInfo(),
							buildClientInfo(), authInfo);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private IMServerInfo getServerInfo() {
		CoreCallbackServiceImpl coreCallbackService = (CoreCallbackServiceImpl) IMCore
				.instance.getCallbackService();
		IGetHostInfoCallback getHostInfoCallback = coreCallbackService
				.getHostInfoCallback();
		// Host and port are read from the host-info callback on the callback service each time the
		// action runs.
		return new IMServerInfo(getHostInfoCallback.getHost(),
				getHostInfoCallback.getPort());
	}

	private AuthInfo buildAuthInfo(CurrentUser currentUser) {
		AuthInfo authInfo = null;
		try {
			long uid = currentUser.getUserId();
			String subject = "uc.im";
			String subjectOid = "/id=" + currentUser.getUserId();
			boolean isPermanent = true;
			// The delegate returns a JSON string whose access_token, mac and nonce fields become
			// the token, password and nonce of AuthInfo. optString does not throw on a missing
			// field.
			String authJson = SecurityDelegate.getInstance()
					.calculateMACContent(1, subject,
							subjectOid, isPermanent);
			JSONObject jsonObject = new JSONObject(authJson);
			String accessToken = jsonObject.optString("access_token");
			String password = jsonObject.optString("mac");
			String nonce = jsonObject.optString("nonce");
			long startTime = 0;
			long endTime = 0;
			boolean idc = true;
			boolean authHeaderSwitch = isAuthHeaderEnabled();
			authInfo = new AuthInfo(uid, accessToken, startTime, endTime,
					password, idc, nonce, authHeaderSwitch);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including unparsable JSON, tells the login listeners the user is forced
			// offline and leaves authInfo null.
			CoreCallbackServiceImpl coreCallbackService = (CoreCallbackServiceImpl) IMCore
					.instance.getCallbackService();
			coreCallbackService.getLoginStatusChangedListenerSet()
					.onForceOffline();
		}
		return authInfo;
	}

	private boolean isAuthHeaderEnabled() {
		boolean authHeaderSwitch = false;
		String authHeaderSwitchStr = AppFactory.instance().getEnvironment(
				"auth-header-switch", "");
		// A missing or empty setting means false. Otherwise parseBoolean gives true only for
		// "true" in any letter case: "TRUE" gives true and "yes" gives false.
		if (!TextUtils.isEmpty(authHeaderSwitchStr)) {
			try {
				authHeaderSwitch = Boolean.parseBoolean(authHeaderSwitchStr);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return authHeaderSwitch;
	}

	private ClientInfo buildClientInfo() {
		PackageInfo pi = getPackageInfo2(AppFactory.instance()
				.getApplicationContext());
		String clientVersion = pi.versionName;

		String model = Build.MODEL;
		if (TextUtils.isEmpty(model)) {
			model = "android";
		}

		IMNetwokType netWorkType = TransportNetWorkUtils
				.getCurrentNetworkType(mContext);

		// A null network type becomes UNKNOWN so that getDesc below can be called.
		if (netWorkType == null || netWorkType == IMNetwokType.UNKNOWN) {
			netWorkType = IMNetwokType.UNKNOWN;
		}

		String network = netWorkType.getDesc();

		String appId = AppFactory.instance().getEnvironment(
				"appid", "");

		// Gives 1 only when the setting reads "true" in any letter case, otherwise 0.
		int migrated = Boolean.parseBoolean(AppFactory.instance()
				.getEnvironment("sdp-migrated")) ? 1 : 0;

		long userId = UCManager.getInstance().getCurrentUserId();
		// The device id is the current user id as a decimal string, so 12345 becomes "12345".
		String deviceId = String.valueOf(userId);

		return new ClientInfo(clientVersion, model, network, appId, migrated,
				deviceId);
	}

	private static PackageInfo getPackageInfo2(Context context) {
		PackageInfo pi = null;
		try {
			// Looks up this app's own package info; on failure the exception is printed and null
			// is returned.
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}
}
