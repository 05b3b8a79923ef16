// Stand-in for the greenDAO-generated DAO of the maker's loader-cost monitor database
// (com.nd.sdp.loadercostmonitor.database): table BENCHMARK (_id, FILE_PATH, MD5).
package com.nd.sdp.loadercostmonitor.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BenchmarkDao extends AbstractDao<Benchmark, Long> {

    public static final String TABLENAME = "BENCHMARK";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property Md5 = new Property(2, String.class, "md5", false, "MD5");
    }

    public BenchmarkDao(DaoConfig config) {
        super(config);
    }

    public BenchmarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BENCHMARK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FILE_PATH\" TEXT UNIQUE ," +
                "\"MD5\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BENCHMARK\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Benchmark entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(3, md5);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Benchmark entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(3, md5);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Benchmark readEntity(Cursor cursor, int offset) {
        return new Benchmark(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, Benchmark entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMd5(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Benchmark entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Benchmark entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Benchmark entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
