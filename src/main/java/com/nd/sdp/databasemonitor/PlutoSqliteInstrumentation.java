/*
 * Static counterparts of SQLiteDatabase methods that take the database as an extra first argument,
 * run the real call unchanged and return its result, timing it with a fresh DatabaseTrace per
 * call. Each trace is started with a label from getDefaultSB and ended after the call with a
 * Throwable holding the current stack, so slow or main-thread calls get queued reports. Each
 * query-style method also registers the returned cursor with CursorTrace under its hashCode, the
 * database path and the stack, and cursorClose removes that entry before closing. The OrThrow and
 * execSQL variants report a caught SQL exception through trace.error and rethrow it; in the others
 * an exception skips trace.end and passes without any report.
 */
package com.nd.sdp.databasemonitor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.annotation.RequiresApi;

import com.nd.sdp.databasemonitor.cursor.CursorTrace;
import com.nd.sdp.imapp.fix.Hack;

public class PlutoSqliteInstrumentation {

    public PlutoSqliteInstrumentation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The label carries only the method name and database path, never the SQL or the table. The
     * cursor is registered after trace.end, so the CursorTrace bookkeeping and stack capture are
     * not counted in the timed span.
     */
    public static Cursor query(SQLiteDatabase database, boolean distinct, String table,
                               String[] columns, String selection, String[] selectionArgs,
                               String groupBy, String having, String orderBy, String limit) {
        DatabaseTrace trace = new DatabaseTrace();
        trace.start(getDefaultSB("query", database).toString());
        Cursor cursor = database.query(distinct, table, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit);
        trace.end(getCurrentThrowable());
        CursorTrace.open(cursor.hashCode(), database.getPath(), Thread.currentThread().getStackTrace());
        return cursor;
    }

    /**
     * Same as the plain distinct query but forwards the CancellationSignal; RequiresApi marks it
     * for API 16 and up, where that SQLiteDatabase overload exists. If the signal cancels the
     * call, the thrown exception skips both trace.end and CursorTrace.open, so nothing is
     * recorded.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static Cursor query(SQLiteDatabase database, boolean distinct, String table,
                               String[] columns, String selection, String[] selectionArgs,
                               String groupBy, String having, String orderBy, String limit,
                               CancellationSignal cancellationSignal) {
        DatabaseTrace trace = new DatabaseTrace();
        trace.start(getDefaultSB("query", database).toString());
        Cursor cursor = database.query(distinct, table, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit, cancellationSignal);
        trace.end(getCurrentThrowable());
        CursorTrace.open(cursor.hashCode(), database.getPath(), Thread.currentThread().getStackTrace());
        return cursor;
    }

    /**
     * Seven-argument form without a limit; like every query wrapper it records the returned
     * cursor, so callers should close it through cursorClose for that record to be removed.
     */
    public static Cursor query(SQLiteDatabase database, String table, String[] columns,
                               String selection, String[] selectionArgs, String groupBy,
                               String having, String orderBy) {
        DatabaseTrace trace = new DatabaseTrace();
        trace.start(getDefaultSB("query", database).toString());
        Cursor cursor = database.query(table, columns, selection, selectionArgs, groupBy,
                having, orderBy);
        trace.end(getCurrentThrowable());
        CursorTrace.open(cursor.hashCode(), database.getPath(), Thread.currentThread().getStackTrace());
        return cursor;
    }

    /**
     * Differs from the previous overload only by forwarding limit; the label is still just
     * "query", so reports cannot tell these overloads apart.
     */
    public static Cursor query(SQLiteDatabase database, String table, String[] columns,
                               String selection, String[] selectionArgs, String groupBy,
                               String having, String orderBy, String limit) {
        DatabaseTrace trace = new DatabaseTrace();
        trace.start(getDefaultSB("query", database).toString());
        Cursor cursor = database.query(table, columns, selection, selectionArgs, groupBy,
                having, orderBy, limit);
        trace.end(getCurrentThrowable());
        CursorTrace.open(cursor.hashCode(), database.getPath(), Thread.currentThread().getStackTrace());
        return cursor;
    }

    /**
     * The cursor returned through the given factory is what gets hashed for the CursorTrace entry,
     * so cursorClose must later receive that same object.
     */
    public static Cursor queryWithFactory(SQLiteDatabase database,
                                          SQLiteDatabase.CursorFactory cursorFactory,
                                          boolean distinct, String table, String[] columns,
                                          String selection, String[] selectionArgs,
                                          String groupBy, String having, String orderBy,
                                          String limit) {
        DatabaseTrace trace = new DatabaseTrace();
        trace.start(getDefaultSB("queryWithFactory", database).toString());
        Cursor cursor = database.queryWithFactory(cursorFactory, distinct, table, columns,
                selection, selectionArgs, groupBy, having, orderBy, limit);
        trace.end(getCurrentThrowable());
        CursorTrace.open(cursor.hashCode(), database.getPath(), Thread.currentThread().getStackTrace());
        return cursor;
    }

