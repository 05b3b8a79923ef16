/*
 * Holds the body of a forward request. Each field is bound to a snake_case JSON key by
 * @JsonProperty on the field itself, for example scopeType to scope_type. The id, content, source
 * and scope fields have both setters and getters. The location, city, address, user-id lists,
 * addition and publish type fields have setters only. Every getter carries @JsonIgnore.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.ArrayList;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * a forward of a microblog: the forwarded microblog's id, the comment and the scope
 */
public class MicroblogRepostInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("content")
    private String content;

    @JsonProperty("source")
    private String source;

    @JsonProperty("scope_type")
    private String scopeType;

    @JsonProperty("scope_id")
    private String scopeId;

    @JsonIgnore
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonIgnore
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @JsonIgnore
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @JsonIgnore
    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    @JsonIgnore
    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    /**
     * Latitude and longitude are kept as strings and sent under lat and lng.
     */
    @JsonProperty("lat")
    private String latitude;

    @JsonProperty("lng")
    private String longtitude;

    @JsonProperty("city")
    private String city;

    @JsonProperty("address")
    private String adderss;

    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * up here; permitUids works the same way.
     */
    @JsonProperty("forbid_uids")
    private ArrayList<Long> forbidtUids;

    @JsonProperty("permit_uids")
    private ArrayList<Long> permitUids;

    @JsonProperty("addition")
    private String addition;

    /**
     * This is a primitive, so it holds 0 until setPublishType is called, whereas the String fields
     * stay null.
     */
    @JsonProperty("publish_type")
    private int publishType;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAdderss(String adderss) {
        this.adderss = adderss;
    }

    public void setForbidtUids(ArrayList<Long> forbidtUids) {
        this.forbidtUids = forbidtUids;
    }

    public void setPermitUids(ArrayList<Long> permitUids) {
        this.permitUids = permitUids;
    }

    public void setmAddition(String addition) {
        this.addition = addition;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }
}
