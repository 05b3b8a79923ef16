package com.nd.android.coresdk.common.orm.repair.repairAction;

/**
 * ICopyAction of the IM SDK, with the members that its callers use.
 */
public interface ICopyAction {
    default boolean copyData(android.database.sqlite.SQLiteDatabase oldDb, android.database.sqlite.SQLiteDatabase newDb) { return false; }
    default java.util.List<String> getSqlOnCreate() { return null; }
}
