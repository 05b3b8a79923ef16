// Stand-in for the video SDK's default ordering weights (com.nd.sdp.ele.android.video.tools.sort), absent from the
// sources: the higher quality first, and within a quality the first audio track first.
package com.nd.sdp.ele.android.video.tools.sort;

import com.nd.sdp.ele.android.video.core.model.Quality;

public class DefaultSortWeight implements ISortWeight {

    @Override
    public int getQualityWeight(Quality quality) {
        return quality == null ? 0 : quality.getId() * 100;
    }

    @Override
    public int getAudioWeight(int audioIndex) {
        return -audioIndex;
    }
}
