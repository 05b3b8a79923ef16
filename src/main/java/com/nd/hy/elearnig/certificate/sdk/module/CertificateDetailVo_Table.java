/*
 * Describes the columns of the CertificateDetailVo table as typed DBFlow properties, so store code
 * can build queries such as the user_id-and-id filter in CertificateDetailVoStore without raw SQL
 * strings. Each public static field names one column. getAllColumnProperties lists all 19 in
 * declaration order, and getProperty maps a column name back to its field. PROPERTY_CONVERTER
 * exposes that lookup to DBFlow's content-provider layer, so it fails on unknown names in the same
 * way getProperty does.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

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
public final class CertificateDetailVo_Table {
    /**
     * The database property converter mapping to handle type conversions.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            // Delegates to getProperty, so a name unknown to this table surfaces as the
            // IllegalArgumentException thrown there rather than as a null.
            return getProperty(columnName);
        }
    };

    /**
     * Holds the owning user's id; the stores stamp it on save and filter on it together with id,
     * which keeps cached rows separate for each signed-in user.
     */
    public static final Property<String> user_id = new Property<>(CertificateDetailVo.class, "user_id");

    public static final Property<String> id = new Property<>(CertificateDetailVo.class, "id");

    public static final Property<String> name = new Property<>(CertificateDetailVo.class, "name");

    public static final Property<String> introduction = new Property<>(CertificateDetailVo.class, "introduction");

    /**
     * Integer columns use IntProperty, so comparisons in where clauses take int values; the
     * remaining columns use Property with their Java type.
     */
    public static final IntProperty is_auto_receive = new IntProperty(CertificateDetailVo.class, "is_auto_receive");

    public static final IntProperty is_entity = new IntProperty(CertificateDetailVo.class, "is_entity");

    public static final IntProperty project_id = new IntProperty(CertificateDetailVo.class, "project_id");

    public static final Property<String> photo_url = new Property<>(CertificateDetailVo.class, "photo_url");

    public static final Property<String> html = new Property<>(CertificateDetailVo.class, "html");

    public static final IntProperty status = new IntProperty(CertificateDetailVo.class, "status");

    public static final Property<String> rejected_reason = new Property<>(CertificateDetailVo.class, "rejected_reason");

    public static final Property<String> generate_time = new Property<>(CertificateDetailVo.class, "generate_time");

    public static final Property<String> express_number = new Property<>(CertificateDetailVo.class, "express_number");

    public static final Property<String> express_name = new Property<>(CertificateDetailVo.class, "express_name");

    public static final Property<List<CommonVo>> apply_condition_list = new Property<>(CertificateDetailVo.class, "apply_condition_list");

    public static final IntProperty need_upload_photo = new IntProperty(CertificateDetailVo.class, "need_upload_photo");

    public static final IntProperty appraise_total = new IntProperty(CertificateDetailVo.class, "appraise_total");

    public static final Property<String> custom_type = new Property<>(CertificateDetailVo.class, "custom_type");

    public static final Property<String> certificate_number = new Property<>(CertificateDetailVo.class, "certificate_number");

    public static final IProperty[] getAllColumnProperties() {
        // Builds a fresh array on each call, in field declaration order. A new column has to be
        // added here, as a field and as a case in getProperty, to stay consistent.
        return new IProperty[]{user_id,id,name,introduction,is_auto_receive,is_entity,project_id,photo_url,html,status,rejected_reason,generate_time,express_number,express_name,apply_condition_list,need_upload_photo,appraise_total,custom_type,certificate_number};
    }

    public static BaseProperty getProperty(String columnName) {
        // Wraps the name in backticks when it is not already quoted, so both "status" and
        // "`status`" reach the case "`status`" below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`user_id`":
                return user_id;
            case "`id`":
                return id;
            case "`name`":
                return name;
            case "`introduction`":
                return introduction;
            case "`is_auto_receive`":
                return is_auto_receive;
            case "`is_entity`":
                return is_entity;
            case "`project_id`":
                return project_id;
            case "`photo_url`":
                return photo_url;
            case "`html`":
                return html;
            case "`status`":
                return status;
            case "`rejected_reason`":
                return rejected_reason;
            case "`generate_time`":
                return generate_time;
            case "`express_number`":
                return express_number;
            case "`express_name`":
                return express_name;
            case "`apply_condition_list`":
                return apply_condition_list;
            case "`need_upload_photo`":
                return need_upload_photo;
            case "`appraise_total`":
                return appraise_total;
            case "`custom_type`":
                return custom_type;
            case "`certificate_number`":
                return certificate_number;
            default:
                // Matching is exact and case-sensitive, so "Status" or a column from another table
                // ends here with an exception instead of a default property.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
