/*
 * Validates a database file path before use and logs a warning for each reason it rejects a path.
 */
package com.nd.smartcan.frame.orm.ormutil;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

/**
 * ORM 数据库路径检查
 */
public final class OrmHelper {

    private static final String TAG = "OrmHelper";

    private OrmHelper() {
    }

    /**
     * @return 路径不为空、以 .db 结尾且父目录存在
     */
    public static boolean checkValidity(String dbPath) {
        if (dbPath == null || dbPath.trim().length() == 0) {
            Logger.w(TAG, "数据库路径为空");
            return false;
        }
        if (!dbPath.endsWith(".db")) {
            Logger.w(TAG, "数据库路径必须以 .db 结尾: " + dbPath);
            return false;
        }
        File parent = new File(dbPath).getParentFile();
        // A bare file name such as app.db has no parent and passes; a path like /x/y/app.db fails
        // when /x/y is not an existing directory.
        if (parent != null && !parent.isDirectory()) {
            Logger.w(TAG, "数据库所在文件夹不存在: " + parent);
            return false;
        }
        return true;
    }
}
