package com.nd.android.coresdk.business.ip;

/**
 * MultiLogin of the IM SDK, with the members that its callers use.
 */
public interface MultiLogin {
    default void forceOffline(com.nd.android.coresdk.common.enumConst.Platform platform, long designatedPoint) {}
    default rx.Observable<java.util.List<com.nd.android.coresdk.business.ip.LoginDetailInfo>> getLoginDetailObservable() { return null; }
    default rx.Observable<java.util.ArrayList<com.nd.android.coresdk.business.ip.IpLocationInfo>> queryLocationByIp(java.util.ArrayList<String> ips) { return null; }
}
