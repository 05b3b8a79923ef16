package com.nd.hy.android.platform.course.core.download;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.service.thread.ResEmitter;

/**
 * Downloads the video of a video exercise (extra data "videoExercise") as it is, never decrypted.
 */
public class DefaultDownloadVideoExerciseThread extends ResEmitter {

    public DefaultDownloadVideoExerciseThread(Context context, DownloadResource resource) {
        super(context, resource);
    }
}
