/*
 * Database upgrade step that adds the TEXT columns name and fold to the conversation table when
 * that table exists.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.imapp.fix.Hack;

public class UpgradeTo32 implements IDbUpgrade {
	public UpgradeTo32() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean upgrade(DbUtils dbUtils) {

		if(dbUtils == null) {
			return false;
		}
		SQLiteDatabase db = dbUtils.getDatabase();
		// 对conversation表添加字段 name，fold
		if (IMDbUtils.isTableExist(db, "conversation")) {
			String tableName = "conversation";
			IMDbUtils.alertColumn(db, tableName, "name", "TEXT");
			IMDbUtils.alertColumn(db, tableName, "fold", "TEXT");
		}
		// Success is reported even when the conversation table is absent. Only a null DbUtils
		// returns false.
		return true;
	}
}
