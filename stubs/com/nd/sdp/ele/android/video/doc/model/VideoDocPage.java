// Stand-in for the video SDK's document page (com.nd.sdp.ele.android.video.doc.model), absent from the sources: a
// page of a video's slides, shown for its duration (seconds) of the video.
package com.nd.sdp.ele.android.video.doc.model;

import com.nd.sdp.ele.android.reader.core.model.Page;

public class VideoDocPage extends Page {

    private int mDuration;

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }
}
