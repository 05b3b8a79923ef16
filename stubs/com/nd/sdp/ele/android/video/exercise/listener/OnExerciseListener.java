// Stand-in for the video SDK's exercise listener (com.nd.sdp.ele.android.video.exercise.listener), absent from the
// sources: told when a point's questions open (to answer: DO, to look at the answers: View) and close.
package com.nd.sdp.ele.android.video.exercise.listener;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

public interface OnExerciseListener {

    enum Mode {
        DO, View
    }

    void onStartExercise(VideoQuestion question, Mode mode);

    void onStopExercise(VideoQuestion question);
}
