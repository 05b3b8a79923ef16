// Stand-in for the video SDK's question pick listener (com.nd.sdp.ele.android.video.exercise.listener), absent from
// the sources: the user tapped an exercise point's mark on the progress bar, at screen position x, y.
package com.nd.sdp.ele.android.video.exercise.listener;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

public interface OnQuestionPickListener {

    void onQuestionPick(VideoQuestion videoQuestion, int x, int y);
}
