/*
 * Declares the DBFlow column properties for the pager_result_user_study_unit_vo_1 table. It also
 * resolves a column name, with or without backtick quotes, to its property. The adapter uses these
 * properties for cursor keys, the id condition and the list of all columns. PROPERTY_CONVERTER
 * exposes the same name lookup through BaseContentProvider.PropertyConverter.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

/**
 * This is generated code. Please do not modify
 */
public final class PagerResultUserStudyUnitVo_Table  {
  /**
   * Forwards each name straight to getProperty, so an unknown column name throws
   * IllegalArgumentException here too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
      return PagerResultUserStudyUnitVo_Table.getProperty(columnName);
    }
  };

  /**
   * Typed as a list, but the column itself holds the TEXT form written by
   * UserStudyUnitVo.ListConverter.
   */
  public static final Property<List<UserStudyUnitVo>> items = new Property<>(PagerResultUserStudyUnitVo.class, "items");

  /**
   * The column is named count, but the model field it carries is totalCount.
   */
  public static final IntProperty count = new IntProperty(PagerResultUserStudyUnitVo.class, "count");

  public static final Property<String> did = new Property<>(PagerResultUserStudyUnitVo.class, "did");

  public static final Property<Integer> id = new Property<>(PagerResultUserStudyUnitVo.class, "id");

  public static final Property<String> status = new Property<>(PagerResultUserStudyUnitVo.class, "status");

  public static final Property<String> unitType = new Property<>(PagerResultUserStudyUnitVo.class, "unitType");

  public PagerResultUserStudyUnitVo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on every call, in the same order as the columns in the CREATE TABLE
    // statement.
    return new IProperty[]{items,count,did,id,status,unitType};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quotes the name first, so "did" and "`did`" both become "`did`" and match the same case
    // below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`items`":  {
        return items;
      }
      case "`count`":  {
        return count;
      }
      case "`did`":  {
        return did;
      }
      case "`id`":  {
        return id;
      }
      case "`status`":  {
        return status;
      }
      case "`unitType`":  {
        return unitType;
      }
      // Any name that is not one of these six columns throws instead of returning null.
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
