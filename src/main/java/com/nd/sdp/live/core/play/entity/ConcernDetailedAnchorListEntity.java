/*
 * A JSON-mapped, serializable row for one followed anchor: user id, broadcast id, nickname,
 * signature, follow state and gender, with plain getters and setters and unknown keys ignored.
 */
package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Data of the live servers (ConcernDetailedAnchorListEntity).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConcernDetailedAnchorListEntity implements Serializable {

    /**
     * Numeric user id, while bid is kept as a string.
     */
    private long user_id;
    private String bid;
    private String nickName;
    private String signature;
    /**
     * Whether the follow is mutual, held apart from follow_status.
     */
    private boolean follow_mutual;
    /**
     * Numeric follow state as the server sends it; no code is interpreted here.
     */
    private int follow_status;
    /**
     * Gender as a server integer code, stored without mapping.
     */
    private int gender;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isFollow_mutual() {
        return follow_mutual;
    }

    public void setFollow_mutual(boolean follow_mutual) {
        this.follow_mutual = follow_mutual;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
