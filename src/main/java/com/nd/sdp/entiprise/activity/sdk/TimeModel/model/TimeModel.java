/*
 * Holds the server time reply. Jackson reads and writes server_time and ms_format straight into
 * the private fields, because getter and setter detection is off, and it skips unknown JSON keys.
 * The same two values travel between Android components in a Parcel, written and read as two longs
 * in the same order.
 */
package com.nd.sdp.entiprise.activity.sdk.TimeModel.model;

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

import java.util.Date;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class TimeModel implements Parcelable{

    /**
     * Converted by the project's own Date2Date serializer pair rather than by Jackson's default
     * date handling.
     */
    @JsonProperty("server_time")
    @JsonDeserialize(using = Date2DateDeserialize.class)
    @JsonSerialize(using = Date2DateSerialize.class)
    private Date mServerTime;

    /**
     * 时间戳
     */
    @JsonProperty("ms_format")
    private long mMsFormat;

    public Date getServerTime() {
        return mServerTime;
    }

    public void setServerTime(Date serverTime) {
        mServerTime = serverTime;
    }

    long getMsFormat() {
        return mMsFormat;
    }
    public void setMsFormat(long msFormat) {
        mMsFormat = msFormat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date is written as -1, which the Parcel constructor turns back into null.
        dest.writeLong(this.mServerTime != null ? this.mServerTime.getTime() : -1);
        dest.writeLong(this.mMsFormat);
    }

    public TimeModel() {
    }

    /**
     * Must read the two longs in the order writeToParcel wrote them: the time first, then
     * ms_format.
     */
    protected TimeModel(Parcel in) {
        long tmpMServerTime = in.readLong();
        this.mServerTime = tmpMServerTime == -1 ? null : new Date(tmpMServerTime);
        this.mMsFormat = in.readLong();
    }

    public static final Creator<TimeModel> CREATOR = new Creator<TimeModel>() {
        @Override
        public TimeModel createFromParcel(Parcel source) {
            return new TimeModel(source);
        }

        @Override
        public TimeModel[] newArray(int size) {
            return new TimeModel[size];
        }
    };
}
