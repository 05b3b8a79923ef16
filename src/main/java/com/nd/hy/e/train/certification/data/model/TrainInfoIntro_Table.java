/*
 * Lists TrainInfoIntro's table columns as DBFlow property objects, one static field per column,
 * for use in type-checked queries. getAllColumnProperties returns all 35 in a fixed order.
 * getProperty maps a column name, quoted or not, back to its property object, and
 * PROPERTY_CONVERTER lets a BaseContentProvider resolve names through that same lookup. Each
 * column name is the TrainInfoIntro Java field name, except is_accessed. Adding a column means
 * updating the static fields, the array and the switch together, or the three will disagree.
 */
package com.nd.hy.e.train.certification.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.HashMap;

public final class TrainInfoIntro_Table {
  /**
   * Anonymous converter whose instance initializer holds the same never-running Boolean.FALSE
   * check as the constructors. fromName delegates to getProperty, so an unknown name throws
   * IllegalArgumentException here too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

        @Override
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  /**
   * Property<String> columns compare as text, while IntProperty and DoubleProperty take primitive
   * int and double operands in their comparisons.
   */
  public static final Property<String> id = new Property<>(TrainInfoIntro.class, "id");

  public static final IntProperty projectId = new IntProperty(TrainInfoIntro.class, "projectId");

  public static final Property<String> title = new Property<>(TrainInfoIntro.class, "title");

  public static final Property<String> description = new Property<>(TrainInfoIntro.class, "description");

  public static final Property<String> coverUrl = new Property<>(TrainInfoIntro.class, "coverUrl");

  public static final Property<String> cover = new Property<>(TrainInfoIntro.class, "cover");

  public static final Property<String> attention = new Property<>(TrainInfoIntro.class, "attention");

  public static final IntProperty requireCourseCount = new IntProperty(TrainInfoIntro.class, "requireCourseCount");

  public static final IntProperty optionCourseCount = new IntProperty(TrainInfoIntro.class, "optionCourseCount");

  public static final IntProperty examCount = new IntProperty(TrainInfoIntro.class, "examCount");

  public static final IntProperty userCount = new IntProperty(TrainInfoIntro.class, "userCount");

  public static final DoubleProperty requireHour = new DoubleProperty(TrainInfoIntro.class, "requireHour");

  public static final DoubleProperty optionHour = new DoubleProperty(TrainInfoIntro.class, "optionHour");

  public static final DoubleProperty courseHour = new DoubleProperty(TrainInfoIntro.class, "courseHour");

  public static final Property<String> registStartTime = new Property<>(TrainInfoIntro.class, "registStartTime");

  public static final Property<String> registEndTime = new Property<>(TrainInfoIntro.class, "registEndTime");

  public static final IntProperty studyTimeLimitType = new IntProperty(TrainInfoIntro.class, "studyTimeLimitType");

  public static final Property<String> studyStartTime = new Property<>(TrainInfoIntro.class, "studyStartTime");

  public static final Property<String> studyEndTime = new Property<>(TrainInfoIntro.class, "studyEndTime");

  public static final IntProperty studyDays = new IntProperty(TrainInfoIntro.class, "studyDays");

  public static final IntProperty registType = new IntProperty(TrainInfoIntro.class, "registType");

  public static final IntProperty registNumLimit = new IntProperty(TrainInfoIntro.class, "registNumLimit");

  public static final IntProperty registNum = new IntProperty(TrainInfoIntro.class, "registNum");

  public static final Property<String> registAttention = new Property<>(TrainInfoIntro.class, "registAttention");

  public static final DoubleProperty demandRequireHour = new DoubleProperty(TrainInfoIntro.class, "demandRequireHour");

  public static final DoubleProperty demandOptionHour = new DoubleProperty(TrainInfoIntro.class, "demandOptionHour");

  public static final DoubleProperty demandCourseHour = new DoubleProperty(TrainInfoIntro.class, "demandCourseHour");

  public static final Property<String> serverTime = new Property<>(TrainInfoIntro.class, "serverTime");

  public static final IntProperty unlockCriteria = new IntProperty(TrainInfoIntro.class, "unlockCriteria");

