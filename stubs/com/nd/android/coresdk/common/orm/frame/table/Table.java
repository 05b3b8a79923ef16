// Stand-in for the table description of the IM SDK's ORM (the maker's fork of an xUtils-style DbUtils), absent
// from the sources: the table name, id and columns that an entity class declares with annotations.
package com.nd.android.coresdk.common.orm.frame.table;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The table of an entity class: the name from {@code @Table} (or the class name), the id field and the
 * fields marked {@code @Column}, with their column names.
 */
public class Table {
    private static final Map<Class<?>, Table> CACHE = new ConcurrentHashMap<>();

    public final String tableName;
    public final String execAfterTableCreated;
    /** column name -> field, the id first. */
    public final Map<String, Field> columns = new LinkedHashMap<>();
    public Field idField;
    public String idColumn;
    public boolean autoIncrement;

    private Table(Class<?> entityType) {
        com.nd.android.coresdk.common.orm.frame.annotation.Table annotation =
                entityType.getAnnotation(com.nd.android.coresdk.common.orm.frame.annotation.Table.class);
        tableName = annotation != null && !annotation.name().isEmpty() ? annotation.name()
                : entityType.getName().replace('.', '_').replace('$', '_');
        execAfterTableCreated = annotation == null ? "" : annotation.execAfterTableCreated();
        for (Class<?> type = entityType; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Transient.class)) {
                    continue;
                }
                Id id = field.getAnnotation(Id.class);
                Column column = field.getAnnotation(Column.class);
                if (id != null && idField == null) {
                    field.setAccessible(true);
                    idField = field;
                    idColumn = id.column().isEmpty() ? field.getName() : id.column();
                    Class<?> idType = field.getType();
                    autoIncrement = !field.isAnnotationPresent(NoAutoIncrement.class)
                            && (idType == int.class || idType == long.class || idType == Integer.class || idType == Long.class);
                } else if (column != null) {
                    String name = column.column().isEmpty() ? field.getName() : column.column();
                    if (!columns.containsKey(name)) {
                        field.setAccessible(true);
                        columns.put(name, field);
                    }
                }
            }
        }
        if (idField == null) {
            for (String name : new String[]{"id", "_id"}) {
                for (Map.Entry<String, Field> entry : columns.entrySet()) {
                    if (entry.getKey().equals(name)) {
                        idField = entry.getValue();
                        idColumn = name;
                        break;
                    }
                }
                if (idField != null) {
                    columns.remove(idColumn);
                    break;
                }
            }
        }
    }

    public static Table get(Class<?> entityType) {
        Table table = CACHE.get(entityType);
        if (table == null) {
            table = new Table(entityType);
            CACHE.put(entityType, table);
        }
        return table;
    }

    /** Forgets that the table of the entity was checked in this database (it is created again on use). */
    public static void remove(DbUtils dbUtils, Class<?> entityType, String tableName) {
        if (dbUtils != null) {
            dbUtils.forgetTable(tableName == null ? get(entityType).tableName : tableName);
        }
    }

    public static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == java.util.Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }
}
