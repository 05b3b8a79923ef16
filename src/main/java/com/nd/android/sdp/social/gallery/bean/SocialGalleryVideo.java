/*
 * Holds one gallery video item: its playback URL and the small and large thumbnail addresses.
 * newVideo is the public way to build one; it runs the url through Preconditions.checkNotNull
 * before construction, while either thumbnail address is stored as given.
 */
package com.nd.android.sdp.social.gallery.bean;

import com.nd.sdp.android.common.ui.gallery.pagerloader.utils.Preconditions;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

/**
 * 社交视频实体
 * [url] 视频url
 * [thumb] 视频缩略图的小图地址
 * [largerUrl] 视频缩略图的大图地址
 */
@SuppressWarnings("unused")
public class SocialGalleryVideo implements GalleryData {

    private String url;
    private String thumb;
    private String largerUrl;

    /**
     * Arguments come in the order thumb, largerUrl, url, which is not the order the fields are
     * declared in.
     */
    protected SocialGalleryVideo(String thumb, String largerUrl, String url) {
        this.url = url;
        this.thumb = thumb;
        this.largerUrl = largerUrl;
    }

    public static SocialGalleryVideo newVideo(String thumb, String largerUrl, String url) {
        Preconditions.checkNotNull(url, "video url cannot be null");

        return new SocialGalleryVideo(thumb, largerUrl, url);
    }

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLargerUrl() {
        return largerUrl;
    }
}
