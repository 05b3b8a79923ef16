// Stand-in for DBFlow's Condition: one comparison of a column with a value ("col = value", "col IN (...)").
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Condition implements SQLCondition {

    private final String columnName;
    private final String operation;
    private final List<Object> values;

    Condition(String columnName, String operation, List<Object> values) {
        this.columnName = columnName;
        this.operation = operation;
        this.values = values;
    }

    /** "column operation value"; an operation such as IS NULL takes no value. */
    public static Condition column(String quotedColumnName, String operation, Object value) {
        List<Object> values = new ArrayList<>();
        values.add(value);
        return new Condition(quotedColumnName, operation, values);
    }

    public static Condition noValue(String quotedColumnName, String operation) {
        return new Condition(quotedColumnName, operation, null);
    }

    /** "column IN (values)" or "column NOT IN (values)". */
    public static Condition in(String quotedColumnName, boolean in, Collection<?> values) {
        return new Condition(quotedColumnName, in ? " IN " : " NOT IN ", new ArrayList<Object>(values));
    }

    public String columnName() {
        return columnName;
    }

    public String operation() {
        return operation;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<String> arguments) {
        sql.append(columnName).append(operation);
        if (values == null) {
            return;
        }
        boolean list = operation.endsWith("IN ");
        if (list) {
            sql.append('(');
        }
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                sql.append(',');
            }
            appendValue(sql, arguments, values.get(i));
        }
        if (list) {
            sql.append(')');
        }
    }

    static void appendValue(StringBuilder sql, List<String> arguments, Object value) {
        Object dbValue = toDatabaseValue(value);
        if (dbValue == null) {
            sql.append("NULL");
        } else if (arguments != null) {
            sql.append('?');
            arguments.add(String.valueOf(dbValue));
        } else if (dbValue instanceof Number) {
            sql.append(dbValue);
        } else {
            sql.append(DatabaseUtils.sqlEscapeString(String.valueOf(dbValue)));
        }
    }

    /** The value as its column stores it: booleans 1/0, enums by name, types with a converter converted. */
    @SuppressWarnings("unchecked")
    static Object toDatabaseValue(Object value) {
        if (value == null || value instanceof Number || value instanceof String) {
            return value;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Enum) {
            return ((Enum) value).name();
        }
        TypeConverter converter = FlowManager.getTypeConverterForClass(value.getClass());
        return converter != null ? converter.getDBValue(value) : value;
    }
}
