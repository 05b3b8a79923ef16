// Stand-in for the video SDK's answer receiver (com.nd.sdp.ele.android.video.exercise), absent from the sources:
// holds the exercise point being answered; when the exercise player broadcasts that its questions were answered
// (ACTION_QUESTION_ANSWERED), the point counts as answered and closes (onStopExercise).
package com.nd.sdp.ele.android.video.exercise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

public class VideoQuestionReceiver extends BroadcastReceiver {

    public static final String ACTION_QUESTION_ANSWERED = "com.nd.sdp.ele.android.video.exercise.QUESTION_ANSWERED";

    private final String mAppId;
    private VideoQuestion mVideoQuestion;

    public VideoQuestionReceiver(String appId) {
        mAppId = appId;
    }

    public void setVideoQuestion(VideoQuestion videoQuestion) {
        mVideoQuestion = videoQuestion;
    }

    public VideoQuestion getVideoQuestion() {
        return mVideoQuestion;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VideoQuestion question = mVideoQuestion;
        if (question == null) {
            return;
        }
        mVideoQuestion = null;
        question.setIsAnswered(true);
        VideoExerciseNotification.getNotificationService(mAppId).onStopExercise(question);
    }
}
