package com.torsavio.chatroom.core.im.bean;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A live room's custom message: its command ("cmd"), the protocol version and the priority, read
 * and written as JSON; each kind adds its own "message".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class BaseLiveCustomMessage implements Parcelable {

    @JsonProperty("cmd")
    protected String cmd;
    @JsonProperty("protocol")
    protected String protocol = LiveCustomMsgRuler.PROTOCOL_VERSION;
    @JsonProperty("priority")
    protected String priority;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
