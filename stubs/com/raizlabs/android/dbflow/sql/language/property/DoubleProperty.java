// Stand-in for DBFlow's DoubleProperty: a double column of a model's table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class DoubleProperty extends BaseProperty<DoubleProperty> {

    public DoubleProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(double value) {
        return compare("=", value);
    }

    public Condition is(double value) {
        return compare("=", value);
    }

    public Condition greaterThan(double value) {
        return compare(">", value);
    }

    public Condition lessThan(double value) {
        return compare("<", value);
    }
}
