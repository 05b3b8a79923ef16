/*
 * Holds one anchor user as read from the live servers' JSON. Jackson takes the property names from
 * the getters, so getUser_id binds to the key user_id, while nickName keeps camel case and binds
 * to nickName. Keys the class does not declare are ignored, so extra server fields do not fail
 * parsing.
 */
package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Data of the live servers (AnchorUser).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnchorUser implements Serializable {

    private String area;
    /**
     * Ids and counts are primitive longs, so a key missing from the JSON leaves 0 rather than
     * null.
     */
    private long user_id;
    private String nickName;
    private long gender;
    private String signature;
    /**
     * Age is kept as text, unlike the numeric fields around it, so its values are never parsed as
     * numbers here.
     */
    private String age;
    private long follow_num;
    private long follow_status;
    private long anchor_num;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getGender() {
        return gender;
    }

    public void setGender(long gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public long getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(long follow_num) {
        this.follow_num = follow_num;
    }

    public long getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(long follow_status) {
        this.follow_status = follow_status;
    }

    public long getAnchor_num() {
        return anchor_num;
    }

    public void setAnchor_num(long anchor_num) {
        this.anchor_num = anchor_num;
    }
}
