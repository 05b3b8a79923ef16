// Stand-in for part of the maker's live player implementation (com.nd.liveplay), absent from the sources: the player SDK's account settings.
package com.nd.liveplay.core.config;

public class VideoLiveSDKParamsImp {

    private String businessId;
    private String accessKeyId;
    private String accessKeySecret;

    public String getBusinessId() {
        return businessId;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public static class Builder {
        private final VideoLiveSDKParamsImp params = new VideoLiveSDKParamsImp();

        public Builder setBusinessId(String businessId) {
            params.businessId = businessId;
            return this;
        }

        public Builder setAccessKeyId(String accessKeyId) {
            params.accessKeyId = accessKeyId;
            return this;
        }

        public Builder setAccessKeySecret(String accessKeySecret) {
            params.accessKeySecret = accessKeySecret;
            return this;
        }

        public VideoLiveSDKParamsImp build() {
            return params;
        }
    }
}
