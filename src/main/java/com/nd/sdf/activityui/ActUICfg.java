/*
 * Supplies the activity SDK with its configuration by implementing IActSdkCfg and forwarding each
 * query to an IActUICfg from the host. init must run first: it stores that provider, registers
 * this object with ActSdkCfg, and passes the comment configuration to CmtIrtConfigManager. The
 * static helpers for the app version and a local IPv4 address do not use that stored state.
 */
package com.nd.sdf.activityui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.IActSdkCfg;
import com.nd.sdp.imapp.fix.Hack;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 配置项
 */
public class ActUICfg implements IActSdkCfg {
    public static final String TAG = "ActUICfg";

    private static final String CONF_IP = "127.0.0.1";
    private IActUICfg iCfg;

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this nested class, and
     * JVM class initialization runs that creation once without explicit locking.
     */
    private static class SingletonHolder {
        private static final ActUICfg INSTANCE = new ActUICfg();

        private SingletonHolder() {
            // keeps the hotfix Hack class referenced
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public ActUICfg() {
        // keeps the hotfix Hack class referenced
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ActUICfg getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(IActUICfg cfg, ICmtIrtConfigInterface cmtIrtConfigInterface) {
        this.iCfg = cfg;
        ActSdkCfg.getInstance().init(this);
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(cmtIrtConfigInterface);
    }

    /**
     * Reads versionName for this app's own package from the package manager, and returns an empty
     * string if the lookup throws NameNotFoundException.
     */
    public static String getAppVersion(Context pContext) {
        String appVer = "";
        PackageManager pm = pContext.getPackageManager();
        try {
            appVer = pm.getPackageInfo(pContext.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return appVer;
    }

    public static String getHostIP() {
        String hostIp = "";
        try {
            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia;
            while (nis.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) nis.nextElement();
                Enumeration ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = (InetAddress) ias.nextElement();
                    if (ia instanceof Inet6Address) {
                        continue;// skip ipv6
                    }
                    String ip = ia.getHostAddress();
                    if (!CONF_IP.equals(ip)) {
                        hostIp = ia.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            Log.i(TAG, "获取ip地址出错", e);
        }
        return hostIp;
    }


    @Override
    public String getActBaseUrl() {
        // Returns null after logging an error when init has not supplied a provider or the
        // provider's URL is null or empty, so callers have to handle a null base URL.
        String url = null;
        if (iCfg != null && !TextUtils.isEmpty(iCfg.getActBaseUrl())) {
            url = iCfg.getActBaseUrl();
        } else {
            Log.e(TAG, "[活动]主工程没有配置url");
        }
        return url;
    }

    @Override
    public boolean isGoToMapWhenLocateFailed() {
        // Unlike getActBaseUrl, this does no null check on iCfg, so init must have been called
        // before this is queried.
        return iCfg.isGoToMapWhenLocateFailed();
    }
}
