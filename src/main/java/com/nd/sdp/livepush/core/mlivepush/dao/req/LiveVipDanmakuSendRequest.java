/*
 * Body of a VIP danmaku send: a numeric type and the message text. It has setters and a
 * no-argument constructor for Jackson, which skips unknown keys when reading it.
 */
package com.nd.sdp.livepush.core.mlivepush.dao.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Data of the live servers (LiveVipDanmakuSendRequest).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveVipDanmakuSendRequest implements Serializable {

    private long type;
    private String msg;

    public LiveVipDanmakuSendRequest() {
    }
    /**
     * Fills both fields at once when a request is built in code.
     */
    public LiveVipDanmakuSendRequest(long type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
