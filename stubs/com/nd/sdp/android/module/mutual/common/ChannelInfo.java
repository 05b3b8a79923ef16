// Stand-in for the e-learning mutual framework's channel description (absent from the sources): the name a page
// shows for its channel (tab), handed to a page in its arguments under Constants.CHANNEL_INFO.
package com.nd.sdp.android.module.mutual.common;

import java.io.Serializable;

public class ChannelInfo implements Serializable {

    private final String mDisplayName;

    public ChannelInfo(String displayName) {
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