    /**
     * API 16 variant taking a CancellationSignal; tracing and cursor registration match the
     * overload above.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static Cursor queryWithFactory(SQLiteDatabase database,
                                          SQLiteDatabase.CursorFactory cursorFactory,
                                          boolean distinct, String table, String[] columns,
                                          String selection, String[] selectionArgs,
                                          String groupBy, String having, String orderBy,
                                          String limit, CancellationSignal cancellationSignal) {
        DatabaseTrace trace = new DatabaseTrace();
        trace.start(getDefaultSB("queryWithFactory", database).toString());
        Cursor cursor = database.queryWithFactory(cursorFactory, distinct, table, columns,
                selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
        trace.end(getCurrentThrowable());
        CursorTrace.open(cursor.hashCode(), database.getPath(), Thread.currentThread().getStackTrace());
        return cursor;
    }

    /**
     * The sql text reaches the database but not the trace label, so a slow rawQuery report names
     * the database file rather than the statement.
     */
    public static Cursor rawQuery(SQLiteDatabase database, String sql,
                                  String[] selectionArgs) {
        DatabaseTrace trace = new DatabaseTrace();
        trace.start(getDefaultSB("rawQuery", database).toString());
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        trace.end(getCurrentThrowable());
        CursorTrace.open(cursor.hashCode(), database.getPath(), Thread.currentThread().getStackTrace());
        return cursor;
    }

    /**
     * API 16 variant with a CancellationSignal; a cancelled call throws past trace.end and records
     * no cursor.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static Cursor rawQuery(SQLiteDatabase database, String sql, String[] selectionArgs,
                                  CancellationSignal cancellationSignal) {
        DatabaseTrace trace = new DatabaseTrace();
        trace.start(getDefaultSB("rawQuery", database).toString());
        Cursor cursor = database.rawQuery(sql, selectionArgs, cancellationSignal);
        trace.end(getCurrentThrowable());
        CursorTrace.open(cursor.hashCode(), database.getPath(), Thread.currentThread().getStackTrace());
        return cursor;
    }

    /**
     * editTable is forwarded untouched and plays no part in tracing.
     */
    public static Cursor rawQueryWithFactory(SQLiteDatabase database,
                                             SQLiteDatabase.CursorFactory cursorFactory,
                                             String sql, String[] selectionArgs,
                                             String editTable) {
        DatabaseTrace trace = new DatabaseTrace();
        trace.start(getDefaultSB("rawQueryWithFactory", database).toString());
        Cursor cursor = database.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable);
        trace.end(getCurrentThrowable());
        CursorTrace.open(cursor.hashCode(), database.getPath(), Thread.currentThread().getStackTrace());
        return cursor;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static Cursor rawQueryWithFactory(SQLiteDatabase database,
                                             SQLiteDatabase.CursorFactory cursorFactory,
                                             String sql, String[] selectionArgs,
                                             String editTable,
                                             CancellationSignal cancellationSignal) {
        DatabaseTrace trace = new DatabaseTrace();
        trace.start(getDefaultSB("rawQueryWithFactory", database).toString());
        Cursor cursor = database.rawQueryWithFactory(cursorFactory, sql, selectionArgs,
                editTable, cancellationSignal);
        trace.end(getCurrentThrowable());
        CursorTrace.open(cursor.hashCode(), database.getPath(), Thread.currentThread().getStackTrace());
        return cursor;
    }

    /**
     * SQLiteDatabase.insert returns -1 on failure instead of throwing, so a failed insert is timed
     * like a success and no exception report is queued. Write calls register no cursor.
     */
    public static long insert(SQLiteDatabase database, String table, String nullColumnHack,
                              ContentValues values) {
        DatabaseTrace trace = new DatabaseTrace();
        trace.start(getDefaultSB("insert", database).toString());
        long result = database.insert(table, nullColumnHack, values);
        trace.end(getCurrentThrowable());
        return result;
    }

    /**
     * On an SQLException, trace.error queues a level 1 report with the exception's message and the
     * same exception is rethrown; trace.end is skipped on that path, so a failure never also
     * produces a slow or main-thread report.
     */
    public static long insertOrThrow(SQLiteDatabase database, String table, String nullColumnHack,
                                     ContentValues values)
            throws android.database.SQLException {
        DatabaseTrace trace = new DatabaseTrace();
        try {
            trace.start(getDefaultSB("insertOrThrow", database).toString());
            long result = database.insertOrThrow(table, nullColumnHack, values);
            trace.end(getCurrentThrowable());
            return result;
        } catch (android.database.SQLException e) {
            trace.error(e);
            throw e;
        }
    }

    /**
     * The row id is returned unchanged; a thrown exception bypasses trace.end, so only calls that
     * return are timed.
     */
    public static long insertWithOnConflict(SQLiteDatabase database, String table,
                                            String nullColumnHack, ContentValues initialValues,
                                            int conflictAlgorithm) {
        DatabaseTrace trace = new DatabaseTrace();
        trace.start(getDefaultSB("insertWithOnConflict", database).toString());
        long rowid = database.insertWithOnConflict(table, nullColumnHack, initialValues,
                conflictAlgorithm);
        trace.end(getCurrentThrowable());
        return rowid;
    }

