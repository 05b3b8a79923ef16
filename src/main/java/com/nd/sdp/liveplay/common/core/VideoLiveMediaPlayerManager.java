/*
 * Keeps a kit's named players in a map, so they can be found, replaced and destroyed by tag.
 * Subclasses set up the kit and build the players.
 */
package com.nd.sdp.liveplay.common.core;

import android.content.Context;

import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

import java.util.HashMap;
import java.util.Map;

/**
 * The players of a play kit, one per name (tag).
 */
public abstract class VideoLiveMediaPlayerManager<C extends VideoLivePlayConfiguration> {

    private final Map<String, VideoLiveMediaPlayer> mPlayerMap = new HashMap<>();

    public abstract void preInitKit(Context context);

    public void init(Context context) {
    }

    public abstract VideoLiveMediaPlayer createPlayer(Context context, String tag, C config) throws BaseVideoLiveError;

    public Map<String, VideoLiveMediaPlayer> getPlayerMap() {
        return mPlayerMap;
    }

    public VideoLiveMediaPlayer getPlayer(String tag) {
        return mPlayerMap.get(tag);
    }

    public void addVideoLiveMediaPlayer(String tag, VideoLiveMediaPlayer player) {
        // An existing player under the same tag is replaced without being destroyed.
        mPlayerMap.put(tag, player);
    }

    /** Stops and forgets the named player. */
    public void removePlayer(String tag) throws BaseVideoLiveError {
        // The player leaves the map before it is destroyed, and an unknown tag does nothing.
        VideoLiveMediaPlayer player = mPlayerMap.remove(tag);
        if (player != null) {
            player.destoryPlayer();
        }
    }

    /** Stops and forgets every player. */
    public void destory() throws BaseVideoLiveError {
        // If one destroy throws, the loop stops and the map is not cleared.
        for (VideoLiveMediaPlayer player : mPlayerMap.values()) {
            player.destoryPlayer();
        }
        mPlayerMap.clear();
    }
}
