// Stand-in for the maker's photo viewer (com.nd.android.sdp.common.photoviewpager), absent from the sources:
// a picture page: the picture and a smaller preview shown while it loads.
package com.nd.android.sdp.common.photoviewpager.pojo;

public class PicInfo extends Info {
    private String mUrl;
    private String mPreviewUrl;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUrl() {
        return mUrl;
    }

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    @Override
    public String getShowUrl() {
        return mUrl != null ? mUrl : mPreviewUrl;
    }

    public static class Builder {
        private final PicInfo mInfo = new PicInfo();

        public Builder url(String url) {
            mInfo.mUrl = url;
            return this;
        }

        public Builder previewUrl(String previewUrl) {
            mInfo.mPreviewUrl = previewUrl;
            return this;
        }

        public PicInfo build() {
            return mInfo;
        }
    }
}
