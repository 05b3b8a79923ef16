// Stand-in for CoreUrlConfig of the maker's IM SDK, absent from the sources: where the IM core API is (the IM
// component's ENTITY_GROUP_URL).
package com.nd.android.coresdk.common.environmentConfig;

import nd.sdp.android.im.sdk.EnvironmentConfig;

public class CoreUrlConfig {
    public static String getCoreApiUrl() {
        return EnvironmentConfig.getEntityGroupUrl();
    }
}
