// Stand-in for the video SDK's display mode (com.nd.sdp.ele.android.video.doc.model), absent from the sources: the
// player shows the video alone, or the video with its document beside it.
package com.nd.sdp.ele.android.video.doc.model;

public enum VideoDisplayMode {
    VIDEO, VIDEO_AND_DOC
}
