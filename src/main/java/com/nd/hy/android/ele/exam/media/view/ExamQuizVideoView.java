/*
 * Video version of the quiz media widget. It follows the same create and play path as audio but
 * calls startVideo with a video plugin path. After the base class has wired the view, it waits for
 * the first layout pass to learn the frame's width. It then sets the frame and cover heights for a
 * 16:9 picture.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.ele.exam.media.config.MediaConfig;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.model.MediaResource;

/**
 * 视频播放控件
 *
 */
class ExamQuizVideoView extends BaseQuizMediaView {

    private String mVideoPluginPath;
    private boolean mInterruptible;

    /**
     * Returns only the view. The widget object lives on through the listeners attached during
     * initView.
     */
    public static View create(FragmentActivity fragmentActivity,
                              MediaResource mediaResource,
                              String videoPluginPath,
                              MediaViewLoadListener mediaViewLoadListener,
                              boolean interruptible) {
        BaseQuizMediaView quizVideoView = new ExamQuizVideoView(fragmentActivity, mediaResource, videoPluginPath,
                mediaViewLoadListener, interruptible);
        return quizVideoView.onCreateView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_quiz_video_view;
    }

    private ExamQuizVideoView(FragmentActivity fragmentActivity,
                              MediaResource mediaResource,
                              String videoPluginPath,
                              MediaViewLoadListener mediaViewLoadListener,
                              boolean interruptible) {
        super(fragmentActivity, mediaResource, mediaViewLoadListener);
        mVideoPluginPath = videoPluginPath;
        mInterruptible = interruptible;
    }

    /**
     * super must run first because it sets mFlVideo and mRlCoverLayout. Observing before that
     * would pass nulls.
     */
    @Override
    protected void initView(View rootView, MediaResource mediaResource) {
        super.initView(rootView, mediaResource);
        observerVideoLayout(mFlVideo, mRlCoverLayout);
    }

    @Override
    protected boolean play(View coverView) {
        // Same fields as the audio config, except that it carries the video plugin path instead of
        // a control-bar path.
        MediaConfig mediaConfig = new MediaConfig.Builder()
                .setFragmentActivity(getActivity())
                .setFlMediaId(getVideoLayoutId())
                .setMediaResource(getMediaResource())
                .setCoverView(coverView)
                .setVideoPluginPath(mVideoPluginPath)
                .setInterruptible(mInterruptible)
                .build();

        return MediaPlayHelper.getInstance().startVideo(mediaConfig);
    }

    /**
     * 监听视频布局
     */
    private void observerVideoLayout(final FrameLayout flVideo,
                                     final RelativeLayout rlCover) {

        // The frame's width is 0 until it has been laid out, so sizing waits for the global layout
        // callback.
        ViewTreeObserver vto = flVideo.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call makes the resize run once. Without this,
                // the setLayoutParams calls below would request a new layout and fire the callback
                // again. The observer is fetched again because the one captured at registration
                // may no longer be alive.
                mFlVideo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setVideoMiniScreenSize(flVideo, rlCover);
            }
        });
    }

    /**
     * 设置视频小屏模式的宽高
     */
    private void setVideoMiniScreenSize(final FrameLayout flVideo,
                                        final RelativeLayout rlCover) {
        // Multiplying before dividing keeps precision. A width of 1080 gives 9720 / 16 = 607 after
        // truncation, while dividing first would give 67 * 9 = 603.
        int width = flVideo.getWidth();
        //以16:9的比率计算高
        int height = width * 9 / 16;

        // 调整视频布局宽高
        ViewGroup.LayoutParams params = flVideo.getLayoutParams();
        // Only the height changes; the frame keeps the width it was laid out with.
        params.height = height;
        flVideo.setLayoutParams(params);

        // 调整封面布局高度
        ViewGroup.LayoutParams coverParams = rlCover.getLayoutParams();
        // The cover gets the same height, so cover and video frame have matching boxes.
        coverParams.height = height;
        rlCover.setLayoutParams(coverParams);
    }

}
