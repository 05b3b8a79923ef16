/*
 * Holds one activity record as a single mutable bean that three mechanisms read and write. Jackson
 * maps it to and from JSON through the annotated fields and accessors. ORMLite stores it as a row
 * of the active_info table through the column annotations. Android's Parcel support copies it
 * between components through writeToParcel and the Parcel constructor. Each mechanism covers its
 * own set of fields, so a field can travel one way and not another. The parcel path delegates to
 * ActBaseModelModule first, then writes and reads this class's fields in one fixed sequence that
 * both sides must keep identical.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.entiprise.activity.sdk.base.ActBaseModelModule;
import com.nd.sdp.entiprise.activity.sdk.serialize.Date2DateDeserialize;
import com.nd.sdp.entiprise.activity.sdk.serialize.Date2DateSerialize;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"id", "activity_id", "name", "description", "brief", "tag_ids", "activity_tags",
        "mode","buttons", "type_id", "type_name", "begin_date", "end_date", "apply_begin_date",
        "apply_end_date", "apply_limit", "join_limit", "creator", "last_updater", "status",
        "apply_status", "require_approve", "created_at", "updated_at", "publish_at", "sign_in_at",
        "sign_out_at", "area0_id", "area0_name", "area1_id", "area1_name", "area2id", "area2_name",
        "area3_id", "area3_name", "geo_name", "geo_lng", "geo_lat", "poster", "model_id",
        "model_fields", "glance_num", "apply_num", "join_num", "html", "show_apply_form", "apply_form_html",
        "show_poster", "show_images", "show_comment", "show_users", "show_map", "show_apply_form_info",
        "enable_sign", "show_sign_in", "show_sign_out", "sign_distance_limit", "icon", "icon_detail",
        "apply_nodes", "apply_areas", "geo_location", "distance", "uc_sso_biz_name"})
@DatabaseTable(tableName = "active_info")
public class ActivityModule extends ActBaseModelModule{

    /**
     * 活动id
     */
    @DatabaseField(columnName = "id")
    @JsonProperty("id")
    private String id;

    /**
     * 业务系统id
     */
    @JsonProperty("activity_id")
    @DatabaseField(columnName = "activity_id")
    private String activity_id;

    /**
     * 活动名
     */
    @JsonProperty("name")
    @DatabaseField(columnName = "name")
    private String name;

    /**
     * 活动描述
     */
    @JsonProperty("description")
    @DatabaseField(columnName = "description")
    private String description;

    /**
     * 活动类型id
     */
    @JsonProperty("type_id")
    @DatabaseField(columnName = "type_id")
    private String type_id;

    /**
     * 活动类型名
     */
    @JsonProperty("type_name")
    @DatabaseField(columnName = "type_name")
    private String type_name;

    /**
     * 活动开始时间
     */
    @JsonProperty("begin_date")
    @JsonDeserialize(using = Date2DateDeserialize.class)
    @JsonSerialize(using = Date2DateSerialize.class)
    @DatabaseField(columnName = "begin_date")
    private Date begin_date;

    /**
     * 活动结束时间
     */
    @JsonProperty("end_date")
    @JsonDeserialize(using = Date2DateDeserialize.class)
    @JsonSerialize(using = Date2DateSerialize.class)
    @DatabaseField(columnName = "end_date")
    private Date end_date;

    /**
     * 报名开始时间
     */
    @JsonProperty("apply_begin_date")
    @JsonDeserialize(using = Date2DateDeserialize.class)
    @JsonSerialize(using = Date2DateSerialize.class)
    @DatabaseField(columnName = "apply_begin_date")
    private Date apply_begin_date;

    /**
     * 报名结束时间
     */
    @JsonProperty("apply_end_date")
    @JsonDeserialize(using = Date2DateDeserialize.class)
    @JsonSerialize(using = Date2DateSerialize.class)
    @DatabaseField(columnName = "apply_end_date")
    private Date apply_end_date;

    /**
     * 活动报名人数限制
     */
    @JsonProperty("apply_limit")
    @DatabaseField(columnName = "apply_limit")
    private int apply_limit;

    /**
     * 活动参与人数限制
     */
    @JsonProperty("join_limit")
    @DatabaseField(columnName = "join_limit")
    private int join_limit;

    /**
     * 创建者
     */
    @JsonProperty("creator")
    @DatabaseField(columnName = "creator")
    private String creator;

    /**
     * 活动状态
     */
    @JsonProperty("status")
    @DatabaseField(columnName = "status")
    private int status;

    /**
     * 报名状态
     */
    @JsonProperty("apply_status")
    @DatabaseField(columnName = "apply_status")
    private int apply_status;

    /**
     * 是否需要审核
     */
    @JsonProperty("require_approve")
    @DatabaseField(columnName = "require_approve")
    private int require_approve;

    /**
     * 修改者
     */
    @JsonProperty("last_updater")
    @DatabaseField(columnName = "last_updater")
    private String last_updater;

    /**
     * 创建时间
     */
    @JsonProperty("created_at")
    @JsonDeserialize(using = Date2DateDeserialize.class)
    @JsonSerialize(using = Date2DateSerialize.class)
    @DatabaseField(columnName = "created_at")
    private Date created_at;

    /**
     * 最后更新时间
     */
    @JsonProperty("updated_at")
    @JsonDeserialize(using = Date2DateDeserialize.class)
    @JsonSerialize(using = Date2DateSerialize.class)
    @DatabaseField(columnName = "updated_at")
    private Date updated_at;

    /**
     * 发布时间
     */
    @JsonProperty("publish_at")
    @JsonDeserialize(using = Date2DateDeserialize.class)
    @JsonSerialize(using = Date2DateSerialize.class)
    @DatabaseField(columnName = "publish_at")
    private Date publish_at;

    /**
     * 国家代码
     */
    @JsonProperty("area0_id")
    @DatabaseField(columnName = "area0_id")
    private String area0_id;

    /**
     * 国家
     */
    @JsonProperty("area0_name")
    @DatabaseField(columnName = "area0_name")
    private String area0_name;

    /**
     * 省份代码
     */
    @JsonProperty("area1_id")
    @DatabaseField(columnName = "area1_id")
    private String area1_id;

    /**
     * 省份
     */
    @JsonProperty("area1_name")
    @DatabaseField(columnName = "area1_name")
    private String area1_name;

    /**
     * 城市代码
     */
    @JsonProperty("area2_id")
    @DatabaseField(columnName = "area2_id")
    private String area2_id;

    /**
     * 城市
     */
    @JsonProperty("area2_name")
    @DatabaseField(columnName = "area2_name")
    private String area2_name;

    /**
     * 县区code
     */
    @JsonProperty("area3_id")
    @DatabaseField(columnName = "area3_id")
    private String area3_id;

    /**
     * 县区
     */
    @JsonProperty("area3_name")
    @DatabaseField(columnName = "area3_name")
    private String area3_name;

    /**
     * 地点名称
     */
    @JsonProperty("geo_name")
    @DatabaseField(columnName = "geo_name")
    private String geo_name;

    /**
     * 经度
     */
    @JsonProperty("geo_lng")
    @DatabaseField(columnName = "geo_lng")
    private String geo_lng;

    /**
     * 纬度
     */
    @JsonProperty("geo_lat")
    @DatabaseField(columnName = "geo_lat")
    private String geo_lat;

    /**
     * 活动海报url
     */
    @JsonProperty("poster")
    @DatabaseField(columnName = "poster")
    private String poster;

    /**
     * 模板id
     */
    @JsonProperty("model_id")
    private String model_id;

    /**
     * 浏览次数
     */
    @JsonProperty("glance_num")
    @DatabaseField(columnName = "glance_num")
    private String glance_num;

    /**
     * 报名人数
     */
    @JsonProperty("apply_num")
    @DatabaseField(columnName = "apply_num")
    private int apply_num;

    /**
     * 参与人数
     */
    @JsonProperty("join_num")
    @DatabaseField(columnName = "join_num")
    private int join_num;
    /**
     * 签到地点距离异差
     */
    @JsonProperty("sign_distance_limit")
    @DatabaseField(columnName = "sign_distance_limit")
    private int sign_distance_limit;
    /**
     * 活动任意信息(html存储)
     */
    @JsonProperty("html")
    @DatabaseField(columnName = "html")
    private String html;

    /**
     * 显示报名表单的阶段
     */
    @JsonProperty("show_apply_form")
    @DatabaseField(columnName = "show_apply_form")
    private int show_apply_form;

    /**
     * 活动报名表单信息(html存储)
     */
    @JsonProperty("apply_form_html")
    @DatabaseField(columnName = "apply_form_html")
    private String apply_form_html;

    /**
     * 显示活动海报的阶段
     */
    @JsonProperty("show_poster")
    @DatabaseField(columnName = "show_poster")
    private int show_poster;

    /**
     * 显示活动图集的阶段
     */
    @JsonProperty("show_images")
    @DatabaseField(columnName = "show_images")
    private int show_images;

    /**
     * 显示活动评论的阶段
     */
    @JsonProperty("show_comment")
    @DatabaseField(columnName = "show_comment")
    private int show_comment;

    /**
     * 显示活动参与人的阶段
     */
    @JsonProperty("show_users")
    @DatabaseField(columnName = "show_users")
    private int show_users;

    /**
     * 显示活动地点的阶段
     */
    @JsonProperty("show_map")
    @DatabaseField(columnName = "show_map")
    private int show_map;

    /**
     * 用户角色
     */
    @JsonProperty("user_role")
    @DatabaseField(columnName = "user_role")
    private int user_role;

    // Mapped as an int in JSON, the database and the parcel. In the parcel it sits between
    // sign_distance_limit and geo_location, so moving either write needs the matching read moved
    // too.
    @JsonProperty("icon")
    @DatabaseField(columnName = "icon")
    private int icon;

    /*
     * 两个经纬度组成
     */
    @JsonProperty("geo_location")
    @DatabaseField(columnName = "geo_location", dataType = DataType.SERIALIZABLE)
    private double[] geo_location;

    // Carried in all three mappings, and in the parcel it directly follows the two-element
    // geo_location array. A value never set stays 0.0 and is still written, because a primitive is
    // never null and so is never dropped from JSON.
    @DatabaseField(columnName = "distance")
    @JsonProperty("distance")
    private double distance;

    /**
     * 报名节点
     */
    @JsonProperty("apply_nodes")
    @DatabaseField(columnName = "apply_nodes", dataType = DataType.SERIALIZABLE)
    private ArrayList<Long> apply_nodes;

    /**
     * 报名地区
     */
    @JsonProperty("apply_areas")
    @DatabaseField(columnName = "apply_areas", dataType = DataType.SERIALIZABLE)
    private ArrayList<Long> apply_areas;

    // Returns the list object itself, so a caller that modifies it changes this instance. The
    // column stores the whole list as one serialized value, which works because ArrayList and Long
    // are both Serializable.
    public ArrayList<Long> getApply_nodes() {
        return apply_nodes;
    }

    // Keeps the given reference, and null is accepted. After a parcel copy a null list comes back
    // as an empty list, because the Parcel constructor always allocates one before reading.
    public void setApply_nodes(ArrayList<Long> apply_nodes) {
        this.apply_nodes = apply_nodes;
    }

    // Stored the same way as apply_nodes, and written to the parcel right after it.
    public ArrayList<Long> getApply_areas() {
        return apply_areas;
    }

    public void setApply_areas(ArrayList<Long> apply_areas) {
        this.apply_areas = apply_areas;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    // The field carries the JSON and column annotations but these accessors do not, so Jackson
    // reads and writes the field directly and never calls this pair.
    public int getSign_distance_limit() {
        return sign_distance_limit;
    }

    public void setSign_distance_limit(int sign_distance_limit) {
        this.sign_distance_limit = sign_distance_limit;
    }

    /**
     * 用户id
     */
    @JsonProperty("uid")
    @DatabaseField(columnName = "uid")
    private String uid;

    // uid is mapped for JSON and the database, but this class neither writes it to nor reads it
    // from the parcel, so a copy made through CREATOR has uid null.
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 活动类型
     */
    @DatabaseField(columnName = "activity_type")
    private String activity_type;

    /**
     * 是否允许报名
     */
    @JsonProperty(value = "allow_apply")
    @DatabaseField(columnName = "allow_apply")
    private int allow_apply;

    // activity_type has a column but no JSON annotation and is private, so with auto-detection off
    // it never appears in JSON. It is filled only by a database load or by this setter, and it is
    // not parcelled.
    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    // allow_apply comes in from JSON and is stored in the database, but it is not parcelled, so a
    // parcelled copy reads 0 here.
    public int getAllow_apply() {
        return allow_apply;
    }

    public void setAllow_apply(int allow_apply) {
        this.allow_apply = allow_apply;
    }

    // The flag has no JSON, column or parcel mapping. It lives only in this instance, starts
    // false, and is lost on any round trip through those three paths.
    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    private boolean isShowDelete;

    // user_role is a bit set. The three checks below each AND it with a mask and test for a
    // non-zero result. Both this getter and the setter are annotated, so JSON goes through them
    // under the key user_role.
    @JsonProperty(value = "user_role")
    public int getUser_Role(){
        return user_role;
    }

    // JSON input arrives through this setter. The value is also parcelled, right after show_map.
    @JsonProperty("user_role")
    public void setUser_role(int user_role){
        this.user_role = user_role;
    }
    //管理员
    public boolean isAdmin(){
        // Tests only the bit worth 4. For example, user_role 6 (binary 0110) gives 6 & 4 = 4, so
        // true, while user_role 8 gives 8 & 4 = 0, so false.
        return (user_role &  4) > 0;
    }
    //创建者
    public boolean isCreator(){
        // Tests only the bit worth 8. user_role 12 gives 12 & 8 = 8, so true, and isAdmin is also
        // true for 12, because the checks look at independent bits.
        return (user_role &  8) > 0;
    }
    //参与者或创建者
    public boolean isMemberOrCreator(){
        // 0xa is 10, binary 1010, covering the bits worth 2 and 8, so either one set is enough.
        // user_role 2 gives 2 and user_role 8 gives 8, both true, while user_role 4 gives 0, so
        // false. The mask is positive, so even a negative user_role cannot make the AND negative,
        // and > 0 acts as != 0.
        return (user_role &  0xa) > 0;
    }

    /**
     * 显示活动报名信息的阶段
     */
    @JsonProperty("show_apply_form_info")
    @DatabaseField(columnName = "show_apply_form_info")
    private int show_apply_form_info;

    /**
     * 活动是否需要签到
     */
    @JsonProperty("enable_sign")
    @DatabaseField(columnName = "enable_sign")
    private int enable_sign;

    /**
     * 显示签到的阶段
     */
    @JsonProperty("show_sign_in")
    @DatabaseField(columnName = "show_sign_in")
    private int show_sign_in;

    /**
     * 显示签退的阶段
     */
    @JsonProperty("show_sign_out")
    @DatabaseField(columnName = "show_sign_out")
    private int show_sign_out;

    // This field and enable_sign, show_sign_in and show_sign_out are in JSON and the database but
    // not in the parcel, so after a parcel copy all four read 0.
    public int getShow_apply_form_info() {
        return show_apply_form_info;
    }

    public void setShow_apply_form_info(int show_apply_form_info) {
        this.show_apply_form_info = show_apply_form_info;
    }

    public int getEnable_sign() {
        return enable_sign;
    }

    public void setEnable_sign(int enable_sign) {
        this.enable_sign = enable_sign;
    }

    public int getShow_sign_in() {
        return show_sign_in;
    }

    public void setShow_sign_in(int show_sign_in) {
        this.show_sign_in = show_sign_in;
    }

    public int getShow_sign_out() {
        return show_sign_out;
    }

    public void setShow_sign_out(int show_sign_out) {
        this.show_sign_out = show_sign_out;
    }

    /**
     * 最后一次签退时间
     */
    @JsonProperty("sign_out_at")
    @JsonDeserialize(using = Date2DateDeserialize.class)
    @JsonSerialize(using = Date2DateSerialize.class)
    @DatabaseField(columnName = "sign_out_at")
    private Date sign_out_at;

    /**
     * 最后一次签到时间
     */
    @JsonProperty("sign_in_at")
    @DatabaseField(columnName = "sign_in_at")
    @JsonDeserialize(using = Date2DateDeserialize.class)
    @JsonSerialize(using = Date2DateSerialize.class)
    private Date sign_in_at;

    // Returns null when unset, unlike getBegin_date, which substitutes time 0. sign_out_at and
    // sign_in_at are not parcelled, so a parcelled copy has both null.
    public Date getSign_out_at() {
        return this.sign_out_at == null ? null : this.sign_out_at;
    }

    // A null argument leaves the current value in place, so this setter cannot clear the time.
    // JSON bypasses it because it is not annotated, and assigns the field directly, null included.
    public void setSign_out_at(Date sign_out_at) {
        if (sign_out_at != null) {
            this.sign_out_at = sign_out_at;
        }
    }

    public Date getSign_in_at() {
        return this.sign_in_at == null ? null : this.sign_in_at;
    }

    // Same null-ignoring rule as setSign_out_at, and JSON also bypasses it.
    public void setSign_in_at(Date sign_in_at) {
        if (sign_in_at != null) {
            this.sign_in_at = sign_in_at;
        }
    }

    // The JSON key for id and activity_id comes only from these annotations. For setActivityId and
    // getActivityId the method names alone would not yield activity_id.
    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("id")
    public String getId() {
        return this.id;
    }

    @JsonProperty("activity_id")
    public void setActivityId(String activity_id) {
        this.activity_id = activity_id;
    }

    @JsonProperty("activity_id")
    public String getActivityId() {
        return this.activity_id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("type_id")
    public String getType_id() {
        return type_id;
    }

    @JsonProperty("type_id")
    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    @JsonProperty("type_name")
    public String getType_name() {
        return type_name;
    }

    @JsonProperty("type_name")
    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    // An unset begin date comes back as a new Date(0L), the epoch instant, and never as null, so
    // callers can compare it without a null check. A fresh instance is built on each call, so
    // mutating it changes nothing stored. Jackson serializes through this annotated getter, so an
    // unset value is written as time 0 instead of being dropped by the non-null rule.
    @JsonProperty("begin_date")
    public Date getBegin_date() {
        return this.begin_date == null ? new Date(0L) : this.begin_date;
    }

    // Ignores null, so a JSON null or an explicit null call keeps whatever date was there before.
    // On a fresh object the getter then still reports time 0.
    @JsonProperty("begin_date")
    public void setBegin_date(Date begin_date) {
        if (begin_date != null) {
            this.begin_date = begin_date;
        }
    }

    // Same substitution of time 0 for an unset value as getBegin_date.
    @JsonProperty("end_date")
    public Date getEnd_date() {
        return this.end_date == null ? new Date(0L) : this.end_date;
    }

    @JsonProperty("end_date")
    public void setEnd_date(Date end_date) {
        if (end_date != null) {
            this.end_date = end_date;
        }
    }

    // Same substitution of time 0 for an unset value as getBegin_date.
    @JsonProperty("apply_begin_date")
    public Date getApply_begin_date() {
        return this.apply_begin_date == null ? new Date(0L) : this.apply_begin_date;
    }

    @JsonProperty("apply_begin_date")
    public void setApply_begin_date(Date apply_begin_date) {
        if (apply_begin_date != null) {
            this.apply_begin_date = apply_begin_date;
        }
    }

    // Unlike the begin, end and apply begin dates, an unset apply end date is returned as null, so
    // callers must check for it.
    @JsonProperty("apply_end_date")
    public Date getApply_end_date() {
        return this.apply_end_date == null ? null : this.apply_end_date;
    }

    @JsonProperty("apply_end_date")
    public void setApply_end_date(Date apply_end_date) {
        if (apply_end_date != null) {
            this.apply_end_date = apply_end_date;
        }
    }

    // apply_limit and join_limit are adjacent ints in the parcel. Swapping their order on only one
    // side exchanges their values without any error.
    @JsonProperty("apply_limit")
    public int getApply_limit() {
        return apply_limit;
    }

    @JsonProperty("apply_limit")
    public void setApply_limit(int apply_limit) {
        this.apply_limit = apply_limit;
    }

    @JsonProperty("join_limit")
    public int getJoin_limit() {
        return join_limit;
    }

    @JsonProperty("join_limit")
    public void setJoin_limit(int join_limit) {
        this.join_limit = join_limit;
    }

    @JsonProperty("creator")
    public String getCreator() {
        return creator;
    }

    @JsonProperty("creator")
    public void setCreator(String creator) {
        this.creator = creator;
    }

    @JsonProperty("status")
    public int getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(int status) {
        this.status = status;
    }

    @JsonProperty("apply_status")
    public int getApply_status() {
        return apply_status;
    }

    @JsonProperty("apply_status")
    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }

    @JsonProperty("require_approve")
    public int getRequire_approve() {
        return require_approve;
    }

    @JsonProperty("require_approve")
    public void setRequire_approve(int require_approve) {
        this.require_approve = require_approve;
    }

    @JsonProperty("last_updater")
    public String getLast_updater() {
        return last_updater;
    }

    @JsonProperty("last_updater")
    public void setLast_updater(String last_updater) {
        this.last_updater = last_updater;
    }

    // Returns null when unset. created_at, updated_at and publish_at share this shape, each with a
    // setter that ignores null.
    @JsonProperty("created_at")
    public Date getCreated_at() {
        return this.created_at == null ? null : this.created_at;
    }

    @JsonProperty("created_at")
    public void setCreated_at(Date created_at) {
        if (created_at != null) {
            this.created_at = created_at;
        }
    }

    // Setter and getter are declared in the opposite order here. Jackson pairs them by the
    // annotation name, so the order does not matter.
    @JsonProperty("updated_at")
    public void setUpdated_at(Date updated_at) {
        if (updated_at != null) {
            this.updated_at = updated_at;
        }
    }

    @JsonProperty("updated_at")
    public Date getUpdated_at() {
        return this.updated_at == null ? null : this.updated_at;
    }

    @JsonProperty("publish_at")
    public void setPublish_at(Date publish_at) {
        if (publish_at != null) {
            this.publish_at = publish_at;
        }
    }

    @JsonProperty("publish_at")
    public Date getPublish_at() {
        return this.publish_at == null ? null : this.publish_at;
    }

    // The four area levels come in id and name pairs. They are parcelled in order from area0 to
    // area3, each id before its name.
    @JsonProperty("area0_id")
    public void setArea0_id(String area0_id) {
        this.area0_id = area0_id;
    }

    @JsonProperty("area0_id")
    public String getArea0_id() {
        return area0_id;
    }

    @JsonProperty("area0_name")
    public void setArea0_name(String area0_name) {
        this.area0_name = area0_name;
    }

    @JsonProperty("area0_name")
    public String getArea0_name() {
        return area0_name;
    }

    @JsonProperty("area1_id")
    public void setArea1_id(String area1_id) {
        this.area1_id = area1_id;
    }

    @JsonProperty("area1_id")
    public String getArea1_id() {
        return area1_id;
    }

    @JsonProperty("area1_name")
    public void setArea1_name(String area1_name) {
        this.area1_name = area1_name;
    }

    @JsonProperty("area1_name")
    public String getArea1_name() {
        return area1_name;
    }

    @JsonProperty("area2_id")
    public void setArea2_id(String area2_id) {
        this.area2_id = area2_id;
    }

    @JsonProperty("area2_id")
    public String getArea2_id() {
        return area2_id;
    }

    @JsonProperty("area2_name")
    public void setArea2_name(String area2_name) {
        this.area2_name = area2_name;
    }

    @JsonProperty("area2_name")
    public String getArea2_name() {
        return area2_name;
    }

    @JsonProperty("area3_id")
    public void setArea3_id(String area3_id) {
        this.area3_id = area3_id;
    }

    @JsonProperty("area3_id")
    public String getArea3_id() {
        return area3_id;
    }

    @JsonProperty("area3_name")
    public void setArea3_name(String area3_name) {
        this.area3_name = area3_name;
    }

    @JsonProperty("area3_name")
    public String getArea3_name() {
        return area3_name;
    }

    @JsonProperty("geo_name")
    public void setGeo_name(String geo_name) {
        this.geo_name = geo_name;
    }

    @JsonProperty("geo_name")
    public String getGeo_name() {
        return geo_name;
    }

    // Longitude and latitude are kept as strings, separate from the numeric geo_location array.
    // Nothing in this class keeps the two in step.
    @JsonProperty("geo_lng")
    public void setGeo_lng(String geo_lng) {
        this.geo_lng = geo_lng;
    }

    @JsonProperty("geo_lng")
    public String getGeo_lng() {
        return geo_lng;
    }

    @JsonProperty("geo_lat")
    public void setGeo_lat(String geo_lat) {
        this.geo_lat = geo_lat;
    }

    @JsonProperty("geo_lat")
    public String getGeo_lat() {
        return geo_lat;
    }

    @JsonProperty("poster")
    public void setPoster(String poster) {
        this.poster = poster;
    }

    @JsonProperty("poster")
    public String getPoster() {
        return poster;
    }

    // The view count is a string while apply_num and join_num are ints. In the parcel it is
    // written with writeString between poster and apply_num.
    @JsonProperty("glance_num")
    public void setGlance_num(String glance_num) {
        this.glance_num = glance_num;
    }

    @JsonProperty("glance_num")
    public String getGlance_num() {
        return glance_num;
    }

    @JsonProperty("apply_num")
    public void setApply_num(int apply_num) {
        this.apply_num = apply_num;
    }

    @JsonProperty("apply_num")
    public int getApply_num() {
        return apply_num;
    }

    @JsonProperty("join_num")
    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }

    @JsonProperty("join_num")
    public int getJoin_num() {
        return join_num;
    }

    // The markup is kept as a plain string. Nothing here parses or checks it.
    @JsonProperty("html")
    public void setHtml(String html) {
        this.html = html;
    }

    @JsonProperty("html")
    public String getHtml() {
        return html;
    }

    // The show_* values are ints passed through as received. This class does not interpret them.
    @JsonProperty("show_apply_form")
    public void setShow_apply_form(int show_apply_form) {
        this.show_apply_form = show_apply_form;
    }

    @JsonProperty("show_apply_form")
    public int getShow_apply_form() {
        return show_apply_form;
    }

    @JsonProperty("apply_form_html")
    public void setApply_form_html(String apply_form_html) {
        this.apply_form_html = apply_form_html;
    }

    @JsonProperty("apply_form_html")
    public String getApply_form_html() {
        return apply_form_html;
    }

    @JsonProperty("show_poster")
    public int getShow_poster() {
        return show_poster;
    }

    @JsonProperty("show_poster")
    public void setShow_poster(int show_poster) {
        this.show_poster = show_poster;
    }

    @JsonProperty("show_images")
    public int getShow_images() {
        return show_images;
    }

    @JsonProperty("show_images")
    public void setShow_images(int show_images) {
        this.show_images = show_images;
    }

    @JsonProperty("show_comment")
    public int getShow_comment() {
        return show_comment;
    }

    @JsonProperty("show_comment")
    public void setShow_comment(int show_comment) {
        this.show_comment = show_comment;
    }

    @JsonProperty("show_users")
    public int getShow_users() {
        return show_users;
    }

    @JsonProperty("show_users")
    public void setShow_users(int show_users) {
        this.show_users = show_users;
    }

    @JsonProperty("show_map")
    public int getShow_map() {
        return show_map;
    }

    @JsonProperty("show_map")
    public void setShow_map(int show_map) {
        this.show_map = show_map;
    }

    /**
     * 活动简介
     */
    @JsonProperty("brief")
    @DatabaseField(columnName = "brief")
    private String brief;

    /**
     * 活动标签
     */
    @JsonProperty("tag_ids")
    @DatabaseField(columnName = "tag_ids", dataType = DataType.SERIALIZABLE)
    private ArrayList<String> tag_ids;

    /**
     * 活动标签对象
     */
    @JsonProperty("activity_tags")
    @DatabaseField(columnName = "activity_tags", dataType = DataType.SERIALIZABLE)
    private ArrayList<ActivityTag> activity_tags;

    /**
     * 活动模式
     */
    @JsonProperty("mode")
    @DatabaseField(columnName = "mode")
    private int mode;

    /**
     * 活动来源系统名称
     */
    @JsonProperty("uc_sso_biz_name")
    @DatabaseField(columnName = "uc_sso_biz_name")
    private String uc_sso_biz_name;

    // Only the setter is annotated. Output uses the annotated field and input uses the setter,
    // both under the key mode. In the parcel, mode is the last int before the buttons list.
    public int getMode() {
        return mode;
    }

    @JsonProperty("mode")
    public void setMode(int mode) {
        this.mode = mode;
    }

    // With no annotated accessor, JSON uses the annotated field directly. The parcel constructor
    // reads this value and keeps it.
    public String getUc_sso_biz_name() {
        return uc_sso_biz_name;
    }

    public void setUc_sso_biz_name(String uc_sso_biz_name) {
        this.uc_sso_biz_name = uc_sso_biz_name;
    }


    // model_id is accessed through accessors declared by a supertype. It is mapped for JSON only
    // and has no column, so a row loaded from active_info has it null. This class's parcel code
    // does not write it either.
    @Override
    public String getModel_id() {
        return model_id;
    }

    @Override
    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }


    // Returns the array itself. writeToParcel may replace a null or short array with {0.0, 0.0},
    // so after parcelling this getter can return that replacement instead of null.
    public double[] getGeo_location() {
        return geo_location;
    }

    // Keeps the reference. Parcelling needs the array to hold at most two values: a shorter one is
    // replaced on write, and the reader only accepts a stored length of exactly two.
    public void setGeo_location(double[] pGeo_location) {
        geo_location = pGeo_location;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double pDistance) {
        distance = pDistance;
    }

    // Boolean.FALSE unboxes to false, so the print never runs and every field keeps its default.
    // Jackson and ORMLite both build instances through this no-argument constructor before filling
    // the fields.
    public ActivityModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // brief, tag_ids and activity_tags have annotated fields and setters but plain getters, so
    // JSON output reads the fields directly.
    public String getBrief() {
        return this.brief;
    }

    @JsonProperty("brief")
    public void setBrief(String brief) {
        this.brief = brief;
    }

    // Returns the list object itself. The column stores it serialized as one value, and the parcel
    // reads it back into a fresh ArrayList.
    public ArrayList<String> getTag_ids() {
        return this.tag_ids;
    }

    @JsonProperty("tag_ids")
    public void setTag_ids(ArrayList<String> tag_ids) {
        this.tag_ids = tag_ids;
    }


    // writeList sends each tag through Parcel.writeValue, which accepts only types Parcel can
    // write, such as Parcelable or Serializable objects. The reader passes ActivityTag's class
    // loader so the elements can be recreated.
    public ArrayList<ActivityTag> getActivity_tags() {
        return this.activity_tags;
    }

    @JsonProperty("activity_tags")
    public void setActivity_tags(ArrayList<ActivityTag> activity_tags) {
        this.activity_tags = activity_tags;
    }

    /**
     * 活动按钮
     */
    @JsonProperty("buttons")
    @DatabaseField(columnName = "buttons", dataType = DataType.SERIALIZABLE)
    private ArrayList<ActivityButton> buttons;

    // The column stores the whole button list as one serialized value. In the parcel the reader
    // recreates the elements with ActivityButton's class loader.
    public ArrayList<ActivityButton> getButtons() {
        return buttons;
    }

    @JsonProperty(value = "buttons")
    public void setButtons(ArrayList<ActivityButton> buttons) {
        this.buttons = buttons;
    }

    // Must read in exactly the order writeToParcel writes, starting with the base-class state
    // through super(in). Any reordering shifts every later read onto the wrong data.
    public ActivityModule(Parcel in) {
        super(in);
        this.id = in.readString();
        this.activity_id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.type_id = in.readString();
        this.type_name = in.readString();
        // readSerializable returns null for a date written as null, so these fields can be null
        // here even though three of the date getters report time 0 instead.
        this.begin_date = (Date) in.readSerializable();
        this.end_date = (Date) in.readSerializable();
        this.apply_begin_date = (Date) in.readSerializable();
        this.apply_end_date = (Date) in.readSerializable();
        this.apply_limit = in.readInt();
        this.join_limit = in.readInt();
        this.creator = in.readString();
        this.status = in.readInt();
        this.apply_status = in.readInt();
        this.require_approve = in.readInt();
        this.last_updater = in.readString();
        this.created_at = (Date) in.readSerializable();
        this.updated_at = (Date) in.readSerializable();
        this.publish_at = (Date) in.readSerializable();
        this.area0_id = in.readString();
        this.area0_name = in.readString();
        this.area1_id = in.readString();
        this.area1_name = in.readString();
        this.area2_id = in.readString();
        this.area2_name = in.readString();
        this.area3_id = in.readString();
        this.area3_name = in.readString();
        this.geo_name = in.readString();
        this.geo_lng = in.readString();
        this.geo_lat = in.readString();
        this.poster = in.readString();
        this.glance_num = in.readString();
        this.apply_num = in.readInt();
        this.join_num = in.readInt();
        this.html = in.readString();
        this.show_apply_form = in.readInt();
        this.apply_form_html = in.readString();
        this.show_poster = in.readInt();
        this.show_images = in.readInt();
        this.show_comment = in.readInt();
        this.show_users = in.readInt();
        this.show_map = in.readInt();
        this.user_role = in.readInt();
        this.sign_distance_limit = in.readInt();
        this.icon = in.readInt();
        // Parcel.readDoubleArray(double[]) fills a preallocated array and requires the stored
        // length to equal its size, here two. writeToParcel pads a null or shorter array to two
        // values before writing.
        double[] val = new double[2];
        in.readDoubleArray(val);
        this.geo_location = val;
        this.distance = in.readDouble();

        // A fresh list is created before each readList, because readList only appends into the
        // list it is given. A list written as null is stored as size -1, which leaves this list
        // empty, so these lists are never null after parcelling.
        this.apply_nodes = new ArrayList<>();
        in.readList(this.apply_nodes, Long.class.getClassLoader());
        this.apply_areas = new ArrayList<>();
        in.readList(this.apply_areas, Long.class.getClassLoader());

        // brief is read here because writeToParcel writes it on the same line as apply_areas,
        // right after that list.
        this.brief = in.readString();
        this.tag_ids = new ArrayList<>();
        in.readList(this.tag_ids, String.class.getClassLoader());
        this.activity_tags = new ArrayList<>();
        in.readList(this.activity_tags, ActivityTag.class.getClassLoader());
        this.mode = in.readInt();


        // buttons comes after mode on both sides. The last string written, uc_sso_biz_name, is
        // then read below.
        this.buttons = new ArrayList<>();
        in.readList(this.buttons, ActivityButton.class.getClassLoader());

        this.uc_sso_biz_name = in.readString();//读取 uc_sso_biz_name
    }

    // Android looks up this static field by the name CREATOR to rebuild the object from a parcel.
    public static final Parcelable.Creator<ActivityModule> CREATOR = new Parcelable.Creator<ActivityModule>() {
        {
            // Same never-taken branch as in the no-argument constructor, with no runtime effect.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Hands the whole parcel to the Parcel constructor, which consumes exactly what
        // writeToParcel produced.
        public ActivityModule createFromParcel(Parcel in) {
            return new ActivityModule(in);
        }

        // Returns an array of the requested size with every slot null.
        public ActivityModule[] newArray(int size) {
            return new ActivityModule[size];
        }
    };

    // Returning 0 declares that the flattened data holds no file descriptors.
    public int describeContents() {
        return 0;
    }

    // Writes the base-class state first, then this class's fields in the exact sequence the Parcel
    // constructor reads them. Fields without a write here, such as uid, allow_apply,
    // activity_type, model_id, the sign fields and isShowDelete, do not survive a parcel copy.
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.activity_id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.type_id);
        dest.writeString(this.type_name);
        // writeSerializable accepts null, so an unset date is written as null and read back as
        // null, not as the time 0 the getters report.
        dest.writeSerializable(this.begin_date);
        dest.writeSerializable(this.end_date);
        dest.writeSerializable(this.apply_begin_date);
        dest.writeSerializable(this.apply_end_date);
        dest.writeInt(this.apply_limit);
        dest.writeInt(this.join_limit);
        dest.writeString(this.creator);
        dest.writeInt(this.status);
        dest.writeInt(this.apply_status);
        dest.writeInt(this.require_approve);
        dest.writeString(this.last_updater);
        dest.writeSerializable(this.created_at);
        dest.writeSerializable(this.updated_at);
        dest.writeSerializable(this.publish_at);
        dest.writeString(this.area0_id);
        dest.writeString(this.area0_name);
        dest.writeString(this.area1_id);
        dest.writeString(this.area1_name);
        dest.writeString(this.area2_id);
        dest.writeString(this.area2_name);
        dest.writeString(this.area3_id);
        dest.writeString(this.area3_name);
        dest.writeString(this.geo_name);
        dest.writeString(this.geo_lng);
        dest.writeString(this.geo_lat);
        dest.writeString(this.poster);
        dest.writeString(this.glance_num);
        dest.writeInt(this.apply_num);
        dest.writeInt(this.join_num);
        dest.writeString(this.html);
        dest.writeInt(this.show_apply_form);
        dest.writeString(this.apply_form_html);
        dest.writeInt(this.show_poster);
        dest.writeInt(this.show_images);
        dest.writeInt(this.show_comment);
        dest.writeInt(this.show_users);
        dest.writeInt(this.show_map);
        dest.writeInt(this.user_role);
        dest.writeInt(this.sign_distance_limit);
        dest.writeInt(this.icon);
        // Pads to two values because the reader preallocates exactly two. The replacement is
        // stored back into the field, so writing a parcel changes this object. For example, a null
        // geo_location becomes {0.0, 0.0}, and a one-element array {5.0} is discarded and becomes
        // {0.0, 0.0} as well.
        if (this.geo_location == null || this.geo_location.length < 2) {
            double[] val = new double[2];
            val[0] = 0.0;
            val[1] = 0.0;
            this.geo_location = val;

        }
        dest.writeDoubleArray(this.geo_location);
        dest.writeDouble(this.distance);
        // writeList writes the size, or -1 for null, followed by each element through writeValue.
        dest.writeList(this.apply_nodes);

        // Two writes share this line: apply_areas first, then brief, which matches the reader's
        // order.
        dest.writeList(this.apply_areas); dest.writeString(this.brief);
        dest.writeList(this.tag_ids);
        dest.writeList(this.activity_tags);
        dest.writeInt(this.mode);
        // Each ActivityButton goes through writeValue, so its type must be one that Parcel can
        // write.
        dest.writeList(this.buttons);

        // Written last, after buttons. Dropping this write without removing the
        // matching readString would make the reader run past the data.
        dest.writeString(this.uc_sso_biz_name);
    }

}
