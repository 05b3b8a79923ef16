/*
 * Activity tag model that Jackson fills from JSON and that travels between Android components as a
 * Parcelable. Both id and tagId are kept, and is_checked maps to checked.
 */
package com.nd.sdp.entiprise.activity.sdk.tags.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 活动标签
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityTag implements Parcelable {

    @JsonProperty("id")
    private String id;

    /**
     * A numeric tag id kept next to the string id. The two come from separate JSON keys and are
     * never derived from each other.
     */
    @JsonProperty("tag_id")
    private long tagId;

    @JsonProperty("tag_name")
    private String tagName;

    @JsonProperty("is_checked")
    private boolean checked;

    public ActivityTag() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.tagId);
        dest.writeString(this.tagName);
        // A boolean is written as one byte, 1 for true and 0 for false. The constructor reads any
        // non-zero byte as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads id, tagId, tagName and checked in the same order writeToParcel wrote them. Reordering
     * either side misreads every field after the change.
     */
    protected ActivityTag(Parcel in) {
        this.id = in.readString();
        this.tagId = in.readLong();
        this.tagName = in.readString();
        this.checked = in.readByte() != 0;
    }

    public static final Creator<ActivityTag> CREATOR = new Creator<ActivityTag>() {
        @Override
        public ActivityTag createFromParcel(Parcel source) {
            return new ActivityTag(source);
        }

        @Override
        public ActivityTag[] newArray(int size) {
            return new ActivityTag[size];
        }
    };
}
