// Stands in for the video SDK's kind of play engine (ORIGINAL and ONLY_ORIGINAL: Android's own media player; VLC and
// Leaf: the maker's other engines, not present here).
package com.nd.sdp.ele.android.video.engine.model;

public enum EngineType {
    ORIGINAL, ONLY_ORIGINAL, VLC_ENGINE, LEAF_ENGINE
}
