// Stand-in for ForwardMessageBean of the maker's IM SDK, absent from the sources: one message inside a
// multi-message forward, as it is stored in the forward resource (JSON).
package com.nd.android.coresdk.message.forward;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessageBean {
    @JsonProperty("content")
    private String content;
    @JsonProperty("conversation_id")
    private String conversationId;
    @JsonProperty("custom_type")
    private String customType;
    @JsonProperty("msg_id")
    private long msgId;
    @JsonProperty("sender")
    private String sender;
    @JsonProperty("time")
    private long time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
