// Stand-in for DbUtils of the IM SDK's ORM (the maker's fork of an xUtils-style DbUtils), absent from the sources:
// stores annotated entities in an SQLite database, one instance per database file.
package com.nd.android.coresdk.common.orm.frame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.DbUtils_ColumnValue;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.SqlInfoBuilder;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.orm.frame.table.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entities are plain classes whose persisted fields carry {@code @Column} (and one {@code @Id}); their table is
 * named by {@code @Table} or by the table name passed to each call, and is created on first use.
 */
public class DbUtils {

    /** Called when the database version read from the file differs from the one asked for. */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion);
    }

    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase mDatabase;
    private final String mDbName;
    private final Set<String> mCheckedTables = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private boolean mAllowTransaction;

    private DbUtils(Context context, String dbName, int version, DbUpgradeListener listener, boolean wal) {
        mDbName = dbName;
        mDatabase = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        if (wal) {
            mDatabase.enableWriteAheadLogging();
        }
        int oldVersion = mDatabase.getVersion();
        if (oldVersion != version) {
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(this, oldVersion, version);
            }
            mDatabase.setVersion(version);
        }
    }

    private static synchronized DbUtils get(Context context, String dbName, int version, DbUpgradeListener listener, boolean wal) {
        DbUtils dbUtils = INSTANCES.get(dbName);
        if (dbUtils == null || !dbUtils.mDatabase.isOpen()) {
            Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
            dbUtils = new DbUtils(appContext, dbName, version, listener, wal);
            INSTANCES.put(dbName, dbUtils);
        }
        return dbUtils;
    }

    public static DbUtils create(Context context, String dbName) {
        return get(context, dbName, 1, null, false);
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        return get(context, dbName, dbVersion, listener, false);
    }

    public static DbUtils createWAL(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        return get(context, dbName, dbVersion, listener, true);
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        mAllowTransaction = allowTransaction;
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    public String getDbName() {
        return mDbName;
    }

    public void close() {
        synchronized (DbUtils.class) {
            INSTANCES.remove(mDbName);
        }
        mDatabase.close();
    }

    /** Forgets that a table was checked, so that the next use creates it again if it was dropped. */
    public void forgetTable(String tableName) {
        mCheckedTables.remove(tableName);
    }

    private String tableOf(Class<?> entityType, String tableName) {
        String name = tableName == null ? Table.get(entityType).tableName : tableName;
        if (!mCheckedTables.contains(name)) {
            createTableIfNotExist(entityType, name, true);
        }
        return name;
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        return tableIsExist(entityType, null);
    }

    public boolean tableIsExist(Class<?> entityType, String tableName) throws DbException {
        String name = tableName == null ? Table.get(entityType).tableName : tableName;
        Cursor cursor = mDatabase.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{name});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** Creates the table when missing; runs the entity's {@code execAfterTableCreated} statements for it when it did. */
    public void createTableIfNotExist(Class<?> entityType, String tableName, boolean execAfterCreated) throws DbException {
        Table table = Table.get(entityType);
        String name = tableName == null ? table.tableName : tableName;
        try {
            if (!tableIsExist(entityType, name)) {
                // one creator at a time: in a transaction the check waits for another thread's open one and sees its table
                mDatabase.beginTransaction();
                try {
                    if (!tableIsExist(entityType, name)) {
                        mDatabase.execSQL(SqlInfoBuilder.getCreateTableStringBuffer(table, name).toString());
                        if (execAfterCreated && table.execAfterTableCreated != null && !table.execAfterTableCreated.isEmpty()
                                && (name.equals(table.tableName) || table.execAfterTableCreated.contains("%s"))) {
                            // its statements name the table, or name it as %s
                            for (String sql : table.execAfterTableCreated.replace("%s", name).split(";")) {
                                if (!sql.trim().isEmpty()) {
                                    mDatabase.execSQL(sql);
                                }
                            }
                        }
                    }
                    mDatabase.setTransactionSuccessful();
                } finally {
                    mDatabase.endTransaction();
                }
            }
            if (!mDatabase.inTransaction()) {
                // a table made in a transaction is not there for the other threads' readers until it commits
                mCheckedTables.add(name);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void dropTable(Class<?> entityType, String tableName) throws DbException {
        String name = tableName == null ? Table.get(entityType).tableName : tableName;
        mDatabase.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
        mCheckedTables.remove(name);
    }

    private ContentValues valuesOf(Object entity, Table table, boolean withId, String... columnNames) {
        ContentValues values = new ContentValues();
        try {
            if (withId && table.idField != null) {
                put(values, table.idColumn, table.idField.get(entity));
            }
            for (Map.Entry<String, Field> column : table.columns.entrySet()) {
                if (columnNames != null && columnNames.length > 0 && !contains(columnNames, column.getKey())) {
                    continue;
                }
                put(values, column.getKey(), column.getValue().get(entity));
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return values;
    }

    private static boolean contains(String[] names, String name) {
        for (String item : names) {
            if (name.equals(item)) {
                return true;
            }
        }
        return false;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, DbUtils_ColumnValue.toArg(value));
        }
    }

    private boolean hasId(Object entity, Table table) {
        if (table.idField == null) {
            return false;
        }
        try {
            Object id = table.idField.get(entity);
            return id != null && !(id instanceof Number && ((Number) id).longValue() == 0);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private void insertOrReplace(Object entity, String tableName) {
        Table table = Table.get(entity.getClass());
        String name = tableOf(entity.getClass(), tableName);
        boolean withId = !table.autoIncrement || hasId(entity, table);
        long rowId = mDatabase.insertWithOnConflict(name, null, valuesOf(entity, table, withId),
                SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId == -1) {
            throw new DbException("insert into " + name + " failed");
        }
        if (!withId) {
            try {
                Field idField = table.idField;
                idField.set(entity, idField.getType() == int.class || idField.getType() == Integer.class
                        ? (Object) (int) rowId : (Object) rowId);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }

    private void inTransaction(Runnable work) {
        if (!mAllowTransaction || mDatabase.inTransaction()) {
            work.run();
            return;
        }
        mDatabase.beginTransaction();
        try {
            work.run();
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    public void save(Object entity) throws DbException {
        saveOrUpdate(entity, null);
    }

    public void saveOrUpdate(Object entity) throws DbException {
        saveOrUpdate(entity, null);
    }

    public void saveOrUpdate(final Object entity, final String tableName) throws DbException {
        inTransaction(new Runnable() {
            @Override
            public void run() {
                insertOrReplace(entity, tableName);
            }
        });
    }

    public void saveOrUpdateWithNoTransaction(Object entity, String tableName) throws DbException {
        insertOrReplace(entity, tableName);
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        saveOrUpdateAll(entities, null);
    }

    public void saveOrUpdateAll(final List<?> entities, final String tableName) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        inTransaction(new Runnable() {
            @Override
            public void run() {
                for (Object entity : entities) {
                    insertOrReplace(entity, tableName);
                }
            }
        });
    }

    public void saveAll(List<?> entities) throws DbException {
        saveOrUpdateAll(entities, null);
    }

    public void saveAll(List<?> entities, String tableName) throws DbException {
        saveOrUpdateAll(entities, tableName);
    }

    /** Saves each entity on its own; the number of those saved. */
    public int saveAllAndReturnSuccess(List<?> entities, String tableName) throws DbException {
        int saved = 0;
        if (entities == null) {
            return saved;
        }
        for (Object entity : entities) {
            try {
                saveOrUpdate(entity, tableName);
                saved++;
            } catch (RuntimeException e) {
                android.util.Log.w("DbUtils", "not saved: " + entity, e);
            }
        }
        return saved;
    }

    /** Updates the given columns (all when none given) of the row with the entity's id. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        Table table = Table.get(entity.getClass());
        if (table.idField == null) {
            throw new DbException("no id in " + entity.getClass().getName());
        }
        try {
            update(entity, WhereBuilder.b(table.idColumn, "=", table.idField.get(entity)), updateColumnNames);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void update(Object entity, WhereBuilder where, String... updateColumnNames) throws DbException {
        updateInTable(entity, null, where, updateColumnNames);
    }

    public void updateInTable(Object entity, String tableName, WhereBuilder where, String... updateColumnNames) throws DbException {
        Table table = Table.get(entity.getClass());
        String name = tableOf(entity.getClass(), tableName);
        mDatabase.update(name, valuesOf(entity, table, false, updateColumnNames),
                where == null ? null : where.getClause(), where == null ? null : where.getArgs());
    }

    public void delete(Object entity) throws DbException {
        delete(entity, (String) null);
    }

    public void delete(Object entity, String tableName) throws DbException {
        Table table = Table.get(entity.getClass());
        if (table.idField == null) {
            throw new DbException("no id in " + entity.getClass().getName());
        }
        try {
            delete(entity.getClass(), WhereBuilder.b(table.idColumn, "=", table.idField.get(entity)), tableName);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        delete(entityType, where, null);
    }

    public void delete(Class<?> entityType, WhereBuilder where, String tableName) throws DbException {
        String name = tableOf(entityType, tableName);
        mDatabase.delete(name, where == null ? null : where.getClause(), where == null ? null : where.getArgs());
    }

    public void deleteById(Class<?> entityType, Object id) throws DbException {
        deleteById(entityType, id, null);
    }

    public void deleteById(Class<?> entityType, Object id, String tableName) throws DbException {
        delete(entityType, WhereBuilder.b(Table.get(entityType).idColumn, "=", id), tableName);
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null, null);
    }

    public void deleteAll(Class<?> entityType, String tableName) throws DbException {
        delete(entityType, null, tableName);
    }

    public void deleteAll(final List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        inTransaction(new Runnable() {
            @Override
            public void run() {
                for (Object entity : entities) {
                    delete(entity, (String) null);
                }
            }
        });
    }

    /** Replaces every row of the entity's table with the given entities, in one transaction. */
    public void deleteAndInsert(Class<?> entityType, List<?> entities) throws DbException {
        deleteAndInsert(entityType, entities, null);
    }

    public void deleteAndInsert(Class<?> entityType, List<?> entities, String tableName) throws DbException {
        String name = tableOf(entityType, tableName);
        mDatabase.beginTransaction();
        try {
            mDatabase.delete(name, null, null);
            if (entities != null) {
                for (Object entity : entities) {
                    insertOrReplace(entity, name);
                }
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /** The entity of the cursor's current row: each column that names a field of the entity sets it. */
    public <T> T read(Cursor cursor, Class<T> entityType) {
        Table table = Table.get(entityType);
        try {
            java.lang.reflect.Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String column = cursor.getColumnName(i);
                Field field = column.equals(table.idColumn) ? table.idField : table.columns.get(column);
                if (field != null && !cursor.isNull(i)) {
                    field.set(entity, valueOf(cursor, i, field.getType()));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    private static Object valueOf(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        } else if (type == java.util.Date.class) {
            return new java.util.Date(cursor.getLong(index));
        }
        return cursor.getString(index);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String tableName, String limit) {
        Class<T> entityType = (Class<T>) selector.getEntityType();
        String name = tableOf(entityType, tableName != null ? tableName : selector.getTableName());
        List<T> list = new ArrayList<>();
        Cursor cursor = mDatabase.query(name, null, selector.getWhereClause(), selector.getWhereArgs(), null, null,
                selector.getOrderBy(), limit != null ? limit : selector.getLimit());
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor, entityType));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, null, null);
    }

    public <T> List<T> findAll(Selector selector, String tableName) throws DbException {
        return query(selector, tableName, null);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(Selector.from(entityType), null, null);
    }

    public <T> List<T> findAll(Class<T> entityType, String tableName) throws DbException {
        return query(Selector.from(entityType), tableName, null);
    }

    public <T> T findFirst(Selector selector) throws DbException {
        return findFirst(selector, null);
    }

    public <T> T findFirst(Selector selector, String tableName) throws DbException {
        List<T> list = query(selector, tableName, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findById(Class<T> entityType, Object id) throws DbException {
        return findById(entityType, id, null);
    }

    public <T> T findById(Class<T> entityType, Object id, String tableName) throws DbException {
        return findFirst(Selector.from(entityType).where(Table.get(entityType).idColumn, "=", id), tableName);
    }

    public long count(Selector selector, String tableName) throws DbException {
        String name = tableOf(selector.getEntityType(), tableName != null ? tableName : selector.getTableName());
        String where = selector.getWhereClause();
        Cursor cursor = mDatabase.rawQuery("SELECT COUNT(*) FROM \"" + name + "\"" + (where == null ? "" : " WHERE " + where),
                selector.getWhereArgs());
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public long count(Class<?> entityType, WhereBuilder where) throws DbException {
        Selector selector = Selector.from(entityType);
        if (where != null) {
            selector.where(where);
        }
        return count(selector, null);
    }

    public void execNonQuery(String sql) throws DbException {
        mDatabase.execSQL(sql);
    }

    /** The rows of the query; a query that fails (e.g. of a table not yet created) throws a DbException. */
    public Cursor execQuery(String sql) throws DbException {
        try {
            return mDatabase.rawQuery(sql, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }
}
