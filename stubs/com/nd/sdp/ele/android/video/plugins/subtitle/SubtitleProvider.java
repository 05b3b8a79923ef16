// Stand-in for the video SDK's caption loader (com.nd.sdp.ele.android.video.plugins.subtitle), absent from the
// sources: loads the caption files of a video and hands them to the listener.
package com.nd.sdp.ele.android.video.plugins.subtitle;

import com.nd.sdp.ele.android.video.core.model.Subtitle;

import java.util.List;

public interface SubtitleProvider {

    interface OnSubtitleGetterListener {
        void onSubtitleGetFinish(List<Subtitle> subtitles);
    }

    void load(OnSubtitleGetterListener listener);
}
