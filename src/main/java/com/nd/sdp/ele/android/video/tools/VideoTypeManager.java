package com.nd.sdp.ele.android.video.tools;

import android.content.Context;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The video kinds an engine can play, and dropping the kinds it cannot from a play list. Android's own media player
 * plays mp4, m3u8 and mp3; the maker's other engines play flv and f4v too.
 */
public class VideoTypeManager {

    private static final List<String> ORIGINAL_TYPES = Arrays.asList("mp4", "m3u8", "mp3");
    private static final List<String> OTHER_ENGINE_TYPES = Arrays.asList("mp4", "m3u8", "mp3", "flv", "f4v");

    private final EngineType mEngineType;

    public VideoTypeManager(Context context, EngineType engineType) {
        mEngineType = engineType;
    }

    public boolean isSupportVideoType(String typeName) {
        if (mEngineType == EngineType.VLC_ENGINE || mEngineType == EngineType.LEAF_ENGINE) {
            return OTHER_ENGINE_TYPES.contains(typeName);
        }
        return ORIGINAL_TYPES.contains(typeName);
    }

    /** The list without the videos of that kind. */
    public List<Video> removeVideoTypeFromPlayList(String typeName, List<Video> videos) {
        List<Video> result = new ArrayList<Video>();
        for (Video video : videos) {
            if (video.getType() == null || !typeName.equals(video.getType().getTypeName())) {
                result.add(video);
            }
        }
        return result;
    }
}
