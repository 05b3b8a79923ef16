// Stand-in for HistoryMsg of the maker's IM SDK, absent from the sources: one message of a conversation's
// history as the history server lists it (ids and time as text).
package com.nd.android.coresdk.message.search.history;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryMsg {
    @JsonProperty("msg_id")
    private String msgId;
    @JsonProperty("conv_msg_id")
    private String convMsgId;
    @JsonProperty("sender")
    private String sender;
    @JsonProperty("content")
    private String content;
    @JsonProperty("time")
    private String time;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getConvMsgId() {
        return convMsgId;
    }

    public void setConvMsgId(String convMsgId) {
        this.convMsgId = convMsgId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
