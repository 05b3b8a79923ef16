package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * The questions asked at one time (seconds) of a video, and whether the user has answered them.
 */
public class VideoWordRelation implements Serializable {

    long mDuration;
    List<String> mQuestionIds;
    boolean mAnswered;

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public List<String> getQuestionIds() {
        return mQuestionIds;
    }

    public void setQuestionIds(List<String> questionIds) {
        mQuestionIds = questionIds;
    }

    public boolean isAnswered() {
        return mAnswered;
    }

    public void setAnswered(boolean answered) {
        mAnswered = answered;
    }
}
