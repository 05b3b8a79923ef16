// Stand-in for the video SDK's in-video exercise point (com.nd.sdp.ele.android.video.exercise.mode), absent from the
// sources: the questions asked at one second of a video, and whether they were answered.
package com.nd.sdp.ele.android.video.exercise.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoQuestion implements Serializable {

    private int mQuestionInTime;
    private boolean mIsAnswered;
    private final List<String> mQuestionIds = new ArrayList<String>();

    /** The second of the video the questions come at. */
    public int getQuestionInTime() {
        return mQuestionInTime;
    }

    public void setQuestionInTime(int questionInTime) {
        mQuestionInTime = questionInTime;
    }

    public boolean isIsAnswered() {
        return mIsAnswered;
    }

    public void setIsAnswered(boolean isAnswered) {
        mIsAnswered = isAnswered;
    }

    public void addQuestionId(String questionId) {
        mQuestionIds.add(questionId);
    }

    public List<String> getQuestionIds() {
        return mQuestionIds;
    }
}
