/*
 * Holds the fields of one share request as a mutable bean. EleShareUtil copies every field into a
 * script map under its own key, so a field left unset reaches the share event as null, or as 0 for
 * the image resource id.
 */
package com.nd.hy.ele.android.market.model;

public class EleShareInfo {
    private String shareTitle;// 分享标题
    private String shareContent;// 分享内容（非必填）
    private String shareImgUrl;// 分享图片URL
    private String shareImgDentryId;// 分享图片资源DEntryId
    /**
     * Primitive int, so an unset value reads as 0 rather than null.
     */
    private int shareImgResId;// 分享图片本地资源ID
    private String shareJumpWebURL;// 分享点击后跳转链接（URL）
    private String shareJumpCmpURL;// 分享点击后跳转链接（部件协议）
    private String shareBizType;//分享业务类型,默认空字符串或null表示无业务类型
    private Object shareExtend;//分享扩展数据

    public EleShareInfo() {
    }

    /**
     * Fills only title, content, image URL and web jump link; the other five fields keep their
     * defaults until their setters are called.
     */
    public EleShareInfo(String mShareTitle, String mShareContent, String mShareImgUrl, String mShareJumpWebURL) {
        this.shareTitle = mShareTitle;
        this.shareContent = mShareContent;
        this.shareImgUrl = mShareImgUrl;
        this.shareJumpWebURL = mShareJumpWebURL;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String mShareTitle) {
        this.shareTitle = mShareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String mShareContent) {
        this.shareContent = mShareContent;
    }

    /**
     * EleShareUtil sends this value under the key shareImgURL, with URL in upper case, unlike this
     * field's name.
     */
    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String mShareImgUrl) {
        this.shareImgUrl = mShareImgUrl;
    }

    public String getShareImgDentryId() {
        return shareImgDentryId;
    }

    public void setShareImgDentryId(String mShareImgDentryId) {
        this.shareImgDentryId = mShareImgDentryId;
    }

    public int getShareImgResId() {
        return shareImgResId;
    }

    public void setShareImgResId(int mShareImgResId) {
        this.shareImgResId = mShareImgResId;
    }

    public String getShareJumpWebURL() {
        return shareJumpWebURL;
    }

    public void setShareJumpWebURL(String mShareJumpWebURL) {
        this.shareJumpWebURL = mShareJumpWebURL;
    }

    public String getShareJumpCmpURL() {
        return shareJumpCmpURL;
    }

    public void setShareJumpCmpURL(String mShareJumpCmpURL) {
        this.shareJumpCmpURL = mShareJumpCmpURL;
    }

    public String getShareBizType() { return shareBizType; }

    public void setShareBizType(String mShareBizType) { this.shareBizType = mShareBizType; }

    /**
     * Typed Object, so whatever is stored here is put into the share map unchanged.
     */
    public Object getShareExtend() { return shareExtend; }

    public void setShareExtend(Object mShareExtend) { this.shareExtend = mShareExtend; }
}
