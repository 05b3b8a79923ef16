package com.nd.sdp.ele.android.video.core.model.rate;

/**
 * One playback speed choice: the string that names it and the speed multiplier it plays at.
 */
public interface IRate {
    int getStrId();

    float getSpeed();
}
