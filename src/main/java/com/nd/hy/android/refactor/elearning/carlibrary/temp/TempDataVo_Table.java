/*
 * Column descriptors for the TempDataVo table, used to build conditions such as language.eq in
 * GetResourceConfig and to look a column up by name.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.temp;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

/**
 * This is generated code. Please do not modify
 */

public final class TempDataVo_Table {


  /**
   * Delegates to getProperty, so an unknown column name throws here as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
   @Override
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
 };
  public static final Property<String> language = new Property<>(TempDataVo.class, "language");
  public static final Property<List<TempData>> items = new Property<>(TempDataVo.class, "items");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{language, items};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded normalises the name, so both language and `language` match. Any other name
    // throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`language`":
        return language;
      case "`items`":
        return items;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
