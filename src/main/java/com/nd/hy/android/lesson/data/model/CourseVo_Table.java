/*
 * Names every stored column of CourseVo as a typed DBFlow property, used to build queries such as
 * a where clause on user_id, and maps a column name back to its property. getAllColumnProperties
 * lists the properties in declaration order and getProperty switches over the same names, so a new
 * column needs the field, the array entry and the case together. Several column names differ from
 * the JSON keys in CourseVo, such as modul_setting_vos and course_config_vo, so the server's key
 * names cannot always be used here.
 */
package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.hy.android.lesson.data.serializable.ProjectSetting;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Column properties of CourseVo (table course_vo), used to build queries and to look up columns by name.
 */
public final class CourseVo_Table {

    /**
     * Lets a DBFlow content provider resolve a requested column name through getProperty, so it
     * accepts and rejects exactly the names that getProperty does.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            return getProperty(columnName);
        }
    };

    /**
     * Each property ties CourseVo to a column name; queries and getProperty go by this exact name,
     * so it must match the stored column.
     */
    public static final Property<String> user_id = new Property<String>(CourseVo.class, "user_id");

    public static final Property<String> _id = new Property<String>(CourseVo.class, "_id");

    public static final Property<String> custom_id = new Property<String>(CourseVo.class, "custom_id");

    public static final Property<String> title = new Property<String>(CourseVo.class, "title");

    public static final Property<String> pic_id = new Property<String>(CourseVo.class, "pic_id");

    public static final Property<String> pic_url = new Property<String>(CourseVo.class, "pic_url");

    public static final Property<String> video_id = new Property<String>(CourseVo.class, "video_id");

    public static final Property<String> video_url = new Property<String>(CourseVo.class, "video_url");

    public static final Property<String> user_suit = new Property<String>(CourseVo.class, "user_suit");

    public static final Property<String> summary = new Property<String>(CourseVo.class, "summary");

    public static final Property<String> description = new Property<String>(CourseVo.class, "description");

    /**
     * IntProperty and DoubleProperty serve the primitive numeric fields, while boxed or
     * non-numeric fields use Property with their Java type.
     */
    public static final IntProperty course_status = new IntProperty(CourseVo.class, "course_status");

    public static final IntProperty total_time = new IntProperty(CourseVo.class, "total_time");

    public static final IntProperty effective_time = new IntProperty(CourseVo.class, "effective_time");

    public static final DoubleProperty total_period = new DoubleProperty(CourseVo.class, "total_period");

    public static final DoubleProperty effective_period = new DoubleProperty(CourseVo.class, "effective_period");

    public static final IntProperty total_period_raw = new IntProperty(CourseVo.class, "total_period_raw");

    public static final IntProperty effective_period_raw = new IntProperty(CourseVo.class, "effective_period_raw");

    /**
     * A generic Property<Integer> that matches the boxed progressPercent, which may hold null.
     */
    public static final Property<Integer> progress_percent = new Property<Integer>(CourseVo.class, "progress_percent");

    public static final IntProperty progress_status = new IntProperty(CourseVo.class, "progress_status");

    public static final IntProperty pass_status = new IntProperty(CourseVo.class, "pass_status");

    /**
     * pass_rule, modul_setting_vos, course_config_vo, adjacent_live, project_settings and
     * biz_view_config hold object types, so each needs a type converter to a column value;
     * adjacent_live can use CourseResourceSerializer's converter to String.
     */
    public static final Property<HashMap> pass_rule = new Property<HashMap>(CourseVo.class, "pass_rule");

    public static final IntProperty resource_total_count = new IntProperty(CourseVo.class, "resource_total_count");

    public static final IntProperty effective_resource_count = new IntProperty(CourseVo.class, "effective_resource_count");

    public static final IntProperty finish_resource_count = new IntProperty(CourseVo.class, "finish_resource_count");

    public static final IntProperty video_count = new IntProperty(CourseVo.class, "video_count");

    public static final IntProperty document_count = new IntProperty(CourseVo.class, "document_count");

    public static final IntProperty exercise_count = new IntProperty(CourseVo.class, "exercise_count");

