// Stand-in for WhereBuilder of the IM SDK's ORM (the maker's fork of an xUtils-style DbUtils), absent from the
// sources: a WHERE clause built with bound arguments.
package com.nd.android.coresdk.common.orm.frame.sqlite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A WHERE clause: column-operator-value terms joined by AND/OR; the values are bound as arguments.
 */
public class WhereBuilder {
    private final StringBuilder mClause = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        return append(mClause.length() == 0 ? "" : " AND ", column, op, value);
    }

    public WhereBuilder or(String column, String op, Object value) {
        return append(mClause.length() == 0 ? "" : " OR ", column, op, value);
    }

    public WhereBuilder expr(String expr) {
        mClause.append(' ').append(expr);
        return this;
    }

    public WhereBuilder expr(String column, String op, Object value) {
        return append(" ", column, op, value);
    }

    private WhereBuilder append(String join, String column, String op, Object value) {
        mClause.append(join).append('"').append(column).append('"');
        String operator = op.trim().toUpperCase();
        if (value == null) {
            mClause.append("!=".equals(operator) || "<>".equals(operator) ? " IS NOT NULL" : " IS NULL");
            return this;
        }
        mClause.append(' ').append(operator).append(' ');
        if ("IN".equals(operator) || "NOT IN".equals(operator)) {
            Collection<?> values = value instanceof Collection ? (Collection<?>) value : toList(value);
            mClause.append('(');
            int index = 0;
            for (Object item : values) {
                mClause.append(index++ == 0 ? "?" : ",?");
                mArgs.add(DbUtils_ColumnValue.toArg(item));
            }
            mClause.append(')');
        } else {
            mClause.append('?');
            mArgs.add(DbUtils_ColumnValue.toArg(value));
        }
        return this;
    }

    private static List<Object> toList(Object array) {
        List<Object> list = new ArrayList<>();
        if (array instanceof Object[]) {
            for (Object item : (Object[]) array) {
                list.add(item);
            }
        } else {
            list.add(array);
        }
        return list;
    }

    public int getWhereItemSize() {
        return mArgs.size();
    }

    public String getClause() {
        return mClause.toString().trim();
    }

    public String[] getArgs() {
        return mArgs.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return getClause();
    }
}
