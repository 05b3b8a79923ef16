// Stand-in for CoreSdkImpl of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk;

/**
 * CoreSdkImpl of the IM SDK, with the members that its callers use.
 */
public class CoreSdkImpl {
    public static com.nd.android.coresdk.service.ConnectService getConnectService() { return null; }
}
