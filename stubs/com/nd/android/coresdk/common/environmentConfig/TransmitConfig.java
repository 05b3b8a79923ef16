// Stand-in for TransmitConfig of the maker's IM SDK, absent from the sources: the content service that the IM's
// files are kept on (the im-coresdk component's IM_CHAT_SERVICE, by default im_conversation_file).
package com.nd.android.coresdk.common.environmentConfig;

import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;

public class TransmitConfig {
    public static String getServiceName() {
        return ConfigProxy.getService("com.nd.sdp.component.im.im-coresdk", "IM_CHAT_SERVICE", "im_conversation_file");
    }
}
