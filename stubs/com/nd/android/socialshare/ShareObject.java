/*
 * Stand-in for the maker's social share SDK: what is shared (title, text, picture, the page it opens,
 * the component page it opens, the business type and extra values).
 */
package com.nd.android.socialshare;

import java.io.Serializable;
import java.util.Map;

public class ShareObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String mTitle;
    private final String mContent;
    private final String mTargetUrl;
    private final String mImgUrl;
    private final String mDentryId;
    private final Integer mImgResId;
    private final String mAudioUrl;
    private final String mVideoUrl;
    private final String mAppWebsiteUrl;
    private final String mTargetCmp;
    private final String mBizType;
    private final Map<String, String> mAddition;
    private String mLocalPathImg;

    public ShareObject(String title, String content, String targetUrl, String imgUrl, Integer imgResId,
                       String audioUrl, String videoUrl, String appWebsiteUrl) {
        this(title, content, imgUrl, null, imgResId, targetUrl, null, appWebsiteUrl, null, null, audioUrl, videoUrl);
    }

    public ShareObject(String title, String content, String imgUrl, String dentryId, Integer imgResId, String targetUrl,
                       String targetCmp, String appWebsiteUrl, String bizType, Map<String, String> addition) {
        this(title, content, imgUrl, dentryId, imgResId, targetUrl, targetCmp, appWebsiteUrl, bizType, addition, null, null);
    }

    private ShareObject(String title, String content, String imgUrl, String dentryId, Integer imgResId, String targetUrl,
                        String targetCmp, String appWebsiteUrl, String bizType, Map<String, String> addition,
                        String audioUrl, String videoUrl) {
        mTitle = title;
        mContent = content;
        mImgUrl = imgUrl;
        mDentryId = dentryId;
        mImgResId = imgResId;
        mTargetUrl = targetUrl;
        mTargetCmp = targetCmp;
        mAppWebsiteUrl = appWebsiteUrl;
        mBizType = bizType;
        mAddition = addition;
        mAudioUrl = audioUrl;
        mVideoUrl = videoUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getDentryId() {
        return mDentryId;
    }

    public Integer getImgResId() {
        return mImgResId;
    }

    public String getAudioUrl() {
        return mAudioUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public String getAppWebsiteUrl() {
        return mAppWebsiteUrl;
    }

    public String getTargetCmp() {
        return mTargetCmp;
    }

    public String getBizType() {
        return mBizType;
    }

    public Map<String, String> getAddition() {
        return mAddition;
    }

    public String getLocalPathImg() {
        return mLocalPathImg;
    }

    public void setLocalPathImg(String localPathImg) {
        mLocalPathImg = localPathImg;
    }
}
