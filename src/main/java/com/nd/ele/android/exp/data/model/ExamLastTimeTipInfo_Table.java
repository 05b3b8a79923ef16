/*
 * Declares the three column properties of the ExamLastTimeTipInfo table and resolves column names
 * to those properties, for the adapter and for PROPERTY_CONVERTER. Names are backtick-quoted
 * before matching, so "id" and "`id`" resolve to the same property, and any other name throws.
 */
package com.nd.ele.android.exp.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class ExamLastTimeTipInfo_Table {
  public static final Property<String> id = new Property<String>(ExamLastTimeTipInfo.class, "id");

  public static final Property<String> user_id = new Property<String>(ExamLastTimeTipInfo.class, "user_id");

  public static final Property<Boolean> showed = new Property<Boolean>(ExamLastTimeTipInfo.class, "showed");

  /**
   * Lets a content provider turn a column name into its property; it shares getProperty's rules,
   * including the exception for unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {

    {
      // Never runs, because Boolean.FALSE unboxes to false.
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
      return ExamLastTimeTipInfo_Table.getProperty(columnName);
    }
  };

  public ExamLastTimeTipInfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same order as the INSERT placeholders.
    return new IProperty[]{id,user_id,showed};
  }

  public static BaseProperty getProperty(String columnName) {
    // Example: "user_id" is quoted to "`user_id`" and matches the second case, while "userId"
    // matches no case and falls to the default.
    switch(QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`showed`": {
        return showed;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
