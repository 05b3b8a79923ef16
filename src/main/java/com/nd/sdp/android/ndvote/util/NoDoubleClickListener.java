/*
 * Handles clicks so that onNoDoubleClick runs only when more than MIN_CLICK_DELAY_TIME
 * milliseconds have passed since the last accepted click. Clicks inside that window are dropped,
 * and the timing is kept per listener instance.
 */
package com.nd.sdp.android.ndvote.util;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 防止短时间内multi touch
 *
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    public NoDoubleClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Dropped clicks do not move lastClickTime, so with clicks at 0, 300 and 600 ms only those
        // at 0 and 600 fire.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
