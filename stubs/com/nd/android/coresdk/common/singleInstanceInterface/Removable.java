// Stand-in for Removable of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.singleInstanceInterface;

/**
 * Removable of the IM SDK, with the members that its callers use.
 */
public interface Removable extends com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
}
