/*
 * Declares the nine RESOURCE_TYPE_VO columns as DBFlow property objects, which are used to build
 * queries and conditions such as the id equality in the adapter's primary key clause.
 * getAllColumnProperties returns them in the order the adapter binds them. getProperty maps a
 * column name back to its property and throws IllegalArgumentException for any other name.
 * PROPERTY_CONVERTER exposes that lookup to DBFlow's content provider support.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

/**
 * This is generated code. Please do not modify
 *
 */
public final class ResourceTypeVo_Table {

    public static final Property<String> update_time = new Property<String>(ResourceTypeVo.class, "update_time");

    public static final Property<String> create_time = new Property<String>(ResourceTypeVo.class, "create_time");

    public static final Property<String> group_name = new Property<String>(ResourceTypeVo.class, "group_name");

    public static final Property<Boolean> display = new Property<Boolean>(ResourceTypeVo.class, "display");

    /**
     * Typed as a list here, but the adapter stores it as text through
     * UnitBusinessTypesItemConverter.
     */
    public static final Property<List<UnitBusinessTypesItem>> unit_business_types = new Property<List<UnitBusinessTypesItem>>(ResourceTypeVo.class, "unit_business_types");

    /**
     * id is an IntProperty, unlike the generic properties around it, which gives typed integer
     * comparisons such as id.eq(int) in the adapter.
     */
    public static final IntProperty id = new IntProperty(ResourceTypeVo.class, "id");

    public static final Property<String> title = new Property<String>(ResourceTypeVo.class, "title");

    public static final Property<String> platform = new Property<String>(ResourceTypeVo.class, "platform");

    public static final Property<String> type_code = new Property<String>(ResourceTypeVo.class, "type_code");

    /**
     * Builds a new array on each call, so callers may change it without affecting other callers.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{update_time, create_time, group_name, display, unit_business_types, id, title, platform, type_code};
    }

    public static BaseProperty getProperty(String columnName) {
        // The switch compares backtick-quoted names and Java string matching is case-sensitive, so
        // "ID" reaches the default branch and throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`update_time`":
                return update_time;
            case "`create_time`":
                return create_time;
            case "`group_name`":
                return group_name;
            case "`display`":
                return display;
            case "`unit_business_types`":
                return unit_business_types;
            case "`id`":
                return id;
            case "`title`":
                return title;
            case "`platform`":
                return platform;
            case "`type_code`":
                return type_code;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Lets content provider code turn a column name into its property through the same getProperty
     * lookup, with the same exception for unknown names.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {

        @Override
        public IProperty fromName(String columnName) {
            return ResourceTypeVo_Table.getProperty(columnName);
        }

    };

}
