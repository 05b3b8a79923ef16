/*
 * Holds the query properties of the user_id, count and items columns and resolves a column name to
 * its property. The items property is typed as the list, while its column holds the list as JSON
 * text.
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
public final class PageResultCertificateTypeVo_Table {

  public static final Property<String> user_id = new Property<>(PageResultCertificateTypeVo.class, "user_id");

  public static final IntProperty count = new IntProperty(PageResultCertificateTypeVo.class, "count");

  /**
   * Comparing on items compares the stored JSON text of the column.
   */
  public static final Property<List<CertificateTypeVo>> items = new Property<>(PageResultCertificateTypeVo.class, "items");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, in the INSERT column order user_id, count, items.
    return new IProperty[]{user_id,count,items};
  }

  public static BaseProperty getProperty(String columnName) {
    // A bare name is wrapped in backticks first, so "count" and "`count`" resolve the same way.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`user_id`":
        return user_id;
      case "`count`":
        return count;
      case "`items`":
        return items;
      default:
        // Any other column name throws.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
