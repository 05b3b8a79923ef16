// Stand-in for DBFlow's Delete: "DELETE", then from(table).
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(null, table);
    }
}