  public static final IntProperty selectCourseConfig = new IntProperty(TrainInfoIntro.class, "selectCourseConfig");

  public static final IntProperty passStatus = new IntProperty(TrainInfoIntro.class, "passStatus");

  /**
   * Typed with the raw HashMap, matching the raw map field in TrainInfoIntro.
   */
  public static final Property<HashMap> passRule = new Property<>(TrainInfoIntro.class, "passRule");

  public static final Property<String> selectCourseCaption = new Property<>(TrainInfoIntro.class, "selectCourseCaption");

  public static final IntProperty visibleConfig = new IntProperty(TrainInfoIntro.class, "visibleConfig");

  /**
   * Named is_accessed rather than after the Java field isAccessed. getProperty accepts
   * "is_accessed" or "`is_accessed`", and "isAccessed" throws.
   */
  public static final Property<Boolean> is_accessed = new Property<>(TrainInfoIntro.class, "is_accessed");

  /**
   * All members are static. Boolean.FALSE unboxes to false, so this constructor does nothing.
   */
  public TrainInfoIntro_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a new array on each call, so callers may change it without affecting later calls. It
   * holds 35 entries, in the same order as the static fields above.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,projectId,title,description,coverUrl,cover,attention,requireCourseCount,optionCourseCount,examCount,userCount,requireHour,optionHour,courseHour,registStartTime,registEndTime,studyTimeLimitType,studyStartTime,studyEndTime,studyDays,registType,registNumLimit,registNum,registAttention,demandRequireHour,demandOptionHour,demandCourseHour,serverTime,unlockCriteria,selectCourseConfig,passStatus,passRule,selectCourseCaption,visibleConfig,is_accessed};
  }

  /**
   * quoteIfNeeded wraps an unquoted name in backticks and leaves a quoted one alone, so "title"
   * and "`title`" both become "`title`" and return the title property. The switch compares exact
   * strings, so case matters: "Title" becomes "`Title`" and reaches the default.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`projectId`": {
        return projectId;
      }
      case "`title`": {
        return title;
      }
      case "`description`": {
        return description;
      }
      case "`coverUrl`": {
        return coverUrl;
      }
      case "`cover`": {
        return cover;
      }
      case "`attention`": {
        return attention;
      }
      case "`requireCourseCount`": {
        return requireCourseCount;
      }
      case "`optionCourseCount`": {
        return optionCourseCount;
      }
      case "`examCount`": {
        return examCount;
      }
      case "`userCount`": {
        return userCount;
      }
      case "`requireHour`": {
        return requireHour;
      }
      case "`optionHour`": {
        return optionHour;
      }
      case "`courseHour`": {
        return courseHour;
      }
      case "`registStartTime`": {
        return registStartTime;
      }
      case "`registEndTime`": {
        return registEndTime;
      }
      case "`studyTimeLimitType`": {
        return studyTimeLimitType;
      }
      case "`studyStartTime`": {
        return studyStartTime;
      }
      case "`studyEndTime`": {
        return studyEndTime;
      }
      case "`studyDays`": {
        return studyDays;
      }
      case "`registType`": {
        return registType;
      }
      case "`registNumLimit`": {
        return registNumLimit;
      }
      case "`registNum`": {
        return registNum;
      }
      case "`registAttention`": {
        return registAttention;
      }
      case "`demandRequireHour`": {
        return demandRequireHour;
      }
      case "`demandOptionHour`": {
        return demandOptionHour;
      }
      case "`demandCourseHour`": {
        return demandCourseHour;
      }
      case "`serverTime`": {
        return serverTime;
      }
      case "`unlockCriteria`": {
        return unlockCriteria;
      }
      case "`selectCourseConfig`": {
        return selectCourseConfig;
      }
      case "`passStatus`": {
        return passStatus;
      }
      case "`passRule`": {
        return passRule;
      }
      case "`selectCourseCaption`": {
        return selectCourseCaption;
      }
      case "`visibleConfig`": {
        return visibleConfig;
      }
      case "`is_accessed`": {
        return is_accessed;
      }
      // Any unlisted name ends here, including a JSON key such as "project_id", because columns
      // use Java field names.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
