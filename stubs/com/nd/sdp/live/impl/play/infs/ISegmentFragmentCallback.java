// Stand-in for part of the maker's live module (com.nd.sdp.live.impl.play.infs), absent from the sources: contract of a live page and its presenter.
package com.nd.sdp.live.impl.play.infs;

import com.nd.sdp.live.core.play.entity.ReplaySegment;

/**
 * Contract of a live page and its presenter.
 */
public interface ISegmentFragmentCallback {

    /** a segment of the replay's list was tapped: it is to be played */
    void onDisplayInnerItemClick(ReplaySegment segment);
}
