/*
 * Column properties of the TrainActionRule table, which its adapter uses to name columns in values
 * and queries and to look a column up by name.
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
public final class TrainActionRule_Table {

  public static final Property<String> trainId = new Property<>(TrainActionRule.class, "trainId");

  public static final Property<Boolean> result = new Property<>(TrainActionRule.class, "result");

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the table's columns: trainId first, then result.
    return new IProperty[]{trainId,result};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both trainId and `trainId` match the cases
    // below. Any other name throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`trainId`":
        return trainId;
      case "`result`":
        return result;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
