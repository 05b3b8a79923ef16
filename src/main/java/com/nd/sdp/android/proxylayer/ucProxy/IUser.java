package com.nd.sdp.android.proxylayer.ucProxy;

/**
 * IUser of the IM SDK, with the members that its callers use.
 */
public interface IUser {
    default String getName() { return null; }
    default String getOrgId() { return null; }
    default String getUri() { return null; }
}
