/*
 * Holds one typed DBFlow property per column of the CourseAiStudyTipInfo table, for building
 * queries. It also maps a column name back to its property, which PROPERTY_CONVERTER offers to a
 * content provider.
 */
package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the table of CourseAiStudyTipInfo (one row per user and course), for the queries of its store.
 */
public final class CourseAiStudyTipInfo_Table {

    /**
     * Only delegates to getProperty, so that method's name rules and its exception apply here too.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

    public static final Property<String> course_id = new Property<String>(CourseAiStudyTipInfo.class, "course_id");
    public static final Property<String> user_id = new Property<String>(CourseAiStudyTipInfo.class, "user_id");
    /**
     * Typed Boolean to match the boolean field of the model.
     */
    public static final Property<Boolean> enable = new Property<Boolean>(CourseAiStudyTipInfo.class, "enable");

    /**
     * Builds a new array on each call, in field order: course_id, user_id, enable.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{course_id,user_id,enable};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both course_id and `course_id` reach
        // the quoted cases below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`course_id`": {
                return course_id;
            }
            case "`user_id`": {
                return user_id;
            }
            case "`enable`": {
                return enable;
            }
            // A name not listed above throws instead of returning null, so a wrong column fails at
            // once.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
