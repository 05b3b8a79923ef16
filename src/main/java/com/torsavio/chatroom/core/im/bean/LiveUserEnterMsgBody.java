/*
 * User-entry payload: a user id string and two numeric levels. Jackson fills the snake_case keys
 * and leaves 0 for a missing level. The Parcel form is user_id, vip_level, level.
 */
package com.torsavio.chatroom.core.im.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LiveUserEnterMsgBody implements Parcelable {

    @JsonProperty("user_id")
    private String user_id;
    /**
     * Both levels are independent longs, and nothing here relates vip_level to level.
     */
    @JsonProperty("vip_level")
    private long vip_level;
    @JsonProperty("level")
    private long level;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getVip_level() {
        return vip_level;
    }

    public void setVip_level(long vip_level) {
        this.vip_level = vip_level;
    }

    public long getLevel() {
        return level;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public LiveUserEnterMsgBody() {
    }

    /**
     * Reads follow write order. Swapping the two long reads would not fail; it would silently
     * exchange the two levels.
     */
    protected LiveUserEnterMsgBody(Parcel in) {
        user_id = in.readString();
        vip_level = in.readLong();
        level = in.readLong();
    }

    public static final Creator<LiveUserEnterMsgBody> CREATOR = new Creator<LiveUserEnterMsgBody>() {
        @Override
        public LiveUserEnterMsgBody createFromParcel(Parcel source) {
            return new LiveUserEnterMsgBody(source);
        }

        @Override
        public LiveUserEnterMsgBody[] newArray(int size) {
            return new LiveUserEnterMsgBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order needs the same change in the Parcel constructor.
        dest.writeString(user_id);
        dest.writeLong(vip_level);
        dest.writeLong(level);
    }
}
