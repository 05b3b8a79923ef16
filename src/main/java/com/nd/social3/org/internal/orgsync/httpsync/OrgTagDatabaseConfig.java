/*
 * Database config for one user and node. Its file name can be overridden and stored through
 * SyncUtil; otherwise it falls back to a tag1 name formatted from the uid and node id.
 */
package com.nd.social3.org.internal.orgsync.httpsync;

import android.content.Context;
import android.text.TextUtils;

import com.nd.social3.org.internal.database.OrgDatabaseConfig;
import com.nd.social3.org.internal.orgsync.SyncUtil;

import java.io.File;

/**
 * 个人Tag数据库信息
 * 每个用户+部门有独立的数据库
 */
public class OrgTagDatabaseConfig extends OrgDatabaseConfig {

    private static final String TAG_DATABASE_NAME = "tag1_%d_%d.db";
    private Context mContext;
    private String mDatabaseName;

    public OrgTagDatabaseConfig(Context context, long uid, long nodeId) {
        super(context, uid, nodeId);
        this.mContext = context;
        this.mDatabaseName = SyncUtil.getDatabaseName(mContext, uid, nodeId);
    }

    /**
     * 返回数据库名称
     */
    @Override
    public String getDatabaseName() {
        // With no stored name, uid 5 and node 7 give tag1_5_7.db.
        return TextUtils.isEmpty(mDatabaseName) ? String.format(TAG_DATABASE_NAME, getUid(), getNodeId()) : mDatabaseName;
    }

    public void setDataName(String dbName) {
        // The name is stored before the field changes, so a config built later for the same user
        // and node can read it back through SyncUtil.
        SyncUtil.setDatabaseName(mContext, getUid(), getNodeId(), dbName);
        this.mDatabaseName = dbName;
    }

    /**
     * 数据库文件路径；如果设置了Folder则使用Folder，如果没有，则使用Context默认路径
     */
    @Override
    public String getDatabasePath() {
        String dbFolderName = getDatabaseFolder();
        if (dbFolderName == null || "".equals(dbFolderName)) {
            // Only the parent folder of this path is used, so the unformatted pattern name just
            // locates the context's default database folder.
            File databaseFile = mContext.getDatabasePath(TAG_DATABASE_NAME);
            dbFolderName = databaseFile.getParentFile().getAbsolutePath();
        }
        return dbFolderName + "/" + getDatabaseName();
    }

}
