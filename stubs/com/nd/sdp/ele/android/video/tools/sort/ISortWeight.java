// Stand-in for the video SDK's video ordering weights (com.nd.sdp.ele.android.video.tools.sort), absent from the
// sources: how much a quality and an audio track weigh when the player orders a video's categories (heavier first).
package com.nd.sdp.ele.android.video.tools.sort;

import com.nd.sdp.ele.android.video.core.model.Quality;

public interface ISortWeight {

    int getQualityWeight(Quality quality);

    int getAudioWeight(int audioIndex);
}
