// Stand-in for the greenDAO-generated master of the maker's loader-cost monitor database
// (com.nd.sdp.loadercostmonitor.database): schema version 1, the BENCHMARK table.
package com.nd.sdp.loadercostmonitor.database;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Unlike a greenDAO-generated master, this stub has no dropAllTables and no DevOpenHelper, which
 * drops and recreates tables on upgrade.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BenchmarkDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        BenchmarkDao.createTable(db, ifNotExists);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
