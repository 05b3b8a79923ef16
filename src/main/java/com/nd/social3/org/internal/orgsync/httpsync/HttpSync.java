package com.nd.social3.org.internal.orgsync.httpsync;

import com.nd.social3.org.Sync;

/**
 * 经 HTTP 的全量同步：数据写入以用户和节点命名的数据库，同步完成后可切换数据库名
 */
public interface HttpSync extends Sync {

    /**
     * 当前使用的数据库名，未启用同步时为 ""
     */
    String getDatabaseName();

    /**
     * 改用另一个数据库名
     */
    void resetDatabase(String name);
}
