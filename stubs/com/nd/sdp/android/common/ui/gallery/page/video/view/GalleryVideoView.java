// Stand-in for the video view of the maker's common gallery (com.nd.sdp.android.common.ui.gallery), absent from the
// sources: the system video view, read and moved as a media resource by the page's progress view.
package com.nd.sdp.android.common.ui.gallery.page.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.nd.sdp.android.common.ui.gallery.page.video.IMediaResource;

public class GalleryVideoView extends VideoView implements IMediaResource {

    public GalleryVideoView(Context context) {
        super(context);
    }

    public GalleryVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getMediaCurrentPosition() {
        return getCurrentPosition();
    }

    /** Before the video is prepared the position is kept and taken when it is. */
    @Override
    public void seekToPosition(int position) {
        seekTo(position);
    }

    /** -1 until the video is prepared. */
    @Override
    public int getMediaDuration() {
        return getDuration();
    }
}
