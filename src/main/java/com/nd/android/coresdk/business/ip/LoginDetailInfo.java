package com.nd.android.coresdk.business.ip;

/**
 * LoginDetailInfo of the IM SDK, with the members that its callers use.
 */
public class LoginDetailInfo {
    public java.lang.Object platform;
    public java.lang.Object pointId;
    public String version;
}
