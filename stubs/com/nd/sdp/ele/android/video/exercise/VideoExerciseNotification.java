// Stand-in for the video SDK's exercise event hub (com.nd.sdp.ele.android.video.exercise), absent from the sources:
// one per player application; what it is told goes to the player's plug-ins (registered with the player's
// NotificationService) that implement the exercise listeners (loading: OnVideoExerciseLoadListener).
package com.nd.sdp.ele.android.video.exercise;

import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.listener.OnQuestionListener;
import com.nd.sdp.ele.android.video.exercise.listener.OnQuestionPickListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

import java.util.HashMap;
import java.util.Map;

public class VideoExerciseNotification {

    private static final Map<String, VideoExerciseNotification> sNotifications =
            new HashMap<String, VideoExerciseNotification>();

    private final String mAppId;

    private VideoExerciseNotification(String appId) {
        mAppId = appId;
    }

    public static synchronized VideoExerciseNotification newInstance(String appId) {
        VideoExerciseNotification notification = new VideoExerciseNotification(appId);
        sNotifications.put(appId, notification);
        return notification;
    }

    public static synchronized VideoExerciseNotification getNotificationService(String appId) {
        VideoExerciseNotification notification = sNotifications.get(appId);
        return notification != null ? notification : newInstance(appId);
    }

    private NotificationService service() {
        return NotificationService.get(mAppId);
    }

    public void onLoadComplete(VideoExercise videoExercise) {
        for (VideoExerciseProvider.OnVideoExerciseLoadListener listener
                : service().getListeners(VideoExerciseProvider.OnVideoExerciseLoadListener.class)) {
            listener.onLoadComplete(videoExercise);
        }
    }

    public void onLoadFailed(String message) {
        for (VideoExerciseProvider.OnVideoExerciseLoadListener listener
                : service().getListeners(VideoExerciseProvider.OnVideoExerciseLoadListener.class)) {
            listener.onLoadFailed(message);
        }
    }

    public void onStartExercise(VideoQuestion question, OnExerciseListener.Mode mode) {
        for (OnExerciseListener listener : service().getListeners(OnExerciseListener.class)) {
            listener.onStartExercise(question, mode);
        }
    }

    public void onStopExercise(VideoQuestion question) {
        for (OnExerciseListener listener : service().getListeners(OnExerciseListener.class)) {
            listener.onStopExercise(question);
        }
    }

    /** True when a listener took the exercise point. */
    public boolean onEnterQuestion(VideoQuestion question, boolean manual) {
        boolean taken = false;
        for (OnQuestionListener listener : service().getListeners(OnQuestionListener.class)) {
            taken |= listener.onEnterQuestion(question, manual);
        }
        return taken;
    }

    public void onQuestionPick(VideoQuestion question, int x, int y) {
        for (OnQuestionPickListener listener : service().getListeners(OnQuestionPickListener.class)) {
            listener.onQuestionPick(question, x, y);
        }
    }
}
