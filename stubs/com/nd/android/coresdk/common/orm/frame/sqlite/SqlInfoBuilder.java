// Stand-in for SqlInfoBuilder of the IM SDK's ORM (the maker's fork of an xUtils-style DbUtils), absent from the
// sources: the CREATE TABLE statement of an entity's table.
package com.nd.android.coresdk.common.orm.frame.sqlite;

import com.nd.android.coresdk.common.orm.frame.table.Table;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Builds the statement that creates an entity's table.
 */
public class SqlInfoBuilder {

    public static StringBuffer getCreateTableStringBuffer(Table table) {
        return getCreateTableStringBuffer(table, table.tableName);
    }

    public static StringBuffer getCreateTableStringBuffer(Table table, String tableName) {
        StringBuffer sql = new StringBuffer("CREATE TABLE IF NOT EXISTS \"").append(tableName).append("\" (");
        boolean first = true;
        if (table.idField != null) {
            sql.append('"').append(table.idColumn).append("\" ");
            sql.append(table.autoIncrement ? "INTEGER PRIMARY KEY AUTOINCREMENT"
                    : Table.sqlType(table.idField.getType()) + " PRIMARY KEY");
            first = false;
        }
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            sql.append(first ? "" : ", ").append('"').append(column.getKey()).append("\" ")
                    .append(Table.sqlType(column.getValue().getType()));
            first = false;
        }
        return sql.append(')');
    }
}
