/*
 * Carries one conversation message as a JSON bean, mapped from the keys msg_time, convid,
 * conv_msg_id, sender_uid and content. Unknown keys are ignored on read. @Keep keeps the class
 * through code shrinking. The getters and setters are the only access to the private fields.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddTopNewsItem implements Serializable {

    /**
     * The four numeric fields are primitive longs, so a key absent from the JSON leaves its field
     * at 0 rather than null.
     */
    @JsonProperty("msg_time")
    private long msg_time;

    @JsonProperty("convid")
    private long convid;

    @JsonProperty("conv_msg_id")
    private long conv_msg_id;

    @JsonProperty("sender_uid")
    private long sender_uid;

    @JsonProperty("content")
    private String content;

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
