// Stand-in for the media contract of the maker's common gallery (com.nd.sdp.android.common.ui.gallery), absent from
// the sources: what a video page's progress view reads and moves (milliseconds).
package com.nd.sdp.android.common.ui.gallery.page.video;

public interface IMediaResource {

    /** Where the playback stands now. */
    int getMediaCurrentPosition();

    /** Moves the playback to the position. */
    void seekToPosition(int position);

    /** How long the media lasts; negative while not known. */
    int getMediaDuration();
}
