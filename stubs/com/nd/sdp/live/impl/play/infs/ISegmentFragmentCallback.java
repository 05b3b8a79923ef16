// Stand-in for part of the maker's live module (com.nd.sdp.live.impl.play.infs), absent from the sources: contract of a live page and its presenter.
package com.nd.sdp.live.impl.play.infs;

/**
 * Contract of a live page and its presenter.
 */
public interface ISegmentFragmentCallback {

}
