package com.nd.android.social.mediaRecorder;

import android.app.Activity;
import android.widget.Toast;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.app.factory.zjyx.R;

/**
 * Entry of the media recorder: the video recording page. The recorder itself (camera capture and
 * encoding, a device) is not part of the sources, so no recording page opens: the user is told that
 * recording is not available, and the caller gets no result.
 */
public final class MediaRecorderFactory {

    private MediaRecorderFactory() {
    }

    /** The same, starting from an earlier video (kept by the recorder page, which is not available). */
    public static void toRecordVideoActivity(Activity from, RecorderOption option, VideoInfo videoInfo, int requestCode) {
        toRecordVideoActivity(from, option, requestCode);
    }

    /** The same, with the page's extra settings (thumbnail as base64, its size, full screen). */
    public static void toRecordVideoActivity(Activity from, RecorderOption option, int requestCode, java.util.Map<String, String> extendMap) {
        toRecordVideoActivity(from, option, requestCode);
    }

    /** Plays a recorded video (a local path or a url) in the device's video player. */
    public static void playVideo(android.support.v4.app.FragmentActivity activity, String path) {
        if (activity == null || path == null) {
            return;
        }
        android.net.Uri uri = path.contains("://") ? android.net.Uri.parse(path) : android.net.Uri.fromFile(new java.io.File(path));
        activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW).setDataAndType(uri, "video/*"));
    }

    public static void toRecordVideoActivity(Activity from, RecorderOption option, int requestCode) {
        if (from != null) {
            Toast.makeText(from, R.string.media_recorder_not_available, Toast.LENGTH_SHORT).show();
        }
    }
}
