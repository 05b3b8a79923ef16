// Stand-in for DBFlow's Method: an SQL function used as a selected column (COUNT(*)).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.Property;

public class Method extends Property<Object> {

    private final String expression;

    private Method(String expression) {
        super(null, expression);
        this.expression = expression;
    }

    public static Method count() {
        return new Method("COUNT(*)");
    }

    @Override
    public String getQuery() {
        return expression;
    }
}
