// Stand-in for DBFlow's Select: "SELECT columns" (all when none given), then from(table).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    private final IProperty[] columns;

    public Select(IProperty... columns) {
        this.columns = columns == null ? new IProperty[0] : columns;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(columns, table);
    }
}
