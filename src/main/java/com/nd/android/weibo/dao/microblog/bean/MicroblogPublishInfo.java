/*
 * Collects what a new microblog is posted with, and Jackson writes it as the request body: text,
 * image list, article, scope, media ids, publish type, location, the forbid and permit uid lists,
 * a reward and a cipher. Callers fill it through setters. The location, uid-list and cipher fields
 * have no getter, so Jackson writes them straight from the annotated fields. The getters that do
 * exist are @JsonIgnore, so each JSON key comes from its field's @JsonProperty. A string that is
 * never set goes out as null unless the mapper drops nulls.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.ArrayList;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * a new microblog as it is posted: its text, pictures and scope
 */
public class MicroblogPublishInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("content")
    private String content;

    @JsonProperty("image")
    private String image;

    @JsonProperty("article")
    private String article;

    @JsonProperty("category")
    private String category;

    @JsonProperty("scope_type")
    private String scopeType;

    @JsonProperty("scope_id")
    private String scopeId;

    @JsonProperty("source")
    private String source;

    @JsonProperty("addition")
    private String addition;

    @JsonProperty("visibility")
    private String visibility;

    @JsonProperty("audio_id")
    private String audioId;

    @JsonProperty("vote_id")
    private String voteId;

    @JsonProperty("video_id")
    private String videoId;

    /**
     * Because this is a primitive int, publish_type is sent as 0 if it is never set.
     */
    @JsonProperty("publish_type")
    private int publishType;

    @JsonIgnore
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @JsonIgnore
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @JsonIgnore
    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    @JsonIgnore
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    @JsonIgnore
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @JsonIgnore
    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    @JsonIgnore
    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    @JsonIgnore
    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    @JsonIgnore
    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    @JsonIgnore
    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @JsonIgnore
    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    /**
     * Latitude and longitude are sent as strings under lat and lng, so no number formatting
     * happens here and the caller's text goes out as given.
     */
    @JsonProperty("lat")
    private String latitude;

    @JsonProperty("lng")
    private String longtitude;

    @JsonProperty("city")
    private String city;

    /**
     * The field adderss, filled by setAdderss, is written under the key address.
     */
    @JsonProperty("address")
    private String adderss;

    /**
     * These fields are declared as ArrayList, unlike the List fields in MicroblogInfo, so callers
     * must pass an ArrayList. The uids go out as JSON arrays of numbers.
     */
    @JsonProperty("forbid_uids")
    private ArrayList<Long> forbidtUids;

    @JsonProperty("permit_uids")
    private ArrayList<Long> permitUids;

    /**
     * The reward is written as a nested JSON value under reward, or as null when it is never set.
     */
    @JsonProperty("reward")
    private Reward reward;

    /**
     * The cipher string is passed through as given, and nothing in this class transforms it.
     */
    @JsonProperty("cipher")
    private String cipher;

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

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    /**
     * Of the fields declared after the getters, only reward can be read back, so a caller can
     * check the reward it set.
     */
    @JsonIgnore
    public Reward getReward() {
        return reward;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    /** the dentry ids of the pictures, comma separated (the "image" field) */
    public void setImageList(String imageList) {
        // This delegates to setImage, so both setter names fill the single image field and
        // whichever is called last wins.
        setImage(imageList);
    }
}
