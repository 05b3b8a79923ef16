// Stand-in for Clearable of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.singleInstanceInterface;

/**
 * Clearable of the IM SDK, with the members that its callers use.
 */
public interface Clearable extends com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    void clear();
}
