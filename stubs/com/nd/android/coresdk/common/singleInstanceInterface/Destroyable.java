// Stand-in for Destroyable of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.singleInstanceInterface;

/**
 * Destroyable of the IM SDK, with the members that its callers use.
 */
public interface Destroyable extends com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    default void onDestroy() {}
}
