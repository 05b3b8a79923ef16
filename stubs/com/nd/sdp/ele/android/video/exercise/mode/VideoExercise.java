// Stand-in for the video SDK's in-video exercise (com.nd.sdp.ele.android.video.exercise.mode), absent from the
// sources: the exercise points of a video.
package com.nd.sdp.ele.android.video.exercise.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoExercise implements Serializable {

    private final List<VideoQuestion> mVideoQuestions = new ArrayList<VideoQuestion>();

    public List<VideoQuestion> getVideoQuestions() {
        return mVideoQuestions;
    }

    public void addVideoQuestions(VideoQuestion videoQuestion) {
        mVideoQuestions.add(videoQuestion);
    }
}
