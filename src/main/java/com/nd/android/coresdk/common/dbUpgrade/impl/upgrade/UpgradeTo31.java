/*
 * Database upgrade step that fills in missing localMsgId values in the messages table, building
 * each one from that row's conversationId and msgId.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

public class UpgradeTo31 implements IDbUpgrade {
    public UpgradeTo31() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean upgrade(DbUtils dbUtils) {
        // A null DbUtils or a missing messages table both report failure.
        if (dbUtils == null) {
            return  false;
        }
        SQLiteDatabase db = dbUtils.getDatabase();
        // 为localMsgId为空的消息补全localMsgId
        if (IMDbUtils.isTableExist(db, "messages")) {
            // For conversationId "c1" and msgId 5 this stores "c1_5". Rows that already have a
            // localMsgId are left unchanged.
            String alterSql = "update messages set localMsgId = conversationId || '_'|| msgId where localMsgId is null ";
            PlutoSqliteInstrumentation.execSQL(db, alterSql);
            return true;
        }

        return false;
    }
}
