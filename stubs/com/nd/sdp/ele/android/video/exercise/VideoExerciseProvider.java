// Stand-in for the video SDK's exercise loader (com.nd.sdp.ele.android.video.exercise), absent from the sources: loads
// a video's exercise points and hands them to the listener.
package com.nd.sdp.ele.android.video.exercise;

import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;

public interface VideoExerciseProvider {

    interface OnVideoExerciseLoadListener {
        void onLoadComplete(VideoExercise videoExercise);

        void onLoadFailed(String message);
    }

    void load(OnVideoExerciseLoadListener listener);
}
