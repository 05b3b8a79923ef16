/*
 * Models one user's membership record in an activity: ids, role, status and the applied, approved,
 * sign-in and sign-out times. Jackson maps it through the annotated getters and setters and writes
 * the fields in the listed order. The Parcelable part carries the same values between Android
 * components. The date accessors copy the Date on the way in and on the way out, so callers never
 * share the stored instance.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Date;

/**
 * Null fields are left out when serialized, so unset dates are not sent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "activity_id",
        "uid",
        "role",
        "apply_id",
        "status",
        "applied_at",
        "approved_at",
        "sign_in_at",
        "sign_out_at"
})
public class ActActivityUserModule implements Parcelable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("activity_id")
    private String activity_id;
    // role is a primitive, so a JSON reply without role leaves it at 0.
    @JsonProperty("role")
    private int role;
    @JsonProperty("apply_id")
    private String apply_id;
    @JsonProperty("uid")
    private String uid;
    // Stored as a boxed Integer but exposed as int; getStatus returns 0 and writeToParcel throws
    // NullPointerException when the server sent no status.
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("applied_at")
    private Date applied_at;
    @JsonProperty("approved_at")
    private Date approved_at;
    @JsonProperty("sign_in_at")
    private Date sign_in_at;
    @JsonProperty("sign_out_at")
    private Date sign_out_at;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    // The with... methods set a field and return this, so several values can be set in one chained
    // expression.
    public ActActivityUserModule withId(String id) {
        this.id = id;
        return this;
    }

    @JsonProperty("activity_id")
    public String getActivityId() {
        return activity_id;
    }

    @JsonProperty("activity_id")
    public void setActivityId(String activity_id) {
        this.activity_id = activity_id;
    }

    public ActActivityUserModule withActivityId(String activity_id) {
        this.activity_id = activity_id;
        return this;
    }

    @JsonProperty("uid")
    public String getUid() {
        return uid;
    }

    @JsonProperty("uid")
    public void setUid(String uid) {
        this.uid = uid;
    }

    @JsonProperty("role")
    public int getRole() {
        return role;
    }

    @JsonProperty("role")
    public void setRole(int role) {
        this.role = role;
    }

    public ActActivityUserModule withUid(String uid) {
        this.uid = uid;
        return this;
    }

    // Returns 0 when no status was set, so an absent status and a zero status look the same to
    // callers.
    @JsonProperty("status")
    public int getStatus() {
        return status != null ? status : 0;
    }

    @JsonProperty("status")
    public void setStatus(int status) {
        this.status = status;
    }

    public ActActivityUserModule withStatus(int status) {
        this.status = status;
        return this;
    }

    @JsonProperty("applied_at")
    public Date getApplied_at() {
        // Returns a fresh copy, so changing the returned Date leaves this record unchanged; null
        // stays null.
        return applied_at != null ? new Date(applied_at.getTime()) : null;
    }

    // A null argument keeps the current value instead of clearing it; a non-null one is copied
    // before it is stored.
    @JsonProperty("applied_at")
    public void setApplied_at(Date applied_at) {
        if (applied_at != null) {
            this.applied_at = new Date(applied_at.getTime());
        }
    }

    // Follows the same null rule and copy as setApplied_at, then returns this for chaining.
    public ActActivityUserModule withAppliedAt(Date applied_at) {
        if (applied_at != null) {
            this.applied_at = new Date(applied_at.getTime());
        }

        return this;
    }

    @JsonProperty("approved_at")
    public Date getApproved_at() {
        return approved_at != null ? new Date(approved_at.getTime()) : null;
    }

    @JsonProperty("approved_at")
    public void setApproved_at(Date approved_at) {
        if (approved_at != null) {
            this.approved_at = new Date(approved_at.getTime());
        }
    }

    public ActActivityUserModule withApprovedAt(Date approved_at) {
        if (approved_at != null) {
            this.approved_at = new Date(approved_at.getTime());
        }

        return this;
    }

    @JsonProperty("sign_in_at")
    public Date getSign_in_at() {
        return sign_in_at != null ? new Date(sign_in_at.getTime()) : null;
    }

    // Like the other date setters, this one ignores null; the sign-in and sign-out times have no
    // chained with... form.
    @JsonProperty("sign_in_at")
    public void setSign_in_at(Date sign_in_at) {
        if (sign_in_at != null) {
            this.sign_in_at = new Date(sign_in_at.getTime());
        }
    }

    @JsonProperty("sign_out_at")
    public Date getSign_out_at() {
        return sign_out_at != null ? new Date(sign_out_at.getTime()) : null;
    }

    @JsonProperty("sign_out_at")
    public void setSign_out_at(Date sign_out_at) {
        if (sign_out_at != null) {
            this.sign_out_at = new Date(sign_out_at.getTime());
        }
    }

    // Leaves every reference field null and role at 0.
    public ActActivityUserModule() {
    }

    // Reads must match writeToParcel's order: id, apply_id, activity_id, uid, status, role, then
    // the four dates.
    public ActActivityUserModule(Parcel in) {
        this.id = in.readString();
        this.apply_id = in.readString();
        this.activity_id = in.readString();
        this.uid = in.readString();
        this.status = in.readInt();
        this.role = in.readInt();
        // Dates go through readSerializable, which restores a null written by writeSerializable as
        // null.
        this.applied_at = (Date) in.readSerializable();
        this.approved_at = (Date) in.readSerializable();
        this.sign_in_at = (Date) in.readSerializable();
        this.sign_out_at = (Date) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the contract that the Parcel constructor reads back; adding or
        // moving a field means changing both in the same way.
        dest.writeString(this.id);
        dest.writeString(this.apply_id);
        dest.writeString(this.activity_id);
        dest.writeString(this.uid);
        dest.writeInt(this.status);
        dest.writeInt(this.role);
        dest.writeSerializable(this.applied_at);
        dest.writeSerializable(this.approved_at);
        dest.writeSerializable(this.sign_in_at);
        dest.writeSerializable(this.sign_out_at);
    }

    // Android uses this to rebuild single instances, and arrays of them, from a Parcel.
    public static final Creator<ActActivityUserModule> CREATOR = new Creator<ActActivityUserModule>() {
        @Override
        public ActActivityUserModule createFromParcel(Parcel in) {
            return new ActActivityUserModule(in);
        }

        @Override
        public ActActivityUserModule[] newArray(int size) {
            return new ActActivityUserModule[size];
        }
    };
}
