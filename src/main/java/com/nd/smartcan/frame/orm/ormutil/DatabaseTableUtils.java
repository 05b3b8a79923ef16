/*
 * Brings an SQLite table in line with an ORMLite model class without dropping anything. It reads
 * the table's rows from sqlite_master and creates the table when none are found. Otherwise it adds
 * each mapped column the table lacks with ALTER TABLE and creates each named index that does not
 * exist yet. upgradeTable is the entry point; upgradeTablePlanA does the comparison, reading old
 * index columns by parsing their stored CREATE INDEX text, and addCreateIndexStatements turns the
 * new indexes into SQL. Existing columns and indexes are never changed or removed, even when the
 * class defines them differently.
 */
package com.nd.smartcan.frame.orm.ormutil;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableInfo;
import com.j256.ormlite.table.TableUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TableUtils工具类
 * <p>
 * 支持索引的创建升级操作。
 * </p>
 */
public final class DatabaseTableUtils {
	private static final String TAG = "DatabaseTableUtils";

	private DatabaseTableUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 触发一次数据库操作（查询sqlite_master的记录数），这样第一次就能知道connectionSource是否可用
	 * 
	 * @param connectionSource
	 */
	public static void triggerDatabaseOperation(ConnectionSource connectionSource) {
		try {
			// Counting the sqlite_master rows forces a first query, so a connection that cannot be
			// opened shows up here as a logged SQLException instead of surfacing later.
			getSQLiteMasterDao(connectionSource).countOf();
		} catch (SQLException e) {
			Logger.e(TAG, "APF" + e.getMessage());
		}
	}

	/**
	 * 获取操作SQLiteMaster表的Dao
	 * 
	 * @param connectionSource
	 * @return
	 */
	private static Dao<SQLiteMaster, String> getSQLiteMasterDao(ConnectionSource connectionSource) {
		Dao<SQLiteMaster, String> dao = null;
		// Logs the message at info level and returns null when the DAO cannot be created.
		try {
			dao = DaoManager.createDao(connectionSource, SQLiteMaster.class);
		} catch (SQLException e) {
			Logger.i(TAG, "APF" + e.getMessage());
		}
		return dao;
	}

	/**
	 * Returns every sqlite_master row whose tbl_name matches, which in SQLite is the table row
	 * plus one row for each index on that table. The list is empty when the table does not exist,
	 * and the result is null when the query throws.
	 */
	private static List<SQLiteMaster> getSQLiteMasterListByTableName(ConnectionSource connectionSource,
			String tableName) {
		QueryBuilder<SQLiteMaster, String> qb = getSQLiteMasterDao(connectionSource).queryBuilder();
		qb.reset();
		List<SQLiteMaster> masterList = null;
		try {
			qb.where().eq("tbl_name", tableName);
			masterList = qb.query();
		} catch (SQLException e) {
			Log.i(TAG, "APF" + e.getMessage());
		}
		return masterList;
	}

	/**
	 * Issue table(dataClass2Table)
	 * 
	 * @return The number of statements to create the table
	 */
	public static <T> int createTable(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource,
			Class<T> dataClass) throws SQLException {
		// Creates the table and its declared indexes in one step through ORMLite's TableUtils,
		// returning the number of statements it ran.
		return TableUtils.createTable(connectionSource, dataClass);
	}

	/**
	 * Check and process upgrade ORM dataClass(data2Table)
	 * 
	 * @param <T>
	 * @param <ID>
	 * @param connectionSource
	 * @param dataClass
	 * @return True 表示表不存在时新建或者表结构有修改进行了结构的更新 ; False 表示没有修改表结构
	 * @throws SQLException
	 */
	public static <T, ID> boolean upgradeTable(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource,
			Class<T> dataClass) throws SQLException {
		// Returns the result of upgradeTablePlanA unchanged. SQLExceptions from creating the DAO,
		// creating the table or running the ALTER statements reach the caller.
		return upgradeTablePlanA(sqliteDatabase, connectionSource, dataClass);
	}

