// Stand-in for DBFlow's SQLite: entry point of the query language (select, delete).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    public static Select select(IProperty... columns) {
        return new Select(columns);
    }

    public static Delete delete() {
        return new Delete();
    }

    public static <TModel> From<TModel> delete(Class<TModel> table) {
        return new Delete().from(table);
    }
}
