/*
 * Gives the proxy layer access to the signed-in user, auth data and client details through
 * UCManager and AppFactory. getCurrentUser returns a UcUser that reads UCManager on every call.
 * The server-time and token methods report success only when the UCManager call succeeds and a
 * current user exists afterwards. getAuthInfo builds MAC auth data for the current user id, and
 * getClientInfo gathers app version, device model, network type, app id and a migration flag.
 */
package com.nd.android.im.common.im_appfactoryimpl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.Keep;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.proxylayer.ucProxy.AuthInf;
import com.nd.sdp.android.proxylayer.ucProxy.ClientInf;
import com.nd.sdp.android.proxylayer.ucProxy.IUCProxy;
import com.nd.sdp.android.proxylayer.ucProxy.IUser;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.security.SecurityDelegate;

import org.json.JSONObject;

@Keep
@Service(IUCProxy.class)
public class AppFactoryUC implements IUCProxy {

    /**
     * UcUser logs under the same literal "AppFactoryUser".
     */
    static final String TAG = "AppFactoryUser";

    public AppFactoryUC() {
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IUser getCurrentUser() {
        // A new UcUser each time; it holds no user data, so it reflects whichever user UCManager
        // has when it is queried.
        return new UcUser();
    }

    @Override
    public long getServerTime() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();

        // Returns 0 when no one is signed in, so callers should read 0 as "no time available".
        if (user == null) {
            Log.e(TAG, "getServerTime on a null current user");
            return 0L;
        }

        return user.getServiceTime();
    }

    @Override
    public boolean updateServerTime() {
        try {
            boolean result = UCManager.getInstance().updateServerTime();

            // True needs both a successful update and a current user afterwards; an
            // AccountException or a missing user gives false.
            if (result) {
                CurrentUser user = UCManager.getInstance().getCurrentUser();

                if (user != null) {
                    return true;
                }
            }
        } catch (AccountException pE) {
            pE.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean refreshToken() {
        try {
            boolean result = UCManager.getInstance().refreshToken();

            // Same rule as updateServerTime: a successful refresh plus a present current user,
            // otherwise false.
            if (result) {
                CurrentUser user = UCManager.getInstance().getCurrentUser();

                if (user != null) {
                    return true;
                }
            }
        } catch (AccountException pE) {
            pE.printStackTrace();
        }

        return false;
    }

    @Override
    public AuthInf getAuthInfo() throws Exception {
        // The MAC is computed over the path "/id=<uid>"; uid 123 gives "/id=123". Errors from MAC
        // calculation or JSON parsing propagate, as the throws clause allows.
        long uid = UCManager.getInstance().getCurrentUserId();

        String uri = "/id=" + uid;
        String macInfo = SecurityDelegate.getInstance().calculateMACContent(1, "uc.im", uri, true);

        JSONObject authJ = new JSONObject(macInfo);
        // optString yields "" for a missing key, so absent fields become empty strings rather than
        // nulls.
        String token = authJ.optString("access_token");
        String mac = authJ.optString("mac");
        String nonce = authJ.optString("nonce");

        return new AuthInf(uid, token, 0, 0, mac, true, nonce, IsHeaderSwitch());
    }

    /**
     * Reads the "auth-header-switch" environment entry, where empty or missing means false.
     * Boolean.parseBoolean accepts only "true" in any letter case, so "yes" or "1" also read as
     * false.
     */
    private boolean IsHeaderSwitch() {
        boolean isHeaderSwitch = false;
        String envValue = AppFactory.instance().getEnvironment("auth-header-switch", "");
        if (!TextUtils.isEmpty(envValue)) {
            try {
                isHeaderSwitch = Boolean.parseBoolean(envValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isHeaderSwitch;
    }

    @Override
    public ClientInf getClientInfo() {
        String appVersion;
        String deviceName;
        String network;

        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        PackageInfo info = getPackageInfo(context);
        appVersion = info.versionName;
        deviceName = "android";

        // The device name is Build.MODEL, or "android" when the model is empty.
        if (!TextUtils.isEmpty(Build.MODEL)) {
            deviceName = Build.MODEL;
        }

        IMNetwokType type = getCurrentNetworkType(context);

        // A null type (no context, connectivity service or active network) reports the same label
        // as UNKNOWN.
        if (type == null || type == IMNetwokType.UNKNOWN) {
            network = IMNetwokType.UNKNOWN.getDesc();
        } else {
            network = type.getDesc();
        }

        String subAppId = AppFactory.instance().getEnvironment("appid", "");
        // This lookup has no default, unlike appid; Boolean.parseBoolean returns false for null,
        // so a missing entry gives 0.
        String sdpMigrated = AppFactory.instance().getEnvironment("sdp-migrated");
        boolean sdpIsMigrated = Boolean.parseBoolean(sdpMigrated);
        int isMigrated;

        if (sdpIsMigrated) {
            isMigrated = 1;
        } else {
            isMigrated = 0;
        }

        // The current user id is sent as a decimal string.
        return new ClientInf(appVersion, deviceName, network, subAppId, isMigrated, "" + UCManager.getInstance().getCurrentUserId());
    }

    /**
     * Asks the package manager for this app's own package; any exception is printed and null is
     * returned.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    /**
     * Maps the active network to IMNetwokType. Wi-Fi becomes WIFI; mobile subtypes CDMA, GPRS and
     * EDGE become 2G; UMTS, HSDPA and EVDO 0/A/B become 3G; LTE becomes 4G. Any other mobile
     * subtype or network type is UNKNOWN, so HSPA+ for example reports UNKNOWN. Returns null when
     * there is no context, service or active network.
     */
    private IMNetwokType getCurrentNetworkType(Context context) {
        IMNetwokType networkType = null;

        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();

                if (ni != null) {
                    if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                        networkType = IMNetwokType.WIFI;
                    } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                        int subType = ni.getSubtype();

                        if (subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager.NETWORK_TYPE_GPRS || subType == TelephonyManager.NETWORK_TYPE_EDGE) {
                            networkType = IMNetwokType.SECOND_GENERATION;
                        } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA || subType == TelephonyManager.NETWORK_TYPE_EVDO_A || subType == TelephonyManager.NETWORK_TYPE_EVDO_0 || subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                            networkType = IMNetwokType.THIRD_GENERATION;
                        } else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
                            networkType = IMNetwokType.FOURTH_GENERATION;
                        } else {
                            networkType = IMNetwokType.UNKNOWN;
                        }
                    } else {
                        networkType = IMNetwokType.UNKNOWN;
                    }
                }
            }
        }

        return networkType;
    }

    @Override
    public int getPriority() {
        return 0;
    }

}
