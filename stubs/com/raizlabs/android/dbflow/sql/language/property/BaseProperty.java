// Stand-in for DBFlow's BaseProperty: a named column of a model's table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class BaseProperty<P extends BaseProperty> implements IProperty {

    private final Class<?> table;
    private final String columnName;

    protected BaseProperty(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getCursorKey() {
        return getQuery();
    }

    public String getColumnName() {
        return columnName;
    }

    protected Condition compare(String operation, Object value) {
        return Condition.column(getQuery(), operation, value);
    }

    protected Condition in(boolean in, Object first, Object[] rest) {
        List<Object> values = new ArrayList<>();
        values.add(first);
        if (rest != null) {
            values.addAll(Arrays.asList(rest));
        }
        return Condition.in(getQuery(), in, values);
    }

    public Condition in(Collection<?> values) {
        return Condition.in(getQuery(), true, values);
    }

    public Condition notIn(Collection<?> values) {
        return Condition.in(getQuery(), false, values);
    }

    public Condition isNull() {
        return Condition.noValue(getQuery(), " IS NULL");
    }

    public Condition isNotNull() {
        return Condition.noValue(getQuery(), " IS NOT NULL");
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