	/**
	 * 数据库ALTER操作（包括增加表，增加字段，增加索引）
	 *
	 * @param <T>
	 * @param <ID>
	 * @param connectionSource
	 * @param dataClass
	 * @throws SQLException
	 */
	private static <T, ID> boolean upgradeTablePlanA(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource,
			Class<T> dataClass) throws SQLException {

		List<String> exeColumnStatements = new ArrayList<String>();
		List<String> exeIndexStatements = new ArrayList<String>();
		DatabaseType databaseType = connectionSource.getDatabaseType();

		Dao<T, ID> dao = DaoManager.createDao(connectionSource, dataClass);
		// The cast to BaseDaoImpl is needed to reach getTableInfo, which supplies the table name
		// and the field list used for the comparison.
		TableInfo<?, ?> tableInf = ((BaseDaoImpl<T, ID>) dao).getTableInfo();

		String currentTableName =  tableInf.getTableName();

		// sqlite_master is mapped by SQLiteMaster itself and must never be created or altered, so
		// the method returns false before running any query.
		if ("sqlite_master".equals(currentTableName)) {
			return false; // 特殊表，不需要 ALTER 操作
		}
		// 获取聚合后的Master对象，若是该表没有创建，那么获取不到
		long existBeginTs = System.currentTimeMillis();
		List<SQLiteMaster> oldSqliteMasters = getSQLiteMasterListByTableName(connectionSource, currentTableName);

		// A null result from a failed query is treated the same as no rows, so the table is
		// created from scratch and the method returns true.
		if (oldSqliteMasters == null || oldSqliteMasters.size() <= 0) { // 若是列表为空，直接创建表
			createTable(sqliteDatabase,connectionSource, dataClass);
		} else { // 如果表不为空，那么逐一比对每项列的情况，将比对的时间记录
			// 1. 先获取旧的DB相关类信息 , 旧表名就是新表名
			SQLiteMaster oldTableSQLiteMaster = null;
			Map<String, List<String>> oldIndexMap = new HashMap<String, List<String>>();
			Map<String, List<String>> newIndexMap = new HashMap<String, List<String>>();

			for (SQLiteMaster iSqliteMaster : oldSqliteMasters) {
				if ("table".equals(iSqliteMaster.getType())) {
					oldTableSQLiteMaster = iSqliteMaster;
				} else if ("index".equals(iSqliteMaster.getType()) && !TextUtils.isEmpty(iSqliteMaster.getSql())) {
					// Index rows with no SQL, which SQLite stores for indexes it creates
					// automatically, are skipped, so only indexes created by a statement are
					// recorded.
					String oldIndexName = iSqliteMaster.getName();
					String oldIndexSql = iSqliteMaster.getSql();
					if (!TextUtils.isEmpty(oldIndexSql)) {
						// 例如 -- sql : CREATE UNIQUE INDEX `myIx` ON `table_b`
						// (`info2` , `info3` )
						oldIndexSql = oldIndexSql.replace(" ", "");
						oldIndexSql = oldIndexSql.replace("`", "");
						// Tracing the example: removing spaces and backticks gives
						// CREATEUNIQUEINDEXmyIxONtable_b(info2,info3), the text between the
						// parentheses is info2,info3, and splitting it gives the list [info2,
						// info3], stored under myIx.
						String oldIndexColumns = oldIndexSql.substring(oldIndexSql.indexOf('(') + 1,
								oldIndexSql.indexOf(')'));

						String[] oldIndexColumnArr = oldIndexColumns.split(",");
						List<String> oldIndexColumnList = new ArrayList<String>();
						for (String oldIndexColumn : oldIndexColumnArr) {
							oldIndexColumnList.add(oldIndexColumn);
						}
						oldIndexMap.put(oldIndexName, oldIndexColumnList);
					}
				}
			}

			// 只有索引而没有建表记录时，不做任何修改
			if (oldTableSQLiteMaster != null) {

				// Fields are checked in declaration order. A column that already exists by name is
				// left alone, even if its type differs.
				FieldType[] fieldTypes = tableInf.getFieldTypes();
				for (FieldType fieldType : fieldTypes) {

					boolean isExisted = oldTableSQLiteMaster.isColumnExisted(fieldType.getColumnName());
					boolean isForeignCollection = fieldType.isForeignCollection();
					// Foreign collections are skipped because they have no column in this table.
					// For example, a missing field age yields ALTER TABLE person ADD COLUMN
					// followed by that column's definition.
					if (!isExisted && !isForeignCollection) {
						StringBuilder sb = new StringBuilder();

						// 1. Append ALTER TABLE
						sb.append("ALTER TABLE ").append(currentTableName).append(" ADD COLUMN ");

						// 2. Append column definition
						List<String> queriesAfter = new ArrayList<String>();
						List<String> additionalArgs = new ArrayList<String>();
						List<String> statementsBefore = new ArrayList<String>();
						List<String> statementsAfter = new ArrayList<String>();
						String columnDefinition = fieldType.getColumnDefinition();
						// Without an explicit columnDefinition, the database type appends the
						// escaped column name together with its SQL type and attributes.
						if (columnDefinition == null) {
							// we have to call back to the database type for
							// the specific create syntax
							databaseType.appendColumnArg(tableInf.getTableName(), sb, fieldType, additionalArgs,
									statementsBefore, statementsAfter, queriesAfter);
						} else {
							// hand defined field
							databaseType.appendEscapedEntityName(sb, fieldType.getColumnName());
							// A hand-written columnDefinition is appended exactly as given, after
							// the escaped column name.
							sb.append(' ').append(columnDefinition).append(' ');
						}
						exeColumnStatements.add(sb.toString());
						sb.setLength(0);
					}

					// 索引的创建发现
					String newIndexName = fieldType.getIndexName();
					if (!TextUtils.isEmpty(newIndexName)) {
						// Fields that share one index name are grouped in declaration order, so
						// fields a and b both on index ix give ix -> [a, b]. An index name already
						// present in sqlite_master is skipped, even if its columns differ.
						List<String> oldIndexColumnList = oldIndexMap.get(newIndexName);
						// 旧索引不存在时，记录需要新建的索引列
						if (oldIndexColumnList == null || oldIndexColumnList.size() == 0) {
							List<String> columnList = newIndexMap.get(newIndexName);
							if (columnList == null) {
								columnList = new ArrayList<String>();
								newIndexMap.put(newIndexName, columnList);
							}
							columnList.add(fieldType.getColumnName());
						}
					}

				}

				// 若有需要的话
				if (exeColumnStatements != null && exeColumnStatements.size() > 0) {
					// Columns are added before indexes are created, so a new index can name a
					// column that was added in this same pass.
					for (String alterSql : exeColumnStatements) {
						dao.executeRaw(alterSql);
					}
				}

				// 解析索引语句
				addCreateIndexStatements(databaseType, currentTableName, newIndexMap, exeIndexStatements);

				// Index statements run one at a time. A failing statement throws SQLException and
				// stops the rest, while any columns already added stay in place.
				if (exeIndexStatements != null && exeIndexStatements.size() > 0) {
					for (String indexSql : exeIndexStatements) {
						dao.executeRaw(indexSql);
					}
				}

			} else {
				return false;
			}
		}

		long existEndTs = System.currentTimeMillis();
		// True is returned whenever a table row existed or the table was created, whether or not
		// any column or index was actually added.
		return true;
	}

