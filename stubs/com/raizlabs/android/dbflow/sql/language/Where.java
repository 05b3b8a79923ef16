// Stand-in for DBFlow's Where: a From with its WHERE conditions, ORDER BY, LIMIT and OFFSET.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class Where<TModel> extends BaseModelQueriable<TModel> {

    private final From<TModel> from;
    private final ConditionGroup conditionGroup = ConditionGroup.clause();
    private final List<String> orderBys = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    Where(From<TModel> from) {
        super(from.getTable());
        this.from = from;
    }

    public Where<TModel> and(SQLCondition condition) {
        conditionGroup.and(condition);
        return this;
    }

    public Where<TModel> or(SQLCondition condition) {
        conditionGroup.or(condition);
        return this;
    }

    public Where<TModel> andAll(SQLCondition... conditions) {
        conditionGroup.andAll(conditions);
        return this;
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        orderBys.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<TModel> limit(int count) {
        limit = count;
        return this;
    }

    public Where<TModel> offset(int offset) {
        this.offset = offset;
        return this;
    }

    @Override
    protected boolean isDelete() {
        return from.isDelete();
    }

    @Override
    protected void appendQuery(StringBuilder sql, List<String> arguments, boolean count) {
        from.appendQuery(sql, arguments, count);
        if (conditionGroup.size() > 0) {
            sql.append(" WHERE ");
            conditionGroup.appendConditionToQuery(sql, arguments);
        }
        if (count) {
            return;
        }
        if (!orderBys.isEmpty()) {
            sql.append(" ORDER BY ");
            for (int i = 0; i < orderBys.size(); i++) {
                if (i > 0) {
                    sql.append(',');
                }
                sql.append(orderBys.get(i));
            }
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        if (offset >= 0) {
            sql.append(" OFFSET ").append(offset);
        }
    }
}
