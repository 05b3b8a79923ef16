/*
 * One replay message row bound from JSON: the replay it belongs to, the sending user, its content,
 * a conversation message id and two time values, barrage_time and msg_time. It only stores values;
 * nothing here orders, filters or converts the times. The Parcel constructor reads the six fields
 * in the same order writeToParcel writes them.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.base.BaseEntity;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayMessageItems  extends BaseEntity {

    @JsonProperty("replay_id")
    private String replay_id;
    @JsonProperty("user_id")
    private String user_id;
    /**
     * Kept separate from msg_time; neither value is converted or checked here.
     */
    @JsonProperty("barrage_time")
    private long barrage_time;
    @JsonProperty("content")
    private String content;
    @JsonProperty("convmsgid")
    private String convmsgid;
    @JsonProperty("msg_time")
    private long msg_time;

    public String getReplay_id() {
        return replay_id;
    }

    public void setReplay_id(String replay_id) {
        this.replay_id = replay_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getBarrage_time() {
        return barrage_time;
    }

    public void setBarrage_time(long barrage_time) {
        this.barrage_time = barrage_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConvmsgid() {
        return convmsgid;
    }

    public void setConvmsgid(String convmsgid) {
        this.convmsgid = convmsgid;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(long msg_time) {
        this.msg_time = msg_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and longs alternate here, so the reader must use the same sequence of readString
        // and readLong calls.
        dest.writeString(this.replay_id);
        dest.writeString(this.user_id);
        dest.writeLong(this.barrage_time);
        dest.writeString(this.content);
        dest.writeString(this.convmsgid);
        dest.writeLong(this.msg_time);
    }

    /**
     * No-argument constructor used when JSON binding creates the object before filling fields.
     */
    public ReplayMessageItems() {
    }

    protected ReplayMessageItems(Parcel in) {
        this.replay_id = in.readString();
        this.user_id = in.readString();
        this.barrage_time = in.readLong();
        this.content = in.readString();
        this.convmsgid = in.readString();
        this.msg_time = in.readLong();
    }

    public static final Parcelable.Creator<ReplayMessageItems> CREATOR = new Parcelable.Creator<ReplayMessageItems>() {
        @Override
        public ReplayMessageItems createFromParcel(Parcel source) {
            return new ReplayMessageItems(source);
        }

        @Override
        public ReplayMessageItems[] newArray(int size) {
            return new ReplayMessageItems[size];
        }
    };
}
