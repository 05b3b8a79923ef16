package com.nd.android.coresdk.business;

/**
 * CoreBusinessManager of the IM SDK, with the members that its callers use.
 */
public class CoreBusinessManager implements com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    public <R0> R0 getBusiness(Class p0) { return null; }
    public void registerBusiness(Class p0, Class p1) {}
}
