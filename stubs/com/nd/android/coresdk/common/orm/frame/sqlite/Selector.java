// Stand-in for Selector of the IM SDK's ORM (the maker's fork of an xUtils-style DbUtils), absent from the
// sources: a SELECT on an entity's table.
package com.nd.android.coresdk.common.orm.frame.sqlite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A query on the table of an entity class: where, order, limit and offset.
 */
public class Selector {
    private final Class<?> mEntityType;
    private final String mTableName;
    private WhereBuilder mWhere;
    private final List<String> mExtraArgs = new ArrayList<>();
    private String mOrderBy;
    private int mLimit;
    private int mOffset;

    private Selector(Class<?> entityType, String tableName) {
        mEntityType = entityType;
        mTableName = tableName;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType, null);
    }

    public static Selector from(Class<?> entityType, String tableName) {
        return new Selector(entityType, tableName);
    }

    public Selector where(WhereBuilder where) {
        mWhere = where;
        return this;
    }

    public Selector where(String column, String op, Object value) {
        mWhere = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector and(String column, String op, Object value) {
        if (mWhere == null) {
            return where(column, op, value);
        }
        mWhere.and(column, op, value);
        return this;
    }

    public Selector and(WhereBuilder where) {
        if (mWhere == null) {
            return where(where);
        }
        mWhere.expr("AND (" + where.getClause() + ")");
        Collections.addAll(mExtraArgs, where.getArgs());
        return this;
    }

    public Selector or(String column, String op, Object value) {
        if (mWhere == null) {
            return where(column, op, value);
        }
        mWhere.or(column, op, value);
        return this;
    }

    public Selector expr(String expr) {
        if (mWhere == null) {
            mWhere = WhereBuilder.b();
        }
        mWhere.expr(expr);
        return this;
    }

    public Selector orderBy(String columnName) {
        mOrderBy = columnName;
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        mOrderBy = "\"" + columnName + "\"" + (desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        mLimit = limit;
        return this;
    }

    public Selector offset(int offset) {
        mOffset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return mEntityType;
    }

    public String getTableName() {
        return mTableName;
    }

    /** The WHERE clause (without the keyword) or null. */
    public String getWhereClause() {
        return mWhere == null || mWhere.getClause().isEmpty() ? null : mWhere.getClause();
    }

    public String[] getWhereArgs() {
        List<String> args = new ArrayList<>();
        if (mWhere != null) {
            Collections.addAll(args, mWhere.getArgs());
        }
        args.addAll(mExtraArgs);
        return args.toArray(new String[0]);
    }

    public String getOrderBy() {
        return mOrderBy;
    }

    /** LIMIT clause text for SQLiteDatabase.query, or null. */
    public String getLimit() {
        if (mLimit <= 0) {
            return mOffset > 0 ? "-1 OFFSET " + mOffset : null;
        }
        return mOffset > 0 ? mLimit + " OFFSET " + mOffset : String.valueOf(mLimit);
    }
}
