package com.nd.android.coresdk.business.ip;

/**
 * IpLocationInfo of the IM SDK, with the members that its callers use.
 */
public class IpLocationInfo {
}
