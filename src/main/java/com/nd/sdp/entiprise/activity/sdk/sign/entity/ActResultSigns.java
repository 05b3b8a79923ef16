/*
 * Holds the server's reply to a check-in, filled by Jackson from JSON and able to travel between
 * Android components as a Parcelable. Jackson binds each property by the name in its @JsonProperty
 * on both fields and accessors, and created_at goes through the Date2Date serializer pair instead
 * of the default date handling. The Parcel constructor and writeToParcel form one format whose
 * field order both must share, and the CREATOR rebuilds instances through that constructor.
 */
package com.nd.sdp.entiprise.activity.sdk.sign.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.sdp.entiprise.activity.sdk.serialize.Date2DateDeserialize;
import com.nd.sdp.entiprise.activity.sdk.serialize.Date2DateSerialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * Unknown response properties are skipped instead of failing the parse, and null fields are left
 * out when this object is written back to JSON.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ActResultSigns implements Parcelable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("activity_sign_id")
    private String activity_sign_id;
    @JsonProperty("activity_id")
    private String activity_id;
    @JsonProperty("uid")
    private String uid;
    /**
     * A plain int, so an absent JSON property leaves it at 0.
     */
    @JsonProperty("sign_type")
    private int sign_type;
    @JsonProperty("lng")
    private String lng;
    @JsonProperty("lat")
    private String lat;

    @JsonProperty("created_at")
    @JsonDeserialize(using = Date2DateDeserialize.class)
    @JsonSerialize(using = Date2DateSerialize.class)
    private Date created_at;

    @JsonProperty("warning_type")
    private int warning_type;

    /**
     * alias Sign ID
     * @param id
     */
    @JsonProperty("id")
    public void setId(String id){
        this.id = id;
    }

    /**
     * alias Sign ID
     * @return
     */
    @JsonProperty("id")
    public String getId(){
        return id;
    }

    /**
     * Activity Sign ID
     * @param activity_sign_id
     */
    @JsonProperty("activity_sign_id")
    public void setActivity_sign_id(String activity_sign_id){
        this.activity_sign_id = activity_sign_id;
    }

    /**
     * Activity Sign ID
     * @return
     */
    @JsonProperty("activity_sign_id")
    public String getActivity_sign_id(){
        return activity_sign_id;
    }

    /**
     * Activity ID
     * @param activity_id
     */
    @JsonProperty("activity_id")
    public void setActivity_id(String activity_id){
        this.activity_id = activity_id;
    }

    /**
     * Activity ID
     * @return
     */
    @JsonProperty("activity_id")
    public String getActivity_id(){
        return activity_id;
    }

    /**
     * User ID
     * @param uid
     */
    @JsonProperty("uid")
    public void setUid(String uid){
        this.uid = uid;
    }

    /**
     * User ID
     * @return
     */
    @JsonProperty("uid")
    public String getUid(){
        return uid;
    }

    /**
     * 签到类型
     * @param sign_type
     */
    @JsonProperty("sign_type")
    public void setSign_type(int sign_type){
        this.sign_type = sign_type;
    }

    /**
     * 签到类型
     * @return
     */
    @JsonProperty("sign_type")
    public int getSign_type(){
        return sign_type;
    }

    /**
     * 坐标（经度）
     * @param lng
     */
    @JsonProperty("lng")
    public void setLng(String lng){
        this.lng = lng;
    }

    /**
     * 坐标（经度）
     * @return
     */
    @JsonProperty("lng")
    public String getLng(){
        return lng;
    }

    /**
     * 坐标（纬度）
     * @param lat
     */
    @JsonProperty("lat")
    public void setLat(String lat){
        this.lat = lat;
    }

    /**
     * 坐标（纬度）
     * @return
     */
    @JsonProperty("lat")
    public String getLat(){
        return lat;
    }

    // null is ignored and keeps the previous value
    @JsonProperty("created_at")
    public void setCreated_at(Date created_at){
        if (created_at != null) {
            // Stores a copy, so later changes the caller makes to its Date don't reach this
            // object.
            this.created_at = new Date(created_at.getTime());
        }
    }

    @JsonProperty("created_at")
    public Date getCreated_at(){
        // Hands out a fresh copy on each call, so changing the returned Date leaves the stored one
        // as it was; an unset date comes back as null.
        return this.created_at == null ? null : new Date(created_at.getTime());
    }

    /**
     * Warning type
     * @param warning_type
     */
    @JsonProperty("warning_type")
    public void setWarning_type(int warning_type){
        this.warning_type = warning_type;
    }

    /**
     * Warning type
     * @return
     */
    @JsonProperty("warning_type")
    public int getWarning_type(){
        return warning_type;
    }

    public ActResultSigns(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later read. created_at is assigned straight from readSerializable, without the copy
     * the setter makes.
     */
    public ActResultSigns(Parcel in) {
        id = in.readString();
        activity_sign_id = in.readString();
        activity_id = in.readString();
        uid = in.readString();
        sign_type = in.readInt();
        lng = in.readString();
        lat = in.readString();
        created_at = (Date) in.readSerializable();
    }

    /**
     * Android looks up this static field by name to rebuild objects from a Parcel;
     * createFromParcel goes through the Parcel constructor.
     */
    public static final Parcelable.Creator<ActResultSigns> CREATOR = new Parcelable.Creator<ActResultSigns>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ActResultSigns createFromParcel(Parcel in) {
            return new ActResultSigns(in);
        }

        public ActResultSigns[] newArray(int size) {
            return new ActResultSigns[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eight values in a fixed order: four strings, sign_type as an int, the two
        // coordinate strings, then created_at as a Serializable.
        dest.writeString(id);
        dest.writeString(activity_sign_id);
        dest.writeString(activity_id);
        dest.writeString(uid);
        dest.writeInt(sign_type);
        dest.writeString(lng);
        dest.writeString(lat);
        dest.writeSerializable(created_at);
    }
}
