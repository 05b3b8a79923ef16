// Stand-in for DBFlow's ConditionGroup: conditions joined by AND / OR (in parentheses when nested).
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup implements SQLCondition {

    private final List<SQLCondition> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLCondition condition) {
        return add(" AND ", condition);
    }

    public ConditionGroup or(SQLCondition condition) {
        return add(" OR ", condition);
    }

    public ConditionGroup andAll(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            and(condition);
        }
        return this;
    }

    private ConditionGroup add(String separator, SQLCondition condition) {
        if (condition != null) {
            conditions.add(condition);
            separators.add(separator);
        }
        return this;
    }

    public int size() {
        return conditions.size();
    }

    /**
     * With a list, the conditions here become '?' parameters added to it; DBFlow's own
     * ConditionGroup instead always writes each value into the SQL as an escaped literal and keeps
     * no argument list.
     */
    @Override
    public void appendConditionToQuery(StringBuilder sql, List<String> arguments) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sql.append(separators.get(i));
            }
            SQLCondition condition = conditions.get(i);
            boolean nested = condition instanceof ConditionGroup && ((ConditionGroup) condition).size() > 1;
            if (nested) {
                sql.append('(');
            }
            condition.appendConditionToQuery(sql, arguments);
            if (nested) {
                sql.append(')');
            }
        }
    }

    /** The clause with its values written in (escaped). */
    public String getQuery() {
        StringBuilder sql = new StringBuilder();
        appendConditionToQuery(sql, null);
        return sql.toString();
    }
}
