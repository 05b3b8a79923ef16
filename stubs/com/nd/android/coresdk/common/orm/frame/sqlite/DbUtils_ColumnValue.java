// Stand-in helper of the IM SDK's ORM (absent from the sources): converts a value to the text bound in SQL.
package com.nd.android.coresdk.common.orm.frame.sqlite;

/**
 * Converts a Java value to the argument string bound into a statement.
 */
public final class DbUtils_ColumnValue {
    private DbUtils_ColumnValue() {
    }

    public static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof java.util.Date) {
            return String.valueOf(((java.util.Date) value).getTime());
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return String.valueOf(value);
    }
}
