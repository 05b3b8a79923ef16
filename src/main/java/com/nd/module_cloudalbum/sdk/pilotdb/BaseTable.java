package com.nd.module_cloudalbum.sdk.pilotdb;

/**
 * A table of the pilot album database: each table names itself (per user) and carries its create
 * and exists statements.
 */
public abstract class BaseTable {

    public abstract String tableName();
}
