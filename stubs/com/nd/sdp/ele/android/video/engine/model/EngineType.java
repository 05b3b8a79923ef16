// Stands in for the video SDK's kind of play engine (ORIGINAL: Android's own media player).
package com.nd.sdp.ele.android.video.engine.model;

public enum EngineType {
    ORIGINAL
}