	/**
	 * 考虑后来加入的创建索引
	 * 
	 * @param databaseType
	 * @param tableName
	 * @param indexMap
	 * @param statements
	 * @throws SQLException
	 */
	private static <T, ID> void addCreateIndexStatements(DatabaseType databaseType, String tableName,
			Map<String, List<String>> indexMap, List<String> statements) throws SQLException {
		// One builder is reused for all entries and cleared after each statement. For entry ix ->
		// [a, b] on table t, with IF NOT EXISTS supported, it yields CREATE INDEX IF NOT EXISTS ix
		// ON t ( a, b ), with the names escaped by the database type. Indexes built here are never
		// UNIQUE, and statements follow the HashMap's iteration order.
		StringBuilder sb = new StringBuilder();

		for (Map.Entry<String, List<String>> indexEntry : indexMap.entrySet()) {
			sb.append("CREATE ");
			sb.append("INDEX ");
			if (databaseType.isCreateIndexIfNotExistsSupported()) {
				sb.append("IF NOT EXISTS ");
			}
			databaseType.appendEscapedEntityName(sb, indexEntry.getKey());
			sb.append(" ON ");
			databaseType.appendEscapedEntityName(sb, tableName);
			sb.append(" ( ");
			boolean first = true;
			for (String columnName : indexEntry.getValue()) {
				if (first) {
					first = false;
				} else {
					sb.append(", ");
				}
				databaseType.appendEscapedEntityName(sb, columnName);
			}
			sb.append(" )");
			statements.add(sb.toString());
			sb.setLength(0);
		}
	}

	/**
	 * Drop the table associated with data-class
	 * 
	 * @return The number of statements executed to do so.
	 */
	public static <T, ID> int dropTable(ConnectionSource connectionSource, Class<T> dataClass, boolean ignoreErrors)
			throws SQLException {
		// 调用原生的
		return TableUtils.dropTable(connectionSource, dataClass, ignoreErrors);
	}

}
