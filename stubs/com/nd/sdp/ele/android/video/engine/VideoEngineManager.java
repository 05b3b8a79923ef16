// Stand-in for the video SDK's engine chooser (com.nd.sdp.ele.android.video.engine), absent from the sources: makes
// the engine of the kind a player starts with and remembers that kind (only Android's own media player is here).
package com.nd.sdp.ele.android.video.engine;

import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.mp.MPEngine;

public class VideoEngineManager {

    private static EngineType sEngineType = EngineType.ORIGINAL;

    public static EngineType getEngineType() {
        return sEngineType;
    }

    public static AbsVideoEngine create(EngineType engineType) {
        sEngineType = engineType == null ? EngineType.ORIGINAL : engineType;
        return new MPEngine();
    }
}
