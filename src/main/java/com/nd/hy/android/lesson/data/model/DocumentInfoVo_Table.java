/*
 * Declares one typed DBFlow column object for each of the 19 columns of `document_info_vo`. These
 * objects are used to build queries and are read by DocumentInfoVo_Adapter for cursor keys, the
 * primary-key clause and name lookup. getProperty resolves a column name, quoted or not, to its
 * property and rejects unknown names. PROPERTY_CONVERTER offers the same lookup to DBFlow's
 * content-provider layer.
 */
package com.nd.hy.android.lesson.data.model;

import com.nd.hy.android.lesson.data.serializable.AttachmentVo;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class DocumentInfoVo_Table {

    /**
     * fromName delegates to getProperty, so it accepts the same names and throws the same
     * exception for unknown ones.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String columnName) {
            return getProperty(columnName);
        }
    };
    /**
     * Each property is bound to DocumentInfoVo and named after its SQL column. The adapter uses
     * the first four to build the primary-key condition.
     */
    public final static Property<String> user_id = new Property<>(DocumentInfoVo.class, "user_id");

    public final static Property<String> business_course_id = new Property<>(DocumentInfoVo.class, "business_course_id");

    public final static Property<String> resource_id = new Property<>(DocumentInfoVo.class, "resource_id");

    public final static Property<String> uuid = new Property<>(DocumentInfoVo.class, "uuid");

    public final static Property<String> title = new Property<>(DocumentInfoVo.class, "title");

    public final static Property<String> show_type = new Property<>(DocumentInfoVo.class, "show_type");

    public final static Property<String> play_format = new Property<>(DocumentInfoVo.class, "play_format");

    /**
     * The IntProperty columns match the INTEGER columns that the adapter reads with getInt.
     */
    public final static IntProperty page_count = new IntProperty(DocumentInfoVo.class, "page_count");

    public final static IntProperty page_width = new IntProperty(DocumentInfoVo.class, "page_width");

    public final static IntProperty page_height = new IntProperty(DocumentInfoVo.class, "page_height");

    /**
     * The generic types give the Java-side value types, but these columns are stored as
     * converter-produced TEXT.
     */
    public final static Property<List<String>> hosts = new Property<>(DocumentInfoVo.class, "hosts");

    public final static Property<List<DocumentInfoVo.DocumentFileVo>> files = new Property<>(DocumentInfoVo.class, "files");

    public final static Property<List<AttachmentVo>> attachments = new Property<>(DocumentInfoVo.class, "attachments");

    public final static IntProperty current_pos = new IntProperty(DocumentInfoVo.class, "current_pos");

    /**
     * This is typed Boolean, although the column holds INTEGER 1 or 0 as written by the adapter.
     */
    public final static Property<Boolean> skippable = new Property<>(DocumentInfoVo.class, "skippable");

    public final static IntProperty skippable_pos = new IntProperty(DocumentInfoVo.class, "skippable_pos");

    public final static IntProperty page_require_time = new IntProperty(DocumentInfoVo.class, "page_require_time");

    public final static IntProperty real_time = new IntProperty(DocumentInfoVo.class, "real_time");

    public final static Property<DocumentInfoVo.CategoriesBean> categories = new Property<>(DocumentInfoVo.class, "categories");

    public DocumentInfoVo_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new array on each call, so callers can change it without affecting other callers.
     * Its order matches the INSERT column list in the adapter.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{user_id,business_course_id,resource_id,uuid,title,show_type,play_format,page_count,page_width,page_height,hosts,files,attachments,current_pos,skippable,skippable_pos,page_require_time,real_time,categories};
    }

    /**
     * Matching is exact and case-sensitive on the quoted name.
     */
    public static BaseProperty getProperty(String columnName) {
        // Adds backticks when needed so both forms reach the same case, for example "title" and
        // "`title`" both return title.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`user_id`":
            return user_id;
            case "`business_course_id`":
            return business_course_id;
            case "`resource_id`":
            return resource_id;
            case "`uuid`":
            return uuid;
            case "`title`":
            return title;
            case "`show_type`":
            return show_type;
            case "`play_format`":
            return play_format;
            case "`page_count`":
            return page_count;
            case "`page_width`":
            return page_width;
            case "`page_height`":
            return page_height;
            case "`hosts`":
            return hosts;
            case "`files`":
            return files;
            case "`attachments`":
            return attachments;
            case "`current_pos`":
            return current_pos;
            case "`skippable`":
            return skippable;
            case "`skippable_pos`":
            return skippable_pos;
            case "`page_require_time`":
            return page_require_time;
            case "`real_time`":
            return real_time;
            case "`categories`":
            return categories;
            default:
            // Any name outside the 19 columns, such as a column of another table, ends here.
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
