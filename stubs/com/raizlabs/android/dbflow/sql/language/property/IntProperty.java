// Stand-in for DBFlow's IntProperty: an int column of a model's table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class IntProperty extends BaseProperty<IntProperty> {

    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(int value) {
        return compare("=", value);
    }

    public Condition is(int value) {
        return compare("=", value);
    }

    public Condition notEq(int value) {
        return compare("!=", value);
    }

    public Condition isNot(int value) {
        return compare("!=", value);
    }

    public Condition greaterThan(int value) {
        return compare(">", value);
    }

    public Condition greaterThanOrEq(int value) {
        return compare(">=", value);
    }

    public Condition lessThan(int value) {
        return compare("<", value);
    }

    public Condition lessThanOrEq(int value) {
        return compare("<=", value);
    }
}
