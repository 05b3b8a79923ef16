// Stand-in for DBFlow's From: "SELECT ... FROM table" or "DELETE FROM table", to which conditions are added.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

public class From<TModel> extends BaseModelQueriable<TModel> {

    /** The selected columns; null for a delete. */
    private final IProperty[] columns;

    From(IProperty[] columns, Class<TModel> table) {
        super(table);
        this.columns = columns;
    }

    public Where<TModel> where(SQLCondition... conditions) {
        return new Where<>(this).andAll(conditions);
    }

    public Where<TModel> where() {
        return new Where<>(this);
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public Where<TModel> limit(int count) {
        return where().limit(count);
    }

    @Override
    protected boolean isDelete() {
        return columns == null;
    }

    @Override
    protected void appendQuery(StringBuilder sql, List<String> arguments, boolean count) {
        if (isDelete()) {
            sql.append("DELETE");
        } else if (count) {
            sql.append("SELECT COUNT(*)");
        } else if (columns.length == 0) {
            sql.append("SELECT *");
        } else {
            sql.append("SELECT ");
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    sql.append(',');
                }
                sql.append(columns[i].getQuery());
            }
        }
        sql.append(" FROM ").append(FlowManager.getTableName(getTable()));
    }
}
