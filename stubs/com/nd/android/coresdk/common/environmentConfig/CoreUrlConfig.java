// Stand-in for CoreUrlConfig of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.environmentConfig;

/**
 * CoreUrlConfig of the IM SDK, with the members that its callers use.
 */
public class CoreUrlConfig {
    public static <R0> R0 getCoreApiUrl() { return null; }
}
