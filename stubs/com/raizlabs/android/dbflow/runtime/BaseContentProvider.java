// Stand-in for DBFlow's BaseContentProvider: only its PropertyConverter (column name -> property), which the
// generated _Table classes implement.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public abstract class BaseContentProvider {

    public interface PropertyConverter {

        IProperty fromName(String name);
    }
}
