/*
 * Names the database that holds a cache, as a module name plus a database name.
 */
package com.nd.smartcan.datalayer.db;

/**
 * 缓存所在的数据库：模块名 + 数据库名
 */
public interface IDbInfo {

    String getModuleName();

    String getDbName();
}
