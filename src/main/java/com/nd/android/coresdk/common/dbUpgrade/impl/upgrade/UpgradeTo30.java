/*
 * Migration step to schema 30 that adds an index on the contentType column of the messages table.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 描述  to version 30 升级方案
 */
public class UpgradeTo30 implements IDbUpgrade {
    public UpgradeTo30() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns true only when dbUtils is non-null and a messages table exists; in every other case
     * it changes nothing and returns false. Because the statement uses if not exists, running it
     * where the index is already present leaves the schema unchanged.
     */
    @Override
    public boolean upgrade(final DbUtils dbUtils) {
        boolean ret = false;
        if (dbUtils != null) {
            SQLiteDatabase db = dbUtils.getDatabase();
            // contentType创建索引
            if (IMDbUtils.isTableExist(db, "messages")) {
                String messageType = "create index if not exists index_messages_type on messages (contentType) ";
                db.execSQL(messageType);
                ret = true;
            }
        }
        return ret;
    }
}
