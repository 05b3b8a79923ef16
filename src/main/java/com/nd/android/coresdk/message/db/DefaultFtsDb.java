/*
 * Runs full-text-search SQL against the message index database and splits text into words for
 * indexing. Each SQL call gets its database from IMDbUtils.createMessageIndex and does nothing
 * when that returns null. isValid reports this implementation as usable without checking anything.
 */
package com.nd.android.coresdk.message.db;

import android.database.Cursor;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

public class DefaultFtsDb implements IFtsDb {

    @Override
    public void execNonQuery(String sql, String... args) throws DbException {
        DbUtils dbUtils = IMDbUtils.createMessageIndex();
        if (null == dbUtils)
            return;

        // A null args array runs the plain statement through DbUtils. Otherwise the args are bound
        // through the monitoring wrapper on the raw database.
        if (args == null){
            dbUtils.execNonQuery(sql);
        } else {
            PlutoSqliteInstrumentation.execSQL(dbUtils.getDatabase(), sql, args);
        }
    }

    @Override
    public Cursor execQuery(String sql, String[] args) throws DbException {
        DbUtils dbUtils = IMDbUtils.createMessageIndex();
        // Returns null, not an empty cursor, when no index database is available, so callers must
        // check for null.
        if (null == dbUtils)
            return null;

        Cursor c = PlutoSqliteInstrumentation.rawQuery(dbUtils.getDatabase(), sql, args);
        return c;
    }

    @Override
    public String getSpiltText(String text) {
        return SplitWordHelper.getSplitWord().split(text);
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
