/*
 * Subclasses must supply the file name and version. The folder is optional.
 */
package com.nd.social3.org.internal.database.core;

/**
 * 数据库配置：名称、版本和所在目录
 */
public abstract class DatabaseConfig {

    /**
     * 数据库文件名
     */
    public abstract String getDatabaseName();

    /**
     * 数据库版本
     */
    public abstract int getDatabaseVersion();

    /**
     * 数据库所在目录，null 表示使用应用默认的数据库目录
     */
    public String getDatabaseFolder() {
        // Subclasses override this to store the database file somewhere else.
        return null;
    }
}
