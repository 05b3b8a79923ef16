/*
 * Holds the JSON body of a live-broadcast alarm: a broadcast bid, display text, banner, name,
 * template type, presenter and begin time as text and as a long stamp. Jackson annotations bind
 * each field to its snake_case key and skip unknown keys, while LiveRemindViewProvider fills it
 * through Gson by field name. It also implements Parcelable, with the Parcel constructor reading
 * fields in the order writeToParcel writes them.
 */
package com.nd.sdp.live.host.core.alarm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are ignored, so extra properties in the alarm JSON do not make Jackson
 * deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LiveAlarmBody implements Parcelable {

    @JsonProperty("text")
    private String text;
    @JsonProperty("banner_src")
    private String banner_src;
    @JsonProperty("begin_time")
    private String begin_time;
    @JsonProperty("name")
    private String name;
    @JsonProperty("template_type")
    private String template_type;
    @JsonProperty("bid")
    private String bid;
    @JsonProperty("presenter")
    private String presenter;
    /**
     * Stays 0 when the key is absent from the JSON.
     */
    @JsonProperty("begin_time_stamp")
    private long  begin_time_stamp = 0;

    public LiveAlarmBody() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them; any change of order in one must be
     * made in the other, or values land in the wrong fields.
     */
    protected LiveAlarmBody(Parcel in) {
        this.text = in.readString();
        this.banner_src = in.readString();
        this.begin_time = in.readString();
        this.name = in.readString();
        this.template_type = in.readString();
        this.bid = in.readString();
        this.presenter = in.readString();
        this.begin_time_stamp = in.readLong();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<LiveAlarmBody> CREATOR = new Parcelable.Creator<LiveAlarmBody>() {
        @Override
        public LiveAlarmBody createFromParcel(Parcel source) {
            return new LiveAlarmBody(source);
        }

        @Override
        public LiveAlarmBody[] newArray(int size) {
            return new LiveAlarmBody[size];
        }
    };

    @Override
    public String toString() {
        // Includes only text, banner_src and template_type, so bid and times do not appear in
        // logs.
        return "text=" + text + " ; banner_src" + banner_src + " ; template_type="+template_type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBanner_src() {
        return banner_src;
    }

    public void setBanner_src(String banner_src) {
        this.banner_src = banner_src;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemplate_type() {
        return template_type;
    }

    public void setTemplate_type(String template_type) {
        this.template_type = template_type;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getPresenter() {
        return presenter;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public long getBegin_time_stamp() {
        return begin_time_stamp;
    }

    public void setBegin_time_stamp(long begin_time_stamp) {
        this.begin_time_stamp = begin_time_stamp;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven strings followed by one long; this sequence is the layout the Parcel constructor
        // expects.
        dest.writeString(this.text);
        dest.writeString(this.banner_src);
        dest.writeString(this.begin_time);
        dest.writeString(this.name);
        dest.writeString(this.template_type);
        dest.writeString(this.bid);
        dest.writeString(this.presenter);
        dest.writeLong(this.begin_time_stamp);
    }
}
