/*
 * Collects per-frame long values in batches of six and rates each full batch. When a seventh value
 * arrives, the six held values are scored and cleared, and the new value starts the next batch.
 * The busy and trouble counters follow the list only through add and clear.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import android.support.annotation.Keep;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@Keep
public class VideoFrameCache extends ArrayList<Long> {


    public static final long BUSY_VALUE = 15;
    public static final long TROUBLE_VALUE = 60;
    /**
     * MAX_SIZE and the counters are floats, so MAX_SIZE / 2 in calculate is 3.0.
     */
    private float MAX_SIZE = 6;
    private float busyCount = 0;
    private float troubleCount = 0;

    public VideoFrameCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long addVideoFrameCache(long cache) {
        long restlt = 0;
        // Scoring runs before the new value is added, so the returned score covers the previous
        // six values; while a batch is filling, 0 is returned.
        if (size() >= MAX_SIZE) {
            restlt = calculate();
            clear();
        }
        add(cache);

        return restlt;
    }

    @Override
    public boolean add(Long cache) {
        boolean res = super.add(cache);
        // A value of exactly 15 counts as neither busy nor trouble, and exactly 60 counts as
        // trouble.
        if (cache > BUSY_VALUE && cache < TROUBLE_VALUE) {
            busyCount++;
        } else if (cache >= TROUBLE_VALUE) {
            troubleCount++;
        }
        return res;
    }

    @Override
    public void clear() {
        super.clear();
        busyCount = 0;
        troubleCount = 0;
    }


    /*
    0 - 流畅
    1 - 繁忙
    2 - 卡顿
     */
    private long calculate() {
        // Busy values weigh 1 and trouble values weigh 2; a total below 3 gives 0, from 3 to 6
        // gives 1, and above 6 gives 2. For example, 20, 20, 70, 5, 5, 5 gives busy 2 and trouble
        // 1, a total of 4, so the result is 1.
        float value = (1 * busyCount + 2 * troubleCount);
        return value < (MAX_SIZE / 2) ? 0 : value <= MAX_SIZE ? 1 : 2;
    }
}
