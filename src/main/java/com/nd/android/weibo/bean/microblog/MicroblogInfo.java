/*
 * Carries one microblog both as Jackson binds it from the server's JSON and as ORMLite stores it
 * in a local table. Each field is bound by its @JsonProperty name, and the fields that also carry
 * @DatabaseField become columns of the same name. The forwarded microblog, the two uid lists, geo,
 * cipher and best period have no column, so they live only in memory and are null on an object
 * read back from the table. Every getter is marked @JsonIgnore, so Jackson names each property
 * from its field, and the setters are plain with no checks.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * a microblog as the server returns it: author, time, text, pictures, scope and the microblog it forwards
 */
public class MicroblogInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    /**
     * The string id and the numeric mid below are separate values, and both are copied from the
     * JSON and stored as columns.
     */
    @JsonProperty("id")
    @DatabaseField(columnName = "id")
    private String id;

    /**
     * Because mid is a long, a missing mid reads as 0 rather than null. MicroblogFoldInfo and
     * MicroblogTimeScope bound their ranges with these same mid values.
     */
    @JsonProperty("mid")
    @DatabaseField(columnName = "mid")
    private long mid;

    /**
     * The scope type, id and extend fields are kept as the strings the server sends, with no
     * parsing here.
     */
    @JsonProperty("scope_type")
    @DatabaseField(columnName = "scope_type")
    private String scopeType;

    @JsonProperty("scope_id")
    @DatabaseField(columnName = "scope_id")
    private String scopeId;

    @JsonProperty("scope_extend")
    @DatabaseField(columnName = "scope_extend")
    private String scopeExtend;

    @JsonProperty("uid")
    @DatabaseField(columnName = "uid")
    private long uid;

    /**
     * Jackson turns created_at into a Date using the ObjectMapper's date handling, so the JSON
     * value must match that mapper's format.
     */
    @JsonProperty("created_at")
    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @JsonProperty("content")
    @DatabaseField(columnName = "content")
    private String content;

    /**
     * Because this is a primitive boolean, an absent truncated key reads as false.
     */
    @JsonProperty("truncated")
    @DatabaseField(columnName = "truncated")
    private boolean truncated;

    @JsonProperty("article")
    @DatabaseField(columnName = "article")
    private String article;

    @JsonProperty("category")
    @DatabaseField(columnName = "category")
    private String category;

    @JsonProperty("attach_id")
    @DatabaseField(columnName = "attach_id")
    private String attachId;

    /**
     * The image list is one string, and MicroblogPublishInfo fills the same image key through its
     * setImageList.
     */
    @JsonProperty("image")
    @DatabaseField(columnName = "image")
    private String image;

    @JsonProperty("source")
    @DatabaseField(columnName = "source")
    private String source;

    /**
     * The counters are primitive ints, so absent keys become 0. They hold the values the server
     * last sent and are not updated anywhere in this class.
     */
    @JsonProperty("retweet_num")
    @DatabaseField(columnName = "retweet_num")
    private int retweetNum;

    @JsonProperty("glance_num")
    @DatabaseField(columnName = "glance_num")
    private int glanceNum;

    /**
     * This field is stored as a column even though the forwarded microblog itself is not, so a row
     * read back still has root_status while microblogRoot is null.
     */
    @JsonProperty("root_status")
    @DatabaseField(columnName = "root_status")
    private int rootStatus;

    @JsonProperty("root")
    private MicroblogInfo microblogRoot;

    @JsonProperty("status")
    @DatabaseField(columnName = "status")
    private int status;

    @JsonProperty("org_id")
    @DatabaseField(columnName = "org_id")
    private String orgId;

    @JsonProperty("addition")
    @DatabaseField(columnName = "addition")
    private String addition;

    @JsonProperty("audio_id")
    @DatabaseField(columnName = "audio_id")
    private String audioId;

    @JsonProperty("vote_id")
    @DatabaseField(columnName = "vote_id")
    private String voteId;

    @JsonProperty("video_id")
    @DatabaseField(columnName = "video_id")
    private String videoId;

    /**
     * The value is taken as sent. MicroblogPublishInfo posts the same publish_type key.
     */
    @JsonProperty("publish_type")
    @DatabaseField(columnName = "publish_type")
    private int publishType;

    /**
     * The forbid and permit uid lists bind from JSON only. An absent key leaves a list null rather
     * than empty, and since neither list is a column, both are null after a database read.
     */
    @JsonProperty("forbid_uids")
    private List<Long> forbidtUids;

    @JsonProperty("permit_uids")
    private List<Long> permitUids;

    /** where the microblog was posted from */
    @JsonProperty("geo")
    private MicroblogGeographyInfo geo;

    /** the whole microblog of a post with a hidden part (MicroBlogCipher as JSON, enciphered) */
    @JsonProperty("cipher")
    private String microBlogCipher;

    /**
     * The visibility value is kept as a raw string and stored as a column, and nothing in this
     * class parses it.
     */
    @JsonProperty("visibility")
    @DatabaseField(columnName = "visibility")
    private String visibility;

    /**
     * The same field is reached through two getter/setter pairs, getMDisplayName and
     * getmDisplayName, so a value set through either pair is what both getters return.
     */
    @JsonProperty("display_name")
    @DatabaseField(columnName = "display_name")
    private String mDisplayName;

    /**
     * This free-form map takes its keys and value types straight from the JSON object. It has no
     * column, so it is held only in memory.
     */
    @JsonProperty("best_period")
    private Map<String, Object> bestPeriod;

    @JsonIgnore
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonIgnore
    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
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
    public String getScopeExtend() {
        return scopeExtend;
    }

    public void setScopeExtend(String scopeExtend) {
        this.scopeExtend = scopeExtend;
    }

    @JsonIgnore
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @JsonIgnore
    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @JsonIgnore
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @JsonIgnore
    public boolean isTruncated() {
        return truncated;
    }

    public void setTruncated(boolean truncated) {
        this.truncated = truncated;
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
    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    @JsonIgnore
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @JsonIgnore
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @JsonIgnore
    public int getRetweetNum() {
        return retweetNum;
    }

    public void setRetweetNum(int retweetNum) {
        this.retweetNum = retweetNum;
    }

    @JsonIgnore
    public int getGlanceNum() {
        return glanceNum;
    }

    public void setGlanceNum(int glanceNum) {
        this.glanceNum = glanceNum;
    }

    @JsonIgnore
    public int getRootStatus() {
        return rootStatus;
    }

    public void setRootStatus(int rootStatus) {
        this.rootStatus = rootStatus;
    }

    /**
     * This returns null when the JSON carried no root object, and always null on an object loaded
     * from the table.
     */
    @JsonIgnore
    public MicroblogInfo getMicroblogRoot() {
        return microblogRoot;
    }

    public void setMicroblogRoot(MicroblogInfo microblogRoot) {
        this.microblogRoot = microblogRoot;
    }

    @JsonIgnore
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @JsonIgnore
    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @JsonIgnore
    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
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

    @JsonIgnore
    public List<Long> getForbidtUids() {
        return forbidtUids;
    }

    public void setForbidtUids(List<Long> forbidtUids) {
        this.forbidtUids = forbidtUids;
    }

    @JsonIgnore
    public List<Long> getPermitUids() {
        return permitUids;
    }

    public void setPermitUids(List<Long> permitUids) {
        this.permitUids = permitUids;
    }

    @JsonIgnore
    public MicroblogGeographyInfo getGeo() {
        return geo;
    }

    public void setGeo(MicroblogGeographyInfo geo) {
        this.geo = geo;
    }

    @JsonIgnore
    public String getMicroBlogCipher() {
        return microBlogCipher;
    }

    public void setMicroBlogCipher(String microBlogCipher) {
        this.microBlogCipher = microBlogCipher;
    }

    @JsonIgnore
    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    @JsonIgnore
    public String getMDisplayName() {
        return mDisplayName;
    }

    public void setMDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    /**
     * This is a second spelling of the accessor for mDisplayName, and it reads the same field as
     * getMDisplayName.
     */
    @JsonIgnore
    public String getmDisplayName() {
        return mDisplayName;
    }

    public void setmDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    @JsonIgnore
    public Map<String, Object> getBestPeriod() {
        return bestPeriod;
    }

    public void setBestPeriod(Map<String, Object> bestPeriod) {
        this.bestPeriod = bestPeriod;
    }
}
