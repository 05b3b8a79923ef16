/*
 * Shows an activity's status as text with a matching background drawable.
 */
package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.nd.app.factory.zjyx.R;

/**
 * 活动状态文字
 */
public class StatusView extends AppCompatTextView {
    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * 0 is not started, 1 in progress, 2 ended; any other value changes nothing and keeps the
     * previous text and background.
     */
    public void setStatus(int status) {
        if (status == 0) {
            setBackgroundResource(R.drawable.act_bg_activity_status_not_begin);
            setText(R.string.act_activity_status_not_started);
        } else if (status == 1) {
            setBackgroundResource(R.drawable.act_bg_activity_status_have_in_hand);
            setText(R.string.act_activity_status_acting);
        } else if (status == 2) {
            setBackgroundResource(R.drawable.act_bg_activity_status_end);
            setText(R.string.act_activity_status_done);
        }
    }
}
