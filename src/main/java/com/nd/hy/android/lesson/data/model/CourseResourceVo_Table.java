/*
 * Gives typed DBFlow column properties for the CourseResourceVo table, which queries use to name
 * its columns, plus a lookup from column name to property. Direct calls and the content-provider
 * converter both go through getProperty, so they accept and reject the same names.
 */
package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the table of CourseResourceVo (a lesson's resources per user and course), for the queries of its store.
 */
public final class CourseResourceVo_Table {

    /**
     * Lets a DBFlow content provider turn a requested column name into its property; an unknown
     * name throws here just as it does in getProperty.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

    public static final Property<String> user_id = new Property<String>(CourseResourceVo.class, "user_id");
    public static final Property<String> business_course_id = new Property<String>(CourseResourceVo.class, "business_course_id");
    public static final Property<String> lesson_id = new Property<String>(CourseResourceVo.class, "lesson_id");
    public static final IntProperty sort_num = new IntProperty(CourseResourceVo.class, "sort_num");

    /**
     * Builds a new array on each call, in declaration order, so a caller may edit it without
     * affecting the shared property objects.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{user_id,business_course_id,lesson_id,sort_num};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so sort_num and `sort_num` both reach the
        // sort_num case. The match is exact and case-sensitive, so SORT_NUM or sortNum fall to the
        // default and throw.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`user_id`": {
                return user_id;
            }
            case "`business_course_id`": {
                return business_course_id;
            }
            case "`lesson_id`": {
                return lesson_id;
            }
            case "`sort_num`": {
                return sort_num;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
