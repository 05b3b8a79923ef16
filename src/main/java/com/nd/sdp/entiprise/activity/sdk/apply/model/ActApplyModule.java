package com.nd.sdp.entiprise.activity.sdk.apply.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.entiprise.activity.sdk.base.ActBaseModelModule;

/**
 * Null fields are left out when serialised, so an unset timestamp never reaches the JSON; an
 * unset status is written as 0, the value getStatus gives.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "apply_id",
        "activity_id",
        "uid",
        "status",
        "applied_at",
        "approved_at"
})
public class ActApplyModule extends ActBaseModelModule {

    public static final Parcelable.Creator<ActApplyModule> CREATOR = new Parcelable.Creator<ActApplyModule>() {
        @Override
        public ActApplyModule createFromParcel(Parcel in) {
            return new ActApplyModule(in);
        }

        @Override
        public ActApplyModule[] newArray(int size) {
            return new ActApplyModule[size];
        }
    };
    @JsonProperty("id")
    private String id;
    @JsonProperty("apply_id")
    private String apply_id;
    @JsonProperty("activity_id")
    private String activity_id;
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("applied_at")
    private String applied_at;
    @JsonProperty("approved_at")
    private String approved_at;

    /**
     * 获取申请id
     *
     * @return 申请id
     */
    @JsonProperty("id")
    public String getId() {
        return id;
    }

    /**
     * 设置申请id
     *
     * @param id 申请id
     */
    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    public ActApplyModule withId(String id) {
        this.id = id;
        return this;
    }

    /**
     * 获取活动id
     *
     * @return 活动id
     */
    @JsonProperty("activity_id")
    public String getActivityId() {
        return activity_id;
    }

    /**
     * 设置活动id
     *
     * @param activityId 活动id
     */
    @JsonProperty("activity_id")
    public void setActivityId(String activityId) {
        this.activity_id = activityId;
    }

    public ActApplyModule withActivityId(String activity_id) {
        this.activity_id = activity_id;
        return this;
    }

    /**
     * 获取申请人id
     *
     * @return 申请人id
     */
    @JsonProperty("uid")
    public String getUid() {
        return uid;
    }

    /**
     * 设置申请人id
     *
     * @param uid 申请人id
     */
    @JsonProperty("uid")
    public void setUid(String uid) {
        this.uid = uid;
    }

    public ActApplyModule withUid(String uid) {
        this.uid = uid;
        return this;
    }

    /**
     * 获取申请结果
     *
     * @return 申请结果
     */
    @JsonProperty("status")
    public int getStatus() {
        // Yields 0 when status was never set or was absent from the response.
        return status == null ? 0 : status;
    }

    /**
     * 设置申请结果
     *
     * @param status 申请结果
     */
    @JsonProperty("status")
    public void setStatus(int status) {
        this.status = status;
    }

    public ActApplyModule withStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * 获取申请时间
     *
     * @return 申请时间
     */
    @JsonProperty("applied_at")
    public String getApplied_at() {
        return applied_at;
    }

    /**
     * 设置申请时间
     *
     * @param applied_at 申请时间
     */
    @JsonProperty("applied_at")
    public void setApplied_at(String applied_at) {
        this.applied_at = applied_at;
    }

    public ActApplyModule withAppliedAt(String appliedAt) {
        this.applied_at = appliedAt;
        return this;
    }

    /**
     * 获取审核时间
     *
     * @return 审核时间
     */
    @JsonProperty("approved_at")
    public String getApproved_at() {
        return approved_at;
    }

    /**
     * 设置审核时间
     *
     * @param approved_at 审核时间
     */
    @JsonProperty("approved_at")
    public void setApproved_at(String approved_at) {
        this.approved_at = approved_at;
    }

    public ActApplyModule withApprovedAt(String approvedAt) {
        this.approved_at = approvedAt;
        return this;
    }

    public ActApplyModule() {
        super();
    }

    // Reads fields in exactly the order writeToParcel writes them; any change to one must be
    // mirrored in the other. The superclass state is not read here.
    public ActApplyModule(Parcel in) {
        id = in.readString();
        apply_id = in.readString();
        activity_id = in.readString();
        uid = in.readString();
        // Reads back a boxed value, so a status that was null stays null.
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        applied_at = in.readString();
        approved_at = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(apply_id);
        dest.writeString(activity_id);
        dest.writeString(uid);
        // Writes status as a boxed value, so a null status is kept.
        dest.writeValue(status);
        dest.writeString(applied_at);
        dest.writeString(approved_at);
    }
}
