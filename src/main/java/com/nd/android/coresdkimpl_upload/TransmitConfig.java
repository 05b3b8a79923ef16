/*
 * Supplies the transmit service name and the conversation-file base URL from ConfigProxy, falling
 * back to built-in defaults. Each value is looked up lazily and cached in a static field.
 */
package com.nd.android.coresdkimpl_upload;

import android.text.TextUtils;

import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;

public class TransmitConfig {
    private static final String COMPONENT_NAME = "com.nd.sdp.component.im.im-coresdk";
    private static final String PROPERTY_IM_CHAT_SERVICE = "IM_CHAT_SERVICE";
    private static final String PROPERTY_IM_CONV_FILE_URL = "IM_CONV_FILE_URL";

    /**
     * Static caches shared by all callers. An empty result is not kept, so the lookup is retried
     * on the next call.
     */
    private static String mServiceName;
    private static String mUrl;

    /**
     * Defaults passed to ConfigProxy for use when no value is configured.
     */
    private static String transmitUrl = "https://im-conv-file.example/v0.2";
    private static String serviceName = "im_conversation_file";

    static String getServiceName() {
        if (TextUtils.isEmpty(mServiceName)) {
            mServiceName = ConfigProxy.getService(COMPONENT_NAME, PROPERTY_IM_CHAT_SERVICE, serviceName);
        }

        return mServiceName;
    }

    static String getTransmitUrl() {
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = ConfigProxy.getService(COMPONENT_NAME, PROPERTY_IM_CONV_FILE_URL, transmitUrl);
        }

        return mUrl;
    }
}
