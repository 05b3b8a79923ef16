// Stand-in for the scale types of the maker's video player engine (com.nd.sdp.ele.android.video), absent from the
// sources: how the picture fits its view.
package com.nd.sdp.ele.android.video.engine.model;

public enum ScaleType {
    FitOriginal, Fit16_9, Fit4_3, FitFill
}
