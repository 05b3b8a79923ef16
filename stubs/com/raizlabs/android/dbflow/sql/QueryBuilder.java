// Stand-in for DBFlow's QueryBuilder: only its quoting of column and table names.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** Puts a name in backticks unless it already is. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !isQuoted(name)) {
            return quote(name);
        }
        return name;
    }

    public static String quote(String name) {
        return "`" + name.replace(".", "`.`") + "`";
    }

    public static boolean isQuoted(String name) {
        return name.startsWith("`") && name.endsWith("`");
    }

    /** The name without the backticks around it. */
    public static String stripQuotes(String name) {
        String stripped = name;
        if (stripped != null && isQuoted(stripped) && stripped.length() > 1) {
            stripped = stripped.substring(1, stripped.length() - 1);
        }
        return stripped;
    }
}
