/*
 * Names each column of the TrainProgress table as a typed DBFlow property, so queries over it can
 * refer to columns with values of the right kind: strings for ids and names, ints for statuses and
 * counts, doubles for hours. getAllColumnProperties gives every column in one array, and
 * getProperty turns a column name back into its property.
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
public final class TrainProgress_Table {

  /**
   * Each property holds the model class and the column name; the name must match the column
   * exactly, since getProperty's cases compare quoted forms of these same names.
   */
  public static final Property<String> trainId = new Property<>(TrainProgress.class, "trainId");

  public static final IntProperty registStatus = new IntProperty(TrainProgress.class, "registStatus");

  public static final IntProperty progress = new IntProperty(TrainProgress.class, "progress");

  public static final Property<String> lastStudyCourseId = new Property<>(TrainProgress.class, "lastStudyCourseId");

  public static final Property<String> lastStudyCourseName = new Property<>(TrainProgress.class, "lastStudyCourseName");

  public static final IntProperty lastStudyCourseIdSource = new IntProperty(TrainProgress.class, "lastStudyCourseIdSource");

  /**
   * Hours are DoubleProperty columns, so a value such as 1.5 hours is kept whole rather than cut
   * to an int.
   */
  public static final DoubleProperty demandCourseHour = new DoubleProperty(TrainProgress.class, "demandCourseHour");

  public static final DoubleProperty finishDemandCourseHour = new DoubleProperty(TrainProgress.class, "finishDemandCourseHour");

  public static final DoubleProperty finishRequireHour = new DoubleProperty(TrainProgress.class, "finishRequireHour");

  public static final DoubleProperty finishOptionHour = new DoubleProperty(TrainProgress.class, "finishOptionHour");

  public static final IntProperty finishResourceCount = new IntProperty(TrainProgress.class, "finishResourceCount");

  public static final IntProperty resourceTotalCount = new IntProperty(TrainProgress.class, "resourceTotalCount");

  /**
   * A new array is built on each call, in field order, so a caller that changes it does not change
   * the next caller's array.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{trainId,registStatus,progress,lastStudyCourseId,lastStudyCourseName,lastStudyCourseIdSource,demandCourseHour,finishDemandCourseHour,finishRequireHour,finishOptionHour,finishResourceCount,resourceTotalCount};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting puts the name in backticks unless it already has them, so both "progress" and
    // "`progress`" reach the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`trainId`":
        return trainId;
      case "`registStatus`":
        return registStatus;
      case "`progress`":
        return progress;
      case "`lastStudyCourseId`":
        return lastStudyCourseId;
      case "`lastStudyCourseName`":
        return lastStudyCourseName;
      case "`lastStudyCourseIdSource`":
        return lastStudyCourseIdSource;
      case "`demandCourseHour`":
        return demandCourseHour;
      case "`finishDemandCourseHour`":
        return finishDemandCourseHour;
      case "`finishRequireHour`":
        return finishRequireHour;
      case "`finishOptionHour`":
        return finishOptionHour;
      case "`finishResourceCount`":
        return finishResourceCount;
      case "`resourceTotalCount`":
        return resourceTotalCount;
      default:
        // A name that is no column of this table throws instead of returning null, so a column of
        // another table fails at once.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
