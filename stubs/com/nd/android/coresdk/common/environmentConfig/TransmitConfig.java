// Stand-in for TransmitConfig of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.environmentConfig;

/**
 * TransmitConfig of the IM SDK, with the members that its callers use.
 */
public class TransmitConfig {
    public static <R0> R0 getServiceName() { return null; }
}
