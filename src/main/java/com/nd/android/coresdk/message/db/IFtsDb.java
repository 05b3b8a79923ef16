package com.nd.android.coresdk.message.db;

/**
 * IFtsDb of the IM SDK, with the members that its callers use.
 */
public interface IFtsDb {
    default void execNonQuery(String sql, String... args) throws com.nd.android.coresdk.common.orm.frame.exception.DbException {}
    default android.database.Cursor execQuery(String sql, String[] args) throws com.nd.android.coresdk.common.orm.frame.exception.DbException { return null; }
    default String getSpiltText(String text) { return null; }
    default boolean isValid() { return false; }
}
