// Stand-in for the video SDK's exercise player (com.nd.sdp.ele.android.video.exercise), absent from the sources: one
// per player application; keeps the provider and the loaded exercise points of the video, answers which point comes
// at a second and which is the first not answered, and registers the answer receiver while the exercise plug-in
// lives.
package com.nd.sdp.ele.android.video.exercise;

import android.content.Context;
import android.content.IntentFilter;

import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoExercisePlayer {

    private static final Map<String, VideoExercisePlayer> sPlayers = new HashMap<String, VideoExercisePlayer>();

    private final VideoQuestionReceiver mVideoQuestionReceiver;
    private VideoExerciseProvider mVideoExerciseProvider;
    private VideoExercise mVideoExercise;
    private Context mReceiverContext;

    private VideoExercisePlayer(String appId) {
        mVideoQuestionReceiver = new VideoQuestionReceiver(appId);
    }

    public static synchronized VideoExercisePlayer get(String appId) {
        VideoExercisePlayer player = sPlayers.get(appId);
        if (player == null) {
            player = new VideoExercisePlayer(appId);
            sPlayers.put(appId, player);
        }
        return player;
    }

    /** Forgets the application's exercise. */
    public void close(String appId) {
        synchronized (VideoExercisePlayer.class) {
            sPlayers.remove(appId);
        }
    }

    public void open(VideoExerciseProvider provider) {
        mVideoExerciseProvider = provider;
    }

    public VideoExerciseProvider getVideoExerciseProvider() {
        return mVideoExerciseProvider;
    }

    public void setVideoExercise(VideoExercise videoExercise) {
        mVideoExercise = videoExercise;
    }

    private List<VideoQuestion> questions() {
        return mVideoExercise == null ? new ArrayList<VideoQuestion>() : mVideoExercise.getVideoQuestions();
    }

    /** An exercise point not answered yet comes at this second. */
    public boolean hasQuestionAtTime(long second) {
        for (VideoQuestion question : questions()) {
            if (question.getQuestionInTime() == second && !question.isIsAnswered()) {
                return true;
            }
        }
        return false;
    }

    /** The earliest exercise point not answered yet (null: all answered). */
    public VideoQuestion findFirstUndoQuestion() {
        VideoQuestion first = null;
        for (VideoQuestion question : questions()) {
            if (!question.isIsAnswered() && (first == null || question.getQuestionInTime() < first.getQuestionInTime())) {
                first = question;
            }
        }
        return first;
    }

    public int findQuestionIndexBy(VideoQuestion videoQuestion) {
        return questions().indexOf(videoQuestion);
    }

    public VideoQuestion getVideoQuestionByIndex(int index) {
        List<VideoQuestion> questions = questions();
        return index >= 0 && index < questions.size() ? questions.get(index) : null;
    }

    public VideoQuestionReceiver getVideoQuestionReceiver() {
        return mVideoQuestionReceiver;
    }

    public void startExerciseReceiver(Context context) {
        stopExerciseReceiver();
        if (context != null) {
            mReceiverContext = context.getApplicationContext();
            mReceiverContext.registerReceiver(mVideoQuestionReceiver,
                    new IntentFilter(VideoQuestionReceiver.ACTION_QUESTION_ANSWERED), Context.RECEIVER_NOT_EXPORTED);
        }
    }

    public void stopExerciseReceiver() {
        if (mReceiverContext != null) {
            mReceiverContext.unregisterReceiver(mVideoQuestionReceiver);
            mReceiverContext = null;
        }
    }
}
