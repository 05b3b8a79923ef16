/*
 * Supplies the slowed 0.75x playback rate to the video player through IRate, pairing the speed
 * with its display label.
 */
package com.nd.hy.android.lesson.plugins.video.model;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.ele.android.video.core.model.rate.IRate;

/**
 * Function: 倍速模型
 *
 */
public class Rate75X implements IRate {
    public static final float RATE = 0.75F;

    @Override
    public float getSpeed() {
        return RATE;
    }

    @Override
    public int getStrId() {
        return R.string.e_lesson_main_play_rate_75X;
    }
}
