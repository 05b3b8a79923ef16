package com.nd.android.coresdk.business;

/**
 * IBusiness of the IM SDK, with the members that its callers use.
 */
public interface IBusiness {
}
