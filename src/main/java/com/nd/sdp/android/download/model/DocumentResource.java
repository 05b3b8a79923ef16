/*
 * Serializable model of a document to display: its identity, type and layout codes, page count,
 * hosts, per-file items, and study-progress values such as the last position, skip rules and
 * required versus real study time. Every setter stores its argument as given, with no range or
 * null checks, so keeping the values consistent is up to the callers.
 */
package com.nd.sdp.android.download.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 *文档类~
 */
public class DocumentResource implements Serializable {
    /**
     * Codes for mShowType; setShowType accepts any int, not only these two.
     */
    public static final int SHOW_VERTICAL = 0;

    public static final int SHOW_HORIZONTAL = 1;

    /**
     * Codes for mDocumentType, matching the list on getDocumentType; these are ints, while
     * DocumentFileItem tags its files with strings.
     */
    public static final int TYPE_DOCUMENT = 0;

    public static final int TYPE_THREESCREEN = 1;

    public static final int TYPE_IMAGEGROUP = 2;

    /**
     * 存储观看数据。
     */
    private String mWatchedData;

    /**
     * 文档唯一标识符
     */
    String mDocumentId;

    /**
     * 文档类型
     */
    int mDocumentType;

    /**
     * 文档显示类型
     */
    int mShowType;

    /**
     * 文档播放格式
     */
    int mPlayFormat;

    /**
     * 文档标题
     */
    String mTitle;

    /**
     * 文档描述
     */
    String mDescription;

    /**
     *  文档总页数
     */
    int mPageCount;

    /**
     * 文档主机
     */
    List<String> mHosts;

    /**
     * 文档单文件信息
     */
    List<DocumentFileItem> mFileItems;

    /**
     * 上次播放的位置
     */
    int mLastPosition;

    /**
     * 是否可以跳过学习。
     */
    boolean mSkippable;

    /**
     * 第几页之后可以跳过。
     */
    int mSkippablePost;

    /**
     * 要求每页学习的时间。
     */
    int mPageRequireTime;

    /**
     * 已经学习的时间 。
     */
    int mRealTime;

    public DocumentResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A plain string kept for callers; nothing in this class reads or parses it.
     */
    public void setWatchedData(String watchedData){
        this.mWatchedData = watchedData;
    }

    public String getWatchedData(){
        return mWatchedData;
    }

    public String getDocumentId() {
        return mDocumentId;
    }

    public void setDocumentId(String documentId) {
        this.mDocumentId = documentId;
    }

    /*****
     * 0: 普通文档
     * 1：3屏
     * 2：图片组
     */
    public int getDocumentType() {
        return mDocumentType;
    }

    public void setDocumentType(int type) {
        this.mDocumentType = type;
    }

    public int getShowType() {
        return mShowType;
    }

    public void setShowType(int type) {
        this.mShowType = type;
    }

    public int getPlayFormat() {
        return mPlayFormat;
    }

    public void setPlayFormat(int format) {
        this.mPlayFormat = format;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * 文档标题
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    /**
     * Independent of mFileItems: nothing here checks that the page count matches the number of
     * file items or file names.
     */
    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int pageCount) {
        this.mPageCount = pageCount;
    }

    public List<String> getHosts() {
        return mHosts;
    }

    /**
     * Lists are stored by reference, so changes the caller makes after setting them remain visible
     * through the getters.
     */
    public void setHosts(List<String> hosts) {
        this.mHosts = hosts;
    }

    public List<DocumentFileItem> getFileItems() {
        return mFileItems;
    }

    public void setFileItems(List<DocumentFileItem> fileItems) {
        this.mFileItems = fileItems;
    }

    /**
     * 获取上次播放位置
     */
    public int getLastPosition(){
        return mLastPosition;
    }

    /**
     * 保存上次播放位置
     * @param lastPosition 上次播放位置
     */
    public void setLastPosition(int lastPosition) {
        // Any int is kept, including negatives or values past mPageCount; bounding the position is
        // left to the caller.
        mLastPosition = lastPosition;
    }

    /**
     * 判断是否可以跳过。
     * @return 是否可以跳过。
     */
    public boolean isSkippable() {
        return mSkippable;
    }

    /**
     * 设置是否可以跳过。
     */
    public void setSkippable(boolean skippable) {
        // Stored separately from mSkippablePost; this class never combines the two, so code that
        // decides skipping must read both.
        this.mSkippable = skippable;
    }

    /**
     * 获取第几页可以跳过。
     */
    public int getSkippablePost() {
        return mSkippablePost;
    }

    /**
     * 设置第几页可以跳过。
     */
    public void setSkippablePost(int skippablePost) {
        this.mSkippablePost = skippablePost;
    }

    /**
     * 获取每页要求学习的时间长度。
     * @return 每页学习的时间长度。
     */
    public int getPageRequireTime() {
        return mPageRequireTime;
    }

    /**
     * 设置每页要求学习的时间长度。
     * @param requireTime 每页学习的时间长度。
     */
    public void setPageRequireTime(int requireTime) {
        // The unit is not fixed here; keep this value and getRealTime in the same unit so that
        // comparing them means something.
        this.mPageRequireTime = requireTime;
    }

    /**
     * 获取文档实际学习的时间。
     */
    public int getRealTime() {
        return mRealTime;
    }

    /**
     * 设置文档实际学习的时间。
     * @param realTime 实际学习时间。
     */
    public void setRealTime(int realTime) {
        this.mRealTime = realTime;
    }

}
