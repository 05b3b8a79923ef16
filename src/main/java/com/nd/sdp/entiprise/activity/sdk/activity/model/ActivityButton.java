/*
 * Holds one button of an activity: its name, url and dentry_id. Jackson fills these straight into
 * the fields, and a Parcel carries them between Android components.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Getter and setter detection is off, so only the annotated fields are mapped, and unknown JSON
 * keys are skipped.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class ActivityButton implements Parcelable{

    @JsonProperty("name")
    private String mName;

    @JsonProperty("url")
    private String mUrl;

    @JsonProperty("dentry_id")
    private String mDentryId;

    /**
     * The JSON name field is exposed as the title, so getTitle and setTitle read and write name.
     */
    public String getTitle() {
        return mName;
    }

    public void setTitle(String title) {
        this.mName = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getDentryId() {
        return mDentryId;
    }

    public void setDentryId(String dentryId) {
        this.mDentryId = dentryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ActivityButton() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them: name, url, dentry id.
     * Changing one side requires the same change on the other.
     */
    protected ActivityButton(Parcel in) {
        this.mName = in.readString();
        this.mUrl = in.readString();
        this.mDentryId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeString(this.mUrl);
        dest.writeString(this.mDentryId);
    }

    public static final Parcelable.Creator<ActivityButton> CREATOR = new Creator<ActivityButton>() {
        @Override
        public ActivityButton createFromParcel(Parcel in) {
            return new ActivityButton(in);
        }

        @Override
        public ActivityButton[] newArray(int size) {
            return new ActivityButton[size];
        }
    };
}
