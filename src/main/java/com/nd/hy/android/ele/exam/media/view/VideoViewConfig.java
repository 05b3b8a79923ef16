/*
 * Holds the settings one VideoContentView uses: the activity and content to render, player plugin
 * paths, load listener, rich-text display, interruptibility, image alignment and formula click
 * listener. Values are set only through the nested Builder, whose build copies every builder field
 * into a new config via apply; the config itself has only getters, so it does not change after
 * build. Unset fields stay null, except the interruptible flag, which defaults to true, and the
 * image alignment, which defaults to 2.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.view.richtext.RichTextDisplay;
import com.velsavan.android.rt.RichTextView;

/**
 * 媒体配置类
 */
public class VideoViewConfig {

    /**
     * context
     */
    private FragmentActivity mFragmentActivity;

    /**
     * 内容
     */
    private String mContent;

    /**
     * 加载监听事件
     */
    private MediaViewLoadListener mMediaViewLoadListener;

    /**
     * 音频播放控制器路径
     */
    private String mAudioCtrBarPluginPath;

    /**
     * 视频播放路径
     */
    private String mVideoPluginPath;

    /**
     * 富文本显示
     */
    private RichTextDisplay mRichTextDisplay;

    /**
     * 音频视频播放是否可被打断
     */
    private boolean mInterruptible;

    /**
     * 图片显示的位置
     */
    private int mImageAlign;

    /**
     * 点击公式时的回调
     */
    private RichTextView.OnLatexClickListener mOnLatexClickListener;

    /**
     * get上下文
     *
     * @return 上下文
     */
    public FragmentActivity getFragmentActivity() {
        // Used by VideoContentView for inflation, toasts and player creation, so it must not be
        // null.
        return mFragmentActivity;
    }

    /**
     * 获取内容
     *
     * @return 内容
     */
    public String getContent() {
        // Must not be null: VideoContentView runs regex matches on it before any other check.
        return mContent;
    }

    /**
     * 加载监听事件
     *
     * @return 监听事件
     */
    public MediaViewLoadListener getMediaViewLoadListener() {
        return mMediaViewLoadListener;
    }

    /**
     * 获取音频播放控制器路径
     *
     * @return 音频播放路径
     */
    public String getAudioCtrBarPluginPath() {
        return mAudioCtrBarPluginPath;
    }

    /**
     * 视频播放路径
     *
     * @return 视频播放路径
     */
    public String getVideoPluginPath() {
        return mVideoPluginPath;
    }

    /**
     * 富文本显示
     *
     * @return 富文本
     */
    public RichTextDisplay getRichTextDisplay() {
        return mRichTextDisplay;
    }

    /**
     * 音频视频播放时是否需要被打断
     *
     * @return 是否需要被打断
     */
    public boolean isInterruptible() {
        // Passed unchanged to both the audio and the video player.
        return mInterruptible;
    }

    /**
     * 图片显示的位置
     */
    public int getImageAlign() {
        // Forwarded unchanged to every rich-text piece.
        return mImageAlign;
    }

    /**
     * 公式点击监听器
     */
    public RichTextView.OnLatexClickListener getOnLatexClickListener() {
        return mOnLatexClickListener;
    }

    /**
     * Setters return the builder so calls can be chained; the builder can be reused, since build
     * reads its fields without clearing them.
     */
    public static class Builder {

        /**
         * context
         */
        private FragmentActivity mFragmentActivity;

        /**
         * 内容
         */
        private String mContent;

        /**
         * 加载监听事件
         */
        private MediaViewLoadListener mMediaViewLoadListener;

        /**
         * 音频播放控制器路径
         */
        private String mAudioCtrBarPluginPath;

        /**
         * 视频播放路径
         */
        private String mVideoPluginPath;

        /**
         * 富文本显示
         */
        private RichTextDisplay mRichTextDisplay;

        /**
         * 是否是可打断播放
         */
        private boolean mInterruptible = true;

        /**
         * 图片显示的位置
         */
        private int mImageAlign = 2;

        /**
         * 点击公式时的回调
         */
        private RichTextView.OnLatexClickListener mOnLatexClickListener;

        /**
         * 设置上下文
         *
         * @param fragmentActivity 上下文
         */
        public Builder setFragmentActivity(FragmentActivity fragmentActivity) {
            mFragmentActivity = fragmentActivity;
            return this;
        }

        /**
         * 设置内容
         *
         * @param content 内容
         */
        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        /**
         * 设置加载监听事件
         *
         * @param listener 监听事件
         */
        public Builder setMediaViewLoadListener(MediaViewLoadListener listener) {
            mMediaViewLoadListener = listener;
            return this;
        }

        /**
         * 音频播放控制器路径
         *
         * @param audioCtrBarPluginPath 路径
         */
        public Builder setAudioCtrBarPluginPath(String audioCtrBarPluginPath) {
            mAudioCtrBarPluginPath = audioCtrBarPluginPath;
            return this;
        }

        /**
         * 视频播放路径
         *
         * @param videoPluginPath 路径
         */
        public Builder setVideoPluginPath(String videoPluginPath) {
            mVideoPluginPath = videoPluginPath;
            return this;
        }

        /**
         * 设置富文本显示
         *
         * @param richTextDisplay 富文本显示
         */
        public Builder setRichTextDisplay(RichTextDisplay richTextDisplay) {
            mRichTextDisplay = richTextDisplay;
            return this;
        }

        /**
         * Defaults to true when never called.
         */
        public Builder setInterruptible(boolean interruptible) {
            mInterruptible = interruptible;
            return this;
        }

        /**
         * 图片显示的位置
         */
        public Builder setImageAlign(int imageAlign) {
            // Any int is accepted; the value is only passed on to MediaRichTextView.setImageAlign.
            mImageAlign = imageAlign;
            return this;
        }

        /**
         * 公式点击时的回调
         *
         * @param onLatexClickListener 回调
         */
        public Builder setOnLatexClickListener(RichTextView.OnLatexClickListener onLatexClickListener) {
            mOnLatexClickListener = onLatexClickListener;
            return this;
        }

        /**
         * Copies every builder field; a field added to both classes must also be copied here, or
         * build leaves it at the config's default.
         */
        private void apply(VideoViewConfig config) {
            config.mFragmentActivity = mFragmentActivity;
            config.mContent = mContent;
            config.mMediaViewLoadListener = mMediaViewLoadListener;
            config.mAudioCtrBarPluginPath = mAudioCtrBarPluginPath;
            config.mVideoPluginPath = mVideoPluginPath;
            config.mRichTextDisplay = mRichTextDisplay;
            config.mInterruptible = mInterruptible;
            config.mImageAlign = mImageAlign;
            config.mOnLatexClickListener = mOnLatexClickListener;
        }

        /**
         * Each call returns a new config and performs no checks, so a missing activity or content
         * only surfaces later in VideoContentView.
         */
        public VideoViewConfig build() {
            VideoViewConfig videoViewConfig = new VideoViewConfig();
            apply(videoViewConfig);
            return videoViewConfig;
        }
    }
}
