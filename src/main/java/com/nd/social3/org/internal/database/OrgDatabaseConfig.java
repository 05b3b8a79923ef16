/*
 * Names one organization database per user and root node, fixed at version 1, and leaves the
 * folder null so the factories connect using the bare file name.
 */
package com.nd.social3.org.internal.database;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.database.core.DatabaseConfig;

import java.io.File;
import java.util.Locale;

/**
 * 组织模块数据库配置文件
 */
public class OrgDatabaseConfig extends DatabaseConfig {

    private static final int DATABASE_VERSION = 1;
    /**
     * Filled with the uid and then the root node id; uid 1001 and node 5 give "org_1001_5.db".
     */
    private static final String DATABASE_NAME = "org_%d_%d.db";

    private Context mContext;
    private long uid;
    private long nodeId;

    public OrgDatabaseConfig(Context context, long uid, long rootNodeId) {
        mContext = context;
        this.uid = uid;
        this.nodeId = rootNodeId;

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDatabaseName() {
        return String.format(Locale.getDefault(), DATABASE_NAME, uid, nodeId);
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    /**
     * 获取数据库全路径
     */
    public String getDatabasePath() {
        String path = getDatabaseFolder();
        if (path == null || "".equals(path)) {
            // Only the parent of this path is used, which is the app's database directory, so
            // passing the unformatted pattern does not change the result.
            File file = mContext.getDatabasePath(DATABASE_NAME);
            path = file.getParentFile().getAbsolutePath();
        }
        return path + "/" + getDatabaseName();
    }

    @Override
    public String getDatabaseFolder() {
        // Always null, so connect in the factories uses getDatabaseName alone as the path, and
        // getDatabasePath falls back to the context's database directory.
        return null;
    }

    public long getNodeId() {
        return nodeId;
    }

    public long getUid() {
        return uid;
    }
}
