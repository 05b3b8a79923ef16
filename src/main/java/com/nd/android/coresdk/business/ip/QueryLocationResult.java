package com.nd.android.coresdk.business.ip;

/**
 * QueryLocationResult of the IM SDK, with the members that its callers use.
 */
public class QueryLocationResult {
    public <R0> R0 getLocationInfoList() { return null; }
}
