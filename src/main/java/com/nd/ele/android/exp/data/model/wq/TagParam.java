/*
 * A type and value pair used as a tag filter, built fluently through setters that return this. It
 * is written to JSON by Jackson and also carried between Android components as a Parcelable.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * TagParam of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagParam implements Serializable, Parcelable {

    @JsonProperty("type")
    private String type;

    @JsonProperty("value")
    private String value;

    public TagParam() {
    }

    public String getType() {
        return type;
    }

    public TagParam setType(String type) {
        this.type = type;
        return this;
    }

    public String getValue() {
        return value;
    }

    public TagParam setValue(String value) {
        this.value = value;
        return this;
    }

    /**
     * Reads the two strings in the order writeToParcel writes them, type then value; changing one
     * order without the other swaps the fields.
     */
    protected TagParam(Parcel in) {
        type = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this CREATOR field by name to rebuild TagParam objects from a Parcel, so it
     * must stay public, static and final.
     */
    public static final Creator<TagParam> CREATOR = new Creator<TagParam>() {
        @Override
        public TagParam createFromParcel(Parcel in) {
            return new TagParam(in);
        }

        @Override
        public TagParam[] newArray(int size) {
            return new TagParam[size];
        }
    };
}
