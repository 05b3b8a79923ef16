/*
 * Declares one DBFlow property per TrainIntroExam column so that queries can name columns with
 * types. Strings are Property<String>, int fields are IntProperty, both float scores are
 * DoubleProperty and the boxed flag is Property<Boolean>. The adapter reads getAllColumnProperties
 * for the full column list and getProperty to resolve a column by name, and
 * getPrimaryConditionClause builds its key match from examId and trainId.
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
public final class TrainIntroExam_Table {

  /**
   * Each property carries only the model class and a column name. That name must equal the column
   * in the adapter's SQL; for example, examId here matches `examId` in the creation query.
   */
  public static final Property<String> examId = new Property<>(TrainIntroExam.class, "examId");

  public static final Property<String> trainId = new Property<>(TrainIntroExam.class, "trainId");

  public static final Property<String> title = new Property<>(TrainIntroExam.class, "title");

  public static final Property<String> beginTime = new Property<>(TrainIntroExam.class, "beginTime");

  public static final Property<String> endTime = new Property<>(TrainIntroExam.class, "endTime");

  public static final IntProperty duration = new IntProperty(TrainIntroExam.class, "duration");

  public static final IntProperty examStatus = new IntProperty(TrainIntroExam.class, "examStatus");

  public static final IntProperty lastUserExamStatus = new IntProperty(TrainIntroExam.class, "lastUserExamStatus");

  public static final IntProperty examChance = new IntProperty(TrainIntroExam.class, "examChance");

  public static final IntProperty examTimes = new IntProperty(TrainIntroExam.class, "examTimes");

  public static final IntProperty examSourceType = new IntProperty(TrainIntroExam.class, "examSourceType");

  public static final Property<String> businessType = new Property<>(TrainIntroExam.class, "businessType");

  /**
   * The float field uses DoubleProperty, matching its REAL column.
   */
  public static final DoubleProperty bestScore = new DoubleProperty(TrainIntroExam.class, "bestScore");

  public static final Property<Boolean> bestPassStatus = new Property<>(TrainIntroExam.class, "bestPassStatus");

  public static final DoubleProperty passingScore = new DoubleProperty(TrainIntroExam.class, "passingScore");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on every call, in the same order as the insert and create queries, so
    // positional use lines up with bindToInsertStatement.
    return new IProperty[]{examId,trainId,title,beginTime,endTime,duration,examStatus,lastUserExamStatus,examChance,examTimes,examSourceType,businessType,bestScore,bestPassStatus,passingScore};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first brings a bare name into the backticked form the cases test, so both examId and
    // `examId` resolve. A name from another table, or a misspelled one, falls to the default and
    // throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`examId`":
        return examId;
      case "`trainId`":
        return trainId;
      case "`title`":
        return title;
      case "`beginTime`":
        return beginTime;
      case "`endTime`":
        return endTime;
      case "`duration`":
        return duration;
      case "`examStatus`":
        return examStatus;
      case "`lastUserExamStatus`":
        return lastUserExamStatus;
      case "`examChance`":
        return examChance;
      case "`examTimes`":
        return examTimes;
      case "`examSourceType`":
        return examSourceType;
      case "`businessType`":
        return businessType;
      case "`bestScore`":
        return bestScore;
      case "`bestPassStatus`":
        return bestPassStatus;
      case "`passingScore`":
        return passingScore;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
