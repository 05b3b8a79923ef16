/*
 * Describes one activity type read from JSON by Jackson and passed between Android components as a
 * Parcelable. With getter and setter detection off, the @JsonProperty annotations on the private
 * fields decide the JSON names, so the created_at key lands in create_at. equals and hashCode use
 * the same five fields, while isEquals is a looser match on type id and name only.
 */
package com.nd.sdp.entiprise.activity.sdk.type.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.sdp.entiprise.activity.sdk.serialize.Date2DateDeserialize;
import com.nd.sdp.entiprise.activity.sdk.serialize.Date2DateSerialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

@Keep
@JsonAutoDetect(getterVisibility= JsonAutoDetect.Visibility.NONE , setterVisibility= JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown=true)
public class ActivityType implements Parcelable {

    /**
     * True when type_id and type_name both agree, whatever the id and dates; it calls equals on
     * the argument's name, so model and its type_name must not be null.
     */
    public boolean isEquals(ActivityType model) {
        if(model.getType_id() == type_id && model.getType_name().equals(type_name)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Id
     */
    @JsonProperty("id")
    private String id;

    /**
     * 活动类型Id
     */
    @JsonProperty("type_id")
    private long type_id;

    /**
     * 活动类型名称
     */
    @JsonProperty("type_name")
    private String type_name;

    /**
     * 创建时间
     */
    @JsonProperty("created_at")
    @JsonDeserialize(using = Date2DateDeserialize.class)
    @JsonSerialize(using = Date2DateSerialize.class)
    private Date create_at;

    /**
     * 更新时间
     */
    @JsonProperty("updated_at")
    @JsonDeserialize(using = Date2DateDeserialize.class)
    @JsonSerialize(using = Date2DateSerialize.class)
    private Date updated_at;

    /**
     * 样式
     */
    @JsonProperty("style")
    private int style;

    private boolean isChecked;

    public String getId(){
        return id;
    }

    public void setId(String pId) {
        id = pId;
    }

    public long getType_id(){
        return type_id;
    }

    public void setType_id(long pTypeId) {
        type_id = pTypeId;
    }

    public String getType_name(){
        return type_name;
    }

    public void setType_name(String pTypeName) {
        type_name = pTypeName;
    }

    public Date getCreate_at(){
        return create_at;
    }

    public void setCreate_at(Date pCreateAt) {
        create_at = pCreateAt;
    }

    public Date getUpdated_at(){
        return updated_at;
    }

    public void setUpdated_at(Date pUpdatedAt) {
        updated_at = pUpdatedAt;
    }




    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }


    @Override
    public String toString() {
        // Gives the type name alone, null when it was never set.
        return type_name;
    }

    /**
     * Compares type_id as a number and id, type_name and both dates null-safely, two nulls
     * counting as equal; style and isChecked are ignored.
     */
    @Override
    public boolean equals(Object pO) {
        if (this == pO) return true;
        if (pO == null || getClass() != pO.getClass()) return false;

        ActivityType that = (ActivityType) pO;

        if (type_id != that.type_id) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (type_name != null ? !type_name.equals(that.type_name) : that.type_name != null)
            return false;
        if (create_at != null ? !create_at.equals(that.create_at) : that.create_at != null)
            return false;
        return updated_at != null ? updated_at.equals(that.updated_at) : that.updated_at == null;

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        // Folds the 64-bit id into an int by XORing its high half into its low half; for type_id 5
        // the high half is 0, giving 5.
        result = 31 * result + (int) (type_id ^ (type_id >>> 32));
        result = 31 * result + (type_name != null ? type_name.hashCode() : 0);
        result = 31 * result + (create_at != null ? create_at.hashCode() : 0);
        result = 31 * result + (updated_at != null ? updated_at.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.type_id);
        dest.writeString(this.type_name);
        // A null date is written as -1 and read back as null, so a Date whose time is exactly -1
        // ms, one millisecond before the epoch, also comes back as null.
        dest.writeLong(this.create_at != null ? this.create_at.getTime() : -1);
        dest.writeLong(this.updated_at != null ? this.updated_at.getTime() : -1);
    }

    public ActivityType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads in the same order writeToParcel writes: id, type_id, type_name, then the two dates.
     */
    protected ActivityType(Parcel in) {
        this.id = in.readString();
        this.type_id = in.readLong();
        this.type_name = in.readString();
        long tmpMCreateAt = in.readLong();
        this.create_at = tmpMCreateAt == -1 ? null : new Date(tmpMCreateAt);
        long tmpMUpdatedAt = in.readLong();
        this.updated_at = tmpMUpdatedAt == -1 ? null : new Date(tmpMUpdatedAt);
    }

    /**
     * Android rebuilds instances from a Parcel through this static field, which calls the
     * protected Parcel constructor.
     */
    public static final Creator<ActivityType> CREATOR = new Creator<ActivityType>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ActivityType createFromParcel(Parcel source) {
            return new ActivityType(source);
        }

        @Override
        public ActivityType[] newArray(int size) {
            return new ActivityType[size];
        }
    };
}
