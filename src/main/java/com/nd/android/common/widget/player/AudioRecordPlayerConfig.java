/*
 * Carries the playback callback and play-mode strategy for AudioRecordPlayer.playVoice and fills
 * either with a default when it is unset. The Builder writes straight into one config instance,
 * and build returns that same instance.
 */
package com.nd.android.common.widget.player;

import android.support.annotation.NonNull;

import com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy.DefaultPlayModeStrategy;
import com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy.IPlayModeStrategy;

public class AudioRecordPlayerConfig {

    private PlayerCallBack mAudioRecordPlayerCallback;
    private IPlayModeStrategy mStrategy;

    @NonNull
    public IPlayModeStrategy getModeStrategy() {
        // Returns the strategy set through setPlayMode, or a DefaultPlayModeStrategy when none
        // was set.
        return mStrategy != null ? mStrategy : getDefaultModeStrategy();
    }

    /**
     * Caches the default in mStrategy, so repeated calls on one config return the same
     * DefaultPlayModeStrategy; a config built for each playVoice call still gets a new one each
     * time.
     */
    protected IPlayModeStrategy getDefaultModeStrategy() {
        if (mStrategy == null || !(mStrategy instanceof DefaultPlayModeStrategy)) {
            mStrategy = new DefaultPlayModeStrategy();
        }
        return mStrategy;
    }

    @NonNull
    public PlayerCallBack getAudioRecordPlayerCallback() {
        // The no-op callback is created once and stored, so the player always gets a non-null
        // callback from the config.
        if (mAudioRecordPlayerCallback == null) {
            mAudioRecordPlayerCallback = new PlayerCallBack() {
                @Override
                public void onPlayerStart() {

                }

                @Override
                public void onPlayerStop() {

                }

                @Override
                public void onPlayerPause() {

                }

                @Override
                public void onPlayerCompletion() {

                }

                @Override
                public void onPlayModeChange() {

                }
            };
        }
        return mAudioRecordPlayerCallback;
    }

    public static class Builder {
        private AudioRecordPlayerConfig mConfig = new AudioRecordPlayerConfig();

        public Builder setAudioRecordPlayerCallback(PlayerCallBack pAudioRecordPlayerCallback) {
            mConfig.mAudioRecordPlayerCallback = pAudioRecordPlayerCallback;
            return this;
        }

        /**
         * No copy is made: setters called after build still change the returned config.
         */
        public AudioRecordPlayerConfig build() {
            return mConfig;
        }

        public Builder setPlayMode(IPlayModeStrategy mStrategy) {
            mConfig.mStrategy = mStrategy;
            return this;
        }
    }
}