    public static final IntProperty available_access_count = new IntProperty(CourseVo.class, "available_access_count");

    /**
     * The times are stored as the server's strings, so ordering by them sorts text, not instants,
     * unless the format happens to sort in time order.
     */
    public static final Property<String> regist_start_time = new Property<String>(CourseVo.class, "regist_start_time");

    public static final Property<String> regist_end_time = new Property<String>(CourseVo.class, "regist_end_time");

    public static final Property<String> course_start_time = new Property<String>(CourseVo.class, "course_start_time");

    public static final Property<String> course_end_time = new Property<String>(CourseVo.class, "course_end_time");

    public static final IntProperty status_code = new IntProperty(CourseVo.class, "status_code");

    public static final IntProperty appraise_total_number = new IntProperty(CourseVo.class, "appraise_total_number");

    /**
     * A generic Property<Float> for the float field, so a comparison takes a boxed Float value.
     */
    public static final Property<Float> appraise_avg_star = new Property<Float>(CourseVo.class, "appraise_avg_star");

    public static final Property<String> share_weblink = new Property<String>(CourseVo.class, "share_weblink");

    public static final IntProperty sequential = new IntProperty(CourseVo.class, "sequential");

    /**
     * The boolean columns use Property<Boolean>, so a query compares against a Boolean value;
     * SQLite itself has no boolean type and stores them as integers.
     */
    public static final Property<Boolean> is_fav = new Property<Boolean>(CourseVo.class, "is_fav");

    public static final IntProperty fav_id = new IntProperty(CourseVo.class, "fav_id");

    /**
     * Named after the field, not the JSON key modul_settings, so getProperty("modul_settings")
     * throws.
     */
    public static final Property<List<ModulSettingVo>> modul_setting_vos = new Property<List<ModulSettingVo>>(CourseVo.class, "modul_setting_vos");

    public static final Property<Boolean> resource_downloadable = new Property<Boolean>(CourseVo.class, "resource_downloadable");

    public static final Property<Boolean> is_accessed = new Property<Boolean>(CourseVo.class, "is_accessed");

    public static final Property<Boolean> has_knowledge_catalog = new Property<Boolean>(CourseVo.class, "has_knowledge_catalog");

    /**
     * A generic Property<Integer> that matches the boxed periodDisplayType, which may be null.
     */
    public static final Property<Integer> period_display_type = new Property<Integer>(CourseVo.class, "period_display_type");

    public static final Property<String> context_id = new Property<String>(CourseVo.class, "context_id");

    public static final Property<String> course_area = new Property<String>(CourseVo.class, "course_area");

    public static final IntProperty sub_type = new IntProperty(CourseVo.class, "sub_type");

    /**
     * Named after the field, not the JSON key course_config, so getProperty("course_config")
     * throws.
     */
    public static final Property<CourseConfigVo> course_config_vo = new Property<CourseConfigVo>(CourseVo.class, "course_config_vo");

    public static final Property<String> business_type = new Property<String>(CourseVo.class, "business_type");

    public static final Property<CourseResourceSerializer> adjacent_live = new Property<CourseResourceSerializer>(CourseVo.class, "adjacent_live");

    public static final Property<Boolean> has_enroll_voucher = new Property<Boolean>(CourseVo.class, "has_enroll_voucher");

    public static final Property<Boolean> can_scan_user_enroll_voucher = new Property<Boolean>(CourseVo.class, "can_scan_user_enroll_voucher");

    /**
     * A generic Property<Long> for the boxed createUserId, which may be null.
     */
    public static final Property<Long> create_user_id = new Property<Long>(CourseVo.class, "create_user_id");

    public static final Property<List<ProjectSetting>> project_settings = new Property<List<ProjectSetting>>(CourseVo.class, "project_settings");

    public static final Property<HashMap<String, Map>> biz_view_config = new Property<HashMap<String, Map>>(CourseVo.class, "biz_view_config");

