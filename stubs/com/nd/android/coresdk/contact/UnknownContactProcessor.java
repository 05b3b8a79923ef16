// Stand-in for UnknownContactProcessor of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.contact;

/**
 * UnknownContactProcessor of the IM SDK, with the members that its callers use.
 */
public class UnknownContactProcessor implements com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    public void doRequest(String p0) {}
}
