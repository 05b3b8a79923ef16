// Stand-in for DBFlow's Property: a column of a model's table holding values of type T, making conditions.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class Property<T> extends BaseProperty<Property<T>> {

    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(T value) {
        return compare("=", value);
    }

    public Condition is(T value) {
        return compare("=", value);
    }

    public Condition notEq(T value) {
        return compare("!=", value);
    }

    public Condition isNot(T value) {
        return compare("!=", value);
    }

    public Condition greaterThan(T value) {
        return compare(">", value);
    }

    public Condition greaterThanOrEq(T value) {
        return compare(">=", value);
    }

    public Condition lessThan(T value) {
        return compare("<", value);
    }

    public Condition lessThanOrEq(T value) {
        return compare("<=", value);
    }

    public Condition like(String value) {
        return compare(" LIKE ", value);
    }

    @SafeVarargs
    public final Condition in(T first, T... rest) {
        return in(true, first, rest);
    }

    @SafeVarargs
    public final Condition notIn(T first, T... rest) {
        return in(false, first, rest);
    }
}
