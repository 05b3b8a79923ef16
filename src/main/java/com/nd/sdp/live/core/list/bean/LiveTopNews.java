/*
 * A JSON bean for one message record, keyed by user_id, seqno, msg_time, convid, conv_msg_id,
 * sender_uid and content, with getters and setters over private fields. It has the same five
 * message fields as AddTopNewsItem plus user_id and seqno. LiveTopNewsList and MsgContent each
 * hold a list of these records under the items key.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveTopNews implements Serializable {

    /**
     * All six numeric fields are primitive longs, so any key missing from the JSON reads as 0
     * rather than null.
     */
    @JsonProperty("user_id")
    private long user_id;

    @JsonProperty("seqno")
    private long seqno;

    @JsonProperty("msg_time")
    private long msg_time;

    @JsonProperty("convid")
    private long convid;

    @JsonProperty("conv_msg_id")
    private long conv_msg_id;

    @JsonProperty("sender_uid")
    private long sender_uid;

    /**
     * The only reference field; it stays null when the key is absent.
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
