/*
 * Value holder for one audio or video item: a cover image URL, a media id and a list of UrlInfo
 * sources, each with a type, a quality and its URLs. Outside code can only read a MediaResource,
 * and the one way to fill it is the nested Builder. Its setters collect the values, and build
 * copies them onto a new instance.
 */
package com.nd.hy.android.ele.exam.media.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 音视频资源对象
 *
 */
public class MediaResource {

    private String frontCoverUrl;
    private List<UrlInfo> urlInfoList;
    private String mediaId;

    /**
     * One playable source of the media. Type and quality are plain ints whose meaning is left to
     * the code that reads them.
     */
    public static class UrlInfo extends BaseModel {

        private int type;// 类型
        private int quality;// 清晰度
        private List<String> urls;// 地址列表

        public UrlInfo() {
        }

        /**
         * Wraps a single URL in a new one-element ArrayList. Quality is set to 0 and type keeps
         * its default of 0.
         */
        public UrlInfo(String url) {
            quality = 0;
            List<String> urls = new ArrayList<>();
            urls.add(url);
            this.urls = urls;
        }

        /**
         * Keeps the given list by reference, so later changes to that list show up here.
         */
        public UrlInfo(int type, int quality, List<String> urls) {
            this.type = type;
            this.quality = quality;
            this.urls = urls;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public List<UrlInfo> getUrlInfoList() {
        return urlInfoList;
    }

    public String getMediaId() {
        return mediaId;
    }

    /**
     * Each setter returns the builder so calls can be chained. A value never set stays null in the
     * built object.
     */
    public static class Builder {
        private String frontCoverUrl;
        private List<UrlInfo> urlInfoList;
        private String mediaId;

        public Builder setFrontCoverUrl(String frontCoverUrl) {
            this.frontCoverUrl = frontCoverUrl;
            return this;
        }

        public Builder setUrlInfoList(List<UrlInfo> list) {
            this.urlInfoList = list;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /**
         * The nested class may write the outer class's private fields directly. The list is
         * assigned, not copied, so the built resource shares it with whoever passed it to
         * setUrlInfoList.
         */
        private void applyConfig(MediaResource mediaResource) {
            mediaResource.frontCoverUrl = this.frontCoverUrl;
            mediaResource.urlInfoList = this.urlInfoList;
            mediaResource.mediaId = this.mediaId;
        }

        /**
         * Each call makes a new instance. Two builds from one builder give two objects that share
         * the same UrlInfo list.
         */
        public MediaResource build() {
            MediaResource mediaResource = new MediaResource();
            applyConfig(mediaResource);
            return mediaResource;
        }
    }
}
