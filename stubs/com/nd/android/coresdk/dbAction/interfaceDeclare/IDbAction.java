// Stand-in for IDbAction of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.dbAction.interfaceDeclare;

/**
 * IDbAction of the IM SDK, with the members that its callers use.
 */
public interface IDbAction {
    default void addNext(com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction p0) {}
    default void combine(com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction action) {}
    default void execute() {}
    default void execute(com.nd.android.coresdk.common.orm.frame.DbUtils p0) {}
}
