/*
 * Holds the two database descriptors the account DAOs return from getSelfDbInfo. Both report
 * module "uc": one names the network cache database and the other the organization increment
 * database.
 */
package com.nd.smartcan.accountclient.common;

import com.nd.smartcan.datalayer.db.IDbInfo;

/**
 * 账号模块常量
 */
public final class UCClientConst {

    /**
     * Shared by both descriptors so the two databases sit under the same module.
     */
    private static final String MODULE = "uc";

    /** 用户等网络缓存所在数据库 */
    public static final IDbInfo UC_CACHE_DB_INFO = new IDbInfo() {
        @Override
        public String getModuleName() {
            return MODULE;
        }

        @Override
        public String getDbName() {
            return "cache";
        }
    };

    /** 组织增量数据所在数据库 */
    public static final IDbInfo UC_INCREMENT_CACHE_DB_INFO = new IDbInfo() {
        @Override
        public String getModuleName() {
            return MODULE;
        }

        @Override
        public String getDbName() {
            return "increment_cache";
        }
    };

    private UCClientConst() {
    }
}