    /**
     * Like insert, replace reports failure as -1 rather than an exception, so only its timing is
     * traced.
     */
    public static long replace(SQLiteDatabase database, String table, String nullColumnHack,
                               ContentValues initialValues) {
        DatabaseTrace trace = new DatabaseTrace();
        trace.start(getDefaultSB("replace", database).toString());
        long rowid = database.replace(table, nullColumnHack, initialValues);
        trace.end(getCurrentThrowable());
        return rowid;
    }

    /**
     * Mirrors insertOrThrow: an SQLException is reported through trace.error and rethrown, so
     * callers still receive the original exception.
     */
    public static long replaceOrThrow(SQLiteDatabase database, String table, String nullColumnHack,
                                      ContentValues initialValues)
            throws android.database.SQLException {
        DatabaseTrace trace = new DatabaseTrace();
        try {
            trace.start(getDefaultSB("replaceOrThrow", database).toString());
            long row = database.replaceOrThrow(table, nullColumnHack, initialValues);
            trace.end(getCurrentThrowable());
            return row;
        } catch (android.database.SQLException e) {
            trace.error(e);
            throw e;
        }
    }

    /**
     * Returns the count of deleted rows as is; delete yields no cursor, so CursorTrace is not
     * touched.
     */
    public static int delete(SQLiteDatabase database, String table, String whereClause,
                             String[] whereArgs) {
        DatabaseTrace trace = new DatabaseTrace();
        trace.start(getDefaultSB("delete", database).toString());
        int result = database.delete(table, whereClause, whereArgs);
        trace.end(getCurrentThrowable());
        return result;
    }

    /**
     * Plain update is traced the same way as delete; an exception from it passes without any
     * report.
     */
    public static int update(SQLiteDatabase database, String table, ContentValues values,
                             String whereClause, String[] whereArgs) {
        DatabaseTrace trace = new DatabaseTrace();
        trace.start(getDefaultSB("update", database).toString());
        int result = database.update(table, values, whereClause, whereArgs);
        trace.end(getCurrentThrowable());
        return result;
    }

    /**
     * conflictAlgorithm is passed through unchanged; timing and the main-thread check are the same
     * as for update.
     */
    public static int updateWithOnConflict(SQLiteDatabase database, String table,
                                          ContentValues values, String whereClause,
                                          String[] whereArgs, int conflictAlgorithm) {
        DatabaseTrace trace = new DatabaseTrace();
        trace.start(getDefaultSB("updateWithOnConflict", database).toString());
        int result = database.updateWithOnConflict(table, values, whereClause,
                whereArgs, conflictAlgorithm);
        trace.end(getCurrentThrowable());
        return result;
    }

    /**
     * Only SQLiteException is caught here; after trace.error queues its report, the exception is
     * rethrown unchanged.
     */
    public static void execSQL(SQLiteDatabase database, String sql) throws SQLException {
        DatabaseTrace trace = new DatabaseTrace();
        try {
            trace.start(getDefaultSB("execSQL", database).toString());
            database.execSQL(sql);
            trace.end(getCurrentThrowable());
        } catch (SQLiteException e) {
            trace.error(e);
            throw e;
        }
    }

    public static void execSQL(SQLiteDatabase database, String sql, Object[] bindArgs)
            throws SQLException {
        DatabaseTrace trace = new DatabaseTrace();
        try {
            // The label here is "execSQL:" with a colon, so a database at a.db gives
            // "execSQL:-database = a.db", telling this overload apart from the one without
            // bindArgs; any SQLException is caught and reported.
            trace.start(getDefaultSB("execSQL:", database).toString());
            database.execSQL(sql, bindArgs);
            trace.end(getCurrentThrowable());
        } catch (SQLException e) {
            trace.error(e);
            throw e;
        }
    }

    /**
     * The hashCode is taken and the CursorTrace entry removed before closing; a cursor closed
     * directly with close() never reaches CursorTrace.close, so its entry stays.
     */
    public static void cursorClose(Cursor cursor){
        CursorTrace.close(cursor.hashCode());
        cursor.close();
    }

    /**
     * Never thrown; it only carries the calling thread's stack, captured after the database call
     * has returned, so reports show which code made the call. The topmost frames belong to the
     * stack-capturing calls themselves.
     */
    private static Throwable getCurrentThrowable() {
        Throwable throwable = new Throwable();
        throwable.setStackTrace(Thread.currentThread().getStackTrace());
        return throwable;
    }

    /**
     * Builds the label as the name, "-database = " and the file path; for insert on a database at
     * a.db the result is "insert-database = a.db". getPath is read again on every call.
     */
    private static StringBuilder getDefaultSB(String name, SQLiteDatabase database) {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append("-database = ")
                .append(database.getPath());
        return sb;
    }
}
