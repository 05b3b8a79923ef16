// Stand-in for the video loading contract of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery),
// absent from the sources: gives the address a video page plays (fetching the video first where needed), telling the
// page how far the fetch has come.
package com.nd.sdp.android.common.ui.gallery.page.video.loader;

import android.content.Context;
import android.net.Uri;

import rx.Observable;

public interface IGalleryVideoLoader {

    /** Told the progress of a fetch: bytes done of bytes in all. */
    interface Callback {
        void onProgress(long progress, long count);
    }

    Observable<Uri> getPlayUri(Context context, Callback callback);
}
