// Stand-in for DBFlow's IProperty: a column (or an expression such as COUNT(*)) of a table.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /** The column as written in SQL (quoted). */
    String getQuery();

    /** The key of the column in ContentValues. */
    String getCursorKey();

    Class<?> getTable();
}
