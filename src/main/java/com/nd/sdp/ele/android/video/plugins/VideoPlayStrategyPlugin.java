package com.nd.sdp.ele.android.video.plugins;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

/**
 * Keeps where each video was left (by video id, in the preferences named after this class; the course plug-ins read
 * them): the position is saved when the video pauses, stops or the player stops, and a video played from its start
 * whose last position is kept automatically goes on from the saved position. A finished video starts over next time.
 */
public class VideoPlayStrategyPlugin extends VideoPlugin {

    private final SharedPreferences mSharedPreferences;
    private long seekWhenStarted;
    private boolean finished;

    public VideoPlayStrategyPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        mSharedPreferences = getContext().getSharedPreferences(VideoPlayStrategyPlugin.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    @Override
    public boolean onBeforeVideoPlay(Video video, long position) {
        if (position == 0 && video.getLastPositionType() == Video.LastPositionType.Auto) {
            long saved = mSharedPreferences.getLong(video.getVideoId(), 0);
            if (saved > 0) {
                video.setLastPosition(saved);
                seekWhenStarted = saved;
            }
        }
        return false;
    }

    @Override
    public void onVideoPlayStart() {
        finished = false;
        if (seekWhenStarted > 0) {
            long position = seekWhenStarted;
            seekWhenStarted = 0;
            seekTo(position);
        }
    }

    @Override
    public void onVideoPause() {
        savePosition(getTime());
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        finished = true;
        savePosition(0);
    }

    @Override
    public void onAppDestroy() {
        if (!finished) {
            savePosition(getTime());
        }
    }

    private void savePosition(long position) {
        Video video = getVideo();
        if (video != null && video.getVideoId() != null) {
            mSharedPreferences.edit().putLong(video.getVideoId(), position).apply();
        }
    }
}
