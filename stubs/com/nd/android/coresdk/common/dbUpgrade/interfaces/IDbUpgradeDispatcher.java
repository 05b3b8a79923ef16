// Stand-in for IDbUpgradeDispatcher of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.dbUpgrade.interfaces;

/**
 * IDbUpgradeDispatcher of the IM SDK, with the members that its callers use.
 */
public interface IDbUpgradeDispatcher {
    default com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade getUpgrade(int version) { return null; }
}
