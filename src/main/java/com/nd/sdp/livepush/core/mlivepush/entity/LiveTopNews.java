/*
 * Binds one entry of an items array from JSON: ids, sequence number and time as long values, and
 * content as a raw string. It implements Serializable so whole instances can go through Java
 * serialization, and @Keep stops code shrinking from stripping or renaming the class and its
 * members, which the reflection-based Jackson binding relies on.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LiveTopNews implements Serializable {

    /**
     * Every numeric field is a primitive long, so a missing key gives 0, not null.
     */
    @JsonProperty("seqno")
    private long seqno;

    @JsonProperty("user_id")
    private long user_id;

    @JsonProperty("msg_time")
    private long msg_time;

    @JsonProperty("convid")
    private long convid;

    @JsonProperty("conv_msg_id")
    private long conv_msg_id;

    @JsonProperty("sender_uid")
    private long sender_uid;

    /**
     * Content is kept as the raw JSON string; any structure inside it is not parsed here.
     */
    @JsonProperty("content")
    private String content;

    public LiveTopNews() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getSeqno() {
        return seqno;
    }

    public void setSeqno(long seqno) {
        this.seqno = seqno;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(long msg_time) {
        this.msg_time = msg_time;
    }

    public long getConvid() {
        return convid;
    }

    public void setConvid(long convid) {
        this.convid = convid;
    }

    public long getConv_msg_id() {
        return conv_msg_id;
    }

    public void setConv_msg_id(long conv_msg_id) {
        this.conv_msg_id = conv_msg_id;
    }

    public long getSender_uid() {
        return sender_uid;
    }

    public void setSender_uid(long sender_uid) {
        this.sender_uid = sender_uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
