/*
 * Describes one lesson catalog entry for display: its ids, name, an int resource type and an int
 * status that line up with the constants declared here, paging head and tail flags, page and
 * question counts, and live-start and URL strings. Setters and getters store and return values
 * unchanged, and getTypeStr is the only derived value, turning the type code into a label. Two
 * instances are equal when both resourceId and lessonId match, and hashCode is built from the same
 * two fields, so instances can serve as keys in hash-based collections. The constructor gives each
 * instance its own ExtendData, which JsonIgnore keeps out of JSON mapping.
 */
package com.nd.hy.android.lesson.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 平台课程资源Vo类
 * */
public class PlatformResourceVo implements Serializable {

    /** 视频 */
    public final static int TYPE_VIDEO = 0;
    /** 文档[三分屏 图片组] */
    public final static int TYPE_DOCUMENT = 1;
    /** URL */
    public final static int TYPE_URL = 3;
    /**
     * Value 5 has no case in getTypeStr, so it maps to LESSON_UNKNOWN.
     */
    public final static int TYPE_SCORM = 5;
    /** 练习（题组） */
    public final static int TYPE_EXAM = 10;
    /** 练习（单题） */
    public final static int TYPE_EXERCISE = 9;
    /**
     * Value 17 also has no case in getTypeStr; the STATUS_ codes below give the live states that
     * the status field can carry.
     */
    public final static int TYPE_LIVE = 17;




    /** 直播未开始 */
    public final static int STATUS_NOT_STARTED = 0;
    /** 直播已经开始 */
    public final static int STATUS_LIVE = 1;
    /** 直播已结束 */
    public final static int STATUS_FINISHED_NO_RECORD = 2;
    /** 直播已结束 */
    public final static int STATUS_FINISHED_RECORD_IN_PREPERATION = 5;
    /** 直播已结束,*/
    public final static int STATUS_FINISHED_RECORD_READY = 6;

    /**
     * id 代表课时目录id也是lessonId
     */
    private String resourceId;

    /**
     * 课程id
     */
    private String businessCourseId;

    /**
     * 课时目录id
     */
    private String lessonId;

    /**
     * 资源id
     */
    private String knowledgeId;

    /**
     * 课时目录名称
     */
    private String name;

    /**
     * resource type 资源类型 视频 文档 音频
     */
    private int type;

    /**
     * 课时目录的对应的资源对应的状态
     */
    private int status;

    /**
     * 扩展数据
     */

    @JsonIgnore
    private ExtendData exData;


    /**
     * 课时目录类型 与资源类型无关系 ，三分屏以及其他分类
     */
    private int cataType ;

    /** 当前资源是否来自知识体系 */
    private boolean isFromKnowledge;
    /** 是否是分页显示时的首条数据 */
    private boolean listHead;
    /** 是否是分页显示时的尾部数据 */
    private boolean listTail;

    /** 如果是文档或者三分屏的时候，这个字段有用 */
    private int pageCount;
    /** 文档的duration制定为页数 */
    private long duration;

    /** 直播开始日期 */
    private String liveStartTime;
    /** 资源url访问地址 */
    private String urlLocation;
    /** 题目数量 */
    private int questionCount;
    /** 任务资源来源id 即用户id */
    private String userId;

    /**
     * The ExtendData default means getExData is non-null for a new instance, including one built
     * by Jackson, which never sets this field because of JsonIgnore.
     */
    public PlatformResourceVo(){
        exData = new ExtendData();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param isFromKnowledge 设置当前资源是否来始知识体系
     * */
    public void setFromKnowledge(boolean isFromKnowledge){
        this.isFromKnowledge = isFromKnowledge;
    }

    /**
     * @return 当前资源是否来自知识体系
     * */
    public boolean isFromKnowledge(){
        return isFromKnowledge;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public void setBusinessCourseId(String businessCourseId) {
        this.businessCourseId = businessCourseId;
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

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Starts from LESSON_UNKNOWN and overwrites it for only three codes: 0 gives LESSON_VIDEO, 1
     * gives LESSON_DOCUMENT and 10 (TYPE_EXAM) gives LESSON_EXERCISE. Every other value, including
     * TYPE_EXERCISE (9), TYPE_URL, TYPE_SCORM and TYPE_LIVE, returns LESSON_UNKNOWN, so a type
     * that needs its own label needs its own case here.
     */
    public String getTypeStr() {
        String typeStr = "LESSON_UNKNOWN";
        switch (type){
            case PlatformResourceVo.TYPE_VIDEO:
                typeStr = "LESSON_VIDEO";
                break;
            case PlatformResourceVo.TYPE_DOCUMENT:
                typeStr = "LESSON_DOCUMENT";
                break;
            case PlatformResourceVo.TYPE_EXAM:
                typeStr = "LESSON_EXERCISE";
                break;
        }
        return typeStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCataType() {
        return cataType;
    }

    public void setCataType(int cataType) {
        this.cataType = cataType;
    }

    public boolean isListHead() {
        return listHead;
    }

    /**
     * Only stored; nothing here keeps listHead and listTail exclusive, so the single entry of a
     * one-item page may carry both.
     */
    public void setListHead(boolean listHead) {
        this.listHead = listHead;
    }

    public boolean isListTail() {
        return listTail;
    }

    public void setListTail(boolean listTail) {
        this.listTail = listTail;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * For documents this holds a page count rather than a time, so its unit depends on the type
     * field.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getUrlLocation() {
        return urlLocation;
    }

    public void setUrlLocation(String urlLocation) {
        this.urlLocation = urlLocation;
    }

    public ExtendData getExData() {
        return exData;
    }

    public void setExData(ExtendData exData) {
        this.exData = exData;
    }

    @Override
    public boolean equals(Object obj) {

        if(obj==null) return false;

        // instanceof also accepts subclasses, so a subclass instance with the same two ids
        // compares equal.
        if(obj instanceof PlatformResourceVo){
            PlatformResourceVo newObj = (PlatformResourceVo)obj;
            // Both ids on this object must be non-null; if either is null the result is false even
            // when obj holds the same nulls, so entries missing an id never match. Example: this
            // has resourceId r1 and lessonId l1; obj with r1 and l1 gives true, and obj with r1
            // and l2 gives false.
            return (resourceId!=null
                    && resourceId.equals(newObj.getResourceId())
                    && lessonId!=null
                    && lessonId.equals(newObj.getLessonId()));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // A null id contributes 0, so hashing never throws, and equal objects always share both
        // ids and therefore the same hash. Example: a resourceId hashing to h with a null lessonId
        // gives 31 * h.
        int result = resourceId != null ? resourceId.hashCode() : 0;
        return 31 * result + (lessonId != null ? lessonId.hashCode() : 0);
    }
}
