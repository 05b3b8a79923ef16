package com.nd.android.coresdk.business.ip;

/**
 * LoginDetailInfo of the IM SDK, with the members that its callers use.
 */
public class LoginDetailInfo {
    public com.nd.android.coresdk.common.enumConst.Platform platform;
    public long pointId;
    public String version;
}
