// Stand-in for the maker's live player SDK (com.nd.sdp.liveplay.common), absent from the sources: what to play (the path) and how (keyed settings).
package com.nd.sdp.liveplay.common.core.config;

import android.text.TextUtils;

import java.util.HashMap;

public class VideoLivePlayConfiguration extends HashMap<String, Object> {

    private String playPath;

    public String getPlayPath() {
        return playPath;
    }

    /** Sets the path; false (and nothing changes) when it is empty. */
    public boolean setPlayPath(String playPath) {
        if (TextUtils.isEmpty(playPath)) {
            return false;
        }
        this.playPath = playPath;
        return true;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(playPath);
    }
}
