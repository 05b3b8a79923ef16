/*
 * Audio version of the quiz media widget. create builds an instance and returns only its inflated
 * view; the instance stays reachable through the click listener the base class registers. On a
 * cover tap, play packs the activity, frame id, resource, cover view, control-bar plugin path and
 * interruptible flag into a MediaConfig. It passes that to MediaPlayHelper.startAudio, whose
 * result decides whether the load listener is notified.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.ele.exam.media.config.MediaConfig;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.model.MediaResource;

/**
 * 音频播放控件
 *
 */
class ExamQuizAudioView extends BaseQuizMediaView {

    private String mAudioCtrBarPluginPath;
    private boolean mInterruptible;

    /**
     * The constructor is private, so outside this class create is the only way in, and it always
     * returns an already initialised view.
     */
    public static View create(FragmentActivity fragmentActivity,
                              MediaResource mediaResource,
                              String audioCtrBarPluginPath,
                              MediaViewLoadListener mediaViewLoadListener,
                              boolean interruptible) {
        BaseQuizMediaView quizAudioView = new ExamQuizAudioView(fragmentActivity,
                mediaResource,
                audioCtrBarPluginPath,
                mediaViewLoadListener,
                interruptible);
        return quizAudioView.onCreateView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_quiz_audio_view;
    }

    private ExamQuizAudioView(FragmentActivity fragmentActivity,
                              MediaResource mediaResource,
                              String audioCtrBarPluginPath,
                              MediaViewLoadListener mediaViewLoadListener,
                              boolean interruptible) {
        super(fragmentActivity, mediaResource, mediaViewLoadListener);
        mAudioCtrBarPluginPath = audioCtrBarPluginPath;
        mInterruptible = interruptible;
    }

    /**
     * Returns startAudio's result unchanged. The base class treats true as a successful load and
     * reports the frame id.
     */
    @Override
    protected boolean play(View coverView) {
        MediaConfig mediaConfig = new MediaConfig.Builder()
                .setFragmentActivity(getActivity())
                .setFlMediaId(getVideoLayoutId())
                .setMediaResource(getMediaResource())
                .setCoverView(coverView)
                .setAudioCtrBarPluginPath(mAudioCtrBarPluginPath)
                .setInterruptible(mInterruptible)
                .build();

        return MediaPlayHelper.getInstance().startAudio(mediaConfig);
    }
}
