// Stand-in for a class of the e-learning share module (com.nd.hy.android.share) absent from the sources, written
// from its callers.
package com.nd.hy.android.share.model;

/**
 * The places a course can be shared to, each served by a component of the app.
 */
public enum SharePlatform {
    IM("com.nd.social.im"),
    WEIBO("com.nd.social.weibo"),
    QRCODE("com.nd.social.qr-code");

    private final String componentId;

    SharePlatform(String componentId) {
        this.componentId = componentId;
    }

    public String getComponentId() {
        return componentId;
    }
}
