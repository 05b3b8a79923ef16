/*
 * Holds the details of one course resource as plain mutable state: its identifiers, type, titles,
 * size in bytes, duration in seconds, catalog and lesson links, status, local storage location and
 * progress value. Each field is set and read through a matching setter and getter that stores or
 * returns the value as given, with no checks and no derived values. The constructor gives each
 * instance its own ExtendData, so getExData is non-null until setExData replaces it. The class is
 * Serializable, and Jackson's JsonIgnore keeps the extension data out of JSON mapping.
 */
package com.nd.hy.android.lesson.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PlatformResource implements Serializable {


    /**
     * 资源ID，在三分屏资源里面表示文档id
     */
    private String mResourceId;

    /**
     * 资源类型
     */
    private ResourceType mType;

    /**
     * 主标题，一般表示资源目录名称
     */
    private String mTitle;

    /**
     * 副标题，在音频和文本资源中显示，一般在三分屏中显示，在列表中不显示
     */
    private String mSubTitle;

    /**
     * 大小，单位Byte
     */
    private long mFileSize;

    /**
     * 播放时长，单位秒(Sec)
     */
    private long mDuration;

    /**
     * 章节ID
     */
    private String mCatalogId;

    /**
     * 章节名称
     */
    private String mParentTitle;

    /**
     * 在版本服务中的状态 如，是否进行了付费等
     */
    private ResourceStatus mStatus;

    /** 资源在本地保存位置 */
    private String mUrlLocation;

    /** 章节目录类型 */
    private int mCataType;
    /**
     * 向record服务器中更新数据 百分比Rate,三分屏(page)，文档(page)，视频(时长)
     */
    private long mLocation;

    /** 课程id(只有对接sdp平台服务才能提供) */
    private String lessonId;

    /** 知识id */
    private String knowledgeId;

    /**
     * 是否来自知识体系
     */
    private boolean isFromKnowledge;

    /**
     * 扩展数据
     */
    @JsonIgnore
    private ExtendData exData;

    private String mUuid;

    /**
     * 这个变量只是存储了当前资源的序号[没有任何業務邏輯，只是當清單有變時，快速判別用]
     */
    private int mIndex;

    /**
     * 这个变量只是存储了当前资源的原始类型，用于没有三分屏的时候，进行区别处理
     */
    private int mOriginalType;

    /**
     * 标识当前资源是否来自知识体系
     *
     * @param fromKnowledge 是否来自知识体系
     */
    public void setFromKnowledge(boolean fromKnowledge) {
        isFromKnowledge = fromKnowledge;
    }

    public boolean isFromKnowledge() {
        return isFromKnowledge;
    }

    /**
     * Creating the ExtendData here lets callers read and fill getExData at once. Jackson never
     * assigns this field because of JsonIgnore, so an instance built from JSON carries this empty
     * default.
     */
    public PlatformResource() {
        this.exData = new ExtendData();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public void setResourceId(String resourceId) {
        this.mResourceId = resourceId;
    }

    public ResourceType getType() {
        return mType;
    }

    public void setType(ResourceType type) {
        this.mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
    }

    public ResourceStatus getStatus() {
        return mStatus;
    }

    public void setStatus(ResourceStatus status) {
        this.mStatus = status;
    }

    public long getFileSize() {
        return mFileSize;
    }

    /**
     * Bytes, as the field comment says; no unit conversion happens here, so a value in kilobytes
     * must be multiplied by 1024 first, for example 2 KB becomes 2048.
     */
    public void setFileSize(long fileSize) {
        this.mFileSize = fileSize;
    }

    public long getDuration() {
        return mDuration;
    }

    /**
     * Seconds, as the field comment says; the value is stored unconverted, so a caller holding
     * milliseconds divides first, for example 90000 ms becomes 90.
     */
    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public String getCatalogId() {
        return mCatalogId;
    }

    public void setCatalogId(String catalogId) {
        this.mCatalogId = catalogId;
    }

    public String getParentTitle() {
        return mParentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.mParentTitle = parentTitle;
    }

    public ExtendData getExData() {
        return exData;
    }

    /**
     * Accepts null, which drops the constructor's default and makes getExData return null.
     */
    public void setExData(ExtendData exData) {
        this.exData = exData;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * The index is only stored; nothing here keeps it unique or in sequence across a list.
     */
    public void setIndex(int index) {
        mIndex = index;
    }

    public int getOriginalType() {
        return mOriginalType;
    }

    public void setOriginalType(int originalType) {
        mOriginalType = originalType;
    }

    public long getLocation() {
        return mLocation;
    }

    /**
     * Stored unchanged; no check against mDuration or a page count is made here, so range rules
     * belong to the caller.
     */
    public void setLocation(long location) {
        this.mLocation = location;
    }
    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public int getCataType() {
        return mCataType;
    }

    /**
     * The parameter is named like the field and shadows it, so the this. prefix is what makes the
     * assignment reach the field; without it the parameter would be assigned to itself and the
     * field would stay unchanged.
     */
    public void setCataType(int mCataType) {
        this.mCataType = mCataType;
    }

    public String getUrlLocation() {
        return mUrlLocation;
    }

    /**
     * Any string, including null, is stored; no path or URL format is checked.
     */
    public void setUrlLocation(String urlLocation) {
        this.mUrlLocation = urlLocation;
    }



}
