// Stand-in for the e-learning mutual framework's constants (absent from the sources): the argument key of a
// page's ChannelInfo.
package com.nd.sdp.android.module.mutual.common;

public final class Constants {

    public static final String CHANNEL_INFO = "channel_info";

    private Constants() {
    }
}
