/*
 * Maps the three columns of the TrainInfoItem table, id, title and coverUrl, to DBFlow property
 * objects used to build queries. They are exposed as constants, as one ordered array, and by name
 * through getProperty.
 */
package com.nd.hy.e.train.certification.data.model;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class TrainInfoItem_Table {

  public static final Property<String> id = new Property<>(TrainInfoItem.class, "id");

  public static final Property<String> title = new Property<>(TrainInfoItem.class, "title");

  public static final Property<String> coverUrl = new Property<>(TrainInfoItem.class, "coverUrl");

  /**
   * Returns a fresh array on each call, always in the order id, title, coverUrl.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,title,coverUrl};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first brings a bare name into the backticked form the cases compare against, so both
    // title and `title` return title. Any other name throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;
      case "`title`":
        return title;
      case "`coverUrl`":
        return coverUrl;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
