// Stand-in for the maker's photo viewer (com.nd.android.sdp.common.photoviewpager), absent from the sources:
// a video page: the video and its thumbnails; a tap plays the video.
package com.nd.android.sdp.common.photoviewpager.pojo;

public class VideoInfo extends Info {
    private String mVideoUrl;
    private String mThumb;
    private String mBigThumb;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public String getThumb() {
        return mThumb;
    }

    public String getBigThumb() {
        return mBigThumb;
    }

    @Override
    public String getShowUrl() {
        return mBigThumb != null ? mBigThumb : mThumb;
    }

    public static class Builder {
        private final VideoInfo mInfo = new VideoInfo();

        public Builder videoUrl(String videoUrl) {
            mInfo.mVideoUrl = videoUrl;
            return this;
        }

        public Builder thumb(String thumb) {
            mInfo.mThumb = thumb;
            return this;
        }

        public Builder bigthumb(String bigThumb) {
            mInfo.mBigThumb = bigThumb;
            return this;
        }

        public VideoInfo build() {
            return mInfo;
        }
    }
}
