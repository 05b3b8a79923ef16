/*
 * Collects one snapshot of app, device and network details in the constructor, then serves them
 * through getters and a text report. App and system values come from AppUtils first, then
 * connectivity is checked. Only when connected are the public IP, local IP, gateway and DNS
 * servers queried. Otherwise those fields get empty strings and a single placeholder DNS entry.
 * toString formats a subset of the fields into a multi-line block.
 */
package com.nd.sdp.plutodiagnose.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.apm.utils.AppUtils;
import com.nd.sdp.plutodiagnose.ApmDiagnosePlugin;
import com.nd.sdp.plutodiagnose.utils.DnsUtil;
import com.nd.sdp.plutodiagnose.utils.NetUtil;

/**
 * 本地信息
 * app,DNS,Net,类型
 */
public class LocalInfo {
    private String deviceID;        // 设备id
    private String packageName;
    private String appName;         // 应用名称
    private String appVersion;      // 应用版本号
    private String appVersionName;  // 应用版本

    private String sdkVersion;      // sdk版本
    private String systemVersion;   //系统版本
    private boolean isNetConnected; // 网络状态
    private String netType;         // 网络类型
    private String localIp;         // 本地ip
    private String internetIP;
    private String gateWay;          // 网关ip
    private String[] dns;           // dns

    public LocalInfo(Context context) {
        try {
            // If the package lookup fails, the exception is printed and appName stays null, so the
            // report shows "Application Name : null".
            appName = AppUtils.getAppName(context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        packageName = AppUtils.getAppPackageName(context);
        appVersionName = AppUtils.getAppVersionName(context);
        appVersion = AppUtils.getAppVersion(context);
        sdkVersion = AppUtils.getBuildVersion();
        deviceID = AppUtils.getDeviceID(context);
        systemVersion = AppUtils.getSystemVersion();
        isNetConnected = NetUtil.isNetworkConnected(context);
        // Any non-Wi-Fi state is labelled MOBILE, including when no network is connected at all.
        netType = AppUtils.isWifi(context) ? "WIFI" : "MOBILE";

        if (isNetConnected) {
            internetIP = ApmDiagnosePlugin.getOpenIP();
            // Wi-Fi and mobile use different lookups, chosen by the label set just above.
            localIp = netType.equals("WIFI") ? NetUtil.getLocalIpAddress(context) : NetUtil.getLocalIpBy3G();
            // On mobile no gateway is probed; the loopback text is stored as a fixed value.
            gateWay = netType.equals("WIFI") ? NetUtil.pingGateWayInWifi(context) : "127.0.0.1";
        } else {
            internetIP = "";
            localIp = "";
            gateWay = "";
        }

        if (isNetConnected) {
            dns = DnsUtil.getDns(context);
        } else {
            // A one-entry placeholder rather than an empty array, so the report still lists one
            // DNS value when offline.
            dns = new String[]{"0.0.0.0"};
        }
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public boolean isNetConnected() {
        return isNetConnected;
    }

    public String getNetType() {
        return netType;
    }

    public String getLocalIp() {
        return localIp;
    }

    public String getInternetIP() {
        return internetIP;
    }

    public String getGateWay() {
        return gateWay;
    }

    public String[] getDns() {
        // dns is null only if DnsUtil returned null; an empty array lets callers such as toString
        // iterate without a null check.
        if (dns == null)
            return new String[0];

        return dns;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Application Name : " + getAppName()).append("\n");
        sb.append("Application Version : " + getAppVersion()).append("\n");
        sb.append("Application Version Name : " + getAppVersionName()).append("\n");
        sb.append("Network Type : " + getNetType()).append("\n");
        // The public IP line is left out when that value is empty, which is always the case when
        // offline.
        if (!TextUtils.isEmpty(getInternetIP())) {
            sb.append("Internet IP : " + getInternetIP()).append("\n");
        }

        sb.append("Local IP : " + getLocalIp()).append("\n");
        sb.append("Local Gateway : " + getGateWay()).append("\n");
        sb.append("Current DNS : {");
        // Every entry, the last included, is followed by " , ", so a single entry x prints as "{ x
        // , }".
        for (String dns : getDns()) {
            sb.append(" ").append(dns).append(" , ");
        }
        sb.append("}\n\n");
        return sb.toString();
    }
}
