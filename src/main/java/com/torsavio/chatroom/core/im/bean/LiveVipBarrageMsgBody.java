/*
 * Holds one VIP barrage message from a chat-style live room: sender id, VIP level, a current and a
 * total send count, a status and the text. Jackson fills it from JSON by the annotated keys and
 * skips unknown keys. It also crosses Android component boundaries as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.torsavio.chatroom.core.im.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Description : 聊天型直播间vip弹幕
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LiveVipBarrageMsgBody implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor. newArray only allocates an
     * array of the requested size, with null slots.
     */
    public static final Parcelable.Creator<LiveVipBarrageMsgBody> CREATOR = new Parcelable.Creator<LiveVipBarrageMsgBody>() {
        @Override
        public LiveVipBarrageMsgBody createFromParcel(Parcel source) {
            return new LiveVipBarrageMsgBody(source);
        }

        @Override
        public LiveVipBarrageMsgBody[] newArray(int size) {
            return new LiveVipBarrageMsgBody[size];
        }
    };
    /**
     * 消息状态
     */
    @JsonProperty("status")
    private long status;
    /**
     * 发送者ID
     */
    @JsonProperty("user_id")
    private String user_id;
    /**
     * vip等级
     */
    @JsonProperty("vip_level")
    private long vip_level;
    /**
     * 当前累计发送次数
     */
    @JsonProperty("num")
    private long num;
    /**
     * 总发送次数
     */
    @JsonProperty("max_num")
    private long max_num;
    /**
     * 消息内容
     */
    @JsonProperty("msg")
    private String msg;

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the annotated
     * fields.
     */
    public LiveVipBarrageMsgBody() {
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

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

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public long getMax_num() {
        return max_num;
    }

    public void setMax_num(long max_num) {
        this.max_num = max_num;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only longs and strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes long, string, long, long, long, string. The constructor below must read in
        // exactly this order. A new field must be added at the same position in both methods, or
        // later values are read into the wrong fields.
        dest.writeLong(this.status);
        dest.writeString(this.user_id);
        dest.writeLong(this.vip_level);
        dest.writeLong(this.num);
        dest.writeLong(this.max_num);
        dest.writeString(this.msg);
    }

    /**
     * Mirrors writeToParcel field for field. Strings that were written as null come back as null.
     */
    protected LiveVipBarrageMsgBody(Parcel in) {
        this.status = in.readLong();
        this.user_id = in.readString();
        this.vip_level = in.readLong();
        this.num = in.readLong();
        this.max_num = in.readLong();
        this.msg = in.readString();
    }
}
