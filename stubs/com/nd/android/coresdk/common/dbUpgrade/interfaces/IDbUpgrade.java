// Stand-in for IDbUpgrade of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.dbUpgrade.interfaces;

/**
 * IDbUpgrade of the IM SDK, with the members that its callers use.
 */
public interface IDbUpgrade {
    default boolean upgrade(com.nd.android.coresdk.common.orm.frame.DbUtils dbUtils) { return false; }
}
