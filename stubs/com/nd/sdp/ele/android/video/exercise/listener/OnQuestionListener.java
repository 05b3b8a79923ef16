// Stand-in for the video SDK's question listener (com.nd.sdp.ele.android.video.exercise.listener), absent from the
// sources: play reached an exercise point (or the user opened it: manual); true when the listener took it.
package com.nd.sdp.ele.android.video.exercise.listener;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

public interface OnQuestionListener {

    boolean onEnterQuestion(VideoQuestion videoQuestion, boolean manual);
}
