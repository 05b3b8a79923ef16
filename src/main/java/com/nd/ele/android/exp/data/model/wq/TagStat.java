/*
 * One tag's statistic, read from JSON with a type, name, value and number. It is also a
 * Parcelable, so lists of it, such as SubjectTagStat's material tags, can move between Android
 * components.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * TagStat of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagStat implements Serializable, android.os.Parcelable {


    @JsonProperty("tag_type")
    private String tagType;

    @JsonProperty("tag_name")
    private String tagName;

    @JsonProperty("tag_value")
    private String tagValue;

    @JsonProperty("number")
    private int number;

    public TagStat() {
    }


    public String getTagType() {
        return tagType;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagValue() {
        return tagValue;
    }

    public int getNumber() {
        return number;
    }

    /**
     * The order here must match writeToParcel exactly: three strings, tagType, tagName and
     * tagValue, then the int number; a mismatch silently shifts values between fields.
     */
    protected TagStat(android.os.Parcel in) {
        tagType = in.readString();
        tagName = in.readString();
        tagValue = in.readString();
        number = in.readInt();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(tagType);
        dest.writeString(tagName);
        dest.writeString(tagValue);
        dest.writeInt(number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this public static final CREATOR to unparcel TagStat; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<TagStat> CREATOR = new Creator<TagStat>() {
        @Override
        public TagStat createFromParcel(android.os.Parcel in) {
            return new TagStat(in);
        }

        @Override
        public TagStat[] newArray(int size) {
            return new TagStat[size];
        }
    };

}
