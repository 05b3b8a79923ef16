/*
 * Holds one document-style resource (plain document, three-screen, image group or SVG, per the
 * TYPE_ codes) together with its display direction, play format, page count, skip rules, last
 * studied position, required and actual study time, host list and file items. The fields are
 * package-private, so classes in this package can read them directly as well as through the
 * getters and setters, which store and return values unchanged. The list setters keep the caller's
 * list instance rather than a copy.
 */
package com.nd.hy.android.lesson.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class DocumentResource implements Serializable {
    public static final int TYPE_DOCUMENT = 0;
    public static final int TYPE_THREESCREEN = 1;
    public static final int TYPE_IMAGEGROUP = 2;
    public static final int TYPE_SVG = 3;

    /**
     * These two values are the ones mShowType is compared with; setShowType itself accepts any
     * int.
     */
    public static final int SHOW_VERTICAL = 0;//显示方式 垂直
    public static final int SHOW_HORIZONTAL = 1;//显示方式 水平

    String mDocumentId;
    int mDocumentType;//文档类型：0.文档;1.三分屏;2.图片组;3.svg
    int mShowType;//显示方式:0.垂直; 1.水平;
    int mPlayFormat; //播放格式:0.正常播放;1.循环播放
    String mTitle;//标题
    String mDescription;//描述
    int mPageCount;//文档页数
    boolean mSkippable;//是否可跳过
    int mSkippablePost;//可跳转到的位置

    int mLastPosition;//上次学习的位置

    /**
     * As an int of milliseconds this tops out at 2147483647, about 596 hours; a larger total
     * overflows if it is computed in int before being set.
     */
    int mPageRequireTime;//本节课一共需要的学习时长，毫秒数
    int mRealTime;//用户在本节课学习的真实时长，毫秒数
    List<String> mHosts;
    List<DocumentFileItem> mFileItems;

    public DocumentResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDocumentId() {
        return mDocumentId;
    }

    public void setDocumentId(String documentId) {
        mDocumentId = documentId;
    }

    public int getDocumentType() {
        return mDocumentType;
    }

    /**
     * Any int is accepted; only 0 to 3 match one of the TYPE_ constants.
     */
    public void setDocumentType(int documentType) {
        mDocumentType = documentType;
    }

    public int getShowType() {
        return mShowType;
    }

    public void setShowType(int showType) {
        mShowType = showType;
    }

    public int getPlayFormat() {
        return mPlayFormat;
    }

    public void setPlayFormat(int playFormat) {
        mPlayFormat = playFormat;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int pageCount) {
        this.mPageCount = pageCount;
    }

    /**
     * Returns the stored list itself, or null if it was never set; changes made through it alter
     * this object.
     */
    public List<String> getHosts() {
        return mHosts;
    }

    public void setHosts(List<String> hosts) {
        mHosts = hosts;
    }

    public List<DocumentFileItem> getFileItems() {
        return mFileItems;
    }

    /**
     * Keeps the given reference, so later changes to the caller's list show up here as well.
     */
    public void setFileItems(List<DocumentFileItem> fileItems) {
        mFileItems = fileItems;
    }

    public int getLastPosition() {
        return mLastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.mLastPosition = lastPosition;
    }

    public boolean isSkippable() {
        return mSkippable;
    }

    public void setSkippable(boolean skippable) {
        this.mSkippable = skippable;
    }

    public int getSkippablePost() {
        return mSkippablePost;
    }

    public void setSkippablePost(int skippablePost) {
        mSkippablePost = skippablePost;
    }

    public int getPageRequireTime() {
        return mPageRequireTime;
    }

    public void setPageRequireTime(int pageRequireTime) {
        mPageRequireTime = pageRequireTime;
    }

    public int getRealTime() {
        return mRealTime;
    }

    public void setRealTime(int realTime) {
        mRealTime = realTime;
    }

}