    /**
     * Builds a new array on each call, in the same order as the declarations above, so a caller
     * may edit it without affecting the shared property objects.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{user_id,_id,custom_id,title,pic_id,pic_url,video_id,video_url,user_suit,summary,description,course_status,total_time,effective_time,total_period,effective_period,total_period_raw,effective_period_raw,progress_percent,progress_status,pass_status,pass_rule,resource_total_count,effective_resource_count,finish_resource_count,video_count,document_count,exercise_count,available_access_count,regist_start_time,regist_end_time,course_start_time,course_end_time,status_code,appraise_total_number,appraise_avg_star,share_weblink,sequential,is_fav,fav_id,modul_setting_vos,resource_downloadable,is_accessed,has_knowledge_catalog,period_display_type,context_id,course_area,sub_type,course_config_vo,business_type,adjacent_live,has_enroll_voucher,can_scan_user_enroll_voucher,create_user_id,project_settings,biz_view_config};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so title and `title` both reach the title
        // case, and the match is exact and case-sensitive. For example, getProperty("pass_rule")
        // becomes `pass_rule` and returns pass_rule, while getProperty("course_config") becomes
        // `course_config`, matches no case and throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`user_id`":
                return user_id;
            case "`_id`":
                return _id;
            case "`custom_id`":
                return custom_id;
            case "`title`":
                return title;
            case "`pic_id`":
                return pic_id;
            case "`pic_url`":
                return pic_url;
            case "`video_id`":
                return video_id;
            case "`video_url`":
                return video_url;
            case "`user_suit`":
                return user_suit;
            case "`summary`":
                return summary;
            case "`description`":
                return description;
            case "`course_status`":
                return course_status;
            case "`total_time`":
                return total_time;
            case "`effective_time`":
                return effective_time;
            case "`total_period`":
                return total_period;
            case "`effective_period`":
                return effective_period;
            case "`total_period_raw`":
                return total_period_raw;
            case "`effective_period_raw`":
                return effective_period_raw;
            case "`progress_percent`":
                return progress_percent;
            case "`progress_status`":
                return progress_status;
            case "`pass_status`":
                return pass_status;
            case "`pass_rule`":
                return pass_rule;
            case "`resource_total_count`":
                return resource_total_count;
            case "`effective_resource_count`":
                return effective_resource_count;
            case "`finish_resource_count`":
                return finish_resource_count;
            case "`video_count`":
                return video_count;
            case "`document_count`":
                return document_count;
            case "`exercise_count`":
                return exercise_count;
            case "`available_access_count`":
                return available_access_count;
            case "`regist_start_time`":
                return regist_start_time;
            case "`regist_end_time`":
                return regist_end_time;
            case "`course_start_time`":
                return course_start_time;
            case "`course_end_time`":
                return course_end_time;
            case "`status_code`":
                return status_code;
            case "`appraise_total_number`":
                return appraise_total_number;
            case "`appraise_avg_star`":
                return appraise_avg_star;
            case "`share_weblink`":
                return share_weblink;
            case "`sequential`":
                return sequential;
            case "`is_fav`":
                return is_fav;
            case "`fav_id`":
                return fav_id;
            case "`modul_setting_vos`":
                return modul_setting_vos;
            case "`resource_downloadable`":
                return resource_downloadable;
            case "`is_accessed`":
                return is_accessed;
            case "`has_knowledge_catalog`":
                return has_knowledge_catalog;
            case "`period_display_type`":
                return period_display_type;
            case "`context_id`":
                return context_id;
            case "`course_area`":
                return course_area;
            case "`sub_type`":
                return sub_type;
            case "`course_config_vo`":
                return course_config_vo;
            case "`business_type`":
                return business_type;
            case "`adjacent_live`":
                return adjacent_live;
            case "`has_enroll_voucher`":
                return has_enroll_voucher;
            case "`can_scan_user_enroll_voucher`":
                return can_scan_user_enroll_voucher;
            case "`create_user_id`":
                return create_user_id;
            case "`project_settings`":
                return project_settings;
            case "`biz_view_config`":
                return biz_view_config;
            // Any name not listed above ends here, so a caller that passes another table's column
            // or a JSON key fails at once rather than building a query on a missing column.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}

