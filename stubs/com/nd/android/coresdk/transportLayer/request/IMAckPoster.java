// Stand-in for IMAckPoster of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.transportLayer.request;

/**
 * IMAckPoster of the IM SDK, with the members that its callers use.
 */
public class IMAckPoster {
    public static final IMAckPoster INSTANCE = new IMAckPoster();
    public <R0> R0 ackMessage(com.nd.android.coresdk.message.impl.IMMessage p0) { return null; }
}
