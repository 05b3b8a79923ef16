/*
 * Holds one message entry for a top-news request: the message time, conversation id, message id,
 * sender id and text. Jackson maps these to snake_case JSON keys and skips unknown keys when
 * reading. The class is Serializable, and its plain getters and setters do no validation.
 */
package com.nd.sdp.livepush.core.common.dao.bean.dao.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddTopNewsItem implements Serializable {

    @JsonProperty("msg_time")
    private long msg_time;//消息时间
    @JsonProperty("convid")
    private long convid;//讨论组ID
    @JsonProperty("conv_msg_id")
    private long conv_msg_id;//消息ID
    @JsonProperty("sender_uid")
    private long sender_uid;//发送者ID
    @JsonProperty("content")
    private String content;//消息内容

    /**
     * Jackson uses this no-argument constructor to create an instance before filling the fields
     * from JSON.
     */
    public AddTopNewsItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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
