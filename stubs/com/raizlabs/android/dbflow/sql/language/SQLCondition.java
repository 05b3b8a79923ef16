// Stand-in for DBFlow's SQLCondition: a part of a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLCondition {

    /**
     * Appends this condition to the SQL. With a list of arguments the values become '?' parameters added to the
     * list; with null they are written into the SQL as escaped literals (the form {@code getQuery()} returns).
     */
    void appendConditionToQuery(StringBuilder sql, List<String> arguments);
}
