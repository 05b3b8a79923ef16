/*
 * Carries the settings for one audio or video playback: host activity, container view id, media
 * resource, cover view, start position, plugin config paths and whether playback may be
 * interrupted. Instances are filled through the nested Builder, whose build() copies every builder
 * field into a fresh MediaConfig through apply(). The outer class exposes only getters, so a built
 * config is not changed afterwards through this class. MediaPlayHelper reads these values when it
 * prepares the player, picks plugin paths and decides whether a new start may interrupt the
 * current one.
 */
package com.nd.hy.android.ele.exam.media.config;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.ele.exam.media.model.MediaResource;

public class MediaConfig {

    /** 宿主Activity */
    private FragmentActivity  mFragmentActivity;
    /** 音频、视频放在activity使用的容器id */
    private int mFlMediaId;
    /** 媒体资源 */
    private MediaResource mMediaResource;
    /** 封面图宿主View ,视频：frontCover字段显示、音频语音图标隐藏或者显示 */
    private View mCoverView;
    /** 起始播放位置 */
    private long mStartPosition;
    /** 音频控制条插件 */
    private String mAudioCtrBarPluginPath;
    /** 视频控制插件 */
    private String mVideoPluginPath;
    /** 当前播放是否可打断 */
    private boolean mInterruptible;

    /**
     * Constructed directly, every field keeps its Java default, so isInterruptible() returns false
     * here, unlike a Builder-made config where it defaults to true.
     */
    public MediaConfig() {}

    public FragmentActivity getFragmentActivity() {
        return mFragmentActivity;
    }

    public int getFlMediaId() {
        return mFlMediaId;
    }

    public MediaResource getMediaResource() {
        return mMediaResource;
    }

    public View getCoverView() {
        return mCoverView;
    }

    public long getStartPosition() {
        return mStartPosition;
    }

    public String getAudioCtrBarPluginPath() {
        return mAudioCtrBarPluginPath;
    }

    public String getVideoPluginPath() {
        return mVideoPluginPath;
    }

    public boolean isInterruptible() {
        return mInterruptible;
    }

    public static class Builder {

        private FragmentActivity  mFragmentActivity;
        private int mFlMediaId;
        private MediaResource mMediaResource;
        private View mCoverView;
        private long mStartPosition;
        private String mAudioCtrBarPluginPath;
        private String mVideoPluginPath;
        /**
         * Defaults to true, so a config built without setInterruptible() can be replaced by a
         * later startVideo or startAudio call while it is playing.
         */
        private boolean mInterruptible = true;

        /**
         * Copies all eight builder fields onto the target; a new field must be added here too, or
         * build() will leave it at its default.
         */
        private void apply(MediaConfig mediaConfig){
            mediaConfig.mFragmentActivity = mFragmentActivity;
            mediaConfig.mFlMediaId = mFlMediaId;
            mediaConfig.mMediaResource = mMediaResource;
            mediaConfig.mCoverView = mCoverView;
            mediaConfig.mStartPosition = mStartPosition;
            mediaConfig.mAudioCtrBarPluginPath = mAudioCtrBarPluginPath;
            mediaConfig.mVideoPluginPath = mVideoPluginPath;
            mediaConfig.mInterruptible = mInterruptible;
        }

        public Builder setFragmentActivity(FragmentActivity fragmentActivity) {
            this.mFragmentActivity = fragmentActivity;
            return this;
        }

        public Builder setFlMediaId(int flMediaId) {
            this.mFlMediaId = flMediaId;
            return this;
        }

        public Builder setMediaResource(MediaResource mediaResource) {
            this.mMediaResource = mediaResource;
            return this;
        }

        public Builder setCoverView(View coverView) {
            this.mCoverView = coverView;
            return this;
        }

        public Builder setStartPosition(long startPosition) {
            this.mStartPosition = startPosition;
            return this;
        }

        public Builder setAudioCtrBarPluginPath(String path) {
            this.mAudioCtrBarPluginPath = path;
            return this;
        }

        public Builder setVideoPluginPath(String mVideoPluginPath) {
            this.mVideoPluginPath = mVideoPluginPath;
            return this;
        }

        /**
         * 设置当前的播放是否可以被打断
         * @param interruptible 是否可以被打断
         * @return builder
         */
        public Builder setInterruptible(boolean interruptible) {
            mInterruptible = interruptible;
            return this;
        }

        /**
         * Each call yields a new instance, so one Builder can produce several configs, and later
         * setter calls do not affect configs already built.
         */
        public MediaConfig build() {
            MediaConfig mediaConfig = new MediaConfig();
            apply(mediaConfig);
            return mediaConfig;
        }
    }
}
