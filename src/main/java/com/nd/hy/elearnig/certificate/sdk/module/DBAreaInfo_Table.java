/*
 * Holds the query properties of the four DBAreaInfo columns and resolves a column name, quoted or
 * bare, to its property. The order of the property array matches the column order of the adapter's
 * INSERT.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

/**
 * This is generated code. Please do not modify
 */
public final class DBAreaInfo_Table {

  public static final Property<String> id = new Property<>(DBAreaInfo.class, "id");

  public static final Property<String> name = new Property<>(DBAreaInfo.class, "name");

  public static final Property<String> parent_id = new Property<>(DBAreaInfo.class, "parent_id");

  /**
   * level is an IntProperty to match its INTEGER column; the other three are plain string
   * properties.
   */
  public static final IntProperty level = new IntProperty(DBAreaInfo.class, "level");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, in the order id, name, parent_id, level.
    return new IProperty[]{id,name,parent_id,level};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "parent_id" and "`parent_id`" both reach
    // the parent_id case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;
      case "`name`":
        return name;
      case "`parent_id`":
        return parent_id;
      case "`level`":
        return level;
      default:
        // Any name outside these four columns throws, including a column that belongs to another
        // table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
