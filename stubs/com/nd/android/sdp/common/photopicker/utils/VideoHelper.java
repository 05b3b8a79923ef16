// Stand-in for com.nd.android.sdp.common.photopicker.utils.VideoHelper of the maker's photo picker SDK, absent from the sources: reads a video file's length.
package com.nd.android.sdp.common.photopicker.utils;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

public final class VideoHelper {

    private VideoHelper() {
    }

    /**
     * Duration in milliseconds of the video at the uri's path; 0 when it cannot be read.
     */
    public static long getDuration(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
