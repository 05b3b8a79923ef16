/*
 * Marks each exercise question as a tappable button along the video's progress area and, when
 * playback reaches or seeks to the second of an unanswered question, hands that question to the
 * notification service. The constructor creates the notification instance and starts the exercise
 * receiver for this app id, and onAppDestroy closes and stops them. The first onBeforeVideoPlay
 * loads the exercise from the provider and passes it to VideoExercisePlayer. The exercise, the
 * video length and the container width arrive at different times, so a 100 ms polling task started
 * in onCreated retries the marker layout until all three are ready.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseProvider;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 视频习题
 */
public class VideoExercisePlugin extends VideoPlugin implements View.OnClickListener, OnExerciseListener,
        OnShowFromErrorListener {

    /**
     * Set only by the provider's load callback; while it is null, buildExerciseQuestionsViews and
     * findQuestionAtTime do nothing.
     */
    protected VideoExercise mVideoExercise;
    private Subscription mSubscription;
    protected RelativeLayout mRlExercise;
    /**
     * Makes the provider load run once per plugin instance, on the first onBeforeVideoPlay.
     */
    protected boolean mIsFirstPlay = true;

    /**
     * Becomes true after the markers are laid out. It stops the polling task and blocks any
     * rebuild.
     */
    protected boolean isCreateDotView = false;

    /**
     * @param pluginContext 插件上下文
     * @param pluginEntry   插件描述
     */
    public VideoExercisePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        // Both are keyed by the app id that every later notification and player call in this class
        // passes.
        VideoExerciseNotification.newInstance(this.getAppId());
        VideoExercisePlayer.get(getAppId()).startExerciseReceiver(this.getContext());
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mRlExercise = (RelativeLayout) this.findViewById(R.id.rl_exercise);

        // Reset so that a newly created container gets its markers built again.
        isCreateDotView = false;

        startBuildTask();
    }

    private void startBuildTask() {
        // Cancels a poll that is still running, so only one task adds views to mRlExercise.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Ticks every 100 ms on the main thread because each tick changes views. The poll keeps
        // going until a build succeeds.
        mSubscription = Observable.interval(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        buildExerciseQuestionsViews();
                        if (isCreateDotView) {
                            // Stops polling after the first successful build. The field is cleared
                            // so that startBuildTask and onAppDestroy skip it.
                            if (!mSubscription.isUnsubscribed()) {
                                mSubscription.unsubscribe();
                                mSubscription = null;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.printStackTrace(throwable);
                    }
                });
    }

    /**
     * 构建习题打点View
     */
    protected void buildExerciseQuestionsViews() {
        // Runs only when all inputs exist and no markers have been built yet. Old views are
        // removed first, so markers are never duplicated.
        if (mRlExercise != null && mVideoExercise != null && getContext() != null && !isCreateDotView) {
            mRlExercise.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            List<VideoQuestion> videoQuestionList = mVideoExercise.getVideoQuestions();
            // getLength is in milliseconds and is turned into whole seconds to match
            // getQuestionInTime. A video shorter than 1 s gives 0. Returning without setting
            // isCreateDotView lets the next poll tick try again.
            int videoLen = (int) (this.getLength() / 1000);
            if (videoLen == 0) { // 视频时长为0
                Log.d(VideoExercisePlugin.class.getSimpleName(), "video length == 0");
                return;
            }
            // A width of 0 means the container has not been laid out yet. The next tick retries.
            if (mRlExercise.getWidth() == 0) { // 视频控制区域长度为0
                Log.d(VideoExercisePlugin.class.getSimpleName(), "mRlExercise length == 0");
                return;
            }
            // The padding is taken off both ends. For example, at density 2 it is 16 px, so a 400
            // px container leaves a usable width of 368 px.
            int paddingValue = getSeekBarPaddingValue();
            int width = mRlExercise.getWidth() - paddingValue * 2;
            for (int i = 0; i < videoQuestionList.size(); i++) {
                VideoQuestion question = videoQuestionList.get(i);
                ImageButton imageView = (ImageButton) inflater
                        .inflate(R.layout.plt_vd_exercise_question, null);
                // Multiplying before dividing keeps integer precision. Example: a question at 30 s
                // in a 120 s video with width 368 gives 30*368/120 = 92, and adding 16 padding
                // gives a 108 px start margin.
                int x = question.getQuestionInTime() * width / videoLen;
                x += paddingValue;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // setMarginStart exists only from API 17, so older versions fall back to a left
                // margin.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.setMarginStart(x);
                } else {
                    params.setMargins(x, 0, 0, 0);
                }
                // The tag carries the question to onClick.
                imageView.setTag(question);
                mRlExercise.addView(imageView, params);
                imageView.setOnClickListener(this);
                Logger.debug(VideoExercisePlugin.class.getSimpleName(),
                        " x = " + x + " length = " + videoLen + " time = " + question.getQuestionInTime()
                                + " width = " + mRlExercise.getWidth());

            }
            isCreateDotView = true;
        }
    }

    @Override
    public boolean onBeforeVideoPlay(Video video, long timeMillis) {
        if (mIsFirstPlay) {
            mIsFirstPlay = false;
            VideoExerciseProvider provider = VideoExercisePlayer.get(getAppId()).getVideoExerciseProvider();
            if (provider != null) {
                provider.load(new VideoExerciseProvider.OnVideoExerciseLoadListener() {

                    @Override
                    public void onLoadComplete(VideoExercise videoExercise) {
                        // Kept here for marker layout and lookup, and also passed to the player.
                        mVideoExercise = videoExercise;
                        VideoExerciseNotification.getNotificationService(getAppId()).onLoadComplete(videoExercise);
                        VideoExercisePlayer.get(getAppId()).setVideoExercise(mVideoExercise);
                    }

                    @Override
                    public void onLoadFailed(String message) {
                        VideoExerciseNotification.getNotificationService(getAppId()).onLoadFailed(message);
                    }
                });

            }
        }


        return false;
    }

    @Override
    public boolean onBeforeVideoSeek(long seekTo) {
        // Returns the notification service's answer for a question at the target second, or false
        // if there is none.
        return enterQuestion(seekTo);
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        enterQuestion(this.getTime());
    }

    /**
     * The time in milliseconds is truncated to seconds; for example, 30999 ms matches questions at
     * 30 s. The player's hasQuestionAtTime must pass first, then the local lookup must find an
     * unanswered question. Otherwise the result stays false.
     */
    protected boolean enterQuestion(final long time) {
        boolean result = false;
        if (VideoExercisePlayer.get(getAppId()).hasQuestionAtTime(time / 1000)) {
            VideoQuestion videoQuestion = findQuestionAtTime(time / 1000);
            if (videoQuestion != null) {
                result = VideoExerciseNotification.getNotificationService(getAppId()).onEnterQuestion(videoQuestion,
                        false);
            }
        }
        return result;
    }

    private VideoQuestion findQuestionAtTime(long second) {
        if (mVideoExercise == null || mVideoExercise.getVideoQuestions() == null) {
            return null;
        }
        for (VideoQuestion question : mVideoExercise.getVideoQuestions()) {
            // Answered questions are skipped, so repeated position ticks within the same second do
            // not enter them again. The first match in list order wins.
            if (question.getQuestionInTime() == second && !question.isIsAnswered()) {
                return question;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Reports the picked question with the marker's screen x. The y is the app height minus
        // the toolbar height, and the toolbar height is 0 when there is no player.
        NotificationService.get(getAppId()).onToolBarActionEnd();
        VideoQuestion question = (VideoQuestion) v.getTag();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int toolBarHeight = getVideoPlayer() == null ? 0 : getVideoPlayer().getToolBar().getHeight();
        int y = getAppHeight() - toolBarHeight;
        VideoExerciseNotification.getNotificationService(getAppId()).onQuestionPick(question, location[0], y);
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;
        // Undoes what the constructor set up for this app id.
        VideoExercisePlayer.get(getAppId()).close(this.getAppId());
        VideoExercisePlayer.get(getAppId()).stopExerciseReceiver();
    }

    @Override
    public void onStartExercise(VideoQuestion question, OnExerciseListener.Mode mode) {

    }

    @Override
    public void onStopExercise(VideoQuestion question) {
        // An answered question resumes playback. An unanswered one is entered again, and false is
        // passed because isIsAnswered is false on this branch.
        if (question.isIsAnswered()) {
            this.play();
        } else {
            VideoExerciseNotification.getNotificationService(getAppId()).onEnterQuestion(question,
                    question.isIsAnswered());
        }
    }

    protected int getSeekBarPaddingValue() {
        int paddingValue = 0;
        if (getContext() != null) {
            float density = getContext().getResources().getDisplayMetrics().density;
            // Converts 8 dp to pixels, truncated. It stays 0 when there is no context.
            paddingValue = (int) (8 * density);
        }
        return paddingValue;
    }

    @Override
    public void onShowFromError() {
            // Makes the plugin visible again after the player leaves its error state.
            show();
    }
}
