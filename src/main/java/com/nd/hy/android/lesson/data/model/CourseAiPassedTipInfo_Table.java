/*
 * Declares the DBFlow column properties for the course AI passed tip table and turns a column name
 * into its property. getProperty quotes the name before matching, so course_id and `course_id`
 * both resolve. PROPERTY_CONVERTER sends a name through that same lookup for content-provider use.
 */
package com.nd.hy.android.lesson.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CourseAiPassedTipInfo_Table {
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

    public static final Property<String> course_id = new Property<String>(CourseAiPassedTipInfo.class, "course_id");

    public static final Property<String> user_id = new Property<String>(CourseAiPassedTipInfo.class, "user_id");

    public static final Property<Boolean> enable = new Property<Boolean>(CourseAiPassedTipInfo.class, "enable");

    public CourseAiPassedTipInfo_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a fresh array on every call, ordered like the adapter's insert columns.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{course_id,user_id,enable};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets plain and backquoted names hit the backquoted case labels. Anything
        // else, such as another table's column, reaches the default and throws.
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
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
