// Stand-in for a class of the e-learning share module (com.nd.hy.android.share) absent from the sources, written
// from its callers.
package com.nd.hy.android.share.model;

/**
 * What one course share carries: the texts, the picture (by URL or local path) and the links it opens, as the share
 * event's "message" JSON holds them.
 */
public class ShareInfo {

    private String shareTitle;
    private String shareContent;
    private String source;
    private String courseId;
    private String courseName;
    private String introduction;
    private String imgUrl;
    private String imgLocalPath;
    private String shareWeblink;
    private String component_url;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    public String getShareWeblink() {
        return shareWeblink;
    }

    public void setShareWeblink(String shareWeblink) {
        this.shareWeblink = shareWeblink;
    }

    public String getComponent_url() {
        return component_url;
    }

    public void setComponent_url(String component_url) {
        this.component_url = component_url;
    }
}
