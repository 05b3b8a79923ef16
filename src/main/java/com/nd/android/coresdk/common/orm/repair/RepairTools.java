/*
 * Rebuilds a damaged SQLite database by copying its readable data into a fresh temporary database
 * and then swapping the files. startRepair tries the default database first and falls back to the
 * current user's database. repairDatabase opens the source and recreates tempDb through
 * RepairSqlHelper. It then runs each service-loaded ICopyAction in its own transaction, deletes
 * the source file and renames tempDb into its place. Copy actions can call copyData, which reads a
 * whole query result into a TableData through readTable and writes it back row by row via
 * insertRows and bindRow.
 */
package com.nd.android.coresdk.common.orm.repair;

import android.content.Context;
import android.database.AbstractWindowedCursor;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.orm.repair.repairAction.ICopyAction;
import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RepairTools {
	public static final String TAG = "DB_REPAIR";
	/**
	 * This list is filled once at class load. Its order sets both the table-creation order in
	 * RepairSqlHelper and the copy order in repairDatabase.
	 */
	private static final List<ICopyAction> copyActions = new ArrayList<>();

	static {
		copyActions.addAll(ServiceLoaderUtils.getFromServiceLoader(ICopyAction.class));
	}

	public RepairTools() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void startRepair() {

		// 从之前的数据库修复
		String srcDbName = IMSDKGlobalVariable.getDefaultDbName();
		File prevSrcDbFile = IMSDKGlobalVariable.getContext().getDatabasePath(srcDbName);
		boolean prevSuccess = repairDatabase(srcDbName, prevSrcDbFile);

		// The fallback runs only when the default database file is missing or empty. Once that
		// file exists, its repair counts as success even if every copy action failed.
		if (!prevSuccess) {
			// 之前的库没有修复成功的话，从传进来的用户库修复
			String srcDbName2 = IMSDKGlobalVariable.getCurrentUri();
			File srcDbFile2 = IMSDKGlobalVariable.getContext().getDatabasePath(srcDbName2);

			repairDatabase(srcDbName2, srcDbFile2);
		}
	}

	/**
	 * 经临时库重建srcDb，srcDbFile不存在或为空时返回false，否则返回true
	 */
	private static boolean repairDatabase(String srcDb, File srcDbFile) {
		// Returning false here lets startRepair move on to the other database.
		if (!srcDbFile.exists() || srcDbFile.length() <= 0) {
			return false;
		}
		SQLiteDatabase srcSQLiteDatabase = IMSDKGlobalVariable.getContext().openOrCreateDatabase(srcDb,
				Context.MODE_PRIVATE, null, new DatabaseErrorHandler() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onCorruption(SQLiteDatabase sqLiteDatabase) {
						LogProxy.d(TAG, "onCorruption: " + sqLiteDatabase);
					}
				});

		// A leftover tempDb from an earlier run is removed, so the helper below sees a new file
		// and its onCreate builds the tables afresh.
		File tempDbFile = IMSDKGlobalVariable.getContext().getDatabasePath("tempDb");
		if (tempDbFile.exists()) {
			LogProxy.d(TAG, "startRepair: delete exist temp tempDbFile");
			tempDbFile.delete();
		}
		// Opening this writable database creates the file and runs RepairSqlHelper.onCreate with
		// every action's creation SQL.
		SQLiteDatabase tempSQLiteDatabase = new RepairSqlHelper(IMSDKGlobalVariable.getContext(), "tempDb", null, 32)
				.getWritableDatabase();

		long t = System.currentTimeMillis();
		// Each action gets its own transaction. If copyData returns false or throws, only that
		// action's rows are rolled back, and the next action still runs.
		for (ICopyAction action : copyActions) {
			tempSQLiteDatabase.beginTransaction();
			try {
				long t1 = System.currentTimeMillis();
				if (action.copyData(srcSQLiteDatabase, tempSQLiteDatabase)) {
					tempSQLiteDatabase.setTransactionSuccessful();
				}
				LogProxy.d(TAG, action + " time used: " + (System.currentTimeMillis() - t1));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				tempSQLiteDatabase.endTransaction();
			}

		}
		LogProxy.d(TAG, "total time used: " + (System.currentTimeMillis() - t));

		// Both databases are closed before the file swap. True is returned whatever delete and
		// renameTo report.
		srcSQLiteDatabase.close();
		tempSQLiteDatabase.close();
		LogProxy.d(TAG, "startRepair: delete srcDb srcDbFile");
		srcDbFile.delete();
		LogProxy.d(TAG, "startRepair: copy temp tempDbFile to srcDb");
		tempDbFile.renameTo(srcDbFile);

		return true;
	}

	static List<ICopyAction> getCopyActions() {
		return copyActions;
	}

	/**
	 * 从sourceDb中执行查询sourceTable读取数据，并保存到targetDb的targetTable
	 */
	public static void copyData(SQLiteDatabase sourceDb, SQLiteDatabase targetDb, String sourceTable, String targetTable) {
		// readTable returns null for an empty result, and then nothing is inserted.
		TableData tableData = readTable(sourceDb, sourceTable);
		if (null != tableData) {
			LogProxy.d(TAG, sourceTable + ":" + tableData.row);
			StringBuilder sql = new StringBuilder();
			// The statement has one placeholder per result column, with the trailing comma
			// replaced by ')'. Three columns give "INSERT INTO t VALUES(?,?,?)". Values go into
			// targetTable by position, not by column name.
			sql.append("INSERT INTO ").append(targetTable).append(" VALUES(");
			for (int i = 0; i < tableData.column; i++) {
				sql.append("?,");
			}
			sql.setCharAt(sql.length() - 1, ')');
			insertRows(targetDb, sql.toString(), tableData.data, tableData.row, tableData.column);
		}
	}

	/**
	 * 读取sourceDb中的查询结果到内存中
	 * @param db sourceDb
	 * @param table 表查询语句
	 */
	private static TableData readTable(SQLiteDatabase db, String table) {
		// Despite its name, table is a full query string and is run as given.
		Cursor cursor = PlutoSqliteInstrumentation.rawQuery(db, table, null);
		try {
			int rowCount = cursor.getCount();
			// For an empty result this returns null, and the finally block still closes the
			// cursor.
			if (rowCount <= 0) {
				return null;
			}
			int colCount = cursor.getColumnCount();
			TableData tableData = new TableData();
			tableData.row = rowCount;
			tableData.column = colCount;
			// The cell array is sized from getCount up front. With 4 rows and 3 columns it has 12
			// cells, and row 1, column 2 sits at index 1*3+2 = 5.
			tableData.data = new Object[rowCount * colCount];
			// A windowed cursor exposes each cell's storage type, so every value keeps it: BLOB as
			// byte[], REAL as Double, INTEGER as Long, NULL as null, and TEXT as String.
			if (cursor instanceof AbstractWindowedCursor) {
				AbstractWindowedCursor windowedCursor = (AbstractWindowedCursor) cursor;
				for (int row = 0; windowedCursor.moveToNext(); row++) {
					for (int col = 0; col < colCount; col++) {
						int idx = row * colCount + col;
						if (windowedCursor.isBlob(col)) {
							tableData.data[idx] = windowedCursor.getBlob(col);
						} else if (windowedCursor.isFloat(col)) {
							tableData.data[idx] = windowedCursor.getDouble(col);
						} else if (windowedCursor.isLong(col)) {
							tableData.data[idx] = windowedCursor.getLong(col);
						} else if (windowedCursor.isNull(col)) {
							tableData.data[idx] = null;
						} else if (windowedCursor.isString(col)) {
							tableData.data[idx] = windowedCursor.getString(col);
						} else {
							tableData.data[idx] = windowedCursor.getString(col);
						}
					}
				}
			} else {
				// Any other cursor reads every cell with getString, so the values are later bound
				// as text.
				for (int row = 0; cursor.moveToNext(); row++) {
					for (int col = 0; col < colCount; col++) {
						tableData.data[row * colCount + col] = cursor.getString(col);
					}
				}
			}
			return tableData;
		} finally {
			if (cursor != null) {
				PlutoSqliteInstrumentation.cursorClose(cursor);
			}
		}
	}

	/**
	 * 将values保存到targetDb
	 * @param values Blob、String、Number行主序的二维对象数组
	 */
	private static void insertRows(SQLiteDatabase targetDb, String insertSql, Object[] values, int rowCount, int colCount) {
		// Nothing is inserted when the array is null or shorter than rowCount * colCount, or when
		// either count is not positive.
		if (values == null || colCount <= 0 || rowCount <= 0 || values.length < rowCount * colCount) {
			return;
		}
		// One compiled statement is reused for every row, and its bindings are cleared between
		// rows.
		SQLiteStatement statement = targetDb.compileStatement(insertSql);
		try {
			for (int row = 0; row < rowCount; row++) {
				bindRow(statement, values, row, colCount);
				try {
					statement.executeInsert();
				} catch (SQLiteConstraintException exception) {
					Log.w(TAG, "insertToDb: " + statement.toString());
					exception.printStackTrace();
				}
				statement.clearBindings();
			}
		} finally {
			statement.close();
		}
	}

	/**
	 * 绑定Sqlite语句参数
	 * @param values 行主序的二维对象数组
	 */
	private static void bindRow(SQLiteStatement statement, Object[] values, int row, int colCount) {
		for (int col = 0; col < colCount; col++) {
			Object value = values[row * colCount + col];
			// SQLite bind indexes start at 1, so column 0 binds to parameter 1.
			int bindIndex = col + 1;
			if (value == null) {
				statement.bindNull(bindIndex);
			} else if (value instanceof String) {
				statement.bindString(bindIndex, (String) value);
			} else if (value instanceof Number) {
				// Double, Float and BigDecimal bind as REAL. Other Numbers, such as Long or
				// Integer, bind as INTEGER through longValue, which drops any fraction.
				if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
					statement.bindDouble(bindIndex, ((Number) value).doubleValue());
				} else {
					statement.bindLong(bindIndex, ((Number) value).longValue());
				}
			} else if (value instanceof byte[]) {
				statement.bindBlob(bindIndex, (byte[]) value);
			} else {
				// Any other type binds as its toString text.
				statement.bindString(bindIndex, value.toString());
			}
		}
	}
	
}
