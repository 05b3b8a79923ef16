// Stand-in for DBFlow's LongProperty: a long column of a model's table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class LongProperty extends BaseProperty<LongProperty> {

    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(long value) {
        return compare("=", value);
    }

    public Condition is(long value) {
        return compare("=", value);
    }

    public Condition notEq(long value) {
        return compare("!=", value);
    }

    public Condition greaterThan(long value) {
        return compare(">", value);
    }

    public Condition lessThan(long value) {
        return compare("<", value);
    }
}
