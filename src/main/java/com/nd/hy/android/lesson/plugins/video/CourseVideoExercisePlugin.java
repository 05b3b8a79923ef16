/*
 * Places clickable question markers along the video seek bar, decides whether a seek may go past
 * trial limits or past unanswered questions, and runs breakpoint exercises through a separate
 * exercise screen. When an exercise starts, the video pauses and the plugin picks the matching
 * breakpoint content from the video resource. That resource comes from the player arguments or,
 * for downloaded content, from the extra JSON of the download repository. The plugin then launches
 * the exercise screen. That screen calls the exported createSession and exerciseFinish methods,
 * whose network results are forwarded as app events. A passing result posts
 * "e_lesson_exercise_finish", which records the answer in the resource, saves it for downloads and
 * recolors the marker.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.resource.VideoResource;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.ExperienceUtil;
import com.nd.hy.android.lesson.data.model.BreakExerciseResult;
import com.nd.hy.android.lesson.data.model.BreakExerciseResultParam;
import com.nd.hy.android.lesson.data.model.BreakPointContentVo;
import com.nd.hy.android.lesson.data.model.UserExamSession;
import com.nd.hy.android.lesson.data.store.BreakExerciseResultStore;
import com.nd.hy.android.lesson.data.store.BreakExerciseSessionStore;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.ele.android.video.exercise.plugins.VideoExercisePlugin;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CourseVideoExercisePlugin extends VideoExercisePlugin implements View.OnLayoutChangeListener {

    /**
     * Keys of the map sent with the "businesscourse_breakpoint_exercise_session_result" app event.
     */
    private static final String SDP_EVENT_KEY_IS_SUCCESS = "is_success";
    private static final String SDP_EVENT_KEY_ERROR_MESSAGE = "error_message";
    private static final String SDP_EVENT_KEY_SESSION_ID = "session_id";

    /**
     * Starts as an empty instance and is replaced in onAppStart whenever the player has arguments,
     * so it becomes null if that argument key is absent.
     */
    private PlatformResource resource = new PlatformResource();

    private PlatformCourseInfo courseInfo = new PlatformCourseInfo();

    /**
     * The question whose exercise was last started; the finish event uses it to pick which answer
     * entry and which marker to update.
     */
    private VideoQuestion mCurrentQuestion;

    /**
     * Chosen in startExercise and sent with both the session and result requests, so startExercise
     * must run before either exported method is called.
     */
    private BreakPointContentVo mBreakPointContentVo;

    /**
     * Filled by a successful createSession and passed into the result parameters by
     * exerciseFinish; it stays null until a session has been created.
     */
    private String mSessionId;

    /**
     * Collects the network subscriptions so onAppDestroy can cancel any still pending.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private boolean isDestroy;

    public CourseVideoExercisePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onPause() {

        // Stops finish events and bridge calls from reaching this plugin while it is paused;
        // onResume registers both again.
        EventBus.unregisterAnnotatedReceiver(this);
        MethodBridge.unregisterAnnotatedClass(this);
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        EventBus.registerAnnotatedReceiver(this);
        MethodBridge.registerAnnotatedClass(this);
    }

    @Override
    public void onCreated() {

        super.onCreated();
        // Width changes of the marker container reach onLayoutChange, which moves the already
        // built markers.
        mRlExercise.addOnLayoutChangeListener(this);
    }

    @Override
    public void onAppDestroy() {

        if (mCompositeSubscription != null) {
            // clear() unsubscribes pending requests so their callbacks do not touch the plugin
            // after destroy, while leaving the composite usable for new subscriptions.
            mCompositeSubscription.clear();
        }
        super.onAppDestroy();
        this.isDestroy = true;
    }

    @Override
    public void onAppStart() {

        super.onAppStart();
        // Player arguments are keyed by each model class's simple name.
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }
    }

    @Override
    protected void buildExerciseQuestionsViews() {

        // isCreateDotView makes building a one-time step; later width changes only reposition
        // markers through refreshLocation.
        if (mRlExercise == null || mVideoExercise == null || getContext() == null
                || isCreateDotView) {
            return;
        }
        mRlExercise.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        List<VideoQuestion> videoQuestionList = mVideoExercise.getVideoQuestions();
        // Converts the length to whole seconds by truncation, e.g. 59900 ms becomes 59, so
        // anything under one second counts as zero.
        int length = (int) (getLength() / 1000);
        if (length == 0) {
            Log.d(VideoExercisePlugin.class.getSimpleName(), "video length == 0");
            return;
        }
        // Before layout the width is zero; returning without setting isCreateDotView lets a later
        // call retry the build.
        if (mRlExercise.getWidth() == 0) {
            Log.d(VideoExercisePlugin.class.getSimpleName(), "mRlExercise length == 0");
            return;
        }
        final int paddingValue = getSeekBarPaddingValue();
        // The track spans the container minus the seek bar padding on each side.
        int width = mRlExercise.getWidth() - paddingValue * 2;
        for (int i = 0; i < videoQuestionList.size(); i++) {
            VideoQuestion question = videoQuestionList.get(i);
            ImageButton imageView = (ImageButton) inflater.inflate(R.layout.plt_vd_exercise_question, null);
            // Multiplying before dividing keeps precision: with a 300 s video, a question at 60 s,
            // a 1040 px container and 20 px padding, width is 1000 and x = 60 * 1000 / 300 = 200,
            // then 220 after padding.
            int x = question.getQuestionInTime() * width / length;
            x = x + paddingValue;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                    , RelativeLayout.LayoutParams.MATCH_PARENT);
            // setMarginStart needs API 17; older versions fall back to a left margin.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.setMarginStart(x);
            } else {
                params.setMargins(x, 0, 0, 0);
            }
            if (question.isIsAnswered()) {
                imageView.setImageResource(R.drawable.e_lesson_ic_breakpoint_completed);
            } else {
                imageView.setImageResource(R.drawable.e_lesson_ic_breakpoint_uncompleted);
            }
            // The tag lets the click handling and refreshQuestionAnswerStatus map a marker back to
            // its question.
            imageView.setTag(question);
            mRlExercise.addView(imageView, params);
            imageView.setOnClickListener(this);
            Logger.debug(VideoExercisePlugin.class.getSimpleName(), " x = " + x + " length = "
                    + length + " time = " + question.getQuestionInTime() + " width = " + mRlExercise.getWidth());
        }
        isCreateDotView = true;
    }

    @Override
    public void onStartExercise(VideoQuestion videoQuestion, OnExerciseListener.Mode mode) {

        // Playback stops before the video resource is looked up; if no resource is found, nothing
        // is launched and the video stays paused.
        pause();
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
            // A streamed video carries its resource in the arguments; otherwise the downloaded
            // copy is read from the download repository.
            if (videoResource != null) {
                startExercise(videoResource, videoQuestion);
            } else {
                videoResource = getDownloadVideoResource(this.resource);
                if (videoResource != null) {
                    startExercise(videoResource, videoQuestion);
                }
            }
        }
    }

    @Override
    public boolean onBeforeVideoSeek(long to) {

        // A seek past the trial limit or past the first unanswered question returns true at once
        // without consulting the superclass; every other seek defers to super.onBeforeVideoSeek.
        boolean result = true;
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
            if (videoResource == null) {
                videoResource = getDownloadVideoResource(this.resource);
            }
            if (videoResource != null) {
                HashMap configMap = ExperienceUtil.getExperienceConfig(this.resource, this.courseInfo);
                boolean isCanExperience = ExperienceUtil.isCanExperience(configMap);
                Integer expLength = ExperienceUtil.getExpLength(configMap);
                if (isCanExperience && (expLength != null)) {
                    // expLength is in seconds and the seek target in milliseconds, e.g. expLength
                    // 120 matches any target above 120000 ms.
                    if (to > expLength * 1000) {
                        return result;
                    }
                }
                if (mVideoExercise != null) {
                    // Question times are in seconds, so they are scaled by 1000 before being
                    // compared with the target in milliseconds.
                    VideoQuestion firstUndoQuestion = VideoExercisePlayer.get(getAppId()).findFirstUndoQuestion();
                    if (firstUndoQuestion != null) {
                        long l = firstUndoQuestion.getQuestionInTime();
                        if (to > 1000 * l) {
                            return result;
                        }
                    }
                }
            }
        }
        // Reached when there are no arguments, no resource, or the target passes neither limit.
        result = super.onBeforeVideoSeek(to);
        return result;
    }

    /**
     * 是否进入答题
     *
     * @param position 当前播放位置
     * @return 是否进入答题
     */
    @Override
    protected boolean enterQuestion(long position) {

        boolean result = false;
        // The position is truncated to whole seconds, e.g. 65999 ms checks second 65.
        if (VideoExercisePlayer.get(getAppId()).hasQuestionAtTime(position / 1000)) {
            VideoQuestion videoQuestion = VideoExercisePlayer.get(getAppId())
                    .findFirstUndoQuestion();
            // The question started in DO mode is the first unanswered one found by the player, and
            // it is handed to the notification service's exercise listeners.
            VideoExerciseNotification.getNotificationService(getAppId())
                    .onStartExercise(videoQuestion, OnExerciseListener.Mode.DO);
            result = true;
            // The same question is also handed to the player's question receiver.
            VideoExercisePlayer.get(getAppId()).getVideoQuestionReceiver().setVideoQuestion(videoQuestion);
        }
        return result;
    }

    public boolean isDestroy() {

        return isDestroy;
    }

    /**
     * 完成数据刷新
     */
    @ReceiveEvents(name = "e_lesson_exercise_finish")
    public void refreshResult(Boolean isPass) {

        // A null payload leaves both the stored answers and the markers untouched.
        if (isPass == null) {
            return;
        }
        // The answer is stored in the video resource first, and the marker is recolored
        // afterwards.
        setQuestionAnswerStatus(isPass);
        if (mCurrentQuestion != null) {
            mCurrentQuestion.setIsAnswered(isPass);
            refreshQuestionAnswerStatus();
        }
    }

    private void refreshQuestionAnswerStatus() {

        // Nothing can be recolored before buildExerciseQuestionsViews has added markers.
        if (mRlExercise == null || mRlExercise.getChildCount() <= 0) {
            return;
        }
        for (int i = 0; i < mRlExercise.getChildCount(); i++) {
            ImageButton dotView = (ImageButton) mRlExercise.getChildAt(i);
            VideoQuestion videoQuestion = (VideoQuestion) dotView.getTag();
            // Markers are matched by question time, so every marker at the current question's time
            // gets the new icon.
            if (videoQuestion != null && videoQuestion.getQuestionInTime() == mCurrentQuestion.getQuestionInTime()) {
                if (mCurrentQuestion.isIsAnswered()) {
                    dotView.setImageResource(R.drawable.e_lesson_ic_breakpoint_completed);
                } else {
                    dotView.setImageResource(R.drawable.e_lesson_ic_breakpoint_uncompleted);
                }
            }
        }
    }

    private void setQuestionAnswerStatus(Boolean isPass) {

        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            // Only a resource read from the download repository is written back after the answer
            // is recorded.
            boolean isLocal = false;
            VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
            if (videoResource == null) {
                isLocal = true;
                videoResource = getDownloadVideoResource(this.resource);
            }
            if (videoResource != null) {
                HashMap breakExamResult = videoResource.getBreakExamResult();
                if ((breakExamResult != null) && (isPass != null)) {
                    // Answers are keyed by the question time in seconds as a string, e.g. a pass
                    // at 60 s stores "60" -> true.
                    breakExamResult.put(String.valueOf(mCurrentQuestion.getQuestionInTime()), isPass);
                }
            }

            if (isLocal) {
                DownloadTask task = DownloadHelper.getDownloadTask(this.resource.getType().toString(),
                        this.resource.getUuid());
                ResourceRepository resourceRepo;
                // Only the first repository of the download task holds the resource's extra data.
                if ((task != null) && (resourceRepo = task.getRepositories().get(0))
                        != null) {

                    // The whole updated resource is written under the same key
                    // getDownloadVideoResource reads, so the next lookup sees the new answer.
                    String extraData = putExtraData(resourceRepo.getExtraData(), "repoExtraDataVideo",
                            videoResource);
                    resourceRepo.setExtraData(extraData);
                    resourceRepo.save();
                }
            }
        }
    }

    /**
     * Parses the existing extra data as JSON, adds the object serialized to a JSON string under
     * the key, and returns the new text. On either parse or serialization failure it returns the
     * input unchanged.
     */
    private String putExtraData(String extraData, String key, Object videoResource) {

        try {
            JSONObject extraDataJson = new JSONObject(extraData);
            String videoStr = DownloadHelper.getMapperInstance().writeValueAsString(videoResource);
            extraDataJson.put(key, videoStr);
            extraData = extraDataJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return extraData;
    }

    /**
     * Follows the chain download task, first repository extra string, JSON object,
     * "repoExtraDataVideo" string, VideoResource. Any missing link or parse failure yields null.
     */
    private VideoResource getDownloadVideoResource(PlatformResource resource) {

        VideoResource videoResource = null;
        JSONObject extraJson = getDownloadExtraJson(resource);
        if (extraJson != null) {
            try {
                // getString throws when the key is absent, and the catch turns that into null.
                String videoStr = extraJson.getString("repoExtraDataVideo");
                videoResource = DownloadHelper.getMapperInstance().readValue(videoStr, VideoResource.class);
            } catch (Exception e) {
                videoResource = null;
            }
        }
        return videoResource;
    }

    private JSONObject getDownloadExtraJson(PlatformResource resource) {

        String extraString = getDownloadExtraString(resource);
        JSONObject extraJson = null;
        if (extraString != null) {
            try {
                extraJson = new JSONObject(extraString);
            } catch (JSONException e) {
                extraJson = null;
            }
        }
        return extraJson;
    }

    private String getDownloadExtraString(PlatformResource resource) {

        String extraString = null;
        DownloadTask task = DownloadHelper.getDownloadTask(resource.getType().toString(), resource.getUuid());
        if (task != null) {
            ResourceRepository resourceRepo = task.getRepositories().get(0);
            extraString = resourceRepo.getExtraData();
        }
        return extraString;
    }

    private void startExercise(VideoResource videoResource, VideoQuestion videoQuestion) {

        // The question is stored before validation, so it is already set even when the launch
        // below is refused.
        mCurrentQuestion = videoQuestion;
        List<BreakPointContentVo> contentVoList = videoResource.getExamPoints();
        // The player's index of the question selects the breakpoint content, so the exam points
        // must be in the same order as the player's questions.
        int index = VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(videoQuestion);
        if (contentVoList == null || contentVoList.isEmpty() || (index >= contentVoList.size())) {
            Log.e(CourseVideoExercisePlugin.class.getSimpleName(), "breakPointContentVoList is error");
            return;
        }
        mBreakPointContentVo = contentVoList.get(index);
        // The answered flag goes to the exercise screen along with the launch.
        CmpLaunchUtil.toBreakExercise(getActivity(), mCurrentQuestion.isIsAnswered());
    }

    /**
     * Reached only through the method bridge under this name, and only while the plugin is
     * registered between onResume and onPause.
     */
    @ExportMethod(name = "com.nd.hy.android.lesson.plugins.video.CourseVideoExercisePlugin.createSession")
    private void createSession() {

        // The request runs on an IO thread and its result is delivered on the main thread, where
        // the app event is fired.
        Subscription subscription = BreakExerciseSessionStore.get(courseInfo.getCourseId(),
                resource.getResourceId(), mBreakPointContentVo).network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        // A null session produces no event at all.
                        if (userExamSession != null) {
                            mSessionId = userExamSession.getUserExamSessionId();
                            MapScriptable mapScriptable = new MapScriptable();
                            mapScriptable.put(SDP_EVENT_KEY_IS_SUCCESS, true);
                            mapScriptable.put(SDP_EVENT_KEY_SESSION_ID, mSessionId);
                            // Without a context, for example after detach, the event is dropped.
                            if (getContext() != null) {
                                AppFactory.instance().getIApfEvent()
                                        .triggerEvent(getContext(), "businesscourse_breakpoint_exercise_session_result", mapScriptable);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // A failure is reported through the same event name with is_success false and
                    // the error message.
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        MapScriptable mapScriptable = new MapScriptable();
                        mapScriptable.put(SDP_EVENT_KEY_IS_SUCCESS, false);
                        mapScriptable.put(SDP_EVENT_KEY_ERROR_MESSAGE, throwable.getMessage());
                        if (getContext() != null) {
                            AppFactory.instance().getIApfEvent()
                                    .triggerEvent(getContext(), "businesscourse_breakpoint_exercise_session_result", mapScriptable);
                        }

                    }
                });
        // Tracked so onAppDestroy can cancel it.
        mCompositeSubscription.add(subscription);
    }

    @ExportMethod(name = "com.nd.hy.android.lesson.plugins.video.CourseVideoExercisePlugin.exerciseFinish")
    private void exerciseFinish(MapScriptable mapScriptable) {

        // The answer time stays 0 unless the map holds a Long under the key; an Integer value, for
        // example, is ignored.
        long userLatestAnswerTime = 0;
        if ((mapScriptable != null)) {
            Object o = mapScriptable.get("user_latest_answer_time");
            if (o != null && o instanceof Long) {
                userLatestAnswerTime = (Long) o;
            }
        }

        BreakExerciseResultParam resultParam = new BreakExerciseResultParam(courseInfo.getCourseId()
                , resource.getResourceId(), mBreakPointContentVo, mSessionId, userLatestAnswerTime);

        Subscription subscription = BreakExerciseResultStore.get(resultParam).network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BreakExerciseResult>() {
                    @Override
                    public void call(BreakExerciseResult breakExerciseResult) {
                        if (breakExerciseResult != null) {
                            // Only result code 4 posts the finish event with true, which drives
                            // refreshResult to mark the question as answered.
                            if (breakExerciseResult.getResult() == 4) {
                                EventBus.postEvent("e_lesson_exercise_finish", true);
                            }
                            // Every non-null result is forwarded with its code and message,
                            // whether or not the finish event was posted.
                            sendExerciseResultEvent(breakExerciseResult.getResult(), breakExerciseResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request is reported with code 0 and the throwable's message.
                        sendExerciseResultEvent(0, throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Fires "businesscourse_breakpoint_exercise_result" with the code and message, but only while
     * a context is available.
     */
    private void sendExerciseResultEvent(int result, String message) {

        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("result", result);
        mapScriptable.put("message", message);
        if (getContext() != null) {
            AppFactory.instance().getIApfEvent()
                    .triggerEvent(getContext(), "businesscourse_breakpoint_exercise_result", mapScriptable);
        }
    }


    /**
     * Last measured width of the marker container; it starts at 0, so the first nonzero width
     * triggers a reposition.
     */
    private int mRlExerciseWidth;

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {

        // Only width changes move the markers; height or position changes are ignored.
        int measuredWidth = mRlExercise.getMeasuredWidth();
        if (mRlExerciseWidth != measuredWidth) {
            mRlExerciseWidth = measuredWidth;
            refreshLocation();
        }
    }

    private void refreshLocation() {

        // Repositioning applies only to markers already built by buildExerciseQuestionsViews.
        if (mRlExercise == null || mVideoExercise == null || getContext() == null
                || !isCreateDotView || mRlExercise.getChildCount() <= 0) {
            return;
        }
        List<VideoQuestion> videoQuestionList = mVideoExercise.getVideoQuestions();
        int length = (int) (getLength() / 1000);
        if (length == 0) {
            Log.d(VideoExercisePlugin.class.getSimpleName(), "video length == 0");
            return;
        }
        if (mRlExercise.getWidth() == 0) {
            Log.d(VideoExercisePlugin.class.getSimpleName(), "mRlExercise length == 0");
            return;
        }
        final int paddingValue = getSeekBarPaddingValue();
        int width = mRlExercise.getWidth() - paddingValue * 2;
        for (int i = 0; i < videoQuestionList.size(); i++) {
            VideoQuestion question = videoQuestionList.get(i);
            int x = question.getQuestionInTime() * width / length;
            x = x + paddingValue;
            // The i-th child is taken as the i-th question's marker, matching the order in which
            // buildExerciseQuestionsViews added them.
            View dotView = mRlExercise.getChildAt(i);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    dotView.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.setMarginStart(x);
            } else {
                params.setMargins(x, 0, 0, 0);
            }
            // Setting the params again requests a new layout, so the changed margin takes effect.
            dotView.setLayoutParams(params);
        }
    }

}
