/*
 * ORMLite mapping of SQLite's sqlite_master catalog, one row per schema object, with a check for
 * whether a column appears in the stored CREATE statement.
 */
package com.nd.smartcan.frame.orm.ormutil;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.regex.Pattern;

/**
 * SQLite 的 sqlite_master 表的一行：表或索引的定义
 */
@DatabaseTable(tableName = "sqlite_master")
public class SQLiteMaster {

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "name", id = true)
    private String name;

    @DatabaseField(columnName = "tbl_name")
    private String tbl_name;

    @DatabaseField(columnName = "sql")
    private String sql;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTblName() {
        return tbl_name;
    }

    public String getSql() {
        return sql;
    }

    /**
     * @return 建表语句中是否有该列（列名可带引号或反引号）
     */
    public boolean isColumnExisted(String columnName) {
        if (sql == null || columnName == null) {
            return false;
        }
        // The name is quoted so that regex characters in it match literally.
        String quoted = Pattern.quote(columnName);
        // Matches the name right after an opening parenthesis or a comma, optionally quoted and
        // followed by whitespace, ignoring case: in CREATE TABLE t (id INTEGER, `age` INT) both id
        // and AGE match.
        return Pattern.compile("[(,]\\s*[`\"']?" + quoted + "[`\"']?\\s", Pattern.CASE_INSENSITIVE)
                .matcher(sql).find();
    }
}
